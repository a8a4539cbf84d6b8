// Stand-in for Google Mobile Ads' AdSize: only the smart banner, with a fixed height of 50dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(heightDp * density);
    }
}
