package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (ad services are not rebuilt): an ad request. */
public class AdRequest {

    /** The error code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
