/*
 * Lets the user attach a camera photo, a gallery image or a document through a dialog, and turns
 * the choice into a JSON object with a "name" and a Base64 "body". The helper starts permission
 * requests with codes 1000, 2000 and 3000 and activity launches with codes 100, 200 and 300, so
 * the host activity must forward both callbacks to onRequestPermissionsResult and
 * onActivityResult. Each successful pick replaces requestFile, fills the preview views passed in,
 * resizes the preview frame and dismisses the dialog. Documents are read on a background thread,
 * with UI work posted back to the main thread and the listener showing a loading state until then.
 */
package com.lanlenor.ach.helper.pickFile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.GetResizedBitmap;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.google.gson.JsonObject;
import com.skydoves.elasticviews.ElasticLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class PickFileHelper {
    private final Activity activity;
    private final Context context;
    private final PickFileListener pickFileListener;
    private final FrameLayout frameAddFilePreview;
    private final ImageView imgFilePreview;
    private final TextView tvAddFileName;
    /**
     * When true, the gallery only offers jpg, jpeg and png, documents may be txt but not gif or
     * tiff, and document names get the "Merchant Agreement " prefix.
     */
    private final boolean isSavePaymentProfile;
    /**
     * Only affects document naming, and only when isSavePaymentProfile is false, adding the
     * "Voided Check " prefix.
     */
    private final boolean isFillAuthAgreement;
    /**
     * Created by showSelectFileDialog; every successful result branch dismisses it if it exists.
     */
    private Dialog dialogAddFile;
    /**
     * Written by createImageFile just before the camera is launched and read when result 100 comes
     * back, so the capture must go through openCamera for the path to match.
     */
    private String pictureImagePath = "";
    /**
     * Starts empty, so getRequestFile returns an empty object until a pick succeeds; each success
     * assigns a fresh object rather than adding to the old one.
     */
    private JsonObject requestFile = new JsonObject();

    public PickFileHelper(Activity activity, Context context, PickFileListener pickFileListener, FrameLayout frameAddFilePreview, ImageView imgFilePreview, TextView tvAddFileName, boolean isSavePaymentProfile, boolean isFillAuthAgreement) {
        this.activity = activity;
        this.context = context;
        this.pickFileListener = pickFileListener;
        this.frameAddFilePreview = frameAddFilePreview;
        this.imgFilePreview = imgFilePreview;
        this.tvAddFileName = tvAddFileName;
        this.isSavePaymentProfile = isSavePaymentProfile;
        this.isFillAuthAgreement = isFillAuthAgreement;
    }

    /**
     * Builds a new dialog on every call, so dialogAddFile always refers to the most recent one.
     */
    public void showSelectFileDialog() {
        dialogAddFile = new Dialog(context);
        dialogAddFile.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddFile.setCancelable(true);
        dialogAddFile.setContentView(R.layout.dialog_add_merch_agreement_file);
        // requireNonNull throws if the dialog has no window; otherwise the transparent background
        // leaves only the layout's own drawing visible.
        Objects.requireNonNull(dialogAddFile.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ElasticLayout llBtnCamera = dialogAddFile.findViewById(R.id.llBtnCamera);
        ElasticLayout llBtnGallery = dialogAddFile.findViewById(R.id.llBtnGallery);
        ElasticLayout llBtnStorage = dialogAddFile.findViewById(R.id.llBtnStorage);
        Button btnCloseDialog = dialogAddFile.findViewById(R.id.btnCloseDialog);

        // API 30+ needs CAMERA and ACCESS_MEDIA_LOCATION, API 23 to 29 needs CAMERA and
        // WRITE_EXTERNAL_STORAGE, and below 23 permissions are granted at install so the camera
        // opens at once. When a request is made, code 1000 brings the flow back through
        // onRequestPermissionsResult.
        llBtnCamera.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 30) {
                    if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            activity.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION}, 1000);
                    } else {
                        openCamera();
                    }
                } else {
                    if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                    } else {
                        openCamera();
                    }
                }
            } else {
                openCamera();
            }
        });

        // API 33+ checks READ_MEDIA_IMAGES and older versions READ_EXTERNAL_STORAGE; a request
        // uses code 2000, which resumes with the image picker.
        llBtnGallery.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (activity.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 2000);
                    } else {
                        selectFile("image");
                    }
                } else {
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
                    } else {
                        selectFile("image");
                    }
                }
            } else {
                selectFile("image");
            }
        });

        // Same permission checks as the gallery button, but under code 3000 so the grant resumes
        // with the generic document picker.
        llBtnStorage.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (activity.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 3000);
                    } else {
                        selectFile("file");
                    }
                } else {
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3000);
                    } else {
                        selectFile("file");
                    }
                }
            } else {
                selectFile("file");
            }
        });

        btnCloseDialog.setOnClickListener(view -> {
            if (dialogAddFile != null) dialogAddFile.dismiss();
        });

        dialogAddFile.show();
    }

    /**
     * The host must pass its own permission callback here; codes other than 1000, 2000 and 3000
     * are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // Both entries are checked because code 1000 always asks for two permissions
                // together; a denial shows an error and launches nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    BaseActivity.showErrorToastOrDialog(context, context.getString(R.string.camera_and_read_storage_permissions_needed));
                }
                break;
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectFile("image");
                } else {
                    BaseActivity.showErrorToastOrDialog(context, context.getString(R.string.read_storage_permissions_needed));
                }
                break;
            case 3000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectFile("file");
                } else {
                    BaseActivity.showErrorToastOrDialog(context, context.getString(R.string.read_storage_permissions_needed));
                }
                break;
        }
    }

    /**
     * The target file is created before the intent is built, which records pictureImagePath for
     * onActivityResult. The authority string must match a FileProvider declared for the app, or
     * getUriForFile throws and the toast is shown instead of opening the camera.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.lanlenor.ach.fileprovider", createImageFile()));
            activity.startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * File names look like PNG_<timestamp>_<random digits>.png, since createTempFile inserts its
     * own unique part between the prefix and the suffix. The directory is the app's external
     * Pictures folder.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PNG_" + timeStamp + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".png", storageDir);
        pictureImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * "image" uses the system photo picker on API 33+ and ACTION_PICK before that; "file" opens
     * any openable content. Any other string does nothing.
     */
    private void selectFile(String type) {
        try {
            if (type.equals("image")) {
                Intent intent = Build.VERSION.SDK_INT >= 33 ? new Intent(MediaStore.ACTION_PICK_IMAGES) : new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                if (isSavePaymentProfile) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpg", "image/jpeg", "image/png"});
                } else {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpg", "image/jpeg", "image/png", "image/gif", "image/tiff"});
                }
                activity.startActivityForResult(intent, 200);
            } else if (type.equals("file")) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(intent, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Three independent checks keyed by request code; cancelled results and results with no data
     * fall through and change nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            File imgFile = new File(pictureImagePath);

            // If the camera wrote nothing, the file is missing or empty, and the whole branch is
            // skipped, so the dialog stays open and requestFile is kept.
            if (imgFile.exists() && imgFile.length() > 0) {
                Bitmap imageBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                // Passed through GetResizedBitmap with 1000 before it is rotated, previewed and
                // encoded.
                imageBitmap = GetResizedBitmap.getResizedBitmap(imageBitmap, 1000);

                try {
                    ExifInterface exifInterface = new ExifInterface(imgFile.getAbsolutePath());
                    // Orientation is read from the file on disk because the decoded bitmap carries
                    // none. Only the 90, 180 and 270 tags rotate; undefined, normal and mirrored
                    // values leave the bitmap as it is.
                    int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    switch (rotation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            imageBitmap = GetResizedBitmap.rotateImage(imageBitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            imageBitmap = GetResizedBitmap.rotateImage(imageBitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            imageBitmap = GetResizedBitmap.rotateImage(imageBitmap, 270);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                imgFilePreview.setImageBitmap(imageBitmap);
                imgFilePreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Image previews use the 500 px square frame with centre crop.
                setNewLayoutParams(standardLayoutParamsSize);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so quality 100 has no effect; Base64.DEFAULT wraps the output
                // into lines.
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

                String photoName;
                try {
                    // Takes the text after the last "/", e.g. ".../Pictures/PNG_a_1.png" gives
                    // "PNG_a_1.png"; with no "/", lastIndexOf returns -1 and the whole path is
                    // used.
                    photoName = pictureImagePath.substring(pictureImagePath.lastIndexOf("/") + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    photoName = "";
                }

                requestFile = new JsonObject();
                requestFile.addProperty("body", encodedImage);

                // Fallback name built from the current time.
                if (photoName.isEmpty()) {
                    String photo_name = "photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
                    requestFile.addProperty("name", photo_name);
                    tvAddFileName.setText("Added photo: " + photo_name);
                } else {
                    requestFile.addProperty("name", photoName);
                    tvAddFileName.setText("Added photo: " + photoName);
                }

                tvAddFileName.setVisibility(View.VISIBLE);
                frameAddFilePreview.setVisibility(View.VISIBLE);

                if (dialogAddFile != null) dialogAddFile.dismiss();
            }
        }

        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri uri = data.getData();

                // Decodes straight from the content URI; unlike the camera branch, no EXIF
                // rotation is applied here.
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                imageBitmap = GetResizedBitmap.getResizedBitmap(imageBitmap, 1000);

                imgFilePreview.setImageBitmap(imageBitmap);
                imgFilePreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setNewLayoutParams(standardLayoutParamsSize);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

                requestFile = new JsonObject();
                requestFile.addProperty("body", encodedImage);

                String filePath;
                try {
                    // GetFilePath may return null or throw; both end as an empty name, which leads
                    // to the generated image_ name below.
                    filePath = GetFilePath.getPath(context, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    filePath = "";
                }

                if (filePath != null) filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
                else filePath = "";

                if (filePath.isEmpty()) {
                    String image_name = "image_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
                    requestFile.addProperty("name", image_name);
                    tvAddFileName.setText("Added image: " + image_name);
                } else {
                    requestFile.addProperty("name", filePath);
                    tvAddFileName.setText("Added image: " + filePath);
                }

                tvAddFileName.setVisibility(View.VISIBLE);
                frameAddFilePreview.setVisibility(View.VISIBLE);

                // Any failure above is caught below and shown as a toast, with the dialog left
                // open.
                if (dialogAddFile != null) dialogAddFile.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        }

        // Every path through the background task ends by posting onHideLoading, so each
        // onShowLoading here is matched once.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            pickFileListener.onShowLoading();

            // The handler is bound to the main looper so that view updates and toasts from the
            // worker thread run on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                File file;
                try {
                    String path = GetFilePath.getPath(context, uri);
                    // A null path throws here and ends in the outer catch as "File cannot be
                    // read."
                    file = new File(Objects.requireNonNull(path));
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    // The extension keeps its dot, e.g. "a.pdf" gives ".pdf"; a path with no dot
                    // makes substring(-1) throw, which is reported as an unreadable file.
                    String extension = path.substring(path.lastIndexOf("."));
                    // Kilobytes are floored by integer division; e.g. 15,728,640 bytes gives 15360
                    // KB, which fails the check below.
                    String fileSizeInKB = String.valueOf(file.length() / 1024);
                    int finalFileSize = Integer.parseInt(fileSizeInKB);
                    File outputFile = null;

                    // On API 30+ the content is copied through the content resolver into the app
                    // cache under the same name, and that copy is what gets encoded later. The
                    // copy happens before the size and type checks.
                    if (Build.VERSION.SDK_INT >= 30) {
                        outputFile = new File(activity.getCacheDir(), fileName);
                        try (ParcelFileDescriptor inputFile = activity.getContentResolver().openFileDescriptor(uri, "r", null);
                             InputStream inputStream = new FileInputStream(Objects.requireNonNull(inputFile).getFileDescriptor());
                             FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                            IOUtils.copy(inputStream, outputStream);
                        }
                    }

                    // 15300 KB is the size limit; a file at 15299 KB passes.
                    if (finalFileSize < 15300) {
                        boolean isValidFileType;
                        // Extensions are compared case-insensitively; txt is allowed only for
                        // payment profiles, and gif and tiff only otherwise.
                        if (isSavePaymentProfile) {
                            isValidFileType = extension.equalsIgnoreCase(".pdf") || extension.equalsIgnoreCase(".doc")
                                    || extension.equalsIgnoreCase(".docx") || extension.equalsIgnoreCase(".txt")
                                    || extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg")
                                    || extension.equalsIgnoreCase(".png");
                        } else {
                            isValidFileType = extension.equalsIgnoreCase(".pdf") || extension.equalsIgnoreCase(".doc")
                                    || extension.equalsIgnoreCase(".docx") || extension.equalsIgnoreCase(".jpg")
                                    || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")
                                    || extension.equalsIgnoreCase(".gif") || extension.equalsIgnoreCase(".tiff");
                        }

                        if (isValidFileType) {
                            try {
                                byte[] fileByteArray;
                                if (Build.VERSION.SDK_INT >= 30) {
                                    // Must use the cache copy made above, on the same API 30
                                    // condition.
                                    fileByteArray = FileUtils.readFileToByteArray(outputFile);
                                } else {
                                    fileByteArray = FileUtils.readFileToByteArray(file);
                                }

                                // The whole file is held in memory twice, as bytes and as Base64
                                // text.
                                String encodedString = Base64.encodeToString(fileByteArray, Base64.DEFAULT);
                                requestFile = new JsonObject();

                                // isSavePaymentProfile takes precedence when both flags are set;
                                // the label shown to the user below never carries the prefix.
                                if (isSavePaymentProfile) {
                                    requestFile.addProperty("name", "Merchant Agreement " + fileName);
                                } else if (isFillAuthAgreement) {
                                    requestFile.addProperty("name", "Voided Check " + fileName);
                                } else {
                                    requestFile.addProperty("name", fileName);
                                }
                                requestFile.addProperty("body", encodedString);

                                handler.post(() -> {
                                    tvAddFileName.setText("Added file: " + fileName);
                                    tvAddFileName.setVisibility(View.VISIBLE);
                                    frameAddFilePreview.setVisibility(View.VISIBLE);
                                    imgFilePreview.setScaleType(ImageView.ScaleType.CENTER);
                                    // Icon previews use a smaller 350 px frame with CENTER
                                    // scaling; the image cases below switch back to 500 px and
                                    // centre crop.
                                    setNewLayoutParams(350);

                                    // Lower-cased to match the case-insensitive check above;
                                    // ".txt" is reached only for payment profiles, and gif and
                                    // tiff fall to the generic icon.
                                    switch (extension.toLowerCase()) {
                                        case ".pdf":
                                            imgFilePreview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pdf_96));
                                            break;
                                        case ".txt":
                                            imgFilePreview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_txt_96));
                                            break;
                                        case ".doc":
                                        case ".docx":
                                            imgFilePreview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_word_96));
                                            break;
                                        case ".jpg":
                                        case ".jpeg":
                                        case ".png":
                                            // Decodes the bytes already read instead of opening
                                            // the file again; this runs on the main thread.
                                            Bitmap imageBitmap = BitmapFactory.decodeByteArray(fileByteArray, 0, fileByteArray.length);
                                            imageBitmap = GetResizedBitmap.getResizedBitmap(imageBitmap, 1000);
                                            imgFilePreview.setImageBitmap(imageBitmap);
                                            imgFilePreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            setNewLayoutParams(standardLayoutParamsSize);
                                            break;
                                        default:
                                            imgFilePreview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file_96));
                                    }

                                    if (dialogAddFile != null) dialogAddFile.dismiss();
                                    pickFileListener.onHideLoading();
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.post(() -> {
                                    Toast.makeText(context, "File cannot be read.", Toast.LENGTH_SHORT).show();
                                    pickFileListener.onHideLoading();
                                });
                            }
                        } else {
                            // The type is rejected after any cache copy has already been written.
                            handler.post(() -> {
                                BaseActivity.showErrorToastOrDialog(context, "Invalid file extension. Supported extensions: txt, pdf, doc, jpg, png");
                                pickFileListener.onHideLoading();
                            });
                        }
                    } else {
                        handler.post(() -> {
                            Toast.makeText(context, "File size too big. Max size - 15 MB.", Toast.LENGTH_SHORT).show();
                            pickFileListener.onHideLoading();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(() -> {
                        Toast.makeText(context, "File cannot be read.", Toast.LENGTH_SHORT).show();
                        pickFileListener.onHideLoading();
                    });
                }
            });
            // shutdown still lets the single submitted task run to completion, then releases the
            // worker thread.
            executor.shutdown();
        }
    }

    /**
     * Square side, in pixels, of the preview frame for images and after a clear.
     */
    private final int standardLayoutParamsSize = 500;

    /**
     * Returns the field itself, so later picks replace it but do not change an object already
     * handed out.
     */
    public JsonObject getRequestFile() {
        return requestFile;
    }

    /**
     * Only the data and the frame size are reset; the preview image, label text and visibility are
     * left as they were.
     */
    public void clearRequestFile() {
        requestFile = new JsonObject();
        setNewLayoutParams(standardLayoutParamsSize);
    }

    /**
     * Changes the existing layout params in place and sets them again so the frame is laid out at
     * the new size, in pixels.
     */
    private void setNewLayoutParams(int size) {
        ViewGroup.LayoutParams frameParams = frameAddFilePreview.getLayoutParams();
        frameParams.width = size;
        frameParams.height = size;
        frameAddFilePreview.setLayoutParams(frameParams);
    }
}
