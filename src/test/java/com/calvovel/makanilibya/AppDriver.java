package com.calvovel.makanilibya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.activities.MainActivity;
import com.calvovel.makanilibya.activities.MainMenuActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import directoryserver.DirectoryServer;

/**
 * Drives the app as a user does: starts screens, taps, types and waits until the server's answers
 * are shown. Background tasks run on real threads; their results reach the paused main looper.
 */
public final class AppDriver {

    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    /** Starts the directory server stand-in and routes every AsyncTask through a counted pool. */
    public static void startServer() {
        DirectoryServer.start();
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            running.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper until no request or picture is on its way and nothing is left to do. */
    public static void settle() {
        long end = System.nanoTime() + 15_000_000_000L;
        int quiet = 0;
        boolean pictures = false;
        // System.nanoTime is Android's clock here, which stands still unless a picture is loading, so
        // rounds of at least 20 ms (15 s) bound the wait too: the banner timers of earlier screens may
        // keep starting requests.
        for (int round = 0; quiet < 3 && System.nanoTime() < end && round < 750; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean loading = picturesPending();
            // Picasso hands finished pictures over in batches, after a delay on Android's clock.
            if (loading) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pictures |= loading;
            quiet = running.get() == 0 && !loading ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Picasso fades a downloaded picture in over 200 ms of Android's clock.
        if (pictures) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** True while Picasso or the image loader still has a picture on its way to a screen. */
    private static boolean picturesPending() {
        try {
            Object picasso = field(Picasso.class, "singleton", null);
            if (picasso != null && !((Map<?, ?>) field(Picasso.class, "targetToAction", picasso)).isEmpty()) return true;
            if (!ImageLoader.getInstance().isInited()) return false;
            Object engine = field(ImageLoader.class, "engine", ImageLoader.getInstance());
            for (String name : new String[] {"taskExecutor", "taskExecutorForCachedImages", "taskDistributor"}) {
                Object executor = field(engine.getClass(), name, engine);
                if (executor instanceof ThreadPoolExecutor
                        && ((ThreadPoolExecutor) executor).getActiveCount() + ((ThreadPoolExecutor) executor).getQueue().size() > 0) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Class<?> type, String name, Object owner) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the last tap asked for, or returns null when none was asked for. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen or page the app asked the system for, newest first, without opening it. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The home screen reached from the launcher by the language button, with its special-banner
     * preview closed and its first-run city prompt answered with row cityRow (closed when -1).
     */
    public static MainMenuActivity home(String languageButton, int cityRow) {
        tap(start(MainActivity.class, new Intent()), languageButton);
        MainMenuActivity home = (MainMenuActivity) next();
        Activity specialBanner = next();
        if (cityRow < 0) ShadowDialog.getLatestDialog().cancel();
        else tapItem(dialogList(), cityRow);
        specialBanner.onBackPressed();
        settle();
        return home;
    }

    /**
     * Presses and releases the view, as a finger does. When the press opens a screen, that screen
     * takes the gesture over, so this view gets ACTION_CANCEL instead of the release, as on a device.
     */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        int opened = startedCount();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        int end = startedCount() > opened ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, end, 1, 1, 0));
        settle();
    }

    /** How many screens and pages the app has asked the system for so far. */
    private static int startedCount() {
        try {
            return ((List<?>) field(ShadowInstrumentation.class, "startedActivities",
                    Shadow.extract(ShadowInstrumentation.getInstrumentation()))).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void tap(Activity activity, String idName) {
        tap(find(activity, idName));
    }

    public static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + activity);
        return view;
    }

    /** Taps into the box, types the word and presses the keyboard's search key. */
    public static void search(EditText box, String word) {
        box.requestFocus();
        if (box.getContext() instanceof Activity) shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Taps row n of a list, as a user does. */
    public static void tapItem(AdapterView<?> list, int n) {
        list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        settle();
    }

    /** The list in the dialog on top, or null when none shows. */
    public static ListView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return firstList(dialog.getWindow().getDecorView());
    }

    public static ListView firstList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts a user sees on the screen, one per line, with list rows from their adapters. */
    public static String screen(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append("  [").append(i).append("] ")
                        .append(screen(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Saves what the view draws as a PNG under target/. */
    public static File screenshot(View root, String name) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
