/*
 * Activity that fetches one photo for Lua and then closes. startService packs the type, path,
 * callback name and format into the launching intent, and those extras are the activity's only
 * state. onCreate asks the camera or the gallery for a result. onActivityResult decodes the image,
 * saves it in the chosen format and calls the Lua callback with 1 and the path, or with 0 and "".
 * Every result ends in exactly one callback and finish().
 */
package com.game.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a photo with the camera ("TakePhoto") or picks one from the gallery ("OpenPhotoGallery"),
 * saves it to the given path as png or jpg, and tells Lua callback(1, path), or callback(0, "")
 * when cancelled or failed.
 */
public class WebcamActivity extends Activity {
    private static final String TAG = "cocos2dx";
    private static final int REQUEST_PHOTO = 1;

    public static void startService(Activity activity, String type, String path, String callback, String format) {
        Intent intent = new Intent(activity, WebcamActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        intent.putExtra("callback", callback);
        intent.putExtra("format", format);
        // The caller's activity starts this one. The extras carry everything the later steps read
        // through getIntent().
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the camera or gallery request is already outstanding, so it is not
        // launched a second time. Its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent request;
        // Any type other than "TakePhoto", including null, opens the gallery picker.
        if ("TakePhoto".equals(getIntent().getStringExtra("type"))) {
            request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            request = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // The capture intent is sent without an output file, so the camera returns only a small
        // thumbnail in the "data" extra, which save reads.
        startActivityForResult(request, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result reaching this activity triggers the callback.
        String path = getIntent().getStringExtra("path");
        // save runs only for RESULT_OK with an intent. A cancel, or a null data intent, reports 0
        // and "" without touching the path.
        boolean saved = resultCode == RESULT_OK && data != null && save(data, path);
        GameHelper.callLuaFunction(getIntent().getStringExtra("callback"), saved ? 1 : 0, saved ? path : "");
        finish();
    }

    private boolean save(Intent data, String path) {
        try {
            Bitmap bitmap;
            // A gallery pick returns a content Uri to decode. A camera answer has no Uri and
            // carries the thumbnail Bitmap instead.
            Uri uri = data.getData();
            if (uri != null) {
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = data.getParcelableExtra("data");
            }
            // decodeStream returns null for data it cannot decode, and that counts as a failed
            // save.
            if (bitmap == null) {
                return false;
            }
            // Only the exact string "jpg" selects JPEG. "jpeg", "JPG" or a missing format all save
            // as PNG.
            Bitmap.CompressFormat format = "jpg".equals(getIntent().getStringExtra("format"))
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            FileOutputStream out = new FileOutputStream(path);
            try {
                // Quality 100 asks for the best JPEG. PNG is lossless and ignores the value.
                // compress's own false result is passed back as a failure.
                return bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "WebcamActivity cannot save the photo: " + e.getMessage());
            return false;
        }
    }
}
