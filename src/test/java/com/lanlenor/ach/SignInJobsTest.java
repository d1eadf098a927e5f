/*
 * Exercises the app's start and sign-in paths under Robolectric, against the backend that
 * AppTestBase starts for each test. It covers Splash routing for plain launches, push extras,
 * tapped notifications and portal links, then password, two-step, fingerprint and Google sign-in,
 * registration, password reset, update prompts and push tokens. Tests drive the real screens by
 * typing and clicking. They then check either the intent the app starts, taken by nextIntent
 * without building that screen, or the backend's State, which the test reads while the app writes
 * to it. Two nested shadows replace RootBeer's probes, and each test picks one through @Config, so
 * the test decides whether the device counts as rooted.
 */
package com.lanlenor.ach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.RemoteMessage;
import com.scottyab.rootbeer.RootBeer;
import com.lanlenor.ach.apply.uploadAuthAgreement.AuthAgreementShowErrorActivity;
import com.lanlenor.ach.apply.uploadAuthAgreement.FillAuthorizationAgreementActivity;
import com.lanlenor.ach.helper.AchFirebaseMessagingService;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.originators.origInfoPager.OpenOriginatorInfoActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager.OpenPaymProfileSchTrAchBatchAchFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.State;

public class SignInJobsTest extends AppTestBase {
    /**
     * Backend id of the orig2 user. The two-step test reads the codes issued to that user from
     * State by this id.
     */
    private static final String ORIG2_ID = "a0000000-0000-4000-8000-000000000004";

    /**
     * Builds a new SharedPreferencesHelper on every call rather than holding one for the whole
     * test.
     */
    private static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
    }

    /** The Login screen as the launcher opens it. */
    private LoginActivity loginScreen(Intent intent) {
        // Splash schedules Login. next() runs the looper until that start appears and builds it,
        // so the caller gets a live Login activity rather than an intent.
        splash(intent);
        return next();
    }

    /**
     * Fills both fields and presses the button but does not wait. Callers follow it with
     * nextIntent, next or toastAfter to see the outcome.
     */
    private static void typeLogin(LoginActivity login, String user, String password) {
        type(login, R.id.editTextLogin, user);
        type(login, R.id.editTextPassword, password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /** Waits for the next screen the app starts and returns its intent (without bringing it up). */
    private static Intent nextIntent() {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes each intent it returns, so this one is consumed and a later next() will not see
        // it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Compares class names only, so it checks which component the intent targets and nothing about
     * its extras.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String toastAfter(Runnable action) {
        // Clearing first keeps a toast from an earlier step from ending the wait. The action then
        // runs, and the text of the first new toast is returned.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private int sessionsOf(String login) {
        // Looks up the user by login, takes its user_id and counts that user's sessions in State:
        // 0 after a refused login, 1 after one sign-in.
        return backend.state().sessionsOf(State.str(backend.state().userByLogin(login), "user_id")).size();
    }

    @Test
    public void launchClearsTheSessionAndOpensLoginAfterOneSecond() {
        // A token planted before launch. The blank value read after splash shows that the launch
        // cleared it.
        prefs().setAccessToken("old-token");
        splash(new Intent(Intent.ACTION_MAIN));
        assertEquals("", prefs().getAccessToken());
        // Right after setup nothing has started yet, because Login opens only after the splash
        // delay. nextIntent reaches it by idling the looper in 50 ms steps.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertOpens(LoginActivity.class, nextIntent());
    }

    @Test
    public void pushExtrasOpenTheAchFile() {
        // Extras put directly on a launch intent do not sign in: the token is dropped and Login
        // opens instead of the file.
        splash(new Intent().putExtra("access_token", "planted-token").putExtra("ach_file_id", "file-1"));
        assertEquals("", prefs().getAccessToken());
        assertOpens(LoginActivity.class, nextIntent());

        // The same extras arriving through a posted push notification do open the file. The file
        // id is carried over as achFileId, and the token is stored with a Bearer prefix.
        Bundle data = new Bundle();
        data.putString("access_token", "push-token");
        data.putString("ach_file_id", "file-1");
        splashFromPush("File sent", data);
        Intent opened = nextIntent();
        assertOpens(OpenPaymProfileSchTrAchBatchAchFileActivity.class, opened);
        assertEquals("file-1", opened.getStringExtra("achFileId"));
        assertEquals("Bearer push-token", prefs().getAccessToken());
    }

    @Test
    public void portalLinkOpensItsTargetAfterLogin() {
        // The id is the last path segment of the portal link. After admin signs in, the app opens
        // that record and passes the id as origInfoId.
        String id = "c0000000-0000-4000-8000-000000000001";
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-portal.example/originatorInfo/view/id/" + id)));
        typeLogin(login, "admin", "Admin123");
        Intent opened = nextIntent();
        assertOpens(OpenOriginatorInfoActivity.class, opened);
        assertEquals(id, opened.getStringExtra("origInfoId"));
    }

    @Test
    public void portalLinkRefusesARoleWithoutAccess() {
        // Same link, but the applicant role gets this toast instead of the record.
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app-portal.example/originatorInfo/view/id/c0000000-0000-4000-8000-000000000001")));
        assertEquals("You don't have access to this page.", toastAfter(() -> typeLogin(login, "applicant", "Apply1234")));
    }

    @Test
    public void agreementLinkOpensTheFormTheBrowserOrTheError() {
        // Each agreement id appended to this link leads somewhere different: the fill form with
        // the originator's name, a browser on the same URL, or the error screen.
        String link = "https://app-portal.example/document/ach-authorization-agreement/id/";
        splash(new Intent(Intent.ACTION_VIEW, Uri.parse(link + "f0000000-0000-4000-8000-000000000001")));
        Intent form = nextIntent();
        assertOpens(FillAuthorizationAgreementActivity.class, form);
        assertEquals("Sunrise Bakery LLC", form.getStringExtra("originatorName"));

        // For this id the app hands the link to a browser, as an ACTION_VIEW intent whose data is
        // exactly the URL it was given.
        splash(new Intent(Intent.ACTION_VIEW, Uri.parse(link + "f0000000-0000-4000-8000-000000000002")));
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link + "f0000000-0000-4000-8000-000000000002", browser.getDataString());

        // Built with next() rather than nextIntent so that the error screen's shown text can be
        // read.
        splash(new Intent(Intent.ACTION_VIEW, Uri.parse(link + "f0000000-0000-4000-8000-000000000003")));
        AuthAgreementShowErrorActivity error = next();
        assertTrue(texts(error).contains("This authorization agreement is no longer available."));
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        // orig lands on the main screen with its originator id. The role is stored in prefs, and
        // exactly one backend session exists.
        typeLogin(loginScreen(new Intent(Intent.ACTION_MAIN)), "orig", "Orig1234");
        Intent main = nextIntent();
        assertOpens(LeftMenuSidebarActivity.class, main);
        assertEquals("c0000000-0000-4000-8000-000000000001", main.getStringExtra("originatorInfoId"));
        assertEquals("originator", prefs().getUserRole());
        assertEquals(1, sessionsOf("orig"));
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() {
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_MAIN));
        // An empty password is caught on the screen as the password layout's error. A wrong
        // password comes back from sign-in as a toast instead.
        typeLogin(login, "orig", "");
        assertEquals(login.getString(R.string.error_empty_field),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.txInpLayoutPassword)).getError()));
        assertEquals("Invalid login or password.", toastAfter(() -> typeLogin(login, "orig", "Wrong123")));
        // Neither refused attempt opened a session.
        assertEquals(0, sessionsOf("orig"));
    }

    @Test
    public void twoStepCodeSignsIn() {
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_MAIN));
        // orig2 gets a code dialog instead of the main screen. Its description shows only the
        // masked end of the phone number.
        typeLogin(login, "orig2", "Orig2Admin1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvSmsDescription)).getText().toString().contains("***-***-0142"));
        // Empty code is refused on the dialog.
        dialog.findViewById(R.id.btnSmsLogin).performClick();
        assertEquals(login.getString(R.string.error_empty_field),
                String.valueOf(((TextInputLayout) dialog.findViewById(R.id.txInpLayoutEnterSmsCode)).getError()));
        // Resend (shown after 35 s) makes a new code; the new one signs in.
        View resend = dialog.findViewById(R.id.llResendSmsCode);
        // Resend is still hidden because its delay has not passed. performClick fires the listener
        // on a gone view anyway, so the test can use it now.
        assertEquals(View.GONE, resend.getVisibility());
        // Keeps the first code so the wait below ends only once the backend has issued a different
        // one.
        String first = backend.state().lastCode(ORIG2_ID);
        resend.performClick();
        waitFor(() -> !first.equals(backend.state().lastCode(ORIG2_ID)));
        ((EditText) dialog.findViewById(R.id.edtxSmsCode)).setText(backend.state().lastCode(ORIG2_ID));
        // The newest code signs in. The main screen opens, the dialog closes and one session
        // exists for orig2.
        dialog.findViewById(R.id.btnSmsLogin).performClick();
        assertOpens(LeftMenuSidebarActivity.class, nextIntent());
        assertFalse(dialog.isShowing());
        assertEquals(1, sessionsOf("orig2"));
    }

    /** A phone without su: RootBeer's probes for binaries find none (the host running the tests may have su). */
    @Implements(RootBeer.class)
    public static class ShadowPhoneWithoutSu {
        /**
         * Every binary probe reports absent, whatever name RootBeer asks about.
         */
        @Implementation
        protected boolean checkForBinary(String name) {
            return false;
        }

        /**
         * The su lookup fails too, so neither check can report root.
         */
        @Implementation
        protected boolean checkSuExists() {
            return false;
        }
    }

    /** A rooted phone: RootBeer's probes find su. */
    @Implements(RootBeer.class)
    public static class ShadowRootedPhone {
        /**
         * Only the name su is reported present; every other binary name still comes back false.
         */
        @Implementation
        protected boolean checkForBinary(String name) {
            return name.equals("su");
        }

        /**
         * The su lookup succeeds as well.
         */
        @Implementation
        protected boolean checkSuExists() {
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowPhoneWithoutSu.class)
    public void fingerprintReplaysTheStoredLogin() {
        // Biometrics are marked available and one fingerprint is enrolled before Login opens.
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        // Stores the fingerprint flag, the login and password, and the current fingerprint info
        // taken from LoginActivity's own call, so the info matches the single enrolled print.
        SharedPreferencesHelper p = prefs();
        p.setUseFingerprint("YES");
        p.setLogin("auditor");
        p.setPassword("Audit1234");
        p.setFingerprintsList(LoginActivity.getFingerprintInfo(app));
        loginScreen(new Intent(Intent.ACTION_MAIN));
        // Succeeding the prompt that Login showed signs in with the stored auditor credentials,
        // which shows as one backend session.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertOpens(LeftMenuSidebarActivity.class, nextIntent());
        assertEquals(1, sessionsOf("auditor"));
    }

    @Test
    @Config(shadows = ShadowRootedPhone.class)
    public void aRootedDeviceGetsNoFingerprintLogin() {
        // Same stored credentials, but with su found Login marks the device as rooted, shows no
        // prompt and shows no fingerprint text.
        SharedPreferencesHelper p = prefs();
        p.setUseFingerprint("YES");
        p.setLogin("auditor");
        p.setPassword("Audit1234");
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_MAIN));
        assertTrue(prefs().getIsDeviceRooted());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertFalse(texts(login).contains("Finger"));
    }

    @Test
    public void googleSignInWithALinkedAccount() {
        // A Google id that the backend has linked to orig: the sign-in reaches the main screen and
        // the session is counted for orig.
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_MAIN));
        googleSignIn(login, "104857600000000000001", "olivia.owens@gmail.example");
        assertOpens(LeftMenuSidebarActivity.class, nextIntent());
        assertEquals(1, sessionsOf("orig"));
    }

    @Test
    public void googleSignInWithANewAccountRegistersAndLinksIt() {
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_MAIN));
        // An unknown Google id goes through RegistrationActivity first, which shows its progress
        // text and then opens the main screen.
        googleSignIn(login, "104857600000000000099", "gina.new@gmail.example");
        RegistrationActivity registration = next();
        assertTrue(texts(registration).contains("Creating Account..."));
        assertOpens(LeftMenuSidebarActivity.class, nextIntent());
        // The user row may land after the main screen has started, hence the wait. The new login
        // is the e-mail's part before the @, here gina.new.
        waitFor(() -> backend.state().find("users", "user_google_id", "104857600000000000099") != null);
        assertEquals("gina.new", State.str(backend.state().find("users", "user_google_id", "104857600000000000099"), "user_login"));
    }

    /** Clicks the Google button and hands back the account as Android returns the sign-in result. */
    private static void googleSignIn(LoginActivity login, String id, String email) {
        ((ViewGroup) login.findViewById(R.id.loginGoogleButton)).getChildAt(0).performClick();
        // Skips any other results the Google button started, up to the sign-in request with code
        // 101.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(login).getNextStartedActivityForResult();
        } while (started.requestCode != 101);
        Intent signIn = started.intent;
        // The same intent also sits in the application's started list. Popping it here keeps a
        // later nextIntent from returning it.
        assertEquals(signIn, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Account fields as JSON. The id, token and e-mail vary per test, and the token is the id
        // prefixed with token-.
        String json = "{\"id\":\"" + id + "\",\"tokenId\":\"token-" + id + "\",\"email\":\"" + email + "\",\"displayName\":\"Gina New\","
                + "\"givenName\":\"Gina\",\"familyName\":\"New\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[\"email\"]}";
        Intent result = new Intent();
        try {
            // A JSONException while building the account from this JSON fails the test.
            result.putExtra("googleSignInAccount", GoogleSignInAccount.zab(json));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        // The result carries both a success Status and the account under these extra names.
        result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers RESULT_OK to Login for that exact request, which continues sign-in with the
        // account.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, result);
    }

    @Test
    public void registrationCreatesAnIncompleteAccount() {
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_MAIN));
        // The apply menu item opens registration. The new user is then stored as incomplete both
        // on the backend and in prefs.
        shadowOf(login).clickMenuItem(R.id.apply);
        RegistrationActivity reg = next();
        fillRegistration(reg, "newshop2", "owner@newshop2.example", "Newpass123", "Newpass123");
        assertOpens(LeftMenuSidebarActivity.class, nextIntent());
        assertEquals("incomplete", State.str(backend.state().userByLogin("newshop2"), "user_role"));
        assertEquals("incomplete", prefs().getUserRole());
    }

    @Test
    public void registrationChecksEmailPasswordRuleMatchAndServerFieldErrors() {
        // Built directly, without Splash or Login, because these checks need only the form.
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // A bad e-mail and a mismatched confirmation each end in their own toast.
        assertEquals("Email not valid.", toastAfter(() -> fillRegistration(reg, "x1", "not-an-email", "Newpass123", "Newpass123")));
        assertEquals("The entered passwords do not match.", toastAfter(() -> fillRegistration(reg, "x1", "a@b.example", "Newpass123", "Newpass124")));
        // A password that is too short raises an alert dialog instead of a toast. Only the start
        // of its message is checked.
        fillRegistration(reg, "x1", "a@b.example", "short", "short");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Password must be 8-32"));
        // orig already exists, so this error arrives later from the backend and sits on the login
        // field's layout; hence the wait.
        fillRegistration(reg, "orig", "a@b.example", "Newpass123", "Newpass123");
        TextInputLayout loginField = reg.findViewById(R.id.txInpLayoutLogin);
        waitFor(() -> loginField.getError() != null);
        assertTrue(loginField.getError().toString().contains("This login is already taken."));
    }

    /**
     * First and last names are fixed. Login, e-mail and both passwords vary, so each check can be
     * hit alone, and the form is submitted at the end.
     */
    private static void fillRegistration(RegistrationActivity reg, String login, String email, String password, String confirm) {
        type(reg, R.id.editTextLogin, login);
        type(reg, R.id.editTextEmail, email);
        type(reg, R.id.editTextFirstName, "Nora");
        type(reg, R.id.editTextLastName, "Newton");
        type(reg, R.id.editTextPassword, password);
        type(reg, R.id.editTextConPassword, confirm);
        reg.findViewById(R.id.btnRegistration).performClick();
    }

    @Test
    public void resetPasswordThroughTheMailedLink() {
        LoginActivity login = loginScreen(new Intent(Intent.ACTION_MAIN));
        // The forgot-password link opens the reset screen, where payer asks for a link.
        login.findViewById(R.id.tvForgotPassword).performClick();
        ResetPasswordActivity reset = next();
        type(reset, R.id.edtxResetPasswordName, "payer");
        reset.findViewById(R.id.btnResetPassword).performClick();
        // The wait skips the progress dialog; the alert after it names payer's masked e-mail.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("p***@mail.example"));

        // The link the backend recorded for payer opens Splash, which brings up the reset screen
        // again, now showing the username.
        splash(new Intent(Intent.ACTION_VIEW, Uri.parse(backend.state().lastResetLink("payer"))));
        ResetPasswordActivity create = next();
        assertTrue(texts(create).contains("Username: payer"));
        type(create, R.id.edtxResetPasswordNewPassword, "Fresh1234");
        type(create, R.id.edtxResetPasswordNewPasswordConfirm, "Fresh1234");
        create.findViewById(R.id.btnResetPassword).performClick();
        // After the new password is saved, payer is signed in to the main screen with their
        // payment profile id, and the backend holds Fresh1234.
        Intent main = nextIntent();
        assertOpens(LeftMenuSidebarActivity.class, main);
        assertEquals("d0000000-0000-4000-8000-000000000001", main.getStringExtra("paymentProfileId"));
        assertEquals("Fresh1234", State.str(backend.state().userByLogin("payer"), "user_password"));
    }

    @Test
    public void outdatedAppGetsTheUpdateDialog() throws Exception {
        // The cast succeeds only because the factory hands back FakeAppUpdateManager here, which
        // lets the test offer an update.
        FakeAppUpdateManager play = (FakeAppUpdateManager) AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication());
        LoginActivity current = loginScreen(new Intent(Intent.ACTION_MAIN));
        // Idling lets the update check finish. With no update offered, no immediate flow shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(play.isImmediateFlowVisible());
        // Offers the installed versionCode plus one as an immediate update. A second Login screen
        // then starts the immediate flow.
        play.setUpdateAvailable(current.getPackageManager().getPackageInfo(current.getPackageName(), 0).versionCode + 1, AppUpdateType.IMMEDIATE);
        LoginActivity outdated = loginScreen(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isImmediateFlowVisible());

        // Separately, the backend config asks for min_app_version 200. Sign-in then shows an
        // alert, and its positive button opens store_url from the same config.
        backend.state().config().addProperty("min_app_version", 200);
        typeLogin(outdated, "admin", "Admin123");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("no longer supported"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(State.str(backend.state().config(), "store_url"), store.getDataString());
    }

    @Test
    public void pushTokenIsSavedAndTheNotificationOpensSplash() {
        AchFirebaseMessagingService service = Robolectric.buildService(AchFirebaseMessagingService.class).create().get();
        // onNewToken stores the token in prefs, where getFirebaseDevicePushToken reads it.
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", prefs().getFirebaseDevicePushToken());

        // Notification title and body plus the app's own access_token and document_id.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Document signed");
        data.putString("gcm.n.body", "Paul Payer signed the agreement.");
        data.putString("access_token", "push-token");
        data.putString("document_id", "f0000000-0000-4000-8000-000000000002");
        service.onMessageReceived(new RemoteMessage(data));
        // A copy of the first message with another title and document id. The later assertion
        // shows that each notification keeps its own intent and extras.
        Bundle second = new Bundle(data);
        second.putString("gcm.n.title", "File sent");
        second.putString("document_id", "f0000000-0000-4000-8000-000000000009");
        service.onMessageReceived(new RemoteMessage(second));
        // A bundle without the notification keys: three messages yield only two notifications.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("document_id", "f0000000-0000-4000-8000-000000000002");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Notification n = null, later = null;
        // The order of notifications is not relied on; the title tells the first apart from the
        // later one.
        for (Notification each : shadowOf(nm).getAllNotifications()) {
            if ("Document signed".equals(each.extras.getString(Notification.EXTRA_TITLE))) n = each; else later = each;
        }
        assertEquals("f0000000-0000-4000-8000-000000000009", shadowOf(later.contentIntent).getSavedIntent().getStringExtra("document_id"));
        // Tapping the first notification starts Splash with its saved intent, which opens the
        // document and passes its id as documentId.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        splash(open);
        Intent doc = nextIntent();
        assertEquals("f0000000-0000-4000-8000-000000000002", doc.getStringExtra("documentId"));
    }
}
