/*
 * Builds the settings screen as a grid of icon-and-label tiles and sends each tap to the matching
 * settings activity. onCreateView gets the tiles from getSettingsMenuItems and gives them to
 * GridViewMenuAdapter; a tap passes the tile's name to onSettingsMenuItemClicked, which switches
 * on that label to choose the activity. The label strings are the only link between the two
 * methods, so renaming a tile in one place means renaming it in the other. Which tiles appear
 * depends on the OS version and on the user role kept in shared preferences, so tile positions are
 * not fixed. sharedPreferencesHelper and animationHelper are inherited from BaseFragment.
 */
package com.lanlenor.ach.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.gridViewMenu.GridViewMenuAdapter;
import com.lanlenor.ach.helper.gridViewMenu.GridViewMenuItem;
import com.lanlenor.ach.settings.items.AboutActivity;
import com.lanlenor.ach.settings.items.ActiveDevicesActivity;
import com.lanlenor.ach.settings.items.AuthOptionsActivity;
import com.lanlenor.ach.settings.items.ChangeAppThemeActivity;
import com.lanlenor.ach.settings.items.DeleteAccountActivity;
import com.lanlenor.ach.settings.items.NotificationsActivity;
import com.lanlenor.ach.settings.items.appOverview.AppOverviewActivity;

import java.util.ArrayList;

public class SettingsMenuFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host activity's title as soon as the fragment is created, before its view
        // exists.
        getActivity().setTitle("Settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grid_view_menu, container, false);

        // The click lambda captures this same list, so the grid position it receives indexes
        // exactly the tiles that were shown.
        ArrayList<GridViewMenuItem> settingsMenuItems = getSettingsMenuItems();
        GridView gridView = view.findViewById(R.id.gridViewMenu);
        GridViewMenuAdapter gridSettingsMenuAdapter = new GridViewMenuAdapter(getActivity(), settingsMenuItems);
        gridView.setAdapter(gridSettingsMenuAdapter);
        // Dispatch is by label rather than by position, because positions shift when optional
        // tiles are left out.
        gridView.setOnItemClickListener((parent, vw, position1, id) -> {
            // A null item at the tapped position is ignored.
            if (settingsMenuItems.get(position1) != null) {
                onSettingsMenuItemClicked(settingsMenuItems.get(position1).getName());
            }
        });

        return view;
    }

    /**
     * Creates all seven tiles up front but adds only those that apply; the order of the add calls
     * is the grid order. For example, on an OS older than Android 10 with a role other than
     * "incomplete", the grid has five tiles: Auth Options, Active Devices, Notifications, App
     * Overview and About.
     */
    private ArrayList<GridViewMenuItem> getSettingsMenuItems() {
        ArrayList<GridViewMenuItem> settingsMenuItems = new ArrayList<>();

        GridViewMenuItem authOptions = new GridViewMenuItem();
        authOptions.setName("Auth Options");
        // Each icon is loaded from the host activity, so this must run while the fragment is
        // attached.
        authOptions.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_login_128));
        GridViewMenuItem activeDevices = new GridViewMenuItem();
        activeDevices.setName("Active Devices");
        activeDevices.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_devices_128));
        GridViewMenuItem notifications = new GridViewMenuItem();
        notifications.setName("Notifications");
        notifications.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_notification_128));
        GridViewMenuItem appTheme = new GridViewMenuItem();
        appTheme.setName("App Theme");
        appTheme.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_brush_128));
        GridViewMenuItem deleteAccount = new GridViewMenuItem();
        deleteAccount.setName("Delete Account");
        deleteAccount.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_user_128));
        GridViewMenuItem appOverview = new GridViewMenuItem();
        appOverview.setName("App Overview");
        appOverview.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_app_overview_128));
        GridViewMenuItem about = new GridViewMenuItem();
        about.setName("About");
        about.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_about_128));

        settingsMenuItems.add(authOptions);
        settingsMenuItems.add(activeDevices);
        settingsMenuItems.add(notifications);
        // The theme tile appears only on Android 10 (API 29, Q) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settingsMenuItems.add(appTheme);
        }
        // The delete tile appears only while the stored role equals "incomplete" exactly
        // (case-sensitive); getUserRole must return a non-null string here.
        if (sharedPreferencesHelper.getUserRole().equals("incomplete")) {
            settingsMenuItems.add(deleteAccount);
        }
        settingsMenuItems.add(appOverview);
        settingsMenuItems.add(about);
        return settingsMenuItems;
    }

    /**
     * Starts the activity whose case label matches the tile name; the labels must equal those set
     * in getSettingsMenuItems character for character. A name that matches no case starts nothing.
     */
    private void onSettingsMenuItemClicked(String name) {
        switch (name) {
            case "Auth Options":
                startActivity(new Intent(getActivity(), AuthOptionsActivity.class));
                break;
            case "Active Devices":
                startActivity(new Intent(getActivity(), ActiveDevicesActivity.class));
                break;
            case "Notifications":
                startActivity(new Intent(getActivity(), NotificationsActivity.class));
                break;
            case "App Theme":
                startActivity(new Intent(getActivity(), ChangeAppThemeActivity.class));
                break;
            case "Delete Account":
                startActivity(new Intent(getActivity(), DeleteAccountActivity.class));
                break;
            case "App Overview":
                startActivity(new Intent(getActivity(), AppOverviewActivity.class));
                break;
            case "About":
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
        // Runs after the switch for every name passed in, applying the shared transition.
        animationHelper.animateIntent();
    }

}
