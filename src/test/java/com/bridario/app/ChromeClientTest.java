/*
 * Tests how the chrome client handles the page's permission and file chooser requests. The choose
 * and ask helpers build minimal platform request objects and record what the client answers, so
 * tests compare plain values. The permission test checks that camera access depends on the app's
 * own camera permission while audio passes regardless. The chooser test checks that a new request
 * answers the previous one with null and that a result is delivered only once.
 */
package com.bridario.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChromeClientTest {
    static boolean choose(MainActivity activity, boolean capture, ValueCallback<Uri[]> callback) {
        // The params ask for images; the capture flag decides between camera and picker.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        return Pages.shadow(activity).getWebChromeClient().onShowFileChooser(Pages.page(activity), callback, params);
    }

    static List<String> ask(MainActivity activity, String... resources) {
        List<String> answer = new ArrayList<>();
        // grant records the granted resources and deny records the word denied, so one list shows
        // which branch ran.
        Pages.shadow(activity).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://cardapp.example"); }
            public String[] getResources() { return resources; }
            public void grant(String[] granted) { answer.addAll(List.of(granted)); }
            public void deny() { answer.add("denied"); }
        });
        return answer;
    }

    @Test
    public void webPermissionGrantsCameraOnlyWithTheAppsCameraPermission() {
        MainActivity activity = Pages.start();
        String video = PermissionRequest.RESOURCE_VIDEO_CAPTURE;
        String audio = PermissionRequest.RESOURCE_AUDIO_CAPTURE;
        // Without the app's camera permission, video is dropped and audio alone is granted; video
        // alone or an empty request is denied.
        assertEquals(List.of(audio), ask(activity, video, audio));
        assertEquals(List.of("denied"), ask(activity, video));
        assertEquals(List.of("denied"), ask(activity));
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        // With the permission, both are granted in request order.
        assertEquals(List.of(video, audio), ask(activity, video, audio));
    }

    @Test
    public void fileChooserOpensPickerAnswersOnceAndReleasesPreviousCallback() {
        MainActivity activity = Pages.start();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        // The second request makes the client answer the first callback with null before it takes
        // over.
        assertTrue(choose(activity, false, first::add));
        assertTrue(choose(activity, false, second::add));
        assertEquals(1, first.size());
        assertNull(first.get(0));

        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picked = Uri.parse("content://media/picked/1");
        // The same result is delivered twice but reaches the second callback only once, since it
        // is released after its first answer.
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, second.size());
        assertArrayEquals(new Uri[]{picked}, second.get(0));
    }
}
