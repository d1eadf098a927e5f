/*
 * Applies the saved app theme as the default night mode once when the process starts, on Android
 * 10 (API 29) and later only.
 */
package com.lanlenor.ach.appStart;

import android.app.Application;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.lanlenor.ach.helper.AppThemeHelper;

public class AchbApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppCompatDelegate.setDefaultNightMode(AppThemeHelper.getAppTheme(this));
        }
    }
}
