/*
 * UI tests for the speakers list, each speaker's page and question box, the host-team list, expert
 * pages with their queries, and the expert chat, all reached from the dashboard's drawer. Static
 * helpers lay out RecyclerViews at a fixed size, flatten their visible texts into one string per
 * row, find views by label, and read the local database through the content provider. A typical
 * test signs in, opens a list through drawer(), clicks a row through speaker() or expert(), and
 * checks the activity next() reports. Some tests change shared state: the backend, the network, or
 * the default time zone, which is restored in a finally block.
 */
package com.lorvanix;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvanix.Activity.Experts_Activity;
import com.lorvanix.Activity.Speaker_Activity;
import com.lorvanix.Dashboard.DashBoardActivity;
import com.lorvanix.chatmodule.ExpertChatScreen;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.databaselibrary.DatabaseProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: speakers, the host team and the expert chat. */
public class SpeakersTest extends AppTest {

    /** Picks a drawer item on the dashboard and lets the drawer close, which swaps the fragment in. */
    static Activity drawer(Activity dash, int item) {
        // Returns the same activity so calls can chain into rows() or texts(), since the chosen
        // fragment's list lives on the dashboard.
        openFromDrawer(dash, item);
        return dash;
    }

    /** The rows a list shows, laid out. */
    static List<View> rows(Activity activity, int id) {
        // Pending main-looper work, such as adapter updates posted after a search or sync, must
        // run first, or the laid-out children would be stale.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        // RecyclerView only creates children for rows that fit, so an exact 1080 by 20000 pixel
        // layout makes every row of a short list a child. A taller list would return only its
        // first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The visible texts of each row, one string per row. */
    static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(activity, id)) {
            StringBuilder b = new StringBuilder();
            collect(row, b);
            out.add(b.toString().trim());
        }
        System.out.println(out);
        return out;
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE drops its whole subtree. Each non-empty text ends with " | ",
        // and trim leaves the final bar, so rows read like "a | b | c |".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first view under root with the given content description or text. */
    static View find(View root, String label) {
        // The search is depth-first in child order: a content description match or a TextView text
        // match returns the first hit. When nothing matches it returns null, so callers that chain
        // getVisibility or performClick would throw.
        if (label.contentEquals(String.valueOf(root.getContentDescription()))
                || root instanceof TextView && label.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The swipe gesture: the spinner shows and the listener runs; then waits for the reply to stop it. */
    static void pull(Activity activity, int id) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(id);
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection reads it. Setting the spinner first, then calling onRefresh, reproduces a
        // pull without a touch gesture, and waitFor relies on the screen's reply handling to stop
        // the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    static void offline(Activity activity) {
        // With no active network info, connectivity checks on this activity report offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds user_details rows of the given email under both user types. */
    static void listUnderBothTypes(String email) throws Exception {
        // Each row carries only the email and a type, giving two user_details rows for one
        // address.
        for (String type : new String[]{"eo", "spouse"}) {
            ContentValues cv = new ContentValues();
            cv.put("email_address", email);
            cv.put("user_type", type);
            DataBaseHelper.insertData(context(), cv, "user_details");
        }
    }

    static String joined(List<String> rows) {
        // Rows are joined with " // " so that a regex such as "[^/]*clara jensen[^/]*" matches
        // only when exactly one row is shown. With two rows, "ravi menon | … // clara jensen | …"
        // holds slashes and fails. Lowercasing makes the contains checks ignore case.
        return String.join(" // ", rows).toLowerCase();
    }

    static String one(String sql) {
        // The SQL travels in the sort-order slot of the provider query. The result is column 0 of
        // the first row as a string, or null when the cursor is empty.
        Cursor c = context().getContentResolver().query(DatabaseProvider.CONTENT_URI, null, null, null, sql);
        return c.moveToFirst() ? c.getString(0) : null;
    }

    private Activity speakers() throws Exception {
        return drawer(signIn("EO1001", "member123", false), R.id.nav_speakers);
    }

    private Activity speaker(Activity dash, int row) throws Exception {
        // A row click starts the speaker page, which next() picks up from the dashboard.
        assertTrue(rows(dash, R.id.rv_event).get(row).performClick());
        Activity speaker = next(dash);
        assertEquals(Speaker_Activity.class, speaker.getClass());
        return speaker;
    }

    @Test
    public void speakersListSearchAndPullToRefresh() throws Exception {
        Activity dash = speakers();
        List<String> all = texts(dash, R.id.rv_event);
        assertEquals(2, all.size());
        assertTrue(all.get(0).toLowerCase().contains("ravi menon | founder and ceo | menon ventures"));
        assertTrue(all.get(1).toLowerCase().contains("clara jensen"));
        type(dash, R.id.search_views, "clara");
        assertTrue(joined(texts(dash, R.id.rv_event)).matches("[^/]*clara jensen[^/]*"));
        // The second speaker's name lacks this word and "Founder" is the first speaker's role, so
        // search matches fields beyond the name.
        type(dash, R.id.search_views, "Nordlys");
        assertTrue(joined(texts(dash, R.id.rv_event)).matches("[^/]*clara jensen[^/]*"));
        type(dash, R.id.search_views, "Founder");
        assertTrue(joined(texts(dash, R.id.rv_event)).matches("[^/]*ravi menon[^/]*"));
        type(dash, R.id.search_views, "zzz");
        assertEquals(0, texts(dash, R.id.rv_event).size());
        // A pull syncs with the backend and shows the whole list again.
        pull(dash, R.id.swipeContainer);
        // The refresh must show both rows again even though the search box still holds "zzz".
        assertEquals(2, texts(dash, R.id.rv_event).size());
    }

    @Test
    public void aSpeakerShowsProfileEventsAndQuestionsAndTakesOneWhileTheirEventRuns() throws Exception {
        Activity speaker = speaker(speakers(), 0);
        String shown = screen(speaker).toLowerCase();
        System.out.println(shown);
        assertTrue(shown.contains("[ravi menon] [founder and ceo] [menon ventures]"));
        assertTrue(shown.contains("[saturday 10/03/2018]"));
        assertTrue(shown.contains("ravi has built three companies"));
        assertTrue(shown.contains("[opening keynote]"));
        assertTrue(shown.contains("[leadership fireside chat]"));
        assertTrue(shown.contains("[how did you find your first investors?]"));
        type(speaker, R.id.edtQuertAsk, "What was your hardest year?");
        click(speaker, R.id.tv_ask);
        // The toast must match exactly, spelling included, and waitFor covers the network round
        // trip. Afterwards the question must appear in the list and the input be cleared.
        waitFor(() -> "Question submitted succesfully.".equals(toast()));
        assertTrue(joined(texts(speaker, R.id.rv_message)).contains("what was your hardest year?"));
        assertEquals("", text(speaker, R.id.edtQuertAsk));
    }

    @Test
    public void aQuestionToASpeakerWhoseEventsEndedIsRefused() throws Exception {
        Activity speaker = speaker(speakers(), 1);
        assertTrue(screen(speaker).toLowerCase().contains("clara jensen"));
        type(speaker, R.id.edtQuertAsk, "Any tips?");
        click(speaker, R.id.tv_ask);
        // The second speaker's events have ended, so the refusal happens without the network.
        // Idling the looper is enough, and speaker_queries must gain no row.
        shadowOf(getMainLooper()).idle();
        assertEquals("You can only ask questions during the speaker event.", toast());
        assertEquals("0", one("SELECT count(*) FROM speaker_queries WHERE asked_to = '2'"));
    }

    @Test
    public void aQuestionIsTakenWhileAnEventEndingInTheNoonHourRuns() throws Exception {
        Activity dash = speakers();
        TimeZone zone = TimeZone.getDefault();
        try {
            // Picks the whole-hour GMT offset where the local hour is six. For example, at 20 UTC,
            // (6 − 20 + 36) % 24 − 12 = 10, and 20 + 10 wraps to 6. The +36 keeps the dividend
            // positive, since Java's % keeps its sign, and the result ranges from −12 to +11.
            // Minutes are untouched, so 20:45 UTC becomes 06:45.
            int offset = (6 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset))); // it is 6 in the morning
            SQLiteDatabase db = EventsTest.localDatabase();
            // The formatter is created after the zone change, so "today" is the local date. An end
            // at 12:30 leaves the event running at six in the morning.
            db.execSQL("UPDATE tie_all_events SET to_time = ? WHERE event_name = ?",
                    new Object[]{new SimpleDateFormat("MM/dd/yy").format(new Date()) + " 12:30", "Leadership Fireside Chat"});
            db.close();
            Activity speaker = speaker(dash, 0);
            type(speaker, R.id.edtQuertAsk, "What was your hardest year?");
            click(speaker, R.id.tv_ask);
            waitFor(() -> "Question submitted succesfully.".equals(toast()));
        } finally {
            // Restores the zone so later tests see the real clock.
            TimeZone.setDefault(zone);
        }
    }

    private Activity hostTeam(String user, String password) throws Exception {
        return drawer(signIn(user, password, false), R.id.nav_rie_experts);
    }

    private Activity expert(Activity dash, int row) throws Exception {
        assertTrue(rows(dash, R.id.rv_event).get(row).performClick());
        Activity expert = next(dash);
        assertEquals(Experts_Activity.class, expert.getClass());
        return expert;
    }

    @Test
    public void hostTeamListAndSearch() throws Exception {
        Activity dash = hostTeam("EO1001", "member123");
        List<String> all = texts(dash, R.id.rv_event);
        assertEquals(2, all.size());
        assertTrue(all.get(0).toLowerCase().contains("neha sharma | registration desk"));
        assertTrue(all.get(1).toLowerCase().contains("david okafor | travel and transport"));
        type(dash, R.id.search_views, "david");
        assertTrue(joined(texts(dash, R.id.rv_event)).matches("[^/]*david okafor[^/]*"));
        type(dash, R.id.search_views, "neha");
        assertTrue(joined(texts(dash, R.id.rv_event)).matches("[^/]*neha sharma[^/]*"));
        type(dash, R.id.search_views, "");
        // An empty search brings back both rows.
        assertEquals(2, texts(dash, R.id.rv_event).size());
    }

    @Test
    public void anExpertShowsProfileAndQueriesAndTakesANewOne() throws Exception {
        Activity expert = expert(hostTeam("EO1001", "member123"), 0);
        String shown = screen(expert).toLowerCase();
        System.out.println(shown);
        assertTrue(shown.contains("[neha sharma]"));
        assertTrue(shown.contains("[registration desk]"));
        assertTrue(shown.contains("[registration@example.com]"));
        assertTrue(shown.contains("[+91 98100 66666]"));
        assertTrue(joined(texts(expert, R.id.rv_exp_msg)).contains("can i change my workshop slot?"));
        type(expert, R.id.edtQuert, "Where is hall B?");
        click(expert, R.id.btn_haveaquery);
        // The new query only appears after the server round trip, hence the wait. The input must
        // then be empty.
        waitFor(() -> joined(texts(expert, R.id.rv_exp_msg)).contains("where is hall b?"));
        assertEquals("", text(expert, R.id.edtQuert));
    }

    @Test
    public void aQueryThatCannotReachTheServerEndsTheWaitAndKeepsItsText() throws Exception {
        Activity expert = expert(hostTeam("EO1001", "member123"), 0);
        stopBackend();
        // Counting toasts first lets the test require exactly one new toast for the failure
        // without depending on its wording.
        int toasts = ShadowToast.shownToastCount();
        type(expert, R.id.edtQuert, "Where is hall B?");
        click(expert, R.id.btn_haveaquery);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The typed text must survive the failure so the query can be sent again.
        assertEquals("Where is hall B?", text(expert, R.id.edtQuert));
    }

    @Test
    public void aClosedQueryCanBeReopened() throws Exception {
        // This account's second expert has a closed query in row 0, with its Chat action gone and
        // Reopen offered.
        Activity expert = expert(hostTeam("EO1002", "member456"), 1);
        View row = rows(expert, R.id.rv_exp_msg).get(0);
        assertEquals(View.GONE, find(row, "Chat").getVisibility());
        assertTrue(find(row, "Reopen").performClick());
        waitFor(() -> "reopened".equals(one("SELECT status FROM expert_queries WHERE id = 2")));
        // The row is looked up again after the reload rather than reusing the old view, whose
        // state predates the status change.
        View reloaded = rows(expert, R.id.rv_exp_msg).get(0);
        assertEquals(View.GONE, find(reloaded, "Reopen").getVisibility());
        assertEquals(View.VISIBLE, find(reloaded, "Chat").getVisibility());
    }

    @Test
    public void aClosedExpertScreenIsLetGo() throws Exception {
        Activity dash = hostTeam("EO1001", "member123");
        assertTrue(rows(dash, R.id.rv_event).get(0).performClick());
        // Builds the expert screen from the Intent the click started and takes it through its
        // whole lifecycle, held only weakly. Up to ten rounds of idling and GC follow, and any
        // remaining strong reference, static or otherwise, keeps it reachable and fails the test.
        WeakReference<Activity> closed = new WeakReference<>(org.robolectric.Robolectric.buildActivity(Experts_Activity.class,
                shadowOf(dash).getNextStartedActivity()).setup().pause().stop().destroy().get());
        for (int i = 0; i < 10 && closed.get() != null; i++) {
            shadowOf(getMainLooper()).idle();
            System.gc();
        }
        assertTrue(closed.get() == null);
    }

    private Activity expertChat() throws Exception {
        Activity expert = expert(hostTeam("EO1001", "member123"), 0);
        // The Chat action on the first query opens ExpertChatScreen.
        assertTrue(find(rows(expert, R.id.rv_exp_msg).get(0), "Chat").performClick());
        Activity chat = next(expert);
        assertEquals(ExpertChatScreen.class, chat.getClass());
        return chat;
    }

    @Test
    public void theExpertChatShowsTheQuestionAndItsMessagesAndSends() throws Exception {
        Activity chat = expertChat();
        assertEquals("Can I change my workshop slot?", text(chat, R.id.tv_ques));
        String before = joined(texts(chat, R.id.lv_Chat));
        assertTrue(before.contains("which slot would you prefer?"));
        assertTrue(before.contains("the afternoon one, please."));
        type(chat, R.id.edChatMessage, "Thanks, see you there");
        click(chat, R.id.btnSend);
        waitFor(() -> joined(texts(chat, R.id.lv_Chat)).contains("thanks, see you there"));
        assertEquals("", text(chat, R.id.edChatMessage));
    }

    @Test
    public void anExpertChatShowsEachMessageOnceThoughTheExpertHasTwoUserRows() throws Exception {
        Activity expert = expert(hostTeam("EO1001", "member123"), 0);
        // With two extra user_details rows for the expert's email, the message must still show
        // exactly once; equal first and last index means a single occurrence.
        listUnderBothTypes("neha.sharma@example.com"); // Neha is also listed as a member and as a spouse
        assertTrue(find(rows(expert, R.id.rv_exp_msg).get(0), "Chat").performClick());
        String shown = joined(texts(next(expert), R.id.lv_Chat));
        assertEquals(shown, shown.indexOf("the afternoon one, please."), shown.lastIndexOf("the afternoon one, please."));
    }

    @Test
    public void aMessageTypedOfflineShowsInTheExpertChat() throws Exception {
        Activity chat = expertChat();
        offline(chat);
        type(chat, R.id.edChatMessage, "Written on the plane");
        click(chat, R.id.btnSend);
        // Lays out the chat list so that find() sees its rows.
        rows(chat, R.id.lv_Chat);
        View sent = find(chat.findViewById(R.id.lv_Chat), "Written on the plane"); // at once, and as one's own message
        // The receiver_msg id marks the row as the user's own message.
        assertEquals(R.id.receiver_msg, sent.getId());
        // Restarting from a copy of the Intent rebuilds the chat from local data, which must hold
        // the offline message alongside the earlier ones.
        Activity again = start(ExpertChatScreen.class, new Intent(chat.getIntent()));
        String rows = joined(texts(again, R.id.lv_Chat));
        assertTrue(rows.contains("written on the plane") && rows.contains("the afternoon one, please."));
    }

    @Test
    public void aNewCursorShowsEachMessageOnItsSide() throws Exception {
        Activity chat = expertChat();
        assertEquals(2, texts(chat, R.id.lv_Chat).size());
        // the expert's message is gone, so the first row now holds one's own
        chat.getContentResolver().delete(Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/expert_query_chats"), "id = 1", null);
        // The static adapter gets a fresh cursor, and each row's side must come from that cursor,
        // not from what the old one held at the same position.
        ExpertChatScreen.adapter.changeCursor(DataBaseHelper.getExpertChatDetails(chat, "1", "arjun.mehta@example.com"));
        assertTrue(texts(chat, R.id.lv_Chat).get(0).startsWith("The afternoon one, please."));
    }
}
