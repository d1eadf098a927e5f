package com.lanlenor.ach.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanlenor.ach.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GetFilePath {
    /**
     * Returns a file path for a picked Uri: the path of a file Uri, the file a content Uri names in
     * its _data column when that file can be read, or else a copy of the content in the cache
     * directory under the Uri's display name. Returns null when the Uri has no name.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String data = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (data != null && new File(data).canRead()) {
            return data;
        }
        String name = FilenameUtils.getName(queryColumn(context, uri, OpenableColumns.DISPLAY_NAME));
        if (name == null) {
            return null;
        }
        File copy = new File(new File(context.getCacheDir(), "picked"), name);
        FileUtils.forceMkdirParent(copy);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            IOUtils.copy(in, out);
        }
        return copy.getPath();
    }

    /**
     * Writes the server's Base64 file content as fileName in the app's Download/folder directory
     * (replacing an earlier file of that name) and opens it in an app that views its type.
     */
    public static void openFile(String content, String fileName, String folder, Context context) {
        File file = new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), folder), fileName);
        try {
            FileUtils.writeByteArrayToFile(file, Base64.decode(content, Base64.DEFAULT));
            Uri uri = FileProvider.getUriForFile(context, "com.lanlenor.ach.fileprovider", file);
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type != null ? type : "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
