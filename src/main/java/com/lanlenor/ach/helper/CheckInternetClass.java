/*
 * Reports whether the device has any active network, without checking that it reaches the
 * internet. It throws NullPointerException if the connectivity service is unavailable.
 */
package com.lanlenor.ach.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public class CheckInternetClass {
    public static boolean checkConnection(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) Objects.requireNonNull(context.getSystemService(
                Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        return (activeNetwork != null);
    }
}
