/*
 * Command-line driver of the app under Robolectric with native graphics. start builds the launch
 * intent. follow launches each started activity in turn and keeps in screen the one that stays.
 * Each step acts on the top dialog or screen through root and find, and settle lets background
 * answers land before it follows newly started activities. print lists the visible views that have
 * an id or text and renders the topmost window to a PNG.
 */
package com.peltelin.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import example.ridesaas.server.DriverServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as a device would: the Application from the manifest, then its LAUNCHER
 * activity (with -Duri=... as its data), following each activity started to the one that stays;
 * then the steps of -Dsteps, separated by ';': "click:TEXT" presses the button showing TEXT,
 * "type:TEXT" types into the screen's text field, "wait:SECONDS" lets time pass. Prints the screen
 * that stays and writes it to target/screen.png. Run: mvn -q test -Dtest=StartApp [-Duri=...]
 * [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The screen that stays at present. It is null after a process exit until follow launches
     * again, and root, press and print read it.
     */
    private Activity screen;

    @Test
    public void start() throws IOException {
        // Starts the server the app talks to before anything runs.
        DriverServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is resolved before data is set, because its filter may not match an intent
        // that carries data; the explicit class then makes the data irrelevant to resolution.
        if (System.getProperty("uri") != null) {
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                    .setData(Uri.parse(System.getProperty("uri")));
        }
        follow(launch);
        // An empty steps property splits into one empty step; it matches no prefix and only
        // settles.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.startsWith("click:")) {
                // Any process exit during the click surfaces as TestApp.ExitException until the
                // security manager is cleared in finally.
                TestApp.trapExit();
                try {
                    press(step.substring(6));
                } catch (TestApp.ExitException exited) {
                    // The app ended its process; what it started last opens in a new process.
                    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    // Restarts with the agreement state the exiting app saved.
                    TestApp.start(com.peltelin.driver.privacy.PrivacyManager.getInstance().isAgreed());
                    // Cleared so that follow takes the first activity of the new process.
                    screen = null;
                    follow(next);
                } finally {
                    System.setSecurityManager(null);
                }
            } else if (step.startsWith("type:")) {
                ((EditText) find(root(), EditText.class, null)).setText(step.substring(5));
            } else if (step.startsWith("wait:")) {
                // "wait:3" advances the main looper clock by three seconds and runs the tasks that
                // fall due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
            }
            // Every step, known or not, ends by settling.
            settle();
        }
        print(screen);
    }

    /** Lets answers from the server arrive, then follows the activities started. */
    private void settle() {
        // Fifty rounds of idling and a 20 ms sleep, about one second of real time, give server
        // threads time to post their answers.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Only intents started since the last follow are left in the queue.
        follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void follow(Intent intent) {
        while (intent != null) {
            // Explicit and implicit intents alike are resolved through the package manager.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            // Intents that nothing in the app resolves, such as system settings actions, are
            // reported and skipped.
            if (info == null) {
                System.out.println("Nothing in the app opens " + intent);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                continue;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Started " + info.activityInfo.name + ", which is not in the build");
                // Stops following; intents still queued are left for the next settle.
                break;
            }
            Activity next = TestApp.launch(type, intent);
            // Idling lets an activity that finishes itself at once, such as a launcher that
            // forwards, already be finishing at the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // Keeps the new activity unless it is finishing while the current one still stays. A
            // forwarding launcher is taken first, while screen is null, and is then replaced by
            // the screen it starts.
            if (screen == null || screen.isFinishing() || !next.isFinishing()) {
                screen = next;
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private View root() {
        // A showing dialog takes input; otherwise the screen's window is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : screen.getWindow().getDecorView();
    }

    private void press(String text) {
        // Matches any TextView, buttons included, by exact text.
        View button = find(root(), TextView.class, text);
        if (button == null) {
            throw new IllegalArgumentException("No button " + text);
        }
        button.performClick();
        // Idles so that work posted by the click runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, Class<?> type, String text) {
        // With no text, the first view of the type matches. With text, the view is cast to
        // TextView and compared through contentEquals, because getText may return a Spannable.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        // Depth-first search in child index order; the first hit wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity screen) throws IOException {
        if (screen == null) {
            System.out.println("No screen stays: the app has exited");
            return;
        }
        System.out.println("Screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        View root = screen.getWindow().getDecorView();
        dump(root, "");
        // A showing dialog replaces root, so the picture shows the dialog's window rather than the
        // screen beneath it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            root = dialog.getWindow().getDecorView();
            dump(root, "  ");
        }
        // At least 1 by 1, because createBitmap rejects a zero size; a window that was never laid
        // out draws blank.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void dump(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with a resource object can still have an id that is not a resource entry;
        // safeName turns that lookup failure into null.
        String id = view.getId() != View.NO_ID && view.getResources() != null
                ? safeName(view) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id != null ? " #" + id : "") + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children print at the same indent, so the output is flat; only the dialog block
                // is indented.
                dump(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
