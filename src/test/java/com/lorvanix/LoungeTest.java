/*
 * Drives the sponsors list, the lounge's four tabs and the photo gallery under Robolectric, each
 * test starting from a signed-in dashboard whose first sync has been allowed to finish. The
 * helpers are used together: stale edits one local row so a later pull can be seen to replace it,
 * find and tap locate a row by its exact text, and pull fires the list's refresh listener and
 * waits for the spinner to stop. Each test then checks screen text, adapter counts, the activity
 * that was started and the extras it carries.
 */
package com.lorvanix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvanix.Activity.Exhibitors_Detail_Activity;
import com.lorvanix.Activity.GalleryViewActivity;
import com.lorvanix.Activity.OfferDiscription;
import com.lorvanix.Activity.Sponsor_Activity;
import com.lorvanix.Dashboard.DashBoardActivity;
import com.lorvanix.Fragment.AboutLoungeFragment;
import com.lorvanix.Fragment.ExhibitorsFragment;
import com.lorvanix.Fragment.ImageLoungeFragment;
import com.lorvanix.Fragment.LoungeFragment;
import com.lorvanix.Fragment.OfferFragment;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the sponsors, the lounge (about, exhibitors, offers, map) and the gallery. */
public class LoungeTest extends AppTest {

    /**
     * Advances the main looper's clock by 300 ms and runs every task due in that span, so posted
     * layout and adapter updates land before a check; work delayed longer stays queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Signs in and lets the sync that the first screen sends on showing come back, so that it rewrites no row later. */
    static Activity dashboard() throws Exception {
        // The sleep gives the sync's network reply real time to arrive, and the idles before and
        // after it run what that reply posts to the main thread.
        Activity dash = signIn("EO1001", "member123", false);
        idle();
        Thread.sleep(1500);
        idle();
        return dash;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly and case-sensitively, or null when no view in the tree matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row that shows the text (the nearest view around it that listens for clicks). */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // performClick returns true only when a listener ran, so this also proves the row reacted.
        assertTrue(view.performClick());
    }

    /** A pull that the list takes for a refresh: the spinner shows and the list's listener runs; waits for the answer. */
    static void pull(View root) throws Exception {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeContainer);
        // Setting the spinner on first gives the wait below a change to observe; without it the
        // wait would pass at once, before the refresh had done anything.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh code is expected to turn the spinner off when its answer is in, which ends
        // this wait.
        waitFor(() -> !swipe.isRefreshing());
        idle();
    }

    /** Makes a local row stale, as if it had changed on the server since the last sync. */
    static void stale(String table, String id, String column, String value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        // updatedata returns the number of rows changed, so asserting 1 proves a row with this id
        // exists and the later check really sees it rewritten.
        assertEquals(1, DataBaseHelper.updatedata(context(), cv, id, table, "id"));
    }

    @Test
    public void sponsorsListSearchRefreshAndProfile() throws Exception {
        Activity dash = dashboard();
        // Sponsor 1 gets a name the server doesn't have, so the list showing "Old Bank" proves it
        // reads the local table, and the tap after the pull on the server's name proves the pull
        // replaced the row.
        stale("tie_sponsors", "1", "company_name", "Old Bank");
        openFromDrawer(dash, R.id.nav_sponsores);
        String list = screen(dash);
        // The expected run of bracketed texts also fixes the order: the stale row's name follows
        // directly after Indigo Air's category.
        assertTrue(list, list.contains("[Sponsors]") && list.contains("[Indigo Air] [https://indigo-air.example.com] [Travel Partner] [Old Bank]"));
        assertTrue(list, !list.contains("Lotus Spa")); // a sponsor only for offers

        type(dash, R.id.search_views, "Ind");
        idle();
        // With "Ind" typed, the stale sponsor's row must be gone from the list while Indigo Air's
        // stays.
        assertTrue(screen(dash), find(dash.findViewById(R.id.rv_event), "Old Bank") == null && find(dash.findViewById(R.id.rv_event), "Indigo Air") != null);
        // Clearing the search brings back the full list before the pull, so the tapped row can be
        // found.
        type(dash, R.id.search_views, "");
        idle();

        pull(dash.findViewById(R.id.main_layout));
        tap(dash.findViewById(R.id.rv_event), "Saffron Bank");
        Activity profile = next(dash);
        assertEquals(Sponsor_Activity.class, profile.getClass());
        assertEquals("Sponsor Profile", text(profile, R.id.tv_title_toolbar));
        assertEquals("Saffron Bank", text(profile, R.id.tv_user_name));
        assertEquals("https://saffron-bank.example.com", text(profile, R.id.tv_designation));
        assertEquals("Banking partner of the event.", text(profile, R.id.tv_description).trim());
    }

    @Test
    public void sponsorSearchShowsNoWithdrawnSponsor() throws Exception {
        Activity dash = dashboard();
        // Sponsor 2 is withdrawn locally, so no search may surface it even by its company name.
        stale("tie_sponsors", "2", "status", "0");
        openFromDrawer(dash, R.id.nav_sponsores);
        type(dash, R.id.search_views, "Indigo"); // its company
        idle();
        // Checks the adapter's count rather than the views shown, so a row hidden only visually
        // would still fail.
        assertEquals(0, ((RecyclerView) dash.findViewById(R.id.rv_event)).getAdapter().getItemCount());
    }

    @Test
    public void loungeTabsAboutExhibitorsOffersAndMap() throws Exception {
        Activity dash = dashboard();
        // An exhibitor and an offer are made stale so each tab can be shown to read the local row
        // first and the server's after its own pull.
        stale("tie_exhibitors", "1", "person_name", "old prints");
        stale("tie_all_offers", "1", "title", "Old offer");
        LoungeFragment lounge = (LoungeFragment) openFromDrawer(dash, R.id.nav_rrlounge);
        String tabs = screen(dash);
        // The lounge title and the four tab labels in that order must be on screen.
        assertTrue(tabs, tabs.contains("[Chehal Pahel]") && tabs.contains("[About] [Exhibitors] [Offers] [Map]"));
        View about = page(dash, AboutLoungeFragment.class);
        assertTrue(tabs, ((TextView) about.findViewById(R.id.tv_about)).getText().toString().startsWith("The lounge is open from 08:00"));
        // The About page must also show a picture, not only its text.
        assertNotNull(((android.widget.ImageView) about.findViewById(R.id.iv_sbout)).getDrawable());

        // Switching tabs through the pager; idle lets the new page's fragment build its view
        // before page looks it up.
        lounge.getPager().setCurrentItem(1);
        idle();
        View exhibitors = page(dash, ExhibitorsFragment.class);
        // Stored as "old prints" but shown with capital initials, so the row shows the local value
        // reformatted.
        assertNotNull(find(exhibitors, "Old Prints"));
        pull(exhibitors);
        tap(exhibitors, "Jaipur Block Prints");
        Activity exhibitor = next(dash);
        assertEquals(Exhibitors_Detail_Activity.class, exhibitor.getClass());
        // The exhibitor's profile must show its title and its web address.
        assertTrue(screen(exhibitor), screen(exhibitor).contains("[Exhibitor Profile]") && screen(exhibitor).contains("[https://blockprints.example.com]"));

        lounge.getPager().setCurrentItem(2);
        idle();
        View offers = page(dash, OfferFragment.class);
        assertNotNull(find(offers, "Old offer"));
        pull(offers);
        tap(offers, "20% off spa treatments");
        Activity offer = next(dash);
        assertEquals(OfferDiscription.class, offer.getClass());
        assertEquals("20% off spa treatments", text(offer, R.id.tv_title_toolbar));
        // Taps the server's offer title after the pull, then checks that the detail screen shows
        // the offer as the toolbar title and the sponsor as its heading.
        assertEquals("Lotus Spa", text(offer, R.id.tv_title).trim());
        // a notification names the offer by its id only
        Activity byId = start(OfferDiscription.class, new Intent(context(), OfferDiscription.class).putExtra("id", "2"));
        assertEquals("Free seat upgrade", text(byId, R.id.tv_title_toolbar));
        assertEquals("Indigo Air", text(byId, R.id.tv_title).trim());
        assertEquals("On flights booked with the event code.", text(byId, R.id.tv_description).trim());

        lounge.getPager().setCurrentItem(3);
        idle();
        // The Map tab shows its picture as a drawable.
        assertNotNull(((android.widget.ImageView) page(dash, ImageLoungeFragment.class).findViewById(R.id.iv_sbout)).getDrawable());
    }

    @Test
    public void theLoungePagesShowAgainAfterAnotherScreen() throws Exception {
        Activity dash = dashboard();
        LoungeFragment lounge = (LoungeFragment) openFromDrawer(dash, R.id.nav_rrlounge);
        openFromDrawer(dash, R.id.nav_faq);
        // Opening the FAQ and pressing back must restore the same LoungeFragment instance, and its
        // pager must still show the About text.
        dash.onBackPressed();
        idle();
        assertEquals(lounge, ((AppCompatActivity) dash).getSupportFragmentManager().findFragmentById(R.id.main_layout));
        assertTrue(shown(lounge.getPager()), shown(lounge.getPager()).contains("[The lounge is open from 08:00"));
    }

    @Test
    public void theLoungeShowsBeforeItsDetailsAreSynced() throws Exception {
        Activity dash = dashboard();
        // Deleting every lounge row through the content provider simulates a lounge that hasn't
        // synced yet.
        context().getContentResolver().delete(android.net.Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/tie_rr_lounge"), null, null);
        LoungeFragment lounge = (LoungeFragment) openFromDrawer(dash, R.id.nav_rrlounge);
        // With no row, the About text is empty and no exception is thrown; the Map page must still
        // be created.
        assertEquals("", ((TextView) page(dash, AboutLoungeFragment.class).findViewById(R.id.tv_about)).getText().toString());
        lounge.getPager().setCurrentItem(3);
        idle();
        assertNotNull(page(dash, ImageLoungeFragment.class));
    }

    /**
     * Looks through the lounge fragment's child fragments for the first page of the given class
     * and returns its view; it fails when the pager hasn't created that page.
     */
    private static View page(Activity dash, Class<? extends Fragment> type) {
        Fragment lounge = ((AppCompatActivity) dash).getSupportFragmentManager().findFragmentById(R.id.main_layout);
        for (Fragment f : lounge.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void galleryGridOpensThePictureToDownloadOrShare() throws Exception {
        Activity dash = dashboard();
        // Picture 3 is withdrawn locally, so the grid starts with 2 items; after the pull the
        // server's copy brings it back to 3.
        stale("tie_gallery", "3", "status", "0");
        View grid = openFromDrawer(dash, R.id.nav_gallery).getView();
        RecyclerView pictures = grid.findViewById(R.id.rv_event);
        assertEquals(2, pictures.getAdapter().getItemCount());
        pull(grid);
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) pictures.getLayoutManager()).getSpanCount());
        // Tapping position 1 must open the viewer on page 1 of 3, with the circle indicator bound
        // to that pager and marking the same page.
        assertTrue(pictures.findViewHolderForAdapterPosition(1).itemView.performClick());
        Activity view = next(dash);
        assertEquals(GalleryViewActivity.class, view.getClass());
        android.support.v4.view.ViewPager pager = view.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        CirclePageIndicator indicator = view.findViewById(R.id.indicator);
        assertEquals(pager, ReflectionHelpers.getField(indicator, "mViewPager"));
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));

        // Share must open a chooser around a plain-text ACTION_SEND whose text ends with the
        // second picture's file, which matches the position tapped.
        shadowOf(view).clickMenuItem(R.id.ic_menu_share);
        Intent chooser = shadowOf(view).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/files/seed-gallery-2.png"));

        // Download is checked by polling the "Rie" folder on external storage until exactly one
        // .jpg file is in it.
        File saved = new File(Environment.getExternalStorageDirectory(), "Rie");
        shadowOf(view).clickMenuItem(R.id.ic_menu_download);
        waitFor(() -> saved.list() != null && saved.list().length == 1 && saved.list()[0].endsWith(".jpg"));
    }
}
