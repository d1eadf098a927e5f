/*
 * Persists the app's login credentials, session values, user settings and cached server JSON in
 * the default SharedPreferences, with one typed setter and getter per key. Each setter opens an
 * editor, writes one value and calls apply(), so the in-memory map changes at once and the disk
 * write happens in the background. Credentials, the access token and the user profile strings pass
 * through AESCryptHelper on the way in and out. Flags, theme numbers, the push token and the
 * review date are stored as given, and JSON objects are stored as their serialized text and
 * reparsed on read. Each getter checks containsKey first and falls back to a fixed default when
 * the key was never written, and clearAppCacheData removes the session and cached-JSON keys while
 * keeping credentials and settings.
 */
package com.lanlenor.ach.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Set;

/**
 * The string values of the key constants below, not the field names, are what is saved on the
 * device, so changing a value leaves data written under the old name in the file but unreachable
 * through this class.
 */
public class SharedPreferencesHelper {
    // LOGIN
    private final String keyLogin = "login";
    private final String keyPassword = "password";
    private final String keyLastLogin = "lastLogin";
    private final String keyLastPassword = "lastPassword";
    private final String keyUseFingerprint = "useFingerprint";
    private final String keyFingerprints = "fingerprints";

    private final String keyShowUseFingerprint = "showUseFingerprint";

    // PUSH NOTIFICATIONS
    private final String keyShowUsePushNotifications = "showUsePushNotifications";
    private final String keyFirebaseDevicePushToken = "firebaseDevicePushToken";

    // SETTINGS
    private final String keyAppTheme = "APP_THEME";
    private final String keyAppThemeCheckBox = "APP_THEME_CHECK_BOX";
    private final String keyApplyCurrLogin = "APPLY_CURR_LOGIN";
    private final String keyApplyCurrPassword = "APPLY_CURR_PASSWORD";
    private final String keyApplyLastLogin = "APPLY_LAST_LOGIN";
    private final String keyApplyLastPassword = "APPLY_LAST_PASSWORD";
    private final String keyApplyLastSave = "APPLY_LAST_SAVE";

    // OTHER
    private final String keyAccessToken = "accessToken";
    private final String keyUserViewPanel = "userViewPanel";
    private final String keyUserRole = "userRole";
    private final String keyUserName = "userName";
    private final String keyLogoUrl = "logoUrl";
    private final String keyIsFingerGood = "isFingerGood";
    private final String keyIsDeviceRooted = "isDeviceRooted";
    private final String keyIsFromFbGoogle = "isFromFbGoogle";
    private final String keyLastReviewDate = "lastReviewDate";

    // UNDERWRITING
    private final String keyUnderwritingDocsJson = "underwritingDocsJson";

    // BILL PAY > REPORTS
    private final String keyAchRepJson = "achRepJson";
    private final String keyEmailRepJson = "emailRepJson";

    // BILL PAY > REPORTS > BALANCE AND RECONCILIATION
    private final String keyRepBalRecRepJson = "repBalRecRepJson";

    // BILL PAY > REPORTS > TRANSACTION
    private final String keyTrRepJson = "trRepJson";
    private final String keyTrRepCustomersJson = "trRepCustomersJson";

    // BILL PAY > EXTERNAL ACCOUNTS
    private final String keyExtAccJson = "extAccJson";

    // BILL PAY > PAYMENT PROFILE
    private final String keyPaymentProfileJson = "paymentProfileJson";

    // BILL PAY > OTHER
    private final String keyUserInfoJson = "userInfoJson";

    /**
     * The app's default preferences file, which any other code using PreferenceManager's default
     * also reads and writes, so these key names must not clash with keys stored there by other
     * code.
     */
    private final SharedPreferences sharedPreferences;

    // CONSTRUCTOR
    public SharedPreferencesHelper(Context context) {
        // The default file is chosen from the context's package, so an Activity or Application
        // context reaches the same data, and separate helper instances see each other's writes
        // because the helper keeps no other state.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // CONTAINS
    public boolean containsKey(String key) {
        // True for a key holding any type, even an empty string or false, which is how the getters
        // tell a never-written key apart from a stored value.
        return sharedPreferences.contains(key);
    }

    // LOGIN
    public void setLogin(String login) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the output of AESCryptHelper.encryptValue is written, so getLogin must decrypt it,
        // and any direct read of this key from the preferences returns the encrypted form.
        editor.putString(keyLogin, AESCryptHelper.encryptValue(login));
        editor.apply();
    }

    public String getLogin() {
        // A missing key returns an empty string without calling decryptValue; when the key exists
        // the getString default is never used, and a non-string value stored under this key would
        // make getString throw ClassCastException.
        if (containsKey(keyLogin))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyLogin, ""));

        return "";
    }

    public void setPassword(String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Same encrypt-on-write scheme as setLogin, under its own key.
        editor.putString(keyPassword, AESCryptHelper.encryptValue(password));
        editor.apply();
    }

    public String getPassword() {
        if (containsKey(keyPassword))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyPassword, ""));

        return "";
    }

    // LAST LOGIN
    public void setLastLogin(String login) {
        // The last-login pair has keys separate from the current login and password, so either
        // pair can be set independently, and clearAppCacheData removes neither.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyLastLogin, AESCryptHelper.encryptValue(login));
        editor.apply();
    }

    public String getLastLogin() {
        if (containsKey(keyLastLogin))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyLastLogin, ""));

        return "";
    }

    public void setLastPassword(String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyLastPassword, AESCryptHelper.encryptValue(password));
        editor.apply();
    }

    public String getLastPassword() {
        if (containsKey(keyLastPassword))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyLastPassword, ""));

        return "";
    }

    // USE FINGERPRINT
    public void setUseFingerprint(String fingerUse) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as plain text without encryption, and kept as a String rather than a boolean, so
        // getUseFingerprint returns exactly the text that was saved.
        editor.putString(keyUseFingerprint, fingerUse);
        editor.apply();
    }

    public String getUseFingerprint() {

        if (containsKey(keyUseFingerprint))
            return sharedPreferences.getString(keyUseFingerprint, "");

        return "";
    }

    public void setFingerprintsList(Set<String> fingerprintStrings) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Pass a new Set for each change instead of modifying the one returned by
        // getFingerprintsList, since SharedPreferences may keep that same instance and then see
        // nothing to write.
        editor.putStringSet(keyFingerprints, fingerprintStrings);
        editor.apply();
    }

    public Set<String> getFingerprintsList() {
        // Returns the set held by SharedPreferences, so callers should copy it before changing it.
        if (containsKey(keyFingerprints)) {
            return sharedPreferences.getStringSet(keyFingerprints, null);
        }

        // Null rather than an empty set when nothing was saved, so callers must check for null
        // before iterating.
        return null;
    }

    // SHOW USE FINGERPRINT
    public void setShowUseFingerprintLogin(boolean showUseFingerprint) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyShowUseFingerprint, showUseFingerprint);
        editor.apply();
    }

    public boolean getShowUseFingerprintLogin() {
        // Defaults to true, so the flag counts as on until false has been saved.
        if (containsKey(keyShowUseFingerprint))
            return sharedPreferences.getBoolean(keyShowUseFingerprint, true);

        return true;
    }

    // SHOW USE PUSH NOTIFICATIONS
    public void setShowUsePushNotifications(boolean showUsePushNotifications) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyShowUsePushNotifications, showUsePushNotifications);
        editor.apply();
    }

    public boolean getShowUsePushNotifications() {
        // Defaults to true, like the fingerprint prompt flag, so it stays on until false is saved.
        if (containsKey(keyShowUsePushNotifications))
            return sharedPreferences.getBoolean(keyShowUsePushNotifications, true);

        return true;
    }

    // FIREBASE DEVICE PUSH TOKEN
    public void setFirebaseDevicePushToken(String firebaseDevicePushToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as plain text, not through AESCryptHelper.
        editor.putString(keyFirebaseDevicePushToken, firebaseDevicePushToken);
        editor.apply();
    }

    public String getFirebaseDevicePushToken() {
        // A missing key yields the four-letter text "null", not a Java null, so a caller that
        // tests the result with == null never sees the missing case and must compare against that
        // string.
        if (containsKey(keyFirebaseDevicePushToken))
            return sharedPreferences.getString(keyFirebaseDevicePushToken, "null");

        return "null";
    }

    // APP THEME
    public void setAppTheme(int appTheme) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as given with no range check; getAppTheme returns 3 when no theme has been saved.
        editor.putInt(keyAppTheme, appTheme);
        editor.apply();
    }

    public int getAppTheme() {
        if (containsKey(keyAppTheme))
            return sharedPreferences.getInt(keyAppTheme, 3);

        return 3;
    }

    // APP THEME CHECK BOX
    public void setAppThemeCheckBox(int appTheme) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Kept under its own key, apart from keyAppTheme, with the same default of 3, so the two
        // values can differ.
        editor.putInt(keyAppThemeCheckBox, appTheme);
        editor.apply();
    }

    public int getAppThemeCheckBox() {
        if (containsKey(keyAppThemeCheckBox))
            return sharedPreferences.getInt(keyAppThemeCheckBox, 3);

        return 3;
    }

    // APPLY LOGIN CURRENT
    public void setApplyCurrLogin(String applyCurrLogin) {
        // Encrypted like setLogin but under its own key, so the value stored here is independent
        // of the one saved by setLogin.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyApplyCurrLogin, AESCryptHelper.encryptValue(applyCurrLogin));
        editor.apply();
    }

    public String getApplyCurrLogin() {
        if (containsKey(keyApplyCurrLogin))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyApplyCurrLogin, ""));

        return "";
    }

    // APPLY PASSWORD CURRENT
    public void setApplyCurrPassword(String applyCurrLogin) {
        // Encrypted under its own key; the value is independent of the one saved by setPassword.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyApplyCurrPassword, AESCryptHelper.encryptValue(applyCurrLogin));
        editor.apply();
    }

    public String getApplyCurrPassword() {
        if (containsKey(keyApplyCurrPassword))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyApplyCurrPassword, ""));

        return "";
    }

    // APPLY LOGIN LAST
    public void setApplyLastLogin(String applyCurrLogin) {
        // Encrypted under its own key, separate from the last-login value that setLastLogin
        // writes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyApplyLastLogin, AESCryptHelper.encryptValue(applyCurrLogin));
        editor.apply();
    }

    public String getApplyLastLogin() {
        if (containsKey(keyApplyLastLogin))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyApplyLastLogin, ""));

        return "";
    }


    // APPLY PASSWORD LAST
    public void setApplyLastPassword(String applyCurrLogin) {
        // Encrypted under its own key, separate from the last-password value that setLastPassword
        // writes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyApplyLastPassword, AESCryptHelper.encryptValue(applyCurrLogin));
        editor.apply();
    }

    public String getApplyLastPassword() {
        if (containsKey(keyApplyLastPassword))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyApplyLastPassword, ""));

        return "";
    }

    // APPLY LAST SAVE
    public void setApplyLastSave(int applyLastSave) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Plain int with no range check; getApplyLastSave returns 1 when the key is missing.
        editor.putInt(keyApplyLastSave, applyLastSave);
        editor.apply();
    }

    public int getApplyLastSave() {
        if (containsKey(keyApplyLastSave))
            return sharedPreferences.getInt(keyApplyLastSave, 1);

        return 1;
    }


    // OTHER
    public void setAccessToken(String accessToken) {
        // Pass the raw token without the Bearer prefix, because getAccessToken adds the prefix on
        // every read and a prefixed value would come back as "Bearer Bearer ...".
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyAccessToken, AESCryptHelper.encryptValue(accessToken));
        editor.apply();
    }

    public String getAccessToken() {
        // Prepends "Bearer " to the decrypted token, so a stored token abc comes back as "Bearer
        // abc", but a missing key returns an empty string with no prefix, so an empty result means
        // no token has been saved.
        if(containsKey(keyAccessToken))
            return "Bearer " + AESCryptHelper.decryptValue(sharedPreferences.getString(keyAccessToken, ""));

        return "";
    }

    public void setUserViewPanel(String userViewPanel) {
        // The user profile strings from here through setLogoUrl are encrypted the same way as the
        // access token and are removed by clearAppCacheData.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyUserViewPanel, AESCryptHelper.encryptValue(userViewPanel));
        editor.apply();
    }

    public String getUserViewPanel() {
        if(containsKey(keyUserViewPanel))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyUserViewPanel, ""));

        return "";
    }

    public void setUserRole(String userRole) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyUserRole, AESCryptHelper.encryptValue(userRole));
        editor.apply();
    }

    public String getUserRole() {
        if(containsKey(keyUserRole))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyUserRole, ""));

        return "";
    }

    public void setUserName(String userName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyUserName, AESCryptHelper.encryptValue(userName));
        editor.apply();
    }

    public String getUserName() {
        if(containsKey(keyUserName))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyUserName, ""));

        return "";
    }

    public void setLogoUrl(String logoUrl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyLogoUrl, AESCryptHelper.encryptValue(logoUrl));
        editor.apply();
    }

    public String getLogoUrl() {
        if(containsKey(keyLogoUrl))
            return AESCryptHelper.decryptValue(sharedPreferences.getString(keyLogoUrl, ""));

        return "";
    }

    public void setIsFingerGood(boolean isFingerGood) {
        // The boolean flags from here through setIsFromFbGoogle are stored without encryption,
        // read back as false when missing, and removed by clearAppCacheData.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyIsFingerGood, isFingerGood);
        editor.apply();
    }

    public boolean getIsFingerGood() {
        if(containsKey(keyIsFingerGood))
            return sharedPreferences.getBoolean(keyIsFingerGood, false);

        return false;
    }

    public void setIsDeviceRooted(boolean isDeviceRooted) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyIsDeviceRooted, isDeviceRooted);
        editor.apply();
    }

    public boolean getIsDeviceRooted() {
        if(containsKey(keyIsDeviceRooted))
            return sharedPreferences.getBoolean(keyIsDeviceRooted, false);

        return false;
    }

    public void setIsFromFbGoogle(boolean isFromFbGoogle) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyIsFromFbGoogle, isFromFbGoogle);
        editor.apply();
    }

    public boolean getIsFromFbGoogle() {
        if(containsKey(keyIsFromFbGoogle))
            return sharedPreferences.getBoolean(keyIsFromFbGoogle, false);

        return false;
    }

    public void setLastReviewDate(String lastReviewDate) {
        // Stored as plain text with no format check, so getLastReviewDate returns the string
        // exactly as it was saved.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyLastReviewDate, lastReviewDate);
        editor.apply();
    }

    public String getLastReviewDate() {
        if(containsKey(keyLastReviewDate))
            return sharedPreferences.getString(keyLastReviewDate, "");

        return "";
    }


    // JSON
    // UNDERWRITING
    public void setUnderwritingDocsJson(JsonObject underwritingDocsJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The argument must not be null because toString is called on it, and the new text
        // replaces any earlier object instead of merging with it.
        editor.putString(keyUnderwritingDocsJson, underwritingDocsJson.toString());
        editor.apply();
    }

    public JsonObject getUnderwritingDocsJson() {
        // Reparses the stored text on every call, so each call returns a new JsonObject whose
        // edits are not saved until it is passed back to the setter, and stored text that is valid
        // JSON but not an object makes getAsJsonObject throw IllegalStateException.
        if (containsKey(keyUnderwritingDocsJson))
            return new JsonParser().parse(sharedPreferences.getString(keyUnderwritingDocsJson, ""))
                    .getAsJsonObject();

        // A new empty object, not null, when nothing was stored, so callers can query members
        // without a null check.
        return new JsonObject();
    }

    // BILL PAY > REPORTS > ACH REPORT
    public void setAchRepJson(JsonObject achRepJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as serialized text in the same way as the underwriting docs, with the same
        // non-null requirement.
        editor.putString(keyAchRepJson, achRepJson.toString());
        editor.apply();
    }

    public JsonObject getAchRepJson() {
        // Parsed again on each call, so the returned object is a copy that is not linked to the
        // stored text.
        if (containsKey(keyAchRepJson))
            return new JsonParser().parse(sharedPreferences.getString(keyAchRepJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }

    // BILL PAY > REPORTS > EMAIL REPORT
    public void setEmailRepJson(JsonObject emailRepJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole object is written each time, replacing any earlier report data.
        editor.putString(keyEmailRepJson, emailRepJson.toString());
        editor.apply();
    }

    public JsonObject getEmailRepJson() {
        if (containsKey(keyEmailRepJson))
            return new JsonParser().parse(sharedPreferences.getString(keyEmailRepJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }

    // BILL PAY > REPORTS > BALANCE AND RECONCILIATION REPORTS
    public void setRepBalRecRepJson(JsonObject repBalRecRepJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Serialized with toString, so the argument must not be null.
        editor.putString(keyRepBalRecRepJson, repBalRecRepJson.toString());
        editor.apply();
    }

    public JsonObject getRepBalRecRepJson() {
        // Falls back to an empty object when missing, and throws if the stored JSON is not an
        // object.
        if (containsKey(keyRepBalRecRepJson))
            return new JsonParser().parse(sharedPreferences.getString(keyRepBalRecRepJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }

    // BILL PAY > REPORTS > TRANSACTION REPORTS
    public void setTrRepJson(JsonObject trRepJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Kept under a key separate from the customers JSON, so the two can be updated on their
        // own.
        editor.putString(keyTrRepJson, trRepJson.toString());
        editor.apply();
    }

    public JsonObject getTrRepJson() {
        if (containsKey(keyTrRepJson))
            return new JsonParser().parse(sharedPreferences.getString(keyTrRepJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }

    public void setTrRepCustomersJson(JsonObject trRepCustomersJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written independently of keyTrRepJson, so writing one leaves the other untouched.
        editor.putString(keyTrRepCustomersJson, trRepCustomersJson.toString());
        editor.apply();
    }

    public JsonObject getTrRepCustomersJson() {
        if (containsKey(keyTrRepCustomersJson))
            return new JsonParser().parse(sharedPreferences.getString(keyTrRepCustomersJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }

    // BILL PAY > EXTERNAL ACCOUNTS
    public void setExtAccJson(JsonObject extAccJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The argument must not be null; the stored text replaces any previous value.
        editor.putString(keyExtAccJson, extAccJson.toString());
        editor.apply();
    }

    public JsonObject getExtAccJson() {
        // Each call parses again and returns a new object, or an empty one when nothing was saved.
        if (containsKey(keyExtAccJson))
            return new JsonParser().parse(sharedPreferences.getString(keyExtAccJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }

    // BILL PAY > PAYMENT PROFILE
    public void setPaymentProfileJson(JsonObject paymentProfileJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Serialized with toString, so the argument must not be null.
        editor.putString(keyPaymentProfileJson, paymentProfileJson.toString());
        editor.apply();
    }

    public JsonObject getPaymentProfileJson() {
        if (containsKey(keyPaymentProfileJson))
            return new JsonParser().parse(sharedPreferences.getString(keyPaymentProfileJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }

    // BILL PAY
    public void setUserInfoJson(JsonObject userInfoJson) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole object is written each time, replacing any earlier user info.
        editor.putString(keyUserInfoJson, userInfoJson.toString());
        editor.apply();
    }

    public JsonObject getUserInfoJson() {
        // An empty object when missing; changes to the result are kept only if passed back to
        // setUserInfoJson.
        if (containsKey(keyUserInfoJson))
            return new JsonParser().parse(sharedPreferences.getString(keyUserInfoJson, ""))
                    .getAsJsonObject();

        return new JsonObject();
    }


    // CLEAR APP CACHE DATA
    public void clearAppCacheData() {
        // A single editor collects all removals so they are applied together, while login,
        // password, last-login and apply values, fingerprint settings, the push token and both
        // theme values stay stored.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(keyAccessToken);
        editor.remove(keyUserViewPanel);
        editor.remove(keyUserRole);
        editor.remove(keyUserName);
        editor.remove(keyLogoUrl);
        editor.remove(keyIsFingerGood);
        editor.remove(keyIsDeviceRooted);
        editor.remove(keyIsFromFbGoogle);
        editor.remove(keyLastReviewDate);
        editor.remove(keyUnderwritingDocsJson);
        editor.remove(keyAchRepJson);
        editor.remove(keyEmailRepJson);
        editor.remove(keyRepBalRecRepJson);
        editor.remove(keyTrRepJson);
        editor.remove(keyTrRepCustomersJson);
        editor.remove(keyExtAccJson);
        editor.remove(keyPaymentProfileJson);
        editor.remove(keyUserInfoJson);
        // After apply() returns, the getters in this process already see the keys as missing and
        // fall back to their defaults, even though the disk write finishes later.
        editor.apply();
    }
}
