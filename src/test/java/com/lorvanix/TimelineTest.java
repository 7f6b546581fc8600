/*
 * Drives the signed-in home feed under Robolectric and checks each action on screen, in the local
 * SQLite store and on the backend. Helpers sign in and wait for the feed, lay a RecyclerView out
 * so any row has a holder, reach a row's views through its data binding by field name, and read
 * state back: local columns through DataBaseHelper, backend records by posting the same form
 * request another device would send. Backend writes arrive asynchronously, so those checks go
 * through waitFor instead of asserting at once. Every test begins from home() and the seed posts
 * 4, 3, 2 and 1.
 */
package com.lorvanix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvanix.Activity.FullImageView;
import com.lorvanix.Activity.LeadershipBoard;
import com.lorvanix.Activity.LeadershipUerPosts;
import com.lorvanix.Dashboard.LikeActivity;
import com.lorvanix.Dashboard.PostCommentsActivity;
import com.lorvanix.Fragment.HomeFragment;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timeline: the home feed, likes, likers, comments, reports, pictures, members' posts and the leaderboard. */
public class TimelineTest extends AppTest {

    /**
     * ARJUN is the member whose view of the backend is read in backendRow; LENA is the author of
     * the post sent from another device in the refresh test.
     */
    static final String ARJUN = "arjun.mehta@example.com", LENA = "lena.fischer@example.com";

    /** Signs Arjun in and waits for the home feed (his seed feed: posts 4, 3, 2, 1). */
    static Activity home() throws Exception {
        Activity dash = signIn("EO1001", "member123", false);
        // Lets the dashboard's posted work run for 200 ms of looper time before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The adapter is checked for null first because the feed may be given its adapter only
        // after loading; calling getItemCount on a missing adapter would throw instead of waiting.
        waitFor(() -> feed(dash).getAdapter() != null && feed(dash).getAdapter().getItemCount() > 0);
        return dash;
    }

    static RecyclerView feed(Activity activity) {
        // The home feed's list, found by the id rv_leadresship as it is named.
        return activity.findViewById(R.id.rv_leadresship);
    }

    /** The bound view (field of the row's binding, "" for the row itself) of the list's row i, after laying it all out. */
    static View row(RecyclerView list, int i, String field) throws Exception {
        // Runs pending main-looper tasks so that adapter changes made by clicks are applied before
        // the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The list has no real window, so it is measured exactly 1080 by 20000 pixels; the tall
        // height lets every row be bound, since findViewHolderForAdapterPosition gives null for a
        // position that has no laid-out holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // A position that is out of range or not laid out gives a null holder, and reading
        // itemView then throws NullPointerException.
        View view = list.findViewHolderForAdapterPosition(i).itemView;
        if (field.isEmpty()) return view;
        // bind returns the binding already registered for the row's root when the adapter created
        // one, so the fields read below are the views that adapter updates.
        Object binding = DataBindingUtil.bind(view);
        // getDeclaredField looks only at fields declared on the binding's runtime class and throws
        // NoSuchFieldException for any other name, so a mistyped field fails the test.
        Field f = binding.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (View) f.get(binding);
    }

    static String rowText(RecyclerView list, int i, String field) throws Exception {
        return ((TextView) row(list, i, field)).getText().toString();
    }

    static int icon(View image) {
        // Robolectric records the resource id a drawable was loaded from, so the heart and flag
        // icons are compared as drawable resource ids such as R.drawable.heart_blank.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Posts a request to the backend stand-in as another device would, and returns its answer. */
    static JSONObject api(String method, JSONObject data) throws Exception {
        // Calls the backend directly at LiveUrl plus "/api", bypassing the app's own networking.
        HttpURLConnection http = (HttpURLConnection) new URL(SessionManager.LiveUrl + "/api").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // Sends the same token header value the app holds in SessionManager.key_salt.
        http.setRequestProperty("token", SessionManager.key_salt);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is one form field, request, whose value is the URL-encoded JSON {"method":
        // method, "data": data}; for example method "post_status" with Lena's email and text.
        String body = "request=" + URLEncoder.encode(new JSONObject().put("method", method).put("data", data).toString(), "UTF-8");
        // The request body is written and its stream closed before the answer is read;
        // getInputStream throws IOException when the server answers with an error status.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[8192];
            // Copies the answer in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        // The whole answer is decoded as UTF-8 and must be one JSON object, or JSONException is
        // thrown.
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** The backend's row of the table whose column key has this value, as the user sees it, or null. */
    static JSONObject backendRow(String email, String table, String key, Object value) throws Exception {
        // Fetches the sync payload as this user sees it, with offline_datetime left empty, and
        // searches its Data array.
        JSONArray data = api("sync_updated_data", new JSONObject().put("email", email).put("user_type", "eo")
                .put("offline_datetime", "")).getJSONArray("Data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            // Each item's record is itself a JSON string, so it is parsed a second time.
            JSONObject record = new JSONObject(item.getString("record"));
            // Compares as text, so the int 4 matches a record whose post_id is 4 or "4"; a record
            // without the key gives "" from optString and never matches a non-empty value. The
            // first match wins.
            if (item.getString("table").equals(table) && String.valueOf(value).equals(record.optString(key))) return record;
        }
        return null;
    }

    /** The local database's value of a column of the post. */
    static String local(int postId, String column) {
        // Queries the home data filtered on status.post_id; the id is passed as text, so post 4
        // becomes "4".
        Cursor c = DataBaseHelper.getHomeDataWithEmail(context(), "status.post_id", String.valueOf(postId));
        // Only the first row is read; when no row matches, moveToFirst returns false and getString
        // then throws.
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(column));
        // The cursor is closed before returning, so only the copied string leaves this method.
        c.close();
        return value;
    }

    /**
     * Presses the positive button of the most recent dialog, which must be a MaterialDialog or the
     * cast fails, then idles the looper so the work that click posts runs.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFeedShowsTheLocalPostsNewestFirstAndPullToRefreshBringsNewOnes() throws Exception {
        Activity dash = home();
        RecyclerView feed = feed(dash);
        // Four seed posts, with row 0 the newest (post 4) and row 3 the oldest (post 1).
        assertEquals(4, feed.getAdapter().getItemCount());
        assertEquals("Morning yoga by the lake, 6:30 tomorrow.", rowText(feed, 0, "textViewPost"));
        assertEquals("Arjun Mehta", rowText(feed, 0, "textViewUserFullName"));
        assertEquals("07:10 Hrs", rowText(feed, 0, "textViewPostTime"));
        assertEquals("Great panel on scaling family businesses.", rowText(feed, 2, "textViewPost"));
        assertEquals("Lena Fischer", rowText(feed, 2, "textViewUserFullName"));
        // Row 2 is Lena's post 2, which the seed gives one like and two comments.
        assertEquals("1", rowText(feed, 2, "textViewTotalLike"));
        assertEquals("2", rowText(feed, 2, "textViewTotalComment"));
        assertEquals("Landed in Jaipur! Who is coming to the welcome dinner?", rowText(feed, 3, "textViewPost"));

        // Lena posts from her phone; Arjun pulls the feed down.
        assertEquals("1", api("post_status", new JSONObject().put("email", LENA).put("user_type", "eo")
                .put("text", "Fresh from Lena").put("created", "03/10/18 09:00")).getString("status"));
        // The refresh is triggered through the listener because Robolectric performs no pull
        // gesture.
        SwipeRefreshLayout swipe = dash.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener, which
        // reflection reads so onRefresh can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on first so that the wait below lasts until the feed's handler
        // switches it off; without it, !isRefreshing would hold at once.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // Five rows: the four seed posts plus Lena's new one, which is newest and so comes first.
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("Fresh from Lena", rowText(feed, 0, "textViewPost"));
        assertEquals("Lena Fischer", rowText(feed, 0, "textViewUserFullName"));
    }

    @Test
    public void likingAndUnlikingChangesTheHeartAndCountAndReachesTheBackend() throws Exception {
        RecyclerView feed = feed(home());
        // Post 4 starts unliked, shown by the blank heart.
        assertEquals(R.drawable.heart_blank, icon(row(feed, 0, "icLikeIcn")));
        row(feed, 0, "icLikeIcn").performClick();
        assertEquals("1", rowText(feed, 0, "textViewTotalLike"));
        assertEquals(R.drawable.wish_list, icon(row(feed, 0, "icLikeIcn")));
        // The like is stored locally as soon as it is tapped, before the backend has it.
        assertEquals("1", local(4, "my_like"));
        // The backend is updated asynchronously, so its total is polled until it reads 1.
        waitFor(() -> backendRow(ARJUN, "tie_post_status", "post_id", 4).getInt("total_likes") == 1);

        // A second tap on the same heart takes the like back.
        row(feed, 0, "icLikeIcn").performClick();
        assertEquals("0", rowText(feed, 0, "textViewTotalLike"));
        assertEquals(R.drawable.heart_blank, icon(row(feed, 0, "icLikeIcn")));
        // Local total_likes drops back to "0" after the unlike.
        assertEquals("0", local(4, "total_likes"));
        waitFor(() -> backendRow(ARJUN, "tie_post_status", "post_id", 4).getInt("total_likes") == 0);
    }

    @Test
    public void theLikeCountOpensTheLikers() throws Exception {
        Activity dash = home();
        // Row 0's count is "0", so a tap must not start any activity.
        row(feed(dash), 0, "textViewTotalLike").performClick(); // "0": nothing opens
        assertTrue(shadowOf(dash).peekNextStartedActivity() == null);
        // Row 3 (post 1) has likes in the seed, so its count opens the likers.
        row(feed(dash), 3, "textViewTotalLike").performClick();
        Activity likes = next(dash);
        assertEquals(LikeActivity.class, likes.getClass());
        String shown = screen(likes);
        // The likers are listed in the order Lena, then Priya, each followed by the like date.
        assertTrue(shown, shown.contains("[Likes] [Lena Fischer] [Mar 08] [Priya Mehta] [Mar 08]"));
    }

    @Test
    public void commentsShowOldestFirstAndANewOneIsStoredSentAndCounted() throws Exception {
        Activity dash = home();
        RecyclerView feed = feed(dash);
        // Row 2's comment count opens post 2's comments.
        row(feed, 2, "textViewTotalComment").performClick();
        Activity comments = next(dash);
        assertEquals(PostCommentsActivity.class, comments.getClass());
        String shown = screen(comments);
        // The comment that appears earlier in the screen text must be the older one.
        assertTrue(shown, shown.indexOf("Agreed, very practical.") < shown.indexOf("Wish I had been there."));

        // A message of only spaces is sent to check that it is not added.
        type(comments, R.id.et_comment_msg, "   ");
        click(comments, R.id.iv_comment_send);
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        // Still two comments: the blank message was dropped.
        assertEquals(2, list.getAdapter().getItemCount());

        type(comments, R.id.et_comment_msg, "Count me in");
        click(comments, R.id.iv_comment_send);
        assertEquals(3, list.getAdapter().getItemCount());
        // A comment that was sent clears the input field.
        assertEquals("", text(comments, R.id.et_comment_msg));
        // The local comment count updates asynchronously, so it is polled until post 2 shows "3".
        waitFor(() -> "3".equals(local(2, "total_comments")));
        // The feed row behind the comments screen shows the new count as well.
        assertEquals("3", rowText(feed, 2, "textViewTotalComment"));
        // The backend comment is found by its text, and must belong to post 2.
        JSONObject sent = backendRow(ARJUN, "tie_post_comments", "comment_text", "Count me in");
        assertEquals(2, sent.getInt("post_id"));
        assertEquals(3, backendRow(ARJUN, "tie_post_status", "post_id", 2).getInt("total_comments"));
    }

    @Test
    public void aCommentIsReportedAfterTheConfirmation() throws Exception {
        Activity dash = home();
        // The comment-text control of row 2 opens the same comments screen as the count.
        row(feed(dash), 2, "richviewComment").performClick();
        Activity comments = next(dash);
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        // Row 0 of the comments list is Arjun's own comment, and it has no flag.
        assertEquals(View.GONE, row(list, 0, "flagicon").getVisibility()); // his own comment
        // Row 1 is another member's comment; its flag asks for confirmation first.
        row(list, 1, "flagicon").performClick();
        confirm();
        assertEquals("You have successfully reported to this comment.", ShadowToast.getTextOfLatestToast());
        // The flag turns pink once the report is made.
        assertEquals(R.drawable.flag_pink_icn, icon(row(list, 1, "flagicon")));
        // The report of comment 3 reaches the backend as my_report 1 in Arjun's view.
        waitFor(() -> backendRow(ARJUN, "tie_post_comments", "id", 3).getInt("my_report") == 1);
    }

    @Test
    public void aPostIsReportedOnce() throws Exception {
        RecyclerView feed = feed(home());
        // Row 0 is Arjun's own post, and it has no flag.
        assertEquals(View.GONE, row(feed, 0, "flagicon").getVisibility()); // his own post
        // Row 1 is Priya's post 3.
        row(feed, 1, "flagicon").performClick();
        confirm();
        assertEquals("You have successfully reported to this post.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.flag_pink_icn, icon(row(feed, 1, "flagicon"))); // Priya's post stays in the feed
        assertEquals("Priya Mehta", rowText(feed, 1, "textViewUserFullName"));
        // The backend records the report of post 3 asynchronously.
        waitFor(() -> backendRow(ARJUN, "tie_post_status", "post_id", 3).getInt("my_report") == 1);

        // Clears Robolectric's record of the last dialog, so that the null check below proves the
        // second tap opened no dialog at all.
        ShadowDialog.reset();
        row(feed, 1, "flagicon").performClick();
        // A second report of the same post only shows a toast.
        assertEquals("You have already reported for this post.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void thePictureOpensFullSize() throws Exception {
        Activity dash = home();
        row(feed(dash), 3, "postImage").performClick();
        Activity full = next(dash);
        assertEquals(FullImageView.class, full.getClass());
        // The full-size screen receives the picture's complete URL in the extra model.
        assertEquals(SessionManager.LiveUrl + "/files/seed-post-1.png", full.getIntent().getStringExtra("model"));
        // A drawable set on the image view shows that the picture was loaded into it.
        assertTrue(((ImageView) full.findViewById(R.id.iv_full_image)).getDrawable() != null);
    }

    @Test
    public void theNameOpensTheMembersPosts() throws Exception {
        Activity dash = home();
        // Lena's name on row 2 opens her posts.
        row(feed(dash), 2, "textViewUserFullName").performClick();
        Activity posts = next(dash);
        assertEquals(LeadershipUerPosts.class, posts.getClass());
        RecyclerView list = posts.findViewById(R.id.rv_events);
        // Lena has one post, post 2.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Great panel on scaling family businesses.", rowText(list, 0, "textViewPost"));
        // The name is shown with a leading space; runs of two spaces are reduced to one before the
        // comparison.
        assertEquals(" Lena Fischer", text(posts, R.id.tv_user_name).replace("  ", " "));
        // The view with the id tv_user_email shows the member's city.
        assertEquals("Berlin", text(posts, R.id.tv_user_email));
    }

    @Test
    public void aSinglePostOpensByItsIdAndItsLikeReloadsOnlyIt() throws Exception {
        // Signs in, then closes the dashboard so the single-post screen below runs on its own with
        // the session kept.
        home().finish();
        // The post id is passed as the string "3", as the extra is read by that screen.
        Intent intent = new Intent(context(), LeadershipUerPosts.class).putExtra("post_id", "3");
        Activity single = start(LeadershipUerPosts.class, intent); // as a notification opens it
        RecyclerView list = single.findViewById(R.id.rv_events);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("The block-printing workshop was wonderful.", rowText(list, 0, "textViewPost"));
        // Arjun already likes post 3 in the seed, so this tap takes the like back.
        row(list, 0, "icLikeIcn").performClick(); // he liked it; now he takes it back
        // After the like, the screen still holds only post 3 rather than a wider list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("0", rowText(list, 0, "textViewTotalLike"));
        // The backend shows my_like 0 for post 3 once the unlike is synced.
        waitFor(() -> backendRow(ARJUN, "tie_post_status", "post_id", 3).getInt("my_like") == 0);
    }

    @Test
    public void theLeaderboardRanksPostersAndItsRowsOpenTheirPosts() throws Exception {
        Activity dash = home();
        // The timeline button opens the leaderboard.
        click(dash, R.id.btn_timeline);
        Activity board = next(dash);
        assertEquals(LeadershipBoard.class, board.getClass());
        RecyclerView list = board.findViewById(R.id.rv_events);
        // Three posters are ranked: Arjun, Lena and Priya.
        assertEquals(3, list.getAdapter().getItemCount());
        // The generated binding fields mboundView2 and mboundView5 hold the poster's name and post
        // count; Arjun is first with two posts (4 and 1).
        assertEquals("Arjun Mehta", rowText(list, 0, "mboundView2"));
        assertEquals("2", rowText(list, 0, "mboundView5"));
        // An empty field name gives the row's root view, whose click opens that member's posts.
        row(list, 0, "").performClick();
        Activity posts = next(board);
        assertEquals(LeadershipUerPosts.class, posts.getClass());
        RecyclerView mine = posts.findViewById(R.id.rv_events);
        // Arjun's two posts, newest first.
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals("Morning yoga by the lake, 6:30 tomorrow.", rowText(mine, 0, "textViewPost"));
        assertEquals("Landed in Jaipur! Who is coming to the welcome dinner?", rowText(mine, 1, "textViewPost"));
    }

    @Test
    public void aPosterWithoutAPictureIsOnTheLeaderboard() throws Exception {
        Activity dash = home();
        SQLiteDatabase db = EventsTest.localDatabase();
        // Clears Arjun's profile picture in the local database so the board must handle a null
        // image.
        db.execSQL("UPDATE user_details SET profile_image = NULL WHERE email_address = ?", new Object[]{ARJUN});
        // The database is closed before the board opens and reads it.
        db.close();
        click(dash, R.id.btn_timeline);
        RecyclerView list = next(dash).findViewById(R.id.rv_events);
        assertEquals(3, list.getAdapter().getItemCount());
        // Arjun is still listed first without a picture.
        assertEquals("Arjun Mehta", rowText(list, 0, "mboundView2"));
    }

    @Test
    public void theFeedListensForNewPostsOnceAfterAnotherScreen() throws Exception {
        Activity dash = home();
        // Opening the FAQ from the drawer puts another fragment in place of the feed.
        openFromDrawer(dash, R.id.nav_faq);
        dash.onBackPressed();
        // Lets the back navigation and the fragment transaction finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The feed fragment is back in main_layout.
        assertEquals(HomeFragment.class, ((AppCompatActivity) dash).getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
        // Counts the receivers registered with the application for the new-post action.
        long listeners = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("start.fragment.action.post")).count();
        // Exactly one: returning to the feed must leave a single listener, not one per visit.
        assertEquals(1, listeners);
    }
}
