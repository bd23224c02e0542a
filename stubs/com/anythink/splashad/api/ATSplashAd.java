// Stand-in for TopOn's splash ad, com.anythink.splashad.api.ATSplashAd, which no registry here
// serves. No ad network is reached: loadAd marks the ad loading and reports onAdLoaded a moment
// later on the main thread; show puts a plain placeholder ad in the container (a solid panel with
// the word "Ad" and a "Skip" button) and reports onAdShow; Skip removes it and reports onAdDismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    /** How long the placeholder ad takes to load; well under any fetch timeout the app sets. */
    public static final long LOAD_MILLIS = 300;
    /** Set by a test: the next loadAd finds no ad and reports onNoAdError. */
    public static boolean noFillOnNextLoad;

    private final String placementId;
    private final ATSplashExListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loading;
    private ATAdInfo readyAd;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        // One load at a time, as checkAdStatus reports it.
        if (loading) {
            return;
        }
        loading = true;
        final boolean noFill = noFillOnNextLoad;
        noFillOnNextLoad = false;
        ATSDK.log("splash loadAd " + placementId);
        handler.postDelayed(() -> {
            loading = false;
            if (noFill) {
                listener.onNoAdError(new AdError("4001", "no fill"));
            } else {
                readyAd = new ATAdInfo(placementId);
                listener.onAdLoaded(false);
            }
        }, LOAD_MILLIS);
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, readyAd);
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo ad = readyAd;
        if (ad == null) {
            return;
        }
        // An ad is shown once; the next show needs a new load.
        readyAd = null;
        final FrameLayout panel = new FrameLayout(activity);
        panel.setBackgroundColor(Color.rgb(0x30, 0x3F, 0x9F));
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(48);
        panel.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            container.removeView(panel);
            listener.onAdDismiss(ad, new ATSplashAdExtraInfo());
        });
        panel.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ATSDK.log("splash show " + placementId);
        listener.onAdShow(ad);
    }
}
