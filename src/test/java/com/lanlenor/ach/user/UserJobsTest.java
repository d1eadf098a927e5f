/*
 * Robolectric tests of the User Info screen and the screens it opens: profile tabs, profile
 * editing, the phone list, a phone's SMS log and adding a phone. userInfo() signs in and taps the
 * drawer header, then waits for the bottom navigation. tab() switches tabs by title. Each test
 * then checks the screen and reads the stub backend's State to confirm what was saved or left
 * unchanged.
 */
package com.lanlenor.ach.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.savePhone.SavePhoneActivity;
import com.lanlenor.ach.savePhone.UserPhoneSentMessagesLogsActivity;
import com.lanlenor.ach.user.openUserInfoPager.OpenUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.State;

/** The user's profile and phones. */
public class UserJobsTest extends AppTestBase {

    /** Signs in through Splash and Login, then taps the drawer header's name: the User Info screen. */
    private OpenUserInfoActivity userInfo(String user, String password) {
        LeftMenuSidebarActivity main = login(user, password);
        NavigationView nav = main.findViewById(R.id.leftMenuSidebarNavView);
        nav.getHeaderView(0).findViewById(R.id.llLeftMenuSidebarProfileTitle).performClick();
        OpenUserInfoActivity info = next();
        // Waiting for the bottom navigation means later tab lookups find it.
        waitFor(() -> info.findViewById(R.id.bottomNavigationOpenUserInfo).getVisibility() == View.VISIBLE);
        return info;
    }

    private static void tab(OpenUserInfoActivity info, String title) {
        BottomNavigationView nav = info.findViewById(R.id.bottomNavigationOpenUserInfo);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            // Tabs are matched by visible title, and selection goes through the item's id.
            if (nav.getMenu().getItem(i).getTitle().toString().equals(title)) {
                nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
                // Idling shows the selected tab's content before the caller looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static View firstRow(Activity activity, int list) {
        RecyclerView rv = activity.findViewById(list);
        // A RecyclerView's children are only its laid-out rows, so this waits until at least one
        // row is bound.
        waitFor(() -> rv.getChildCount() > 0);
        return rv.getChildAt(0);
    }

    private static String error(Activity a, int layout) {
        // String.valueOf turns a missing error into the text "null", so a missing error fails the
        // comparison instead of throwing.
        return String.valueOf(((TextInputLayout) a.findViewById(layout)).getError());
    }

    private JsonObject user(String login) {
        return backend.state().userByLogin(login);
    }

    @Test
    public void userInfoShowsTheProfileApiKeysAndOriginators() {
        OpenUserInfoActivity info = userInfo("orig", "Orig1234");
        waitFor(() -> texts(info).contains("olivia@sunrise-bakery.example"));
        assertTrue(texts(info).contains("Olivia Owens"));

        tab(info, "API Credentials");
        waitFor(() -> texts(info).contains("key_sunrise_8a7d04"));
        tab(info, "Originators");
        waitFor(() -> texts(info).contains("Sunrise Bakery LLC"));
    }

    @Test
    public void editProfileSavesTheNameAndTheNewPassword() {
        OpenUserInfoActivity info = userInfo("orig", "Orig1234");
        // The settings icon is awaited before it is clicked.
        waitFor(() -> info.findViewById(R.id.imgUserSettings) != null);
        info.findViewById(R.id.imgUserSettings).performClick();
        UpdateUserActivity edit = next();
        // The first name is prefilled after the screen opens, so the edits below are made on a
        // filled form.
        waitFor(() -> ((TextView) edit.findViewById(R.id.edtxUserUpdateFirstName)).getText().toString().equals("Olivia"));

        type(edit, R.id.edtxUserUpdateFirstName, "Olive");
        type(edit, R.id.edtxUserUpdateOldPassword, "Orig1234");
        type(edit, R.id.edtxUserUpdatePassword, "Orig5678");
        type(edit, R.id.edtxUserUpdateConPassword, "Orig5678");
        edit.findViewById(R.id.btnUserUpdate).performClick();
        // Success is reported as an alert dialog's message. The backend is checked only after it
        // appears.
        waitFor(() -> "User updated successfully.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("Olive", State.str(user("orig"), "user_first_name"));
        // The new password now checks against the stored user.
        assertTrue(backend.state().checkPassword(user("orig"), "Orig5678"));
    }

    @Test
    public void editProfileRefusesAnEmptyLoginAndPasswordsThatDiffer() {
        OpenUserInfoActivity info = userInfo("orig", "Orig1234");
        waitFor(() -> info.findViewById(R.id.imgUserSettings) != null);
        info.findViewById(R.id.imgUserSettings).performClick();
        UpdateUserActivity edit = next();
        waitFor(() -> ((TextView) edit.findViewById(R.id.edtxUserUpdateLogin)).getText().toString().equals("orig"));

        type(edit, R.id.edtxUserUpdateOldPassword, "Orig1234");
        type(edit, R.id.edtxUserUpdatePassword, "Orig5678");
        // The confirmation is still empty, so it differs from the new password.
        edit.findViewById(R.id.btnUserUpdate).performClick();
        assertEquals("Password does not match the confirm password.", error(edit, R.id.txInpLayoutUserUpdatePassword));
        type(edit, R.id.edtxUserUpdateConPassword, "Orig5679");
        edit.findViewById(R.id.btnUserUpdate).performClick();
        // A confirmation one character off is refused the same way.
        assertEquals("Password does not match the confirm password.", error(edit, R.id.txInpLayoutUserUpdatePassword));

        type(edit, R.id.edtxUserUpdateConPassword, "Orig5678");
        type(edit, R.id.edtxUserUpdateLogin, "");
        edit.findViewById(R.id.btnUserUpdate).performClick();
        // A blank login is refused locally with the empty-field error.
        assertEquals(edit.getString(R.string.error_empty_field), error(edit, R.id.txInpLayoutUserUpdateLogin));
        type(edit, R.id.edtxUserUpdateLogin, "admin");
        edit.findViewById(R.id.btnUserUpdate).performClick();
        // The taken-login error comes after the click, so it is awaited.
        waitFor(() -> error(edit, R.id.txInpLayoutUserUpdateLogin).contains("taken"));
        assertEquals("This login is already taken.", error(edit, R.id.txInpLayoutUserUpdateLogin));
        shadowOf(Looper.getMainLooper()).idle();
        // After pending work runs, the old password still works, so the refused updates changed
        // nothing.
        assertTrue(backend.state().checkPassword(user("orig"), "Orig1234"));
    }

    @Test
    public void phonesTabListsTheUsersPhonesAndTheirSmsLog() {
        OpenUserInfoActivity info = userInfo("admin", "Admin123");
        tab(info, "Phones");
        View row = firstRow(info, R.id.recyclerViewUserInfoPhones);
        // The admin's first listed phone is the seeded number.
        assertEquals("(212) 555-0101", ((TextView) row.findViewById(R.id.tvUserInfoPhoneNumber)).getText().toString());

        row.findViewById(R.id.btnUserInfoOpenPhonesLogs).performClick();
        UserPhoneSentMessagesLogsActivity log = next();
        // The log lists the SMS text sent to that phone, with its delivery status.
        waitFor(() -> texts(log).contains("Your sign-in code is 482913."));
        assertTrue(texts(log).contains("delivered"));
    }

    @Test
    public void addPhoneNeedsTheNumberThenSavesIt() {
        OpenUserInfoActivity info = userInfo("admin", "Admin123");
        tab(info, "Phones");
        firstRow(info, R.id.recyclerViewUserInfoPhones);
        info.findViewById(R.id.btnUserInfoAddPhone).performClick();
        SavePhoneActivity add = next();

        add.findViewById(R.id.btnSavePhone).performClick();
        // A save with no number is refused on the number field.
        assertEquals(add.getString(R.string.error_empty_field), error(add, R.id.txInpLayoutSavePhoneNumber));

        type(add, R.id.edtxSavePhoneNumber, "(212) 555-0177");
        type(add, R.id.edtxSavePhoneDescr, "Desk");
        add.findViewById(R.id.checkBoxSavePhoneRetNotifs).performClick();
        add.findViewById(R.id.btnSavePhone).performClick();
        // The admin had one phone, so a count of two means the new phone was saved.
        waitFor(() -> backend.state().where("phones", "phone_settings_user_id", State.str(user("admin"), "user_id")).size() == 2);
        JsonObject saved = backend.state().find("phones", "phone_settings_phone", "(212) 555-0177");
        // The return-notifications box is stored as the string "true", and SMS auth stays off for
        // the new phone.
        assertEquals("true", State.str(saved, "phone_settings_return_enabled"));
        assertFalse(State.bool(saved, "phone_settings_sms_auth_enabled"));
    }
}
