/*
 * Reads the application's manifest meta-data, which FXSDKCore uses for the game id, the game
 * secret and the channel.
 */
package com.prinodor.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {
    /** The application's meta-data value as a String (Android gives numbers back as Integer), or null. */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle and a missing key both give null, as an unknown package
            // name does.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
