/*
 * Stand-in for the PhotoPicker library's PhotoPickerIntent: an intent for the device's own image
 * picker. Callers read the string-array-list extra "SELECTED_PHOTOS" from the result themselves.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

public class PhotoPickerIntent extends Intent {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    public PhotoPickerIntent(Context context) {
        super(Intent.ACTION_GET_CONTENT);
        setType("image/*");
    }

    public void setPhotoCount(int photoCount) {
        putExtra(EXTRA_MAX_COUNT, photoCount);
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
    }
}
