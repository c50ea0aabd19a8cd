/*
 * Stand-in for Glide's RequestManager: starts image requests.
 */
package com.bumptech.glide;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder asDrawable() {
        return new RequestBuilder();
    }
}
