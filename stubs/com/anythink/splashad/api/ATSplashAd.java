/*
 * Stand-in for the ad SDK's splash ad. No ad network can be reached here: a load answers on the main
 * thread (no ad before ATSDK.init), and show puts up one placeholder view that a 5-second countdown
 * takes down again.
 */
package com.anythink.splashad.api;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final ATSplashExListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtra = Map.of();
    private boolean ready;

    /**
     * Context, placement id, fetchAdTimeout and source config are ignored, so this stub never
     * calls onAdLoadTimeout, unlike the SDK, which reports a load that outlasts fetchAdTimeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout,
            String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!ATSDK.isInited()) {
                listener.onNoAdError(new AdError("ATSDK.init was not called"));
                return;
            }
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFFE65100);
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, new ViewGroup.LayoutParams((int) localExtra.getOrDefault("key_width", MATCH_PARENT),
                (int) localExtra.getOrDefault("key_height", MATCH_PARENT)));
        ATAdInfo info = new ATAdInfo();
        listener.onAdShow(info);
        handler.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo(1));
        }, 5000);
    }
}
