/*
 * Hosts the payment profile list screen: it takes the profile id from the launching intent, hands
 * it to a PaymProfilesFragment placed in the ppContainer view, and offers an add action that opens
 * SavePaymProfileActivity in create mode for that same id. The add action appears only for four
 * user roles.
 */
package com.lanlenor.ach.paymProfiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.saveForms.SavePaymProfileActivity;

public class PaymProfilesActivity extends BaseActivity {

    /**
     * Holds the id read in onCreate. It is null if the intent carries no such extra, and it is
     * reused as originatorInfoId when creating a profile.
     */
    private String profileId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profiles);

        Intent intent = getIntent();
        profileId = intent.getStringExtra("payment_profile id");
        Bundle bundle = new Bundle();
        // The fragment reads this under the key ProfileId in its own onCreate, so the two keys
        // must stay matched.
        bundle.putString("ProfileId", profileId);

        Fragment fragmentPP = new PaymProfilesFragment();
        fragmentPP.setArguments(bundle);
        FragmentManager fragmentManagerPP = getSupportFragmentManager();
        FragmentTransaction fragmentTransactionPP = fragmentManagerPP.beginTransaction();
        fragmentTransactionPP.add(R.id.ppContainer, fragmentPP);
        fragmentTransactionPP.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String usRole = sharedPreferencesHelper.getUserRole();
        // Any other role gets an empty options menu because nothing is inflated, and the method
        // still returns true.
        if (usRole.equals("administrator") || usRole.equals("internal_admin") || usRole.equals("originator") || usRole.equals("originator_second_admin")) {
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(R.menu.left_menu_top_bar, menu);
            MenuItem item = menu.findItem(R.id.menuItemAddPp);
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menuItemAddPp) {
            Intent showIntent = new Intent(PaymProfilesActivity.this, SavePaymProfileActivity.class);
            showIntent.putExtra("originatorInfoId", profileId);
            showIntent.putExtra("type", "create");
            startActivity(showIntent);
            animationHelper.animateIntent();
        }
        return true;
    }
}
