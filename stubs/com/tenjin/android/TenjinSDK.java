// Stand-in for the Tenjin SDK (com.tenjin.android.TenjinSDK), which no registry here serves.
// connect() reports an app open to Tenjin's attribution service, which is not reachable here: the
// open is written to the log instead.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static TenjinSDK instance;

    private final Context context;
    private final String apiKey;

    private TenjinSDK(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null || !instance.apiKey.equals(apiKey)) {
            instance = new TenjinSDK(context.getApplicationContext(), apiKey);
        }
        return instance;
    }

    public void connect() {
        Log.i("TenjinSDK", "connect: app open of " + context.getPackageName());
    }
}
