// Stand-in for the ad service's SDK (not served): loads report at once with a plain placeholder ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LoadableAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void reportLoaded(NativeAdListener listener) {
        // Never calls onMediaDownloaded, unlike the SDK.
        listener.onAdLoaded(this);
    }
}
