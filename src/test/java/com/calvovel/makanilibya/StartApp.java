/*
 * Test entry point that replays a scripted walk through the app and logs it. run keeps a stack of
 * open screens and applies each tap to the one on top. After each tap it opens every screen the
 * tap asked for, then drops finished ones, so the top of the stack is what a user would see. show
 * prints and captures the top screen, and any dialog still showing, after every step.
 * MediaStoreStandIn is registered as the media store provider, so pictures the app saves land as
 * files.
 */
package com.calvovel.makanilibya;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvovel.makanilibya.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app at its launcher with the directory server stand-in, then follows the taps given in
 * -Dtaps (comma-separated): a view id name taps it, "id=word" types the word there and searches,
 * "item:N" taps row N of the open dialog's list or else of the screen's first list, "back" presses
 * Back. A screen that finishes uncovers the one below it, and one asked for again with
 * REORDER_TO_FRONT comes back to the top; what only the system opens (browser, dialer, chooser) is
 * printed. Each screen's
 * texts are printed and its picture saved under target/, as is each picture saved to the media store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver.startServer();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Deque<Activity> screens = new ArrayDeque<>();
        Activity screen = AppDriver.start(MainActivity.class, new Intent());
        screens.push(screen);
        show(screen, 0);
        // With no property set, only the English button is tapped; an empty property taps nothing,
        // and only the launcher is shown.
        String taps = System.getProperty("taps", "english_btn");
        int step = 1;
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            // Read before the tap, so "item:" goes to the dialog that was open when the step
            // began.
            ListView dialogList = AppDriver.dialogList();
            if (tap.startsWith("item:")) {
                ListView list = dialogList != null ? dialogList : AppDriver.firstList(screen.getWindow().getDecorView());
                AppDriver.tapItem(list, Integer.parseInt(tap.substring(5)));
            } else if (tap.equals("back")) {
                screen.onBackPressed();
                AppDriver.settle();
            } else if (tap.contains("=")) {
                // Splits at the first '=' only, so the typed word may itself contain '='.
                String[] parts = tap.split("=", 2);
                AppDriver.search((EditText) AppDriver.find(screen, parts[0]), parts[1]);
            } else {
                AppDriver.tap(screen, tap);
            }
            System.out.println("== after " + tap);
            // getNextStartedActivity hands back the newest request first; inserting each one at
            // the front restores the order the app asked in.
            List<Intent> started = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, intent);
            }
            for (Intent intent : started) {
                // An intent with no component is left for the system to resolve. It is printed,
                // together with a chooser's wrapped intent, and not opened.
                if (intent.getComponent() == null) {
                    Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("== the system is asked to open " + intent + " " + intent.getExtras()
                            + (chosen == null ? "" : " with " + chosen + " " + chosen.getExtras()));
                    continue;
                }
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity opened = null;
                // ArrayDeque iterates from the top down and the loop keeps its last match, so the
                // deepest unfinished screen of that class is reused. It is moved to the top
                // without being restarted or given the new intent.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                    for (Activity open : screens) if (open.getClass() == type && !open.isFinishing()) opened = open;
                }
                if (opened != null) screens.remove(opened);
                else opened = AppDriver.start(type, intent);
                screens.push(opened);
            }
            while (screens.size() > 1 && screens.peek().isFinishing()) screens.pop();
            screen = screens.peek();
            show(screen, step++);
        }
    }

    /** Robolectric has no media store: this one keeps each saved picture as target/media-N.jpg. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Counts inserts for this provider instance, so ids start at 1.
         */
        private int saved;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri image = ContentUris.withAppendedId(uri, ++saved);
            File file = file(image);
            // Opening an output stream on the new address creates target/media-N.jpg afresh each
            // time it is opened.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(image, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            System.out.println("picture saved for " + image + ": " + file);
            return image;
        }

        private static File file(Uri image) {
            return new File("target", "media-" + ContentUris.parseId(image) + ".jpg");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports any update as one row changed, without storing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Removes the file named by the address's id, returning 1 when it was deleted and 0
            // otherwise.
            return file(uri).delete() ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Nothing can be read back.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private static void show(Activity screen, int step) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== screen " + screen.getClass().getSimpleName() + "\n" + AppDriver.screen(root));
        System.out.println("picture: " + AppDriver.screenshot(root, "screen-" + step + "-" + screen.getClass().getSimpleName()));
        // Only the most recent dialog is checked, and only while it still shows; its picture
        // shares the step number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("== dialog\n" + AppDriver.screen(dialogRoot));
            System.out.println("picture: " + AppDriver.screenshot(dialogRoot, "screen-" + step + "-dialog"));
        }
    }
}
