/*
 * Stand-in for Glide's RequestOptions: the centre-crop flag and the placeholder and error images.
 */
package com.bumptech.glide.request;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    private boolean centerCrop;
    private int placeholderId;
    private int errorId;

    /** No disk cache is kept, so the strategy does not change anything. */
    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return new RequestOptions();
    }

    public RequestOptions centerCrop(Context context) {
        centerCrop = true;
        return this;
    }

    /** Images are never animated, so there is nothing to turn off. */
    public RequestOptions dontAnimate() {
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }
}
