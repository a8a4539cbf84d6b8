// Stand-in for Google Mobile Ads' AdView: a plain coloured view with no network. Loading an ad
// always succeeds: onAdLoaded is posted to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit id must be set before loadAd is called.");
        }
        handler.post(new Runnable() {
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        // Nothing refreshes here, so there is nothing to pause.
    }

    public void resume() {
        // Nothing refreshes here, so there is nothing to resume.
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** There is no mediation here, so no adapter served the ad. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
