/*
 * Robolectric tests for the content screens reached from the dashboard: the FAQ in the drawer and
 * in the popup menu, the terms page, the food menu tabs, alerts and the notification list. Each
 * test starts from LoungeTest.dashboard(), reuses LoungeTest's find, tap, idle and stale helpers,
 * and compares the texts gathered by screen, or the HTML last loaded into a WebView, with the data
 * the local server returns. The notification tests also insert rows straight into the local
 * database, check which activity and which extra each row opens, and watch StrictMode for database
 * cursors that are never closed.
 */
package com.lorvanix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lorvanix.Activity.Alerts_Activity_Discription;
import com.lorvanix.Dashboard.EventDetailDiscriptionActivity;
import com.lorvanix.Activity.FaqActivity;
import com.lorvanix.Activity.LeadershipUerPosts;
import com.lorvanix.Activity.NotificationListActiviy;
import com.lorvanix.Activity.OfferDiscription;
import com.lorvanix.Dashboard.DashBoardActivity;
import com.lorvanix.Fragment.FoodMenuFragment;
import com.lorvanix.Fragment.FoodMenuTabFragment;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.chatmodule.ChatScreen2;
import com.lorvanix.chatmodule.ConciergeChat;
import com.lorvanix.chatmodule.ExpertChatScreen;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lorvanix.LoungeTest.find;
import static com.lorvanix.LoungeTest.idle;
import static com.lorvanix.LoungeTest.stale;
import static com.lorvanix.LoungeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: FAQ, terms, food menu, alerts and notifications. */
public class ContentTest extends AppTest {

    @Test
    public void faqListsQuestionsWithAnswersInTheDrawerAndThePopup() throws Exception {
        Activity dash = LoungeTest.dashboard();
        String expected = "[Can my spouse join the offsites?] [Yes, book a place for your spouse at the help desk.]"
                + " [Is there Wi-Fi at the venue?] [Yes, the network name and password are on your badge.]"
                + " [Where do I collect my badge?] [At the registration desk in the main lobby.]";
        // The drawer page must show its title and then each question followed by its answer, in
        // the order of the expected text.
        openFromDrawer(dash, R.id.nav_faq);
        assertTrue(screen(dash), screen(dash).contains("[F & Q]") && screen(dash).contains(expected));

        assertTrue(dash.findViewById(R.id.iv_menu_arrow).performLongClick());
        // The same FAQ can also be reached from the long-press popup menu, which opens
        // FaqActivity.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_faq).performClick());
        Activity faq = next(dash);
        assertEquals(FaqActivity.class, faq.getClass());
        // In the activity the list must come straight after the title.
        assertTrue(screen(faq), screen(faq).contains("[F & Q] " + expected));
    }

    @Test
    public void theDrawerTermsPageShowsTheTerms() throws Exception {
        Activity dash = LoungeTest.dashboard();
        View page = openFromDrawer(dash, R.id.tac).getView();
        assertEquals("T&C", text(dash, R.id.title_toolabar_));
        // On this page the submit button is hidden, leaving only the text.
        assertEquals(View.GONE, page.findViewById(R.id.btn_submit).getVisibility());
        // getLastLoadData reads the HTML passed to loadData, so the terms are checked as the
        // WebView received them.
        String html = shadowOf((WebView) page.findViewById(R.id.wv_data)).getLastLoadData().data;
        assertTrue(html, html.startsWith("INDEMNITY <br> <br>The User") && html.contains("REPORTING<br>You may report"));
    }

    @Test
    public void foodMenuTabPerDayVegOrNonVegAndADayWithoutMenu() throws Exception {
        Activity dash = LoungeTest.dashboard();
        // This runs before the menu is opened, so the tabs are built from the changed record.
        stale("tie_food_menu", "4", "status", "0"); // 11 March loses its lunch
        FoodMenuTabFragment menu = (FoodMenuTabFragment) openFromDrawer(dash, R.id.nav_food_menu);
        // One tab per day, in date order.
        assertTrue(screen(dash), screen(dash).contains("[9 March] [10 March] [11 March]"));
        View day = menu.getView();
        WebView food = day.findViewById(R.id.wv);
        assertTrue(shadowOf(food).getLastLoadDataWithBaseURL().data.contains("Dal baati churma"));
        // The non-veg radio button and the dinner label each reload the same WebView, and each
        // time it gets the matching dish.
        day.findViewById(R.id.radioButtonnonveg).performClick();
        assertTrue(shadowOf(food).getLastLoadDataWithBaseURL().data.contains("Laal maas"));
        day.findViewById(R.id.txtDinner).performClick();
        assertTrue(shadowOf(food).getLastLoadDataWithBaseURL().data.contains("Paneer makhani"));

        // Index 2 is the third tab, the day without lunch.
        menu.getPager().setCurrentItem(2);
        idle();
        View last = null;
        for (android.support.v4.app.Fragment f : menu.getChildFragmentManager().getFragments()) {
            // The child fragment manager also holds the other pages, so the third day's page is
            // picked by its position argument.
            if (f instanceof com.lorvanix.Fragment.FoodMenuDetailsFragmentCopy && f.getArguments().getInt("position") == 2) last = f.getView();
        }
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_nofood).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.ll_foodmenu).getVisibility());
        // Tapping lunch on a day without a menu keeps the empty message shown.
        assertTrue(last.findViewById(R.id.txtLunch).performClick());
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_nofood).getVisibility());
    }

    @Test
    public void theFoodMenuShowsItsDayAgainAfterAnotherScreen() throws Exception {
        Activity dash = LoungeTest.dashboard();
        FoodMenuTabFragment menu = (FoodMenuTabFragment) openFromDrawer(dash, R.id.nav_food_menu);
        openFromDrawer(dash, R.id.nav_faq);
        // Back from the FAQ must bring back the same food menu instance, and its view must load
        // the menu again.
        dash.onBackPressed();
        idle();
        assertEquals(menu, ((android.support.v7.app.AppCompatActivity) dash).getSupportFragmentManager().findFragmentById(R.id.main_layout));
        WebView food = menu.getView().findViewById(R.id.wv);
        assertTrue(food != null && shadowOf(food).getLastLoadDataWithBaseURL().data.contains("Dal baati churma"));
    }

    @Test
    public void theFoodMenuScreenShowsADayPerTab() throws Exception {
        DashBoardActivity dash = (DashBoardActivity) LoungeTest.dashboard();
        // The fragment gets the dashboard's own toolbar title, search and menu views, and is shown
        // under the tag "food_menu".
        dash.replaceFragment(new FoodMenuFragment(dash.title_toolabar, dash.search_view_, dash.iv_search_,
                dash.iv_menu_notification_, dash.iv_menu_arrow_), "food_menu");
        idle();
        assertEquals("Food Menu", text(dash, R.id.title_toolabar_));
        assertTrue(screen(dash), screen(dash).contains("[9 March] [10 March] [11 March]"));
        WebView food = dash.findViewById(R.id.wv);
        assertTrue(shadowOf(food).getLastLoadDataWithBaseURL().data.contains("Dal baati churma"));
    }

    @Test
    public void alertsListOpensTheAlert() throws Exception {
        Activity dash = LoungeTest.dashboard();
        View list = openFromDrawer(dash, R.id.nav_alerts).getView();
        assertTrue(screen(dash), screen(dash).contains("[Alerts]") && find(list, "Weather") != null);
        tap(list, "Transport");
        Activity alert = next(dash);
        assertEquals(Alerts_Activity_Discription.class, alert.getClass());
        assertEquals("Transport", text(alert, R.id.tv_title));
        // The expected time uses the same UtilClass call on the alert's date, so the test holds
        // whichever day it runs on.
        assertEquals(UtilClass.gettodaytomorrw("03/09/18") + " 21:00 Hrs", text(alert, R.id.tv_time));
        assertEquals("Buses to the fort leave at 05:15 from the main lobby.", text(alert, R.id.tv_description));
    }

    @Test
    public void notificationsFetchedWhenNoneAreStoredNewestFirstAndTheBadgeCleared() throws Exception {
        Activity dash = LoungeTest.dashboard();
        // Removing every stored notification makes the list fetch them from the server.
        context().getContentResolver().delete(Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/my_notifications"), null, null);
        SessionManager.setBadgeCount(context(), 3);
        click(dash, R.id.iv_menu_notification);
        Activity list = next(dash);
        assertEquals(NotificationListActiviy.class, list.getClass());
        // Opening the list resets the badge count to zero.
        assertEquals(0, SessionManager.getBadgeCount(context()));
        RecyclerView rows = list.findViewById(R.id.notification_recylerview);
        // Four records are expected, and the list must show all of them.
        waitFor(() -> rows.getAdapter().getItemCount() == 4); // every record the server sent, the last one too
        idle();
        // The pattern requires the rows newest first, in exactly this order.
        assertTrue(screen(list), screen(list).matches(".*\\[Buses to the fort leave at 05:15 from the main lobby\\.\\] .*"
                + "\\[Host Team The gala dinner starts at 19:00\\] .*\\[Lena Fischer sent you a message\\] .*\\[Lena Fischer liked your post\\].*"));
    }

    @Test
    public void theNotificationListClosesTheNameLookupOfEachRow() throws Exception {
        // StrictMode reports leaks from the finalizer thread, so a thread-safe list collects the
        // messages.
        List<String> leaked = new CopyOnWriteArrayList<>();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, violation -> leaked.add(violation.getMessage())).build());
        try {
            Activity dash = LoungeTest.dashboard();
            click(dash, R.id.iv_menu_notification);
            RecyclerView rows = next(dash).findViewById(R.id.notification_recylerview);
            waitFor(() -> rows.getChildCount() == 4);
            // Five rounds of garbage collection and finalization give unclosed cursors the chance
            // to be finalized and reported.
            for (int i = 0; i < 5; i++) {
                System.gc();
                System.runFinalization();
            }
            // No reported leak may come from the user_details query that looks up each row's name.
            assertTrue(leaked.toString(), !leaked.toString().contains("SELECT * FROM 'user_details'"));
        } finally {
            // Restoring the lax policy keeps the detection from reaching later tests.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    /**
     * Builds one JSON record and inserts it into my_notifications; only the id, the notification
     * type, the sender and the post id vary, and the shown text is "row" followed by the id.
     */
    private static void notification(String id, String notiType, String sender, String postId) {
        DataBaseHelper.storeData(context(), "{\"id\":\"" + id + "\",\"type\":\"notification\",\"noti_type\":\"" + notiType
                + "\",\"sender\":\"" + sender + "\",\"notification\":\"row " + id + "\",\"message\":\"\",\"subject\":\"\","
                + "\"created\":\"03/10/18 10:00\",\"post_id\":\"" + postId + "\"}", "my_notifications", "Insert");
    }

    @Test
    public void aNotificationOpensItsTargetByType() throws Exception {
        Activity dash = LoungeTest.dashboard();
        notification("5", "3", "neha.sharma@example.com", "1");
        notification("6", "4", "concierge", "1");
        notification("7", "6", "Lotus Spa", "1");
        notification("8", "2", "lena.fischer@example.com", "99"); // a post since removed
        click(dash, R.id.iv_menu_notification);
        Activity list = next(dash);
        idle();
        // Each key is the text that a row shows; rows are taken out of the map as they are
        // checked, so an empty map at the end means every expected target was opened.
        java.util.Map<String, Object[]> targets = new java.util.HashMap<>(); // row text -> screen, extra, its value
        targets.put("Neha Sharma row 5", new Object[]{ExpertChatScreen.class, "rec", "neha.sharma@example.com"});
        targets.put("concierge row 6", new Object[]{ConciergeChat.class, "id", "1"});
        targets.put("Lotus Spa row 7", new Object[]{OfferDiscription.class, "id", "1"});
        targets.put("Host Team The gala dinner starts at 19:00", new Object[]{EventDetailDiscriptionActivity.class, "id", "3"});
        targets.put("Lena Fischer sent you a message", new Object[]{ChatScreen2.class, "rec", "lena.fischer@example.com"});
        targets.put("Lena Fischer liked your post", new Object[]{LeadershipUerPosts.class, "post_id", "1"});
        targets.put("Buses to the fort leave at 05:15 from the main lobby.", new Object[]{Alerts_Activity_Discription.class, "subject", "Transport"});
        RecyclerView recycler = list.findViewById(R.id.notification_recylerview);
        // Four rows come from the server and four are inserted above.
        assertEquals(8, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            // Scrolling first makes sure the row has a bound view holder to click.
            recycler.scrollToPosition(i);
            idle();
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            String text = ((android.widget.TextView) row.findViewById(R.id.notificationMsg)).getText().toString();
            assertTrue(row.findViewById(R.id.notification_layout).performClick());
            Intent opened = shadowOf(list).getNextStartedActivity();
            Object[] target = targets.remove(text);
            // Only the row whose post no longer exists has no entry; it must open nothing and show
            // a toast instead.
            if (target == null) { // the post that was removed
                assertEquals("Lena Fischer row 8", text);
                assertEquals(null, opened);
                assertEquals("Post has been removed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                continue;
            }
            // Each row must open its screen with the right extra, and the row text serves as the
            // failure message.
            assertEquals(text, ((Class<?>) target[0]).getName(), opened.getComponent().getClassName());
            assertEquals(text, target[2], opened.getStringExtra((String) target[1]));
        }
        assertTrue(targets.toString(), targets.isEmpty());
    }
}
