package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_50
}
