/*
 * Stand-in for Glide's entry point (the served Glide needs support classes no registry serves).
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
