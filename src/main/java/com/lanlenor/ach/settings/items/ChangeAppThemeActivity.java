/*
 * Lets the user choose a light, dark or system theme with three check boxes that behave like one
 * single-choice group. The choice is stored through AppThemeHelper, and a dialog offers to close
 * the app right away. onCreate wires the click handlers, then restores the saved choice and calls
 * disableClickOnSelectedChBox. That method unchecks the other two boxes and makes the selected one
 * unclickable, so it cannot be unchecked. Each new selection saves the theme and opens the restart
 * dialog.
 */
package com.lanlenor.ach.settings.items;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.base.BaseActivity;

import java.util.Objects;

public class ChangeAppThemeActivity extends BaseActivity {
    private final Context context = this;

    private CheckBox chBoxLightTheme, chBoxDarkTheme, chBoxSystemTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_app_theme);
        setFormTitle("Change App Theme");

        chBoxLightTheme = findViewById(R.id.chBoxLightTheme);
        chBoxDarkTheme = findViewById(R.id.chBoxDarkTheme);
        chBoxSystemTheme = findViewById(R.id.chBoxSystemTheme);

        // The selected box is made unclickable, so these handlers effectively run only when the
        // user switches to a different option.
        chBoxLightTheme.setOnClickListener(v -> {
            if(chBoxLightTheme.isChecked()) {
                disableClickOnSelectedChBox(1);
                AppThemeHelper.setAppTheme(context, 1);
                showRestartDialog();
            }
        });
        chBoxDarkTheme.setOnClickListener(v -> {
            if(chBoxDarkTheme.isChecked()) {
                disableClickOnSelectedChBox(2);
                AppThemeHelper.setAppTheme(context, 2);
                showRestartDialog();
            }
        });

        chBoxSystemTheme.setOnClickListener(v -> {
            if(chBoxSystemTheme.isChecked()) {
                disableClickOnSelectedChBox(3);
                // The system option is the third box, but -1 is the value passed to setAppTheme;
                // the box numbering and the stored theme values are separate scales.
                AppThemeHelper.setAppTheme(context, -1);
                showRestartDialog();
            }
        });

        // A saved value other than 1, 2 or 3 leaves every box unchecked and clickable, because
        // disableClickOnSelectedChBox changes nothing for it.
        int savedTheme = AppThemeHelper.getAppThemeCheckBox(context);
        if(savedTheme == 1) {
            chBoxLightTheme.setChecked(true);
        } else if (savedTheme == 2) {
            chBoxDarkTheme.setChecked(true);
        } else if (savedTheme == 3) {
            chBoxSystemTheme.setChecked(true);
        }
        disableClickOnSelectedChBox(savedTheme);
    }

    private void showRestartDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_restart_app);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnRestartAppLater = dialog.findViewById(R.id.btnRestartAppLater);
        Button btnRestartApp = dialog.findViewById(R.id.btnRestartApp);
        btnRestartAppLater.setOnClickListener(v -> dialog.dismiss());
        // "Later" only dismisses, since the choice is already saved. "Restart" calls
        // finishAffinity, which finishes this activity and the ones below it in the task that
        // share its affinity.
        btnRestartApp.setOnClickListener(v -> {
            dialog.dismiss();
            finishAffinity();
        });
        dialog.show();
    }

    /**
     * Box numbering: 1 is light, 2 dark, 3 system. The chosen box is locked so it cannot be
     * unchecked, and the other two are cleared and made clickable again.
     */
    private void disableClickOnSelectedChBox(int checkBoxNumber) {
        if(checkBoxNumber == 1) {
            chBoxLightTheme.setClickable(false);

            chBoxDarkTheme.setChecked(false);
            chBoxDarkTheme.setClickable(true);

            chBoxSystemTheme.setChecked(false);
            chBoxSystemTheme.setClickable(true);
        } else if(checkBoxNumber == 2) {
            chBoxDarkTheme.setClickable(false);

            chBoxLightTheme.setChecked(false);
            chBoxLightTheme.setClickable(true);

            chBoxSystemTheme.setChecked(false);
            chBoxSystemTheme.setClickable(true);
        } else if(checkBoxNumber == 3) {
            chBoxSystemTheme.setClickable(false);

            chBoxLightTheme.setChecked(false);
            chBoxLightTheme.setClickable(true);

            chBoxDarkTheme.setChecked(false);
            chBoxDarkTheme.setClickable(true);
        }
    }
}
