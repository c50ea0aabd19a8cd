/*
 * Decodes the downloaded bytes into a Bitmap on the worker thread and stores it in BitmapGet's
 * memory cache under the request's url. On the main thread it shows the image on the view, or
 * defaultImage when the request fails.
 */
package com.telnonix.ants.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.telnonix.ants.Request;
import com.telnonix.ants.Response;

/**
 * Shows a downloaded image on its view, or the default image when the download fails.
 */
public class BitmapResponse extends Response<Bitmap> {

	private ImageView view;
	/**
	 * A drawable resource id; 0 means none, so a failure then leaves the view unchanged.
	 */
	private int defaultImage;

	public void setView(ImageView view) {
		this.view = view;
	}

	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	@Override
	protected Bitmap parse(Request request, byte[] data) throws Exception {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			// decodeByteArray returns null for bytes it can't decode. Throwing here sends the
			// request down the failure path, so the default image appears.
			throw new IllegalArgumentException("not an image: " + request.getUrl());
		}
		BitmapGet.MEMORY.put(request.getUrl(), bitmap);
		return bitmap;
	}

	@Override
	public void onRequestSuccess(Request request, Bitmap image) {
		if (view != null) {
			view.setImageBitmap(image);
		}
	}

	@Override
	public void onRequestFailure(Request request, Throwable t) {
		if (view != null && defaultImage != 0) {
			view.setImageResource(defaultImage);
		}
	}
}
