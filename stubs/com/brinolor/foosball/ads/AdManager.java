package com.brinolor.foosball.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network: a plain banner placeholder, no interstitials, and rewarded videos
 * that never reward by themselves. Only a test's own call to grantReward() completes one.
 */
public class AdManager {

    public interface AdCallback {
        void onComplete();
    }

    private static AdCallback pendingReward;

    public static void showBanner(Activity activity, String adUnitId, RelativeLayout container, int rule1, int rule2) {
        TextView banner = new TextView(activity);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        float density = activity.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (320 * density), (int) (50 * density));
        params.addRule(rule1);
        params.addRule(rule2);
        container.addView(banner, params);
    }

    public static void showPeriodicAd(Activity activity) {
        // no ads here
    }

    public static void showRewardedVideo(Context context, AdCallback callback) {
        pendingReward = callback;
    }

    /** Grants the reward of the video last shown; for tests only. */
    public static void grantReward() {
        AdCallback callback = pendingReward;
        pendingReward = null;
        if (callback != null) {
            callback.onComplete();
        }
    }
}
