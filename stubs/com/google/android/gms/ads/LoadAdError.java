// Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached and no ad ever loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code the SDK gives when no ad could be served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

}
