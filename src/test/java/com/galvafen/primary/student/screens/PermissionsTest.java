/*
 * Robolectric tests for the permission screen: open starts it through its static start with a JSON
 * list and a callback that appends each reply to answers, then builds the started intent. answer
 * plays the system's part by replying to the last permission request with one result for every
 * permission. Each test expects exactly one reply and the page finishing.
 */
package com.galvafen.primary.student.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The permission screen (C1) as the bridge starts it: lists what is asked, answers granted or not. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> answers = new ArrayList<>();

    private PermissionsActivity open(String json) {
        PermissionsActivity.start(app, json, answers::add);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        // Idling lets the page make its permission request, which answer reads later.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void answer(PermissionsActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result; for example, two requested with DENIED
        // gives {DENIED, DENIED}.
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsAskedPermissionsAndRepliesGranted() {
        PermissionsActivity activity = open("[{\"permissionName\":\"camera\",\"name\":\"相机\",\"explain\":\"拍照上传作业\"}]");
        LinearLayoutCompat list = activity.findViewById(R.id.permissionList);
        assertEquals("相机", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("拍照上传作业", ((TextView) list.getChildAt(1)).getText().toString());
        // The camera entry maps to the platform CAMERA permission, the only one requested.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting in the shadow application too makes a check of the permission state agree with
        // the reported result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(true), answers);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalRepliesNotGranted() {
        PermissionsActivity activity = open("[{\"permissionName\":\"record\",\"name\":\"麦克风\",\"explain\":\"录音答题\"}]");
        // Nothing is granted in the shadow application here, so the permission stays denied
        // whichever way the page reads it.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(false), answers);
        assertTrue(activity.isFinishing());
    }

}
