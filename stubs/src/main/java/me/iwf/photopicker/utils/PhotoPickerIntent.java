/*
 * Stand-in for the PhotoPicker library's PhotoPickerIntent: opens the picker screen
 * (PhotoPickerActivity), which answers with the string-array-list extra "SELECTED_PHOTOS".
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(EXTRA_MAX_COUNT, photoCount);
    }
}
