// Starts the app: the manifest's launcher under Robolectric, against the library service on
// this machine's port given (8087 by default) through http.proxyHost/http.proxyPort. After each
// command from standard input it prints what the top screen shows. Commands: click ID [N] (the
// N-th shown view with that id, from 0), type ID TEXT, item ID N (row N of a list or grid),
// back, scan CODE (the camera sees CODE as a barcode), quit.
package com.project.my.studystarteacher.newteacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toasts;

    public static void main(String[] args) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", args.length > 0 ? args[0] : "8087");
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        do {
            String[] w = line.trim().split(" ", 3);
            Activity a = stack.isEmpty() ? null : stack.peek().get();
            try {
                switch (w[0]) {
                    case "click": find(a, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0).performClick(); break;
                    case "type": ((TextView) find(a, w[1], 0)).setText(w.length > 2 ? w[2] : ""); break;
                    case "item": AdapterView<?> v = (AdapterView<?>) find(a, w[1], 0);
                        int n = Integer.parseInt(w[2]);
                        v.performItemClick(v.getChildAt(n - v.getFirstVisiblePosition()), n, v.getItemIdAtPosition(n)); break;
                    case "back": a.onBackPressed(); break;
                    case "scan": scan(a, w[1]); break;
                }
            } catch (Exception e) {
                System.out.println("? " + e);
            }
            settle(app);
            if (stack.isEmpty()) break;
            print(stack.peek().get());
        } while ((line = in.readLine()) != null && !line.trim().equals("quit"));
        System.out.println("== the app has closed");
    }

    /** Runs the main looper while answers come back; starts and ends activities as asked. */
    private void settle(Application app) throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                ActivityInfo info = app.getPackageManager().getActivityInfo(next.getComponent(), 0);
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && stack.stream().anyMatch(c -> c.get().getClass().getName().equals(info.name))) {
                    for (ActivityController<? extends Activity> c : stack) {
                        if (c.get().getClass().getName().equals(info.name)) break;
                        c.get().finish();
                    }
                } else {
                    if (!stack.isEmpty()) stack.peek().pause();
                    stack.push(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), next).setup());
                }
                i = 0;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().resume();
                i = 0;
            }
        }
    }

    private void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        for (View v : shown(a.getWindow().getDecorView(), new ArrayList<>())) {
            String id = v.getId() > 0 ? "[" + v.getResources().getResourceEntryName(v.getId()) + "] " : "";
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                System.out.println(id + (t.length() > 0 ? t.getText() : t.getHint() != null ? "(" + t.getHint() + ")" : ""));
            } else if (v instanceof WebView) {
                System.out.println(id + "(web page) " + shadowOf((WebView) v).getLastLoadedUrl());
            } else if (v instanceof ImageView && !id.isEmpty()) {
                System.out.println(id + "(" + v.getContentDescription() + ")");
            }
        }
    }

    private static List<View> shown(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static View find(Activity a, String idName, int n) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return shown(a.getWindow().getDecorView(), new ArrayList<>()).stream().filter(v -> v.getId() == id).skip(n).findFirst().get();
    }

    /**
     * The device's part of a scan under Robolectric: the preview surface comes up, then the
     * camera that the screen opened hands it a frame of code drawn as a barcode by ZXing's writer.
     */
    public static void scan(Activity a, String code) throws Exception {
        SurfaceView sv = (SurfaceView) find(a, "sv", 0);
        if (ReflectionHelpers.getField(a, "camera") == null) {
            for (SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(sv.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(a, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
