// Stand-in for the ad service's SDK (not served): loads report at once with a plain placeholder ad.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad. show() reports it displayed, then dismissed, as when the user closes it.
 */
public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void reportLoaded(InterstitialAdListener listener) {
        listener.onAdLoaded(this);
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
