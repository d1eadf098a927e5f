/*
 * Shows a confirm dialog that, on OK, asks the system for a single runtime permission.
 */
package com.lanlenor.ach.helper.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.lanlenor.ach.helper.AppThemeHelper;

public class ShowAskPermissionDialogHelper {
    public static void showAskPermissionDialog (Context context, String permission, String dialogMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
        builder.setMessage(dialogMessage)
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, id) -> {
                    // The context must be an Activity or this cast throws when OK is tapped; the
                    // outcome arrives in that activity's onRequestPermissionsResult with request
                    // code 100.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 100);
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }
}
