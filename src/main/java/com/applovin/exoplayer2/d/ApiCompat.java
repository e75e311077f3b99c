/*
 * Static helpers, each applying one fixed value to an Android builder passed in, so callers reach
 * these newer platform builder calls through one class.
 */
package com.applovin.exoplayer2.d;

import android.media.ApplicationMediaCapabilities;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class ApiCompat {
    public static ApplicationMediaCapabilities.Builder addHdr10(ApplicationMediaCapabilities.Builder builder) {
        return builder.addSupportedHdrType("android.media.feature.hdr.hdr10");
    }

    /**
     * The builder is changed in place and not returned, unlike addHdr10.
     */
    public static void setTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void noop(){

    }
}
