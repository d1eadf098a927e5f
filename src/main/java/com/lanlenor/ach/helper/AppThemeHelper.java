/*
 * Stores and resolves the app's light or dark theme choice through SharedPreferencesHelper, using
 * codes 1 (light), 2 (dark) and 3 (follow system). setAppTheme normalises its input and writes it
 * to both the theme and checkbox preferences. getAppTheme maps the stored code to an
 * AppCompatDelegate night mode. getDialogTheme picks an AlertDialog theme, and falls back to the
 * device's current night mode when the stored code is neither light nor dark.
 */
package com.lanlenor.ach.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

public class AppThemeHelper {

    /*
     * 1 - Light
     * 2 - Dark
     * 3 - Follow system
     */
    public static void setAppTheme(Context context, int theme) {
        int appTheme;
        // -1 and any unknown value go to 3, so only 1 and 2 are kept as given. For example, 0 or 7
        // store 3.
        switch (theme) {
            default:
            case -1:
                appTheme = 3;
                break;
            case 1:
                appTheme = 1;
                break;
            case 2:
                appTheme = 2;
                break;
        }
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        sharedPreferencesHelper.setAppTheme(appTheme);
        // Both preferences get the same value, which keeps the checkbox state in step with the
        // theme.
        sharedPreferencesHelper.setAppThemeCheckBox(appTheme);
    }

    @SuppressWarnings("unused")
    public static int getAppTheme(Context context) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        int themeSetting = sharedPreferencesHelper.getAppTheme();
        // Code 3, or any other stored value, maps to follow-system.
        switch (themeSetting) {
            case 1:
                return AppCompatDelegate.MODE_NIGHT_NO;
            case 2:
                return AppCompatDelegate.MODE_NIGHT_YES;
        }
        return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }

    public static int getAppThemeCheckBox(Context context) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        return sharedPreferencesHelper.getAppThemeCheckBox();
    }

    public static int getDialogTheme(Context context) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        int themeSetting = sharedPreferencesHelper.getAppTheme();
        switch (themeSetting) {
            case 1:
                return AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            case 2:
                return AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        }
        // This is reached only when the stored code is not 1 or 2, so the device's mode decides.
        int currentTheme = getCurrentDeviceTheme(context);
        switch (currentTheme) {
            case 1:
                return AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            case 2:
                return AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        }
        return AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
    }

    public static int getCurrentDeviceTheme(Context context) {
        // Masking uiMode gives yes, no or undefined. Only yes counts as dark (2); everything else
        // returns light (1).
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                return 2;
            case Configuration.UI_MODE_NIGHT_NO:
                return 1;
            default:
                return 1;
        }
    }
}
