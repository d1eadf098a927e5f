/*
 * Shared base for the apply step screens. It records step progress in shared preferences and adds
 * an exit menu that asks for confirmation before going back to the sidebar screen. The exit menu
 * is inflated for every subclass, and confirming exit opens LeftMenuSidebarActivity.
 */
package com.lanlenor.ach.apply.steps;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.base.BaseActivity;

public class ApplyStepBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies the current apply login and password into the "last" slots and stores the step
     * number. Apply9 passes 10 after a successful save.
     */
    public void setApplySaveAll(int currApplyLastSave) {
        sharedPreferencesHelper.setApplyLastLogin(sharedPreferencesHelper.getApplyCurrLogin());
        sharedPreferencesHelper.setApplyLastPassword(sharedPreferencesHelper.getApplyCurrPassword());
        sharedPreferencesHelper.setApplyLastSave(currApplyLastSave);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.apply_exit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        super.onOptionsItemSelected(item);
        // Every item returns true below, so other ids are reported as handled but do nothing.
        if (item.getItemId() == R.id.applyExit) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, AppThemeHelper.getDialogTheme(this));
            builder.setMessage("Are you sure you want to exit from Apply?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", (dialog, id) -> {
                        // "Yes" starts the sidebar activity without finishing this one, while
                        // "Cancel" only dismisses the dialog.
                        startActivity(new Intent(this, LeftMenuSidebarActivity.class));
                        animationHelper.animateBackIntent();
                    })
                    .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
            AlertDialog alertExitApply = builder.create();
            alertExitApply.show();

        }
        return true;
    }
}
