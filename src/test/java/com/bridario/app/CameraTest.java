/*
 * Tests the camera path end to end: the downscale of saved JPEGs, the page's camera call that ends
 * in a JPEG data URL, and the chooser's capture with its cancel and denial branches. The jpeg
 * helper writes real JPEGs into the file the activity allocated, so the code under test reads
 * genuine image data. Delivery hops through an IO coroutine, so results are awaited by polling the
 * main looper.
 */
package com.bridario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Writes a blank bitmap as a JPEG of the given size and, when orientation is non-null, sets
     * its EXIF orientation tag, so rotation handling can be tested without a camera.
     */
    static File jpeg(File file, int width, int height, String orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    static int[] size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the stored width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void downscaleKeepsLongSideAt2200AndAppliesExifRotation() throws Exception {
        MainActivity activity = Pages.start();
        // 4400 by 1000 scales by 2200/4400 = 0.5, giving 2200 by 500 with the aspect ratio kept.
        File wide = jpeg(new File(activity.getCacheDir(), "wide.jpg"), 4400, 1000, null);
        MainActivity.compressImageFile(activity, wide);
        int[] wideSize = size(wide);
        assertEquals(2200, wideSize[0]);
        assertEquals(500, wideSize[1]);

        // EXIF orientation 6 means a 90-degree clockwise turn, so 300 by 100 comes out 100 by 300;
        // it is already under 2200 and is not scaled.
        File turned = jpeg(new File(activity.getCacheDir(), "turned.jpg"), 300, 100, "6");
        MainActivity.compressImageFile(activity, turned);
        int[] turnedSize = size(turned);
        assertEquals(100, turnedSize[0]);
        assertEquals(300, turnedSize[1]);
    }

    static String awaitScript(MainActivity activity, String before) throws Exception {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each time so
        // posted delivery can run, until the last script differs from before.
        for (int i = 0; i < 250 && before.equals(String.valueOf(Pages.shadow(activity).getLastEvaluatedJavascript())); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return Pages.shadow(activity).getLastEvaluatedJavascript();
    }

    static Intent takePicture(MainActivity activity) {
        // Takes the next activity started for result and fails unless it is an image-capture
        // intent.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        return intent;
    }

    @Test
    public void pageCameraSendsPhotoAsJpegDataUrlAndRemovesFile() throws Exception {
        MainActivity activity = Pages.start();
        // The permission is granted up front, so openCamera launches the camera directly.
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        ((app.bridge.AndroidBridge) Pages.shadow(activity).getJavascriptInterface("AndroidBridge")).openCamera();
        Intent intent = takePicture(activity);
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = activity.cameraFile;
        // The output extra is a content URI under the camera path that names the file the activity
        // allocated.
        assertEquals("content://com.bridario.app.fileprovider/camera/" + file.getName(), uri.toString());
        // The photo is written into that file before the result arrives, as a camera app would do.
        jpeg(file, 40, 30, null);
        String before = String.valueOf(Pages.shadow(activity).getLastEvaluatedJavascript());
        Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        String script = awaitScript(activity, before);
        assertTrue(script, script.startsWith("window.onNativeCameraResult && window.onNativeCameraResult('data:image/jpeg;base64,/9j/"));
        // After delivery to the page, the capture file has been removed.
        assertFalse(file.exists());
    }

    @Test
    public void chooserCaptureGetsContentUriAndFailureOrDenialGivesNull() throws Exception {
        MainActivity activity = Pages.start();
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        Uri[][] answer = new Uri[1][];
        // Capture is enabled, so the chooser goes to the camera instead of a picker.
        ChromeClientTest.choose(activity, true, value -> answer[0] = value);
        Intent intent = takePicture(activity);
        jpeg(activity.cameraFile, 20, 20, null);
        Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        // Delivery follows an IO downscale, so the test polls the main looper until the chooser
        // answers.
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The chooser receives the same content URI that was handed to the camera.
        assertEquals(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), answer[0][0]);

        // A cancelled capture deletes the file and answers the page with null.
        activity.launchCamera();
        File file = activity.cameraFile;
        // launchCamera is called with no chooser waiting, so the answer goes to the page hook.
        Shadows.shadowOf(activity).receiveResult(takePicture(activity), Activity.RESULT_CANCELED, null);
        assertFalse(file.exists());
        assertEquals("window.onNativeCameraResult && window.onNativeCameraResult(null)", Pages.shadow(activity).getLastEvaluatedJavascript());

        // Without the permission it is asked for first; a denial answers the chooser with null.
        Shadows.shadowOf(activity.getApplication()).denyPermissions("android.permission.CAMERA");
        boolean[] denied = {false};
        ChromeClientTest.choose(activity, true, value -> denied[0] = value == null);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
        // The user's answer is simulated by calling the activity directly with -1, the platform's
        // denied code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertTrue(denied[0]);
        // A denial leaves no capture file allocated.
        assertNull(activity.cameraFile);
    }
}
