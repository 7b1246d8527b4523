package com.caldero.kalalidham;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.WebServer;

/**
 * The app's start. There is no device here, so Robolectric hosts the app and this class plays
 * Android's part: it makes the app's sound playable and its service bindable, starts the launcher
 * activity that the manifest names, lets the splash screen hand on, and prints the screen now
 * shown. With -Dmenu=N it then taps menu cell N and prints the screen that opens, once its data
 * has arrived from the stand-in web server (stubs/server), which it serves from -Ddata
 * (stubs/data unless given). Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        HttpServer server = WebServer.start(new File(System.getProperty("data", "stubs/data")),
                Integer.getInteger("stub.port"));
        try {
            Activity main = launch().get();
            print(main);
            String menu = System.getProperty("menu");
            if (menu != null && !menu.isEmpty()) {
                GridView grid = main.findViewById(R.id.gridView1);
                grid.getAdapter().getView(Integer.parseInt(menu), null, grid).performClick();
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent.getComponent() == null) {
                    System.out.println("Opens " + intent.getAction() + " " + intent.getData());
                } else {
                    Activity opened = open(intent).get();
                    awaitBackground();
                    print(opened);
                }
            }
        } finally {
            server.stop(0);
        }
    }

    /** Android's part for this app: its sound resource playable, its sound service bindable. */
    public static void host(Application app) {
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.bgsound);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        sSountService service = Robolectric.setupService(sSountService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, sSountService.class), service.onBind(null));
    }

    /**
     * Starts the launcher activity, waits for the splash screen to start its next screen and
     * finish, and returns that screen, created and resumed.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher).get();
        Intent next = null;
        for (int i = 0; i < 100 && (next == null || !splash.isFinishing()); i++) {
            Thread.sleep(100);
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        if (next == null || !splash.isFinishing()) {
            throw new IllegalStateException("The splash screen did not hand on and finish");
        }
        return open(next);
    }

    /** Creates and resumes the activity that the intent names, as Android starts it. */
    static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Creates and resumes the screen with the intent (null for none), as Android starts it. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Waits until the app's AsyncTasks are done and their results are delivered. */
    public static void awaitBackground() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty()) {
                Thread.sleep(100);
                if (pool.getActiveCount() == 0) {
                    break;
                }
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        List<String> lines = new ArrayList<String>();
        texts(activity.findViewById(android.R.id.content), lines);
        for (String line : lines) {
            System.out.println(line);
        }
    }

    /** The texts a person sees in the view: its text views, list rows, web page and video. */
    static void texts(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                lines.add(text);
            }
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url == null && shadowOf((WebView) view).getLastLoadData() != null) {
                url = shadowOf((WebView) view).getLastLoadData().data;
            }
            lines.add("[web] " + url);
        } else if (view instanceof VideoView) {
            lines.add("[video] " + shadowOf((VideoView) view).getVideoURIString());
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                List<String> row = new ArrayList<String>();
                texts(adapter.getView(i, null, (ViewGroup) view), row);
                lines.add("- " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
