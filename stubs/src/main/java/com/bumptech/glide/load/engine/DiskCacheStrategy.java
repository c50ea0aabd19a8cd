/*
 * Stand-in for Glide's DiskCacheStrategy. The stand-in loader reads files directly and keeps no
 * disk cache, so the strategy is only a name.
 */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
