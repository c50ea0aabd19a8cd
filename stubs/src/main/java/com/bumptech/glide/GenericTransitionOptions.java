/*
 * Stand-in for Glide's GenericTransitionOptions: images are always shown without a transition.
 */
package com.bumptech.glide;

public final class GenericTransitionOptions {

    private GenericTransitionOptions() {
    }

    public static GenericTransitionOptions withNoTransition() {
        return new GenericTransitionOptions();
    }
}
