/*
 * Base activity that screens extend to share setup and small UI utilities. onCreate builds a
 * preferences helper, an animation helper, a Gson instance and one reusable, non-cancelable
 * loading dialog, so subclasses must call super.onCreate before using showLoading, hideLoading or
 * these public fields. The toolbar methods put a bold, endlessly scrolling title into a custom
 * TextView and wire the navigation click. Two static helpers, for errors and for opening links,
 * take any Context so code outside this hierarchy can use them too.
 */
package com.lanlenor.ach.helper.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.google.gson.Gson;

import java.util.Objects;

public class BaseActivity extends AppCompatActivity {
    public SharedPreferencesHelper sharedPreferencesHelper;
    public AnimationHelper animationHelper;
    public ProgressDialog progressDialog;
    public Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is null when the theme provides none; subclasses that install a Toolbar later
        // get the up arrow from the title methods instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        animationHelper = new AnimationHelper(this);

        // One dialog per activity, built here and then shown or dismissed repeatedly; a custom
        // message persists between uses until resetLoadingMessage restores the default.
        progressDialog = new ProgressDialog(BaseActivity
                .this, R.style.AlertDialogCustomStyle);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setIndeterminate(true);
        // Back presses cannot close it, so every showLoading needs a matching hideLoading.
        progressDialog.setCancelable(false);

        gson = new Gson();
    }

    public void setFormTitle(String title) {
        setTitle(title);
    }

    public void setFormLongTitle(Toolbar toolbar, TextView toolbarTitle, String title) {
        // The toolbar's own title is blanked so only the custom TextView shows the text; ellipsize
        // MARQUEE, single line and setSelected(true) together make a long title scroll, and a
        // repeat limit of -1 keeps it scrolling forever.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbarTitle.setText(title);
        toolbarTitle.setTypeface(toolbarTitle.getTypeface(), Typeface.BOLD);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setMarqueeRepeatLimit(-1);
        toolbarTitle.setSelected(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Navigation clicks finish the activity directly rather than going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    public void setFormLongTitleAuthAgreement(Toolbar toolbar, TextView toolbarTitle, String title, boolean isToolbarBackButton) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbarTitle.setText(title);
        toolbarTitle.setTypeface(toolbarTitle.getTypeface(), Typeface.BOLD);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setMarqueeRepeatLimit(-1);
        toolbarTitle.setSelected(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(isToolbarBackButton);
        getSupportActionBar().setDisplayShowHomeEnabled(isToolbarBackButton);
        // With isToolbarBackButton true the arrow is shown and a click finishes only this
        // activity; with false the arrow is hidden and the listener's other branch calls
        // finishAffinity, which also finishes the activities below this one in the task.
        toolbar.setNavigationOnClickListener(view -> {
            if (isToolbarBackButton) {
                finish();
            } else {
                finishAffinity();
            }
        });
    }

    public void hideBackButton(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    public void showLoading() {
        progressDialog.show();
    }

    public void hideLoading() {
        progressDialog.dismiss();
    }

    public void setLoadingMessage(String loadingMessage) {
        progressDialog.setMessage(loadingMessage);
    }

    public void resetLoadingMessage() {
        progressDialog.setMessage(getString(R.string.loading_msg));
    }

    public static void showErrorToastOrDialog(Context context, String errorMessage) {
        // On Android 12+ long messages are shown in a dialog instead of a toast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only the length decides: a 71-character message gets a dialog, a 70-character one a
            // long toast.
            if (errorMessage.length() > 70) {
                new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context))
                        .setTitle("Error")
                        .setMessage(errorMessage)
                        .setCancelable(true)
                        .setPositiveButton("OK", (dialog, id) -> dialog.cancel())
                        .create()
                        .show();
            } else {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    public static void openLinkInBrowser(Context context, String link) {
        // Any failure, such as no installed app handling the parsed URI, is caught and reported
        // with a short toast instead of crashing.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.error_open_link), Toast.LENGTH_SHORT).show();
        }
    }

    public void openFragment(int container, Fragment someFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragments sit in the container, and the transaction is not
        // added to the back stack, so Back does not return to the previous fragment; commit runs
        // asynchronously.
        transaction.replace(container, someFragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow, so tapping it behaves like the system Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
