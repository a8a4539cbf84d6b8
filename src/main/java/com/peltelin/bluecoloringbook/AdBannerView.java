package com.peltelin.bluecoloringbook;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.peltelin.gdx.skelapp.ads.BannerAd;

/**
 * The launcher's banner: tells its listener, on the UI thread, whenever the banner is shown or
 * hidden, so the game view can make room for it.
 */
public class AdBannerView extends BannerAd {
    private Callbacks.Callback listener;

    public AdBannerView(Activity activity, String bannerId) {
        super(activity, bannerId);
    }

    public void setListener(Callbacks.Callback listener) {
        this.listener = listener;
    }

    @Override
    protected VisibilityTask createVisibilityTask(AdView adView) {
        return new VisibilityTask(adView) {
            @Override
            public void run() {
                super.run();
                if (listener != null) {
                    listener.onResult(visible);
                }
            }
        };
    }
}
