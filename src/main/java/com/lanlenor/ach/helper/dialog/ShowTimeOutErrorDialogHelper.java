/*
 * Shows a title-less time-out dialog with the given message whose only exit is a button that
 * closes it and opens the login screen.
 */
package com.lanlenor.ach.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanlenor.ach.LoginActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;

import java.util.Objects;

public class ShowTimeOutErrorDialogHelper {
    public static void showTimeOutErrorDialog(Context context, String errorMessage) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside touches leave it open and the button is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_session_time_out);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTimeOutErrorMessage = dialog.findViewById(R.id.tvTimeOutErrorMessage);
        tvTimeOutErrorMessage.setText(errorMessage);

        Button btnCloseTimeOutDialog = dialog.findViewById(R.id.btnCloseTimeOutDialog);
        btnCloseTimeOutDialog.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, LoginActivity.class));
            AnimationHelper.animateBackIntentGlobal(context);
        });
        dialog.show();
    }
}
