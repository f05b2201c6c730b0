// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yao.engine.util.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** A screen that lets the user pick one photo from the gallery and gets its local path. */
public class PhotoPickerActivity extends BaseActivity {

    private static final int REQUEST_PICK = 0x5041;

    /** Opens the gallery; the chosen photo arrives in onPhotosSelected. */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    /** Receives the local paths of the picked photos (one, or none when it could not be read). */
    protected void onPhotosSelected(ArrayList<String> paths) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        String path = data == null || data.getData() == null ? null : toPath(data.getData());
        if (path != null) {
            paths.add(path);
        }
        onPhotosSelected(paths);
    }

    /** file:// gives its path; content:// its _data column, else a copy of its bytes in the cache dir. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        String copy = FileUtil.getCachePath() + "picked_" + System.currentTimeMillis() + ".jpg";
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
            return copy;
        } catch (Exception e) {
            return null;
        }
    }
}
