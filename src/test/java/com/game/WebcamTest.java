/*
 * Runs the photo flow end to end. Lua's "webcam" call starts WebcamActivity, the test answers that
 * activity's camera or gallery request, and then it checks the saved file's leading bytes, the Lua
 * callback and that the activity finished.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.game.core.WebcamActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: a photo from the camera or the gallery, saved to the path Lua gave. */
public class WebcamTest extends GameTestBase {
    private File photo;
    private WebcamActivity webcam;

    /** Lua asks for a photo; answers the request that WebcamActivity made. */
    private Intent askForPhoto(int mode, String name) {
        photo = new File(app.getFilesDir(), name);
        // The int argument picks the source: mode 1 is expected to ask the camera, and modes 4 and
        // 2 the gallery. The string after it names the Lua callback.
        sdk("webcam", photo.getPath(), mode, "onPhoto");
        Intent started = shadowOf(activity).getNextStartedActivity();
        webcam = Robolectric.buildActivity(WebcamActivity.class, started).setup().get();
        // The game activity's started intent is used to build WebcamActivity. Its own request for
        // a result is what the test then answers.
        return shadowOf(webcam).getNextStartedActivityForResult().intent;
    }

    private static Bitmap picture() {
        return Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    }

    private byte[] saved(int length) throws Exception {
        byte[] head = new byte[length];
        // Copies only the first bytes of the saved file, enough to check the format's signature.
        System.arraycopy(Files.readAllBytes(photo.toPath()), 0, head, 0, length);
        return head;
    }

    @Test
    public void cameraPhotoIsSavedAsPngAndLuaGetsThePath() throws Exception {
        Intent request = askForPhoto(1, "shot.png");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // A camera answer with no Uri and the thumbnail in "data", as save expects.
        shadowOf(webcam).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        // PNG files start with 0x89 'P' 'N' 'G'. ISO-8859-1 maps each byte to one char, so the
        // four bytes compare as text.
        assertEquals("\u0089PNG", new String(saved(4), "ISO-8859-1"));
        assertEquals("onPhoto(1, " + photo.getPath() + ")", lastLua());
        assertTrue(webcam.isFinishing());
    }

    @Test
    public void pickedImageIsSavedAsJpeg() throws Exception {
        Intent request = askForPhoto(4, "pick.jpg");
        assertEquals(Intent.ACTION_PICK, request.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picked stream is PNG, but the requested format is jpg, so WebcamActivity must decode
        // it and re-encode it as JPEG.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(webcam).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // JPEG starts with 0xFF 0xD8. %02x prints a negative byte as its unsigned value, such as
        // ff.
        assertEquals("ffd8", String.format("%02x%02x", saved(2)[0], saved(2)[1]));
        assertEquals("onPhoto(1, " + photo.getPath() + ")", lastLua());
    }

    @Test
    public void cancelledPickTellsLuaZero() {
        Intent request = askForPhoto(2, "none.png");
        // A cancel with no data intent must still reach Lua as 0 and an empty path.
        shadowOf(webcam).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("onPhoto(0, )", lastLua());
        assertTrue(webcam.isFinishing());
    }
}
