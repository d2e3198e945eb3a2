/*
 * Drives one launch of the app under Robolectric with native graphics and a fixed phone screen,
 * and writes what that launch shows to files. The single test copies saved data into the app's
 * data directory, fakes the device's free memory, starts the launcher activity and follows each
 * activity it starts, optionally taps a view by its text, waits, then saves a screenshot and the
 * visible texts before copying the data back. follow() and start() share the running list of
 * activity controllers, which lets finished activities be torn down; rootViews(), findText() and
 * printTexts() read the views of every shown window.
 */
package com.transsion.notebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The start command's launcher (not a test; run it with -Dtest=StartApp). It does the device's
 * part only: keeps the app's data between runs in target/start-data, lets Robolectric create the
 * application from the manifest, starts the activity of the launcher intent and each activity
 * that one starts, then saves target/start-screen.png and writes the texts that show to
 * target/start-texts.txt. With -Dclick=TEXT it first taps the view that shows TEXT.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class StartApp {

    private static final Path DATA = Paths.get("target", "start-data");

    @Test
    public void start() throws Exception {
        // LazyApplication defers creating the application until getApplication() below, so the
        // saved data is in place before any app code can read it.
        Path dataDir = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("com.transsion.notebook-dataDir");
        copyTree(DATA, dataDir);
        Application app = RuntimeEnvironment.getApplication();
        // A device reports its free memory; the app creates no note without 50 MB of it.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB, set as both available and total memory, far above the minimum the app
        // asks for.
        memory.availMem = memory.totalMem = 4L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        // The launch intent comes from the manifest's launcher entry, so the first activity is
        // whatever the manifest names there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = follow(start(launch));
        String click = System.getProperty("click");
        if (click != null && !click.isEmpty()) {
            View target = null;
            List<View> windows = rootViews();
            // Windows are searched from the most recently added one backwards, so a dialog over
            // the activity is tried first, and the first match ends the search.
            for (int i = windows.size() - 1; i >= 0 && target == null; i--) {
                target = findText(windows.get(i), click);
            }
            if (target == null) {
                throw new IllegalStateException("No view shows \"" + click + "\"");
            }
            target.performClick();
            // A tap may start or finish activities, so they are followed again from the current
            // top.
            top = follow(top);
        }
        // One more settle lets work posted by the last activity reach the screen before anything
        // is read.
        StartupWork.settle();

        // Roots are gathered again after settling, since dialogs may have opened or closed in the
        // meantime.
        List<View> roots = rootViews();
        saveScreen(top, roots, Paths.get("target", "start-screen.png"));
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(
                Paths.get("target", "start-texts.txt")))) {
            out.println("Screen: " + top.getClass().getName());
            for (View root : roots) {
                printTexts(root, out);
            }
        }
        // Data goes back to target/start-data only after both outputs are written, so an exception
        // before this point leaves the saved data untouched.
        copyTree(dataDir, DATA);
    }

    /**
     * Controllers of activities started and not yet torn down; follow() removes those whose
     * activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so the intent must name a
        // component; follow() passes only intents that do.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        running.add(controller);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the returned activity is on screen.
        return controller.setup().get();
    }

    /**
     * Starts each activity that the current one starts and ends those that finished, as the
     * system would.
     */
    private Activity follow(Activity current) throws Exception {
        // At most five hops, so activities that keep starting one another cannot loop forever;
        // each hop settles first so the current activity's posted work can start the next one.
        for (int hop = 0; hop < 5; hop++) {
            StartupWork.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = start(next);
        }
        // Iterates over a copy because finished controllers are removed from running inside the
        // loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                // Teardown follows the lifecycle order, pause before stop before destroy.
                controller.pause().stop().destroy();
                running.remove(controller);
            }
        }
        return current;
    }

    /** Lets the app's background work finish and runs what it posts to the main thread. */
    private static List<View> rootViews() {
        // Collects the root view of every window registered with WindowManagerGlobal, the
        // activity's decor as well as any dialog or popup, keeping only roots currently shown.
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** Draws the activity's window, then each dialog window where its gravity puts it. */
    private static void saveScreen(Activity activity, List<View> roots, Path file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, and every other window is placed relative to
        // it.
        int width = decor.getWidth();
        int height = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White gives the PNG an opaque background wherever the decor draws nothing.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : roots) {
            if (root == decor) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // A window that dims behind darkens everything drawn so far; e.g. dimAmount 0.6 gives
            // black at alpha 153.
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            int gravity = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Only vertical gravity is honoured: bottom aligns to the bottom edge, top to 0,
            // anything else centres; e.g. a 300-pixel window on the 1702-pixel screen gets top
            // 701.
            int top = gravity == Gravity.BOTTOM ? height - root.getHeight()
                    : gravity == Gravity.TOP ? 0 : (height - root.getHeight()) / 2;
            canvas.save();
            // Horizontally every window is centred on the screen.
            canvas.translate((width - root.getWidth()) / 2f, top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file.toFile())) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view, PrintWriter out) {
        // isShown() is false when the view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so each printed line is text the screen shows.
            if (text != null && text.length() > 0) {
                out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), out);
            }
        }
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the characters of the shown CharSequence, which may be styled
        // text, with the wanted text; only a whole match counts, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the first match found wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void copyTree(Path from, Path to) throws IOException {
        // A missing source directory, as on a first run, copies nothing.
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk yields the source directory first and each directory before its contents,
            // so folders exist before files are copied into them.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // The root itself relativizes to an empty path, so it maps onto the target
                // directory.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
