// Starts the app: the manifest's launcher under Robolectric, against the library service on
// this machine's port given (8087 by default), and runs the commands that README.md names.
package com.project.my.studystarteacher.newteacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.*;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs as a single JUnit test so that Robolectric builds the app; main runs it through JUnitCore
 * and exits with 0 on success and 1 otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The top of the stack is the activity on screen; only settle pushes and pops it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * How many toasts have been printed so far, so that each new toast is printed once.
     */
    private int toasts;

    public static void main(String[] args) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port comes from the first argument, or 8087 when there is none.
        System.setProperty("http.proxyPort", args.length > 0 ? args[0] : "8087");
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With camera access already granted, CaptureActivity never asks for it and never
        // recreates itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric only records this start; settle picks it up and builds the launcher
        // activity.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The first line is empty, so nothing runs and the first screen is printed. Input ends at
        // "quit" or at the end of the stream.
        for (String line = ""; line != null && !line.trim().equals("quit"); line = in.readLine()) {
            // Splitting into at most three parts keeps spaces in the last word, so "type
            // et_account a b" types "a b".
            String[] w = line.trim().split(" ", 3);
            Activity a = stack.isEmpty() ? null : stack.peek().get();
            try {
                switch (w[0]) {
                    // The optional third word picks the nth visible view with that id, counting
                    // from 0.
                    case "click": find(a, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0).performClick(); break;
                    case "type": ((TextView) find(a, w[1], 0)).setText(w.length > 2 ? w[2] : ""); break;
                    // Clicks the item at position w[2] with row id 0.
                    case "item": ((AdapterView<?>) find(a, w[1], 0)).performItemClick(null, Integer.parseInt(w[2]), 0); break;
                    case "back": a.onBackPressed(); break;
                    case "scan": scan(a, w[1]); break;
                }
            } catch (Exception e) {
                // A bad command, such as a missing argument or no matching view, prints the
                // exception and the loop goes on.
                System.out.println("? " + e);
            }
            settle(app);
            // An empty stack means every activity has finished, so the app has closed.
            if (stack.isEmpty()) break;
            System.out.println("== " + stack.peek().get().getClass().getSimpleName());
            // Only the latest toast's text is printed, even when several appeared in one round.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            }
            System.out.print(screen(stack.peek().get()));
        }
        System.out.println("== the app has closed");
    }

    /** Runs the main looper while answers come back; starts and ends activities as asked. */
    private void settle(Application app) throws Exception {
        // Waits until 40 rounds in a row, about one second of 25 ms idles plus 25 ms sleeps, pass
        // with nothing started or finished; any start or finish resets the count.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            // ArrayDeque streams from the top, so when the class is already open, takeWhile
            // finishes every activity above it, and the loop below then pops them. Otherwise the
            // current top is paused and the new activity is built on top.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; i = 0) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (stack.stream().anyMatch(c -> c.get().getClass() == cls)) {
                    // As the manifest's singleTask login: the one open comes to the front.
                    stack.stream().map(ActivityController::get).takeWhile(a -> a.getClass() != cls).forEach(Activity::finish);
                } else {
                    if (!stack.isEmpty()) stack.peek().pause();
                    stack.push(Robolectric.buildActivity(cls, next).setup());
                }
            }
            // Only the top is checked, so a finishing activity below an open one stays until it
            // reaches the top. Each popped activity is paused, stopped and destroyed, and the one
            // it uncovers is resumed.
            for (; !stack.isEmpty() && stack.peek().get().isFinishing(); i = 0) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().resume();
            }
        }
    }

    /** What the screen shows, a line for each text, image and web page: "[id] text". */
    static String screen(Activity a) {
        StringBuilder screen = new StringBuilder();
        for (View v : shown(a.getWindow().getDecorView(), new ArrayList<>())) {
            // Ids are printed by their resource entry name; views without an id get no prefix.
            String id = v.getId() > 0 ? "[" + v.getResources().getResourceEntryName(v.getId()) + "] " : "";
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                // Shows the text, or else the hint in parentheses, or else nothing, which gives
                // lines such as "[tv_time] ".
                screen.append(id).append(t.length() > 0 ? t.getText() : t.getHint() != null ? "(" + t.getHint() + ")" : "").append('\n');
            } else if (v instanceof WebView) {
                // Prints the last URL loaded, as Robolectric records it.
                screen.append(id).append("(web page) ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
            } else if (v instanceof ImageView && !id.isEmpty()) {
                screen.append(id).append("(").append(v.getContentDescription()).append(")\n");
            }
        }
        return screen.toString();
    }

    private static List<View> shown(View v, List<View> out) {
        // A view that is not visible is skipped together with its whole subtree; the depth-first
        // order keeps the lines in layout order.
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    static View find(Activity a, String idName, int n) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        // Matches follow the same order as screen. When there are fewer than n + 1 of them, get
        // throws NoSuchElementException.
        return shown(a.getWindow().getDecorView(), new ArrayList<>()).stream().filter(v -> v.getId() == id).skip(n).findFirst().get();
    }

    /** The device's part of a scan: the surface comes up, and the camera sees code as a barcode. */
    static void scan(Activity a, String code) throws Exception {
        SurfaceView sv = (SurfaceView) find(a, "sv", 0);
        // Raises the surface only when the camera is not open yet; the fake holder's callbacks
        // include CaptureActivity's, whose surfaceCreated opens the camera.
        if (ReflectionHelpers.getField(a, "camera") == null) {
            for (SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(sv.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(a, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Draws the code as a CODE_128 image at the preview size, so each pixel maps onto one
        // luminance byte.
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, size.width, size.height);
        // A frame of width times height times 3/2 bytes: for 320 by 240 that is 115200 bytes, of
        // which the first 76800 are luminance, and the chroma remainder stays zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            // A dark module gives luminance 0 and a light one 255, written row by row into the
            // luminance plane that onPreviewFrame decodes.
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
        }
        // Delivers the frame as if the camera had produced it, which reaches
        // CaptureActivity.onPreviewFrame.
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
