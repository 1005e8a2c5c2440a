package com.telnotix.module.enter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a run under Robolectric (the phone): launches the manifest's MAIN/LAUNCHER
 * activity with READ_PHONE_STATE granted as a user would, then lets the app's own code run,
 * following each activity it starts; each is printed and a screenshot of each screen reached is
 * written to target/screens/. Needs @GraphicsMode(NATIVE) on the calling test for real pictures.
 */
public final class AppRunner {

    static final File SCREENS = new File("target/screens");

    /** The screens started, to be closed when the run ends (their threads stop with them). */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    private AppRunner() {
    }

    /** Launches the LAUNCHER activity and follows the activities it starts, at most maxScreens. */
    public static List<Activity> run(int maxScreens) throws Exception {
        return run(maxScreens, null);
    }

    /**
     * As run(maxScreens), but stops at the first activity of class stopAt once its screen has had
     * a few seconds to load.
     */
    public static List<Activity> run(int maxScreens, String stopAt) throws Exception {
        List<Activity> reached = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

        SCREENS.mkdirs();
        while (intent != null && reached.size() < maxScreens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            OPEN.add(controller);
            Activity activity = controller.get();
            reached.add(activity);
            System.out.println("[start] " + reached.size() + ": " + type.getName());
            boolean last = type.getName().equals(stopAt);
            intent = runUntilNextActivity(activity, last ? 4000 : 12000);
            if (last) {
                intent = null;
            }
            screenshot(activity, reached.size() + "_" + type.getSimpleName());
        }
        return reached;
    }

    /** Closes every screen the runs started, as leaving the app does. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // A screen the app closed itself is already gone.
            }
        }
        OPEN.clear();
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted after the last click has run; a click
     * on a view an earlier test left detached never posts it, so each test starts with clicks on.
     */
    public static void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Lets the screen live: the clock moves on, posted work and the server's replies are handled
     * and the screen is redrawn (which also runs its view animations), until it starts another
     * activity or the time is up.
     */
    public static Intent runUntilNextActivity(Activity activity, long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw(activity);
            Thread.sleep(10);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]    screenshot " + file.getPath());
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
