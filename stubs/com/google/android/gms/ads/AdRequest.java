// Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached and no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
