/*
 * These tests drive the schedule screens under Robolectric after signing in as a seeded member.
 * They cover the pager of day tabs, the switch from events to offsites, pull-to-refresh, and the
 * event, offsite, participant and dress-code screens. Several tests change the local eodb.db
 * directly and only then open the page, so that the page's query shows the change. The static
 * helpers settle, page and localDatabase are also used by ItineraryTest. Each direct database edit
 * is closed before the app reads the file again.
 */
package com.lorvanix;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorvanix.Activity.DressCodeActivity;
import com.lorvanix.Activity.OffsiteUserForEvent;
import com.lorvanix.Dashboard.EventDetailDiscriptionActivity;
import com.lorvanix.Dashboard.EventOffsiteDiscription;
import com.lorvanix.Fragment.EventsFragment;
import com.lorvanix.Fragment.EventsThreeDAy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule: a tab per day with its events and offsites, an event, an offsite and its participants, the dress code. */
public class EventsTest extends AppTest {

    /** Runs the main looper for a moment, so that posted work and layout passes are done. */
    static void settle() {
        // idleFor moves the looper's fake clock forward by 500 ms and runs every task due within
        // that time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The page of the schedule pager at this position, shown. */
    static View page(EventsFragment schedule, int position) {
        ViewPager pager = schedule.getView().findViewById(R.id.pager);
        // Passing false skips the smooth scroll, so the page becomes current with no animation to
        // wait for. settle then lets the pager create and lay out the page's fragment.
        pager.setCurrentItem(position, false);
        settle();
        // instantiateItem is used only to reach the fragment at this position. Its view exists
        // because the page was made current above.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView();
    }

    static SQLiteDatabase localDatabase() {
        File file = context().getDatabasePath("eodb.db");
        // This opens the app's database file read-write, bypassing the app. Callers close it
        // before the app queries it again.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private EventsFragment schedule(Activity dashboard) {
        // openFromDrawer returns the fragment shown for the drawer item, and the schedule item is
        // expected to show an EventsFragment.
        return (EventsFragment) openFromDrawer(dashboard, R.id.nav_my_rie);
    }

    @Test
    public void theScheduleHasADayPerTabWithItsEventsAndOffsites() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        EventsFragment schedule = schedule(dashboard);
        ViewPager pager = schedule.getView().findViewById(R.id.pager);
        // There is one tab for each of the three days.
        assertEquals(3, pager.getAdapter().getCount());

        String[] events = {"Opening Keynote", "Leadership Fireside Chat", "Gala Dinner"};
        // Each day's event list must hold that day's event and neither of the other two.
        for (int day = 0; day < 3; day++) {
            View page = page(schedule, day);
            String shown = shown(page.findViewById(R.id.rv_event));
            // The tab title and the visible text are printed, so a failure shows what each day
            // actually listed.
            System.out.println(pager.getAdapter().getPageTitle(day) + ":" + shown);
            assertTrue(shown, shown.contains(events[day]));
            for (int other = 0; other < 3; other++) {
                if (other != day) assertFalse(shown, shown.contains(events[other]));
            }
        }
        // The last day also lists a second event.
        assertTrue(shown(page(schedule, 2).findViewById(R.id.rv_event)).contains("Farewell Brunch"));

        View first = page(schedule, 0);
        // radioButtonnonveg switches the page from the event list to the offsite list and hides
        // the event list.
        first.findViewById(R.id.radioButtonnonveg).performClick();
        settle();
        assertEquals(View.GONE, first.findViewById(R.id.rv_event).getVisibility());
        String offsites = shown(first.findViewById(R.id.rv_offsite));
        System.out.println("offsites:" + offsites);
        // Only one of the two offsites named here is expected on the first day.
        assertTrue(offsites, offsites.contains("Heritage Walk"));
        assertFalse(offsites, offsites.contains("Fort Sunrise Trip"));
    }

    @Test
    public void aWithdrawnEventIsLeftOffTheLastDay() throws Exception {
        Activity dashboard = LoungeTest.dashboard(); // the first screen's sync has come back
        SQLiteDatabase db = localDatabase();
        // status 0 marks the event as withdrawn. The schedule is opened after this edit, so its
        // query reads the changed row.
        db.execSQL("UPDATE tie_all_events SET status = 0 WHERE event_name = ?", new Object[]{"Gala Dinner"});
        db.close();
        String shown = shown(page(schedule(dashboard), 2).findViewById(R.id.rv_event));
        assertFalse(shown, shown.contains("Gala Dinner"));
        assertTrue(shown, shown.contains("Farewell Brunch"));
    }

    @Test
    public void pullingTheScheduleDownSyncsAndReloadsIt() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        View page = page(schedule(dashboard), 0);
        RecyclerView list = page.findViewById(R.id.rv_event);
        // The current adapter is kept so that the test can tell the list was rebuilt after the
        // refresh.
        RecyclerView.Adapter shown = list.getAdapter();
        SQLiteDatabase db = localDatabase();
        // The event is removed only locally, so it can reappear only through the sync that the
        // pull starts.
        db.execSQL("DELETE FROM tie_all_events WHERE event_name = ?", new Object[]{"Opening Keynote"});
        db.close();

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        pull(swipe);
        // The spinner must show as soon as the finger lifts, and it must stop once the sync has
        // ended.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        settle();
        // A new adapter, rather than a changed one, shows that the page reloaded its data.
        assertTrue(list.getAdapter() != shown);
        assertTrue(shown(list).contains("Opening Keynote"));
    }

    @Test
    public void anEventEndingAtNoonIsRunningInTheMorning() throws Exception {
        Activity dashboard = LoungeTest.dashboard();
        TimeZone zone = TimeZone.getDefault();
        // This is the current hour in UTC, from 0 to 23.
        int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // The offset puts local time in the six o'clock hour. When 6 - hour falls below -12,
        // adding 24 keeps it within the zones that exist. At 20:00 UTC, 6 - 20 = -14, so 30 - 20 =
        // 10 is used, giving 06:00 the next day at GMT+10. At 03:00 UTC the offset is +3.
        int offset = 6 - hour < -12 ? 30 - hour : 6 - hour; // it is six in the morning here
        // In the format %+03d, the sign counts toward the width of 3, so offset 3 becomes
        // "GMT+03:00" and offset -12 becomes "GMT-12:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            // The date is formatted after the zone change, so it is today in that zone. It uses
            // the same MM/dd/yy form as the stored event times.
            String today = new SimpleDateFormat("MM/dd/yy").format(new Date());
            SQLiteDatabase db = localDatabase();
            // The first event of the second tab now ends at 12:30 today, later than the local time
            // set above.
            db.execSQL("UPDATE tie_all_events SET to_time = ? WHERE event_name = ?", new Object[]{today + " 12:30", "Leadership Fireside Chat"});
            db.close();
            RecyclerView list = page(schedule(dashboard), 1).findViewById(R.id.rv_event);
            // The pin is the first child of the first row. The test expects the active-pin
            // drawable for an event that has not yet ended.
            ImageView pin = (ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
            assertTrue("no pin", pin.getDrawable() != null);
            assertEquals(R.drawable.map_active_pin, shadowOf(pin.getDrawable()).getCreatedFromResId());
        } finally {
            // The finally block restores the default zone even if an assertion fails, so later
            // tests run in their usual zone.
            TimeZone.setDefault(zone);
        }
    }

    /** A finger dragging down over the list from its top. */
    private static void pull(View view) {
        // Every event shares one down time, and the event times grow by 40 ms for each 40 px step.
        // This gives a straight drag from y 10 down to y 1200.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1200; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        settle();
        // The spinner then moves into place; SwipeRefreshLayout calls its listener when that view
        // animation ends, which happens when the view is drawn (Robolectric draws nothing).
        try {
            Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            circle.setAccessible(true);
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(circle.get(view));
        } catch (ReflectiveOperationException e) {
            // Any reflection error becomes an AssertionError. If the support library lacks this
            // field or method, the test fails instead of silently skipping the call.
            throw new AssertionError(e);
        }
    }

    @Test
    public void anEventRowOpensTheEventWithItsSpeakers() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        View page = page(schedule(dashboard), 1);
        RecyclerView list = page.findViewById(R.id.rv_event);
        // performClick returns true only when the row has a click listener, so this also checks
        // that the row is clickable.
        assertTrue(list.getChildAt(0).performClick());
        Activity event = next(dashboard);
        String shown = screen(event);
        System.out.println(shown);
        // The screen must show the event name, two further details of it and a speaker's name, as
        // listed below.
        assertEquals(EventDetailDiscriptionActivity.class, event.getClass());
        assertTrue(shown, shown.contains("Leadership Fireside Chat"));
        assertTrue(shown, shown.contains("Indigo Air"));
        assertTrue(shown, shown.contains("Sheesh Mahal Lawn"));
        assertTrue(shown, shown.contains("Ravi Menon"));
        assertEquals(View.VISIBLE, event.findViewById(R.id.iv_event_image).getVisibility());

        RecyclerView speakers = event.findViewById(R.id.rv_speaker_event);
        // Tapping the first speaker must start the speaker screen. The test checks the intent that
        // was started, not a created activity.
        speakers.getChildAt(0).performClick();
        assertEquals(com.lorvanix.Activity.Speaker_Activity.class.getName(),
                shadowOf(event).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEventOpensFromItsIdAndAnUnknownIdSaysSoAndCloses() throws Exception {
        // The dashboard is finished right after signing in, so the event screen is started on its
        // own, reading only the local data from the sign-in.
        signIn("EO1001", "member123", false).finish();
        Activity event = start(EventDetailDiscriptionActivity.class,
                new Intent(context(), EventDetailDiscriptionActivity.class).putExtra("id", "3"));
        String shown = screen(event);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Gala Dinner"));
        assertTrue(shown, shown.contains("Lake Terrace"));
        assertTrue(shown, shown.contains("Saffron Bank"));

        // For an id that matches no event, the screen must show the toast and finish itself.
        Activity unknown = start(EventDetailDiscriptionActivity.class,
                new Intent(context(), EventDetailDiscriptionActivity.class).putExtra("id", "99"));
        assertEquals("Event doesn't exit!", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void anOffsiteRowOpensTheOffsiteAndItsParticipants() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        View page = page(schedule(dashboard), 0);
        // Each page has its own toggle, so the offsites are shown on this page before a row is
        // opened.
        page.findViewById(R.id.radioButtonnonveg).performClick();
        settle();
        RecyclerView list = page.findViewById(R.id.rv_offsite);
        assertTrue(list.getChildAt(0).performClick());
        Activity offsite = next(dashboard);
        assertEquals(EventOffsiteDiscription.class, offsite.getClass());
        assertEquals("Heritage Walk", text(offsite, R.id.tv_title_toolbar));
        // The offsite's terms text is checked by a fragment of it.
        assertTrue(text(offsite, R.id.tv_terms).contains("stepwells of the old city"));

        // This button opens the list of members booked on the offsite.
        click(offsite, R.id.btnbookedby);
        Activity participants = next(offsite);
        assertEquals(OffsiteUserForEvent.class, participants.getClass());
        // The participant list fills after the screen starts, so posted work is run before reading
        // it.
        settle();
        String shown = screen(participants);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Participants"));
        // The name is accepted in either letter case.
        assertTrue(shown, shown.contains("Arjun Mehta") || shown.contains("arjun mehta"));
    }

    @Test
    public void aParticipantWithoutACompanyIsListedWithTheChapter() throws Exception {
        signIn("EO1001", "member123", false).finish();
        SQLiteDatabase db = localDatabase();
        // The member's company is cleared so that the participant row shows without one.
        db.execSQL("UPDATE tie_eo_members SET company_name = NULL WHERE email_address = ?", new Object[]{"arjun.mehta@example.com"});
        db.close();
        // The participants screen is started directly with the extra "model" set to "1", without
        // passing through the offsite screen.
        Activity participants = start(OffsiteUserForEvent.class, new Intent(context(), OffsiteUserForEvent.class).putExtra("model", "1"));
        settle();
        String shown = screen(participants);
        // matches must cover the whole text, hence the leading and trailing .*. The pattern
        // requires the bracketed name to be followed directly by the bracketed chapter.
        assertTrue(shown, shown.matches(".*\\[Arjun Mehta\\] \\[Delhi\\].*"));
    }

    @Test
    public void theDressCodeShowsItsPageOrSaysThereIsNone() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        View page = page(schedule(dashboard), 0);
        // The dress-code link sits on the schedule page itself.
        assertTrue(page.findViewById(R.id.tv_dresscode).performClick());
        Activity dressCode = next(dashboard);
        assertEquals(DressCodeActivity.class, dressCode.getClass());
        WebView web = dressCode.findViewById(R.id.ev_dresscode);
        // The page's HTML is loaded into the WebView as data, which the shadow records, so its
        // text can be checked.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Gala dinner: black tie"));

        SQLiteDatabase db = localDatabase();
        // With the dress-code page deleted, the screen is started again with no intent and must
        // report that there is no record.
        db.execSQL("DELETE FROM tie_cms_pages WHERE slug = ?", new Object[]{"dress-code"});
        db.close();
        start(DressCodeActivity.class, null);
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theThreeDaysFragmentIsAddedWithTheBaseView() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        EventsThreeDAy days = new EventsThreeDAy();
        // The fragment is added with a tag and no container through the platform FragmentManager.
        // commitNow makes it added before the assertion.
        dashboard.getFragmentManager().beginTransaction().add(days, "three_days").commitNow();
        assertTrue(days.isAdded());
    }
}
