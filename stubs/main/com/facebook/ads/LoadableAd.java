// Stand-in for the ad service's SDK (not served): loads report at once with a plain placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An ad that loads through a LoadAdConfig and reports onAdLoaded on the main looper.
 */
public abstract class LoadableAd<L> implements Ad {
    public final Context context;
    public final String placementId;
    public boolean loaded;
    public boolean destroyed;
    public L listener;

    public LoadableAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig<L> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        destroyed = false;
        // Every load succeeds here: no request is made and onError is never called, unlike the
        // SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    loaded = true;
                    if (listener != null) {
                        reportLoaded(listener);
                    }
                }
            }
        });
    }

    public abstract void reportLoaded(L listener);

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
