/*
 * Stand-in for Glide's RequestBuilder: decodes a local image file with BitmapFactory and shows it
 * in an ImageView right away, with the placeholder first and the error image if decoding fails.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class RequestBuilder {

    private RequestOptions options = new RequestOptions();
    private float thumbnailMultiplier = 1f;
    private File file;

    RequestBuilder() {
    }

    /** Images are shown without animation, so the options are accepted as they are. */
    public RequestBuilder transition(GenericTransitionOptions transitionOptions) {
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /** The image is decoded at this fraction of its size (0.5 keeps every second pixel). */
    public RequestBuilder thumbnail(float sizeMultiplier) {
        thumbnailMultiplier = sizeMultiplier;
        return this;
    }

    public RequestBuilder load(File file) {
        this.file = file;
        return this;
    }

    public void into(ImageView view) {
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        // The image stays at this reduced size, whereas Glide shows the full image after the
        // thumbnail.
        decode.inSampleSize = Math.max(1, Math.round(1f / thumbnailMultiplier));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), decode);
        if (bitmap == null) {
            if (options.getErrorId() != 0) {
                view.setImageResource(options.getErrorId());
            }
            return;
        }
        if (options.isCenterCrop()) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageBitmap(bitmap);
    }
}
