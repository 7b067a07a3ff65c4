/*
 * Shows a full-screen ad at most once per period calls, and always reports back through the
 * listener whether or not an ad appeared. An ad is loaded at construction and reloaded each time
 * one closes, so the next show can find it ready.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {

    private Listener listener;
    private InterstitialAd interstitialAd;
    private int counter, period;

    public InterstitialAdHelper(Context context, String unitId, int period) {
        this.period = period;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                listener.InterstitialAdClosed();
                super.onAdClosed();
            }
        });
    }

    public void show(Listener listener) {
        this.listener = listener;

        // Example with period 3: calls one and two go straight to the listener. The third shows
        // the ad if it is loaded and resets the count; otherwise the count keeps rising and the
        // next call tries again.
        if ((++counter) >= period && interstitialAd.isLoaded()) {
            counter = 0;
            interstitialAd.show();
        } else listener.InterstitialAdClosed();
    }

    public interface Listener {
        void InterstitialAdClosed();
    }
}
