// Stand-in for the TopOn (AnyThink) ad SDK's entry point, com.anythink.core.api.ATSDK, which no
// registry here serves. It keeps the app id it is given and, with network logging on,
// logs what the stand-in ads do. No ad network is reached.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSDK {
    private static boolean networkLogDebug;
    private static String appId;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        log("init appId=" + appId);
    }

    /** Gives the device's details that TopOn's test mode asks for. */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.SDK_INT);
            info.put("package", context.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.deviceInfo(info.toString());
    }

    public static void log(String msg) {
        if (networkLogDebug) {
            Log.d("anythink", msg);
        }
    }
}
