/*
 * Robolectric tests that drive the app's real activities through AppTest's helpers against the
 * local server process: accepting the terms, logging in and the ways a login is refused, drawer
 * navigation and the order in which back closes things, the dashboard's badge receiver, logout, a
 * spouse changing the password, and the profile screens. Most tests sign in through LoginActivity
 * with signIn, then check views, toasts, SessionManager values, rows of the local database and the
 * intents each activity started. Work that arrives from network threads is awaited with waitFor,
 * which keeps idling the main looper. Drawer and fragment steps idle the looper so posted
 * transactions have run before anything is asserted.
 */
package com.lorvanix;

import android.app.Activity;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvanix.Activity.Profile_Activtiy;
import com.lorvanix.Dashboard.DashBoardActivity;
import com.lorvanix.Dashboard.ForgotPasswordActivity;
import com.lorvanix.Dashboard.TermsActivity;
import com.lorvanix.Fragment.AlertsFragment;
import com.lorvanix.Fragment.ConciFragment;
import com.lorvanix.Fragment.EventsFragment;
import com.lorvanix.Fragment.ExpertsFragment;
import com.lorvanix.Fragment.FaqFragment;
import com.lorvanix.Fragment.FoodMenuTabFragment;
import com.lorvanix.Fragment.GalleryFragment;
import com.lorvanix.Fragment.HomeFragment;
import com.lorvanix.Fragment.ItineraryChooseFragment;
import com.lorvanix.Fragment.LoungeFragment;
import com.lorvanix.Fragment.MyEoMember;
import com.lorvanix.Fragment.SpeakersFragment;
import com.lorvanix.Fragment.SponnsersFragment;
import com.lorvanix.Fragment.TermsFragment;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the terms, logging in and out, the dashboard, changing the password and the profiles. */
public class AccountTest extends AppTest {

    /** Runs the drawer's slide to its end, frame by frame, as drawing does. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms advance the paused main looper by about 960 ms in all; after each
        // step computeScroll lets the drawer's scroller move on, because nothing draws the view
        // during a test and so nothing else would call it.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Gives the text set by setError on that view, or null when there is none, so a test can
     * compare it directly with an expected message.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a second call sees the
     * one started after it; with nothing started this throws a NullPointerException.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTermsMustBeTickedToGoOnToTheLogin() {
        TermsActivity terms = start(TermsActivity.class, null);
        CompoundButton box = terms.findViewById(R.id.checkbox_terms);
        // The box starts ticked, so the first click unticks it, and the login button must then
        // refuse with a toast and start nothing.
        assertTrue(box.isChecked());
        box.performClick();
        click(terms, R.id.btn_login);
        assertEquals("Please Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(terms).getNextStartedActivity());
        // Ticking the box again lets the same button open LoginActivity and finish the terms
        // screen.
        box.performClick();
        click(terms, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), started(terms));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void aMemberLogsInWithThePushTokenAndSeesTheDashboard() throws Exception {
        // The push token is stored before signing in so that the login can carry it into the
        // device_token column of the member's row.
        SessionManager.setFcm(context(), "token-of-this-phone");
        Activity dash = signIn("EO1001", "member123", false);
        assertEquals(DashBoardActivity.class, dash.getClass());
        // A successful login leaves the downloaded local database, eodb.db, in the app's database
        // directory.
        assertTrue(context().getDatabasePath("eodb.db").exists());
        assertEquals("arjun.mehta@example.com", SessionManager.getEmail(context()));
        assertEquals("eo", SessionManager.getUserType(context()));
        assertFalse(SessionManager.getSpouse(context()));
        Cursor user = DataBaseHelper.getUserDetail(context(), "arjun.mehta@example.com");
        assertTrue(user.moveToFirst());
        assertEquals("token-of-this-phone", user.getString(user.getColumnIndex("device_token")));
        View header = ((NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header name is shown with a leading space, so the expected text keeps that space.
        assertEquals(" Arjun Mehta", ((TextView) header.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Delhi", ((TextView) header.findViewById(R.id.tv_chapter)).getText().toString());
    }

    @Test
    public void aLoginWithAnEmptyFieldOrAWrongPasswordIsRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // Each click checks only the first empty field: the user name first, then the password
        // once a user name has been typed.
        click(login, R.id.btn_login);
        assertEquals("Please Enter User Name", error(login, R.id.edtTxtUserName));
        type(login, R.id.edtTxtUserName, "EO1001");
        click(login, R.id.btn_login);
        assertEquals("Password can not be blank", error(login, R.id.edtTxtPassword));
        type(login, R.id.edtTxtPassword, "wrong");
        click(login, R.id.btn_login);
        // The login request goes out only after the storage permission result arrives, so a
        // granted result with request code 1 is fed in by hand before waiting for the refusal.
        login.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores nothing, so the session email is still empty.
        assertEquals("", SessionManager.getEmail(context()));
    }

    @Test
    public void eachDrawerItemShowsItsScreen() throws Exception {
        Activity dash = signIn("EO1001", "member123", false);
        // The two arrays run in parallel: the item at index i must put the fragment at index i
        // into main_layout, and the last item leads back to HomeFragment.
        int[] items = {R.id.nav_my_rie, R.id.nav_itinerary, R.id.nav_speakers, R.id.nav_rie_experts, R.id.nav_concierge,
                R.id.nav_membersdirectory, R.id.nav_sponsores, R.id.nav_rrlounge, R.id.nav_food_menu, R.id.nav_gallery,
                R.id.nav_alerts, R.id.nav_faq, R.id.tac, R.id.nav_leaderboard};
        Class<?>[] screens = {EventsFragment.class, ItineraryChooseFragment.class, SpeakersFragment.class, ExpertsFragment.class,
                ConciFragment.class, MyEoMember.class, SponnsersFragment.class, LoungeFragment.class, FoodMenuTabFragment.class,
                GalleryFragment.class, AlertsFragment.class, FaqFragment.class, TermsFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            openFromDrawer(dash, items[i]);
            assertEquals(screens[i], ((AppCompatActivity) dash).getSupportFragmentManager()
                    .findFragmentById(R.id.main_layout).getClass());
        }
    }

    @Test
    public void theBadgesShowTheCountsAndBackClosesSearchThenDrawerThenTheScreen() throws Exception {
        // The count is set before the dashboard exists, so the first badge shows it as soon as the
        // screen is created.
        SessionManager.setBadgeCount(context(), 3);
        DashBoardActivity dash = (DashBoardActivity) signIn("EO1001", "member123", false);
        // 200 ms of looper time lets the badge updates that the dashboard posts after start run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("3", text(dash, R.id.badge_notification_1));
        assertEquals("1", text(dash, R.id.badge_notification_2));
        // Back must close the open search first, then the drawer, then leave a drawer screen for
        // the home screen, and only then finish.
        click(dash, R.id.iv_search);
        assertTrue(dash.search_view_.isSearchOpen());
        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so no settle is needed here.
        drawer.openDrawer(GravityCompat.START, false);
        dash.onBackPressed();
        assertFalse(dash.search_view_.isSearchOpen());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        dash.onBackPressed();
        // The close that back starts is animated, so settle runs it to its end before the drawer
        // is checked.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(dash.isFinishing());
        openFromDrawer(dash, R.id.nav_membersdirectory);
        dash.onBackPressed(); // back from a drawer screen shows the Timeline again
        shadowOf(getMainLooper()).idle();
        assertFalse(dash.isFinishing());
        assertEquals(HomeFragment.class, dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void closingTheDrawerWithoutAChoiceLeavesTheScreenAndItsBackAsTheyWere() throws Exception {
        // Opening the drawer and closing it again without picking an item must not replace the
        // screen or its back entry, so back still returns to HomeFragment.
        DashBoardActivity dash = (DashBoardActivity) signIn("EO1001", "member123", false);
        openFromDrawer(dash, R.id.nav_membersdirectory);
        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(getMainLooper()).idle();
        dash.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(HomeFragment.class, dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
    }

    /**
     * Counts the receivers registered on the application whose filter carries the action
     * start.fragment.action.
     */
    private static long badgeReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("start.fragment.action")).count();
    }

    @Test
    public void aClosedDashboardStopsListeningForTheBadge() throws Exception {
        signIn("EO1001", "member123", false);
        // The count is taken while the signed-in dashboard is still open; a second dashboard then
        // goes through its whole lifecycle, and an equal count afterwards shows that it
        // unregistered what it had registered.
        long listening = badgeReceivers();
        Robolectric.buildActivity(DashBoardActivity.class).setup().pause().stop().destroy();
        assertEquals(listening, badgeReceivers());
    }

    @Test
    public void aFailedDatabaseDownloadEndsTheWaitWithAMessageAndSignsNoOneIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edtTxtUserName, "EO1001");
        type(login, R.id.edtTxtPassword, "member123");
        click(login, R.id.btn_login);
        // Lets the work posted by the click run, including the permission request.
        shadowOf(getMainLooper()).idle();
        login.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        // Polls in 10 ms steps, up to 1000 times, while the main looper has nothing queued; once
        // something is posted, the login's answer has arrived from the network thread.
        for (int i = 0; i < 1000 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(10); // the login's answer is in
        stopBackend(); // so the download of the database that it names fails
        waitFor(() -> "Download failed, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be closed after the failure, not left waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", SessionManager.getEmail(context()));
    }

    @Test
    public void logoutFromTheDrawerEndsTheSession() throws Exception {
        Activity dash = signIn("EO1001", "member123", false);
        openFromDrawer(dash, R.id.nav_logout);
        // Logout finishes the dashboard after its network call, so the test waits until that
        // happens.
        waitFor(dash::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(dash));
        assertEquals("", SessionManager.getEmail(context()));
        assertEquals("", SessionManager.getUserType(context()));
        // Signing in as a second member makes the first member's row readable again, and that row
        // must then carry no device token.
        signIn("EO1002", "member456", false);
        Cursor arjun = DataBaseHelper.getUserDetail(context(), "arjun.mehta@example.com");
        assertTrue(arjun.moveToFirst());
        assertNull(arjun.getString(arjun.getColumnIndex("device_token")));
    }

    @Test
    public void aSpouseChangesThePasswordThroughTheMenu() throws Exception {
        Activity dash = signIn("priya.mehta@example.com", "spouse123", true);
        assertTrue(SessionManager.getSpouse(context()));
        // A long click on the arrow opens the popup menu, which Robolectric records as the latest
        // popup window.
        assertTrue(dash.findViewById(R.id.iv_menu_arrow).performLongClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.ll_setting).performClick());
        Activity change = next(dash);
        assertEquals(ForgotPasswordActivity.class, change.getClass());

        // With every field empty, only the old password gets an error.
        click(change, R.id.btn_update);
        assertEquals("Please enter old password", error(change, R.id.edt_oldpass));
        type(change, R.id.edt_oldpass, "spouse123");
        type(change, R.id.edt_new_pass, "garden77");
        type(change, R.id.edt_conf_pass, "garden78");
        click(change, R.id.btn_update);
        // The mismatch is reported on the new password field, not the confirm field.
        assertEquals("New password and confirm password not match.", error(change, R.id.edt_new_pass));

        // Old password wrong while new and confirm match: the server refuses, a toast is shown,
        // and the screen stays open.
        type(change, R.id.edt_oldpass, "not-mine");
        type(change, R.id.edt_conf_pass, "garden77");
        click(change, R.id.btn_update);
        waitFor(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        type(change, R.id.edt_oldpass, "spouse123");
        click(change, R.id.btn_update);
        waitFor(change::isFinishing);
        assertEquals("Password change successfully", ShadowToast.getTextOfLatestToast());
        // Signing in again with the new password proves the server stored the change.
        assertEquals(DashBoardActivity.class, signIn("priya.mehta@example.com", "garden77", true).getClass());
    }

    @Test
    public void theOwnProfileFromTheHeaderAndAMembersFromTheDirectory() throws Exception {
        Activity dash = signIn("EO1001", "member123", false);
        View header = ((NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0);
        // Clicking the header opens the signed-in member's own profile.
        assertTrue(header.findViewById(R.id.ll_nav_header).performClick());
        Activity own = next(dash);
        assertEquals(Profile_Activtiy.class, own.getClass());
        assertEquals("Arjun Mehta", text(own, R.id.tv_profile_name));
        assertEquals("arjun.mehta@example.com", text(own, R.id.tv_profile_email));

        openFromDrawer(dash, R.id.nav_membersdirectory);
        RecyclerView list = dash.findViewById(R.id.rv_event_detail_fragment);
        // RecyclerView binds only the rows that fit, so a 1080 by 20000 pixel exact layout makes
        // room for every member's row to become a child that can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View lena = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched on their visible text in lower case, so the capitals in the shown
            // name do not matter.
            if (shown(list.getChildAt(i)).toLowerCase().contains("lena fischer")) lena = list.getChildAt(i);
        }
        assertTrue(lena.performClick());
        Activity other = next(dash);
        assertEquals(Profile_Activtiy.class, other.getClass());
        assertEquals("lena.fischer@example.com", text(other, R.id.tv_profile_email));
        assertEquals("Fischer Robotics", text(other, R.id.tv_profile_company));
    }
}
