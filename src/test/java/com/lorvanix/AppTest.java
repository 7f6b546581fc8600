/*
 * Base class for the Robolectric tests: before each test it starts the Python server script on the
 * port named at the end of SessionManager.LiveUrl, with a fresh temporary data directory, and it
 * kills the process after the test. Helpers start activities through Robolectric controllers,
 * follow a started intent into a new activity, type into and click views, sign in through
 * LoginActivity, pick drawer items and gather the visible texts of a screen. waitFor connects the
 * app's real network threads with Robolectric's paused main looper by idling it again and again
 * until a condition holds or 15 seconds have passed.
 */
package com.lorvanix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import com.lorvanix.Dashboard.DashBoardActivity;
import com.lorvanix.constants.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test gets the backend stand-in (stubs/backend/server.py) afresh, on the port
 * that SessionManager.LiveUrl names, and helpers that wait for the app's network work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The server process for the current test, started in startBackend and destroyed in
     * stopBackend.
     */
    private Process backend;

    @Before
    public void startBackend() throws Exception {
        // A new temporary directory each time keeps data written in one test out of the next.
        File data = Files.createTempDirectory("backend").toFile();
        // The port is whatever follows the last colon of LiveUrl; a LiveUrl that ends in ":5000"
        // gives "5000".
        String port = SessionManager.LiveUrl.substring(SessionManager.LiveUrl.lastIndexOf(':') + 1);
        // Error output is merged into standard output so that one reader sees every line.
        backend = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", port, "--data", data.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream()));
        String line;
        // Blocks until a line containing "listening" appears; a null line means the process ended
        // first, and the assert then fails.
        while ((line = out.readLine()) != null && !line.contains("listening")) {
        }
        assertTrue("backend stand-in did not start", line != null);
        // Reading the rest of the output keeps the pipe from filling up and stalling the server;
        // as a daemon, this thread does not keep the JVM alive.
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.destroy();
        // Waiting for the process to end frees the port before the next test starts a server on
        // it.
        backend.waitFor();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper first so callbacks posted by network threads run, then
        // checks the condition, then sleeps 20 ms to give those threads time; after 15000 ms the
        // assert fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views can be used right away.
        return controller.setup().get();
    }

    /** The activity that the given one started last, created and resumed. */
    protected static Activity next(Activity from) throws Exception {
        // The intent is taken off the queue and then passed to the new activity, so its extras
        // reach it as they would on a device.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, intent);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns true only when a click listener ran, so clicking a view with no
        // listener fails the test.
        assertTrue(view.performClick());
    }

    /** Logs in through LoginActivity as the program does, and returns the dashboard it opens. */
    protected static Activity signIn(String user, String password, boolean spouse) throws Exception {
        com.lorvanix.login.LoginActivity login = start(com.lorvanix.login.LoginActivity.class, null);
        // The spouse radio button is picked before the fields are filled, as a user would.
        if (spouse) login.findViewById(R.id.radiospouse).performClick();
        type(login, R.id.edtTxtUserName, user);
        type(login, R.id.edtTxtPassword, password);
        click(login, R.id.btn_login);
        // Taking this intent off the queue leaves the activity that the login opens as the next
        // one to be seen.
        shadowOf(login).getNextStartedActivity(); // the storage permission request
        login.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // peekNextStartedActivity leaves the intent in place, so next can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** Picks a drawer item on the dashboard as the user does; the fragment swaps in once the drawer has closed. */
    protected static Fragment openFromDrawer(Activity dash, int item) {
        // 500 ms of looper time lets work posted by earlier steps finish before the drawer opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so the item handler runs while it is open; the
        // close that follows is the point at which the fragment is swapped in.
        drawer.openDrawer(GravityCompat.START, false);
        ((DashBoardActivity) dash).onNavigationItemSelected(((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().findItem(item));
        drawer.closeDrawer(GravityCompat.START, false);
        // Idling after the close lets the posted fragment transaction commit before main_layout is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ((AppCompatActivity) dash).getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /** The texts that the activity's screen shows, in the order of its views. */
    protected static String screen(Activity activity) {
        // For example an FAQ screen gives "FaqActivity: [F & Q] [question] [answer] …", with texts
        // in the order of the view tree.
        return activity.getClass().getSimpleName() + ":" + shown(activity.getWindow().getDecorView());
    }

    /** The texts of the view and its visible children, in order. */
    protected static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped along with every child under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts add nothing; each non-empty one is added as a space and the text in square
        // brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
