/*
 * Stand-in for the PhotoPicker library's picker screen (its own gallery is not rebuilt): asks the
 * device's image picker, copies each picked image to a cache file that keeps its extension, and
 * answers RESULT_OK with at most the asked count of file paths under "SELECTED_PHOTOS"; a
 * cancelled pick answers RESULT_CANCELED.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class PhotoPickerActivity extends Activity {

    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to one photo when unset, while the library's picker defaults to nine.
        maxCount = getIntent().getIntExtra(PhotoPickerIntent.EXTRA_MAX_COUNT, 1);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        // The device picker is given no limit, so extra picks are dropped here, while the
        // library's gallery stops selection at the count.
        for (Uri uri : uris.subList(0, Math.min(maxCount, uris.size()))) {
            String path = copy(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        finish();
    }

    /** The picked image as a cache file with the uri's extension, or its type's; null if unreadable. */
    private String copy(Uri uri, int index) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension.isEmpty()) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        }
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index
                + (extension == null || extension.isEmpty() ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
