// Stand-in for Google Mobile Ads' AdListener: the callbacks an ad view reports to. Both do
// nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
