/*
 * Builds the Payload header value from a JSON object of device model, Android release, a fixed
 * version number and the stored push token, encoded as Base64.
 */
package com.lanlenor.ach.api;

import android.content.Context;
import android.os.Build;

import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.google.gson.JsonObject;

import org.apache.commons.codec.binary.Base64;

/*
 * Create Headers for http calls
 */
public class HeaderHelper {
    public static String getHeaders(Context context) {
        String device = Build.MANUFACTURER + " " + Build.MODEL;
        String platform = "Android " + Build.VERSION.RELEASE;
        String version = String.valueOf(101);

        JsonObject object = new JsonObject();
        object.addProperty("model", device);
        object.addProperty("platform", platform);
        object.addProperty("version", version);
        object.addProperty("token", new SharedPreferencesHelper(context).getFirebaseDevicePushToken());

        // encodeBase64 does not split its output into lines, so the result fits in a single HTTP
        // header value.
        return new String(Base64.encodeBase64(object.toString().getBytes()));
    }
}
