// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): an
// ad request. The stand-in ads load nothing, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
