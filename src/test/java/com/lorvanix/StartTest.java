/*
 * Starts the splash screen under Robolectric, moves the main looper's clock forward so the
 * splash's delayed hand-off can run, and checks which activity it launched; the signed-in case
 * first signs in through the shared helper and closes that screen.
 */
package com.lorvanix;

import android.app.Activity;
import android.os.Looper;

import com.lorvanix.Dashboard.DashBoardActivity;
import com.lorvanix.Dashboard.TermsActivity;
import com.lorvanix.splash.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash opens the terms when no one is signed in, the dashboard when someone is. */
public class StartTest extends AppTest {

    private Activity startApp() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        // Advances the paused main looper by two seconds so that work the splash posted with a
        // delay within that time runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity reached = next(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println(screen(reached));
        return reached;
    }

    @Test
    public void signedOutTheSplashOpensTheTerms() throws Exception {
        assertEquals(TermsActivity.class, startApp().getClass());
    }

    @Test
    public void signedInTheSplashOpensTheDashboard() throws Exception {
        // The screen returned by sign-in is finished so that the activity compared below comes
        // from the freshly started splash.
        signIn("EO1001", "member123", false).finish();
        assertEquals(DashBoardActivity.class, startApp().getClass());
    }
}
