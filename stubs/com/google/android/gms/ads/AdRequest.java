// Stand-in for Google Mobile Ads' AdRequest: an empty request made by its Builder. Nothing is
// targeted and nothing is sent.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
