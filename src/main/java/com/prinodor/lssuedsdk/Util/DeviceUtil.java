/*
 * Reads the device's ANDROID_ID at once and hands it straight to the listener, so the callback
 * runs before getDeviceId returns.
 */
package com.prinodor.lssuedsdk.Util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    public interface DeviceIdGetListener {
        void result(String deviceId, boolean isSupport, String oaid, String vaid);
    }

    /** Hands the device's ANDROID_ID (null where it has none) to the listener. */
    public static void getDeviceId(Context context, DeviceIdGetListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isSupport is true only for a non-null id; oaid and vaid are always null.
        listener.result(androidId, androidId != null, null, null);
    }
}
