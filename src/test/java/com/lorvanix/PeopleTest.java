/*
 * Exercises the help desk's list of questions and its chat, the member directory, the messages
 * list and the one-to-one chat, each reached through the drawer, a row or the dashboard's arrow.
 * The small helpers open a screen or build a chat intent, and the helpers imported from
 * SpeakersTest read rows and their texts, query the local database, cut the network and duplicate
 * accounts. Tests sign in either as a member or as a spouse whose seeded data differs. Where a
 * chat screen is reused, the order pause, new intent, resume is what these tests replay.
 */
package com.lorvanix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvanix.Activity.Profile_Activtiy;
import com.lorvanix.Fragment.MessageFragment;
import com.lorvanix.chatmodule.ChatScreen2;
import com.lorvanix.chatmodule.ConciergeChat;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.databinding.RieMessageBinding;
import com.lorvanix.model.ChatModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.lorvanix.SpeakersTest.drawer;
import static com.lorvanix.SpeakersTest.find;
import static com.lorvanix.SpeakersTest.joined;
import static com.lorvanix.SpeakersTest.listUnderBothTypes;
import static com.lorvanix.SpeakersTest.offline;
import static com.lorvanix.SpeakersTest.one;
import static com.lorvanix.SpeakersTest.pull;
import static com.lorvanix.SpeakersTest.rows;
import static com.lorvanix.SpeakersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the help desk, the attendee directory, the messages and the one-to-one chat. */
public class PeopleTest extends AppTest {

    private Activity helpDesk(Activity dash) {
        // The help desk is opened from the drawer item nav_concierge.
        return drawer(dash, R.id.nav_concierge);
    }

    @Test
    public void theHelpDeskListsTheUsersQuestionsAndTakesANewOne() throws Exception {
        Activity dash = helpDesk(signIn("EO1001", "member123", false));
        List<String> before = texts(dash, R.id.rv_event);
        // The member's seed data holds exactly one earlier question.
        assertEquals(1, before.size());
        assertTrue(before.get(0).contains("Please book a table for four at the rooftop restaurant."));
        type(dash, R.id.edtQuertAsk, "Is the spa open late?");
        click(dash, R.id.iv_query);
        waitFor(() -> joined(texts(dash, R.id.rv_event)).contains("is the spa open late?"));
        // After a successful send the input field is emptied.
        assertEquals("", text(dash, R.id.edtQuertAsk));
    }

    @Test
    public void aClosedHelpDeskQuestionCanBeReopened() throws Exception {
        // The spouse's first question is closed: its Chat button is hidden and Reopen can be
        // pressed.
        Activity dash = helpDesk(signIn("priya.mehta@example.com", "spouse123", true));
        View row = rows(dash, R.id.rv_event).get(0);
        assertEquals(View.GONE, find(row, "Chat").getVisibility());
        assertTrue(find(row, "Reopen").performClick());
        // Waits until the database row of question 2 reads 'reopened', which shows the change
        // reached the stored data.
        waitFor(() -> "reopened".equals(one("SELECT status FROM concierge_queries WHERE id = 2")));
        // The rows are fetched again because the list is rebound after reloading; the new row must
        // hide Reopen and show Chat.
        View reloaded = rows(dash, R.id.rv_event).get(0);
        assertEquals(View.GONE, find(reloaded, "Reopen").getVisibility());
        assertEquals(View.VISIBLE, find(reloaded, "Chat").getVisibility());
    }

    @Test
    public void aHelpDeskQuestionThatFailsToSendFreesTheScreen() throws Exception {
        Activity dash = helpDesk(signIn("EO1001", "member123", false));
        // With the backend stopped the send fails, and the progress dialog shown for it must still
        // be dismissed rather than block the screen.
        stopBackend();
        type(dash, R.id.edtQuertAsk, "Is the spa open late?");
        click(dash, R.id.iv_query);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
    }

    /**
     * Opens the chat of the first help-desk question through its Chat button and checks that the
     * activity started is the concierge chat.
     */
    private Activity helpDeskChat() throws Exception {
        Activity dash = helpDesk(signIn("EO1001", "member123", false));
        assertTrue(find(rows(dash, R.id.rv_event).get(0), "Chat").performClick());
        Activity chat = next(dash);
        assertEquals(ConciergeChat.class, chat.getClass());
        return chat;
    }

    @Test
    public void theHelpDeskChatShowsTheQuestionAndMessagesAndSends() throws Exception {
        Activity chat = helpDeskChat();
        assertEquals("Help Desk Chat", text(chat, R.id.tv_title_toolbar));
        assertEquals("Please book a table for four at the rooftop restaurant.", text(chat, R.id.tv_ques));
        // Both the desk's reply and the member's own message must be shown before anything new is
        // sent.
        String before = joined(texts(chat, R.id.lv_Chat));
        assertTrue(before.contains("done: 20:30 tonight, table for four."));
        assertTrue(before.contains("thank you!"));
        type(chat, R.id.edChatMessage, "Could we make it five?");
        click(chat, R.id.btnSend);
        waitFor(() -> joined(texts(chat, R.id.lv_Chat)).contains("could we make it five?"));
    }

    @Test
    public void theHelpDeskChatShowsEachMessageOnceThoughTheDeskHasTwoUserRows() throws Exception {
        Activity dash = helpDesk(signIn("EO1001", "member123", false));
        // Lists the desk account under both user types, so each message could match two user rows.
        listUnderBothTypes("concierge"); // the help desk's account is listed under both types
        assertTrue(find(rows(dash, R.id.rv_event).get(0), "Chat").performClick());
        String shown = joined(texts(next(dash), R.id.lv_Chat));
        // The first and last positions of the text are equal only when it occurs once, or not at
        // all; the message string shows both when they differ.
        assertEquals(shown, shown.indexOf("thank you!"), shown.lastIndexOf("thank you!"));
    }

    @Test
    public void aMessageTypedOfflineShowsInTheHelpDeskChat() throws Exception {
        Activity chat = helpDeskChat();
        // Offline, the message must show at once and still be there when the chat is opened again
        // with a copy of the same intent.
        offline(chat);
        type(chat, R.id.edChatMessage, "Running late");
        click(chat, R.id.btnSend);
        assertTrue(joined(texts(chat, R.id.lv_Chat)).contains("running late"));
        Activity again = start(ConciergeChat.class, new Intent(chat.getIntent()));
        String rows = joined(texts(again, R.id.lv_Chat));
        assertTrue(rows.contains("running late") && rows.contains("thank you!"));
    }

    @Test
    public void anOpenHelpDeskChatGivenAnotherQuestionShowsThatOne() throws Exception {
        // Uses the synced dashboard so the sync can't rewrite rows mid-test, then adds a new
        // question.
        Activity dash = helpDesk(LoungeTest.dashboard());
        type(dash, R.id.edtQuertAsk, "Is the spa open late?");
        click(dash, R.id.iv_query);
        waitFor(() -> joined(texts(dash, R.id.rv_event)).contains("is the spa open late?"));
        ActivityController<ConciergeChat> chat = Robolectric.buildActivity(ConciergeChat.class,
                new Intent(context(), ConciergeChat.class).putExtra("id", "1")).setup();
        // Pause, new intent, resume mirrors how a running activity receives a new intent: the
        // screen must switch to the new question and drop the first one's messages.
        chat.pause().newIntent(new Intent(context(), ConciergeChat.class)
                .putExtra("id", one("SELECT id FROM concierge_queries WHERE query = 'Is the spa open late?'"))).resume();
        assertEquals("Is the spa open late?", text(chat.get(), R.id.tv_ques));
        assertTrue(!joined(texts(chat.get(), R.id.lv_Chat)).contains("thank you!"));
    }

    private Activity directory(Activity dash) {
        // The directory is opened from the drawer item nav_membersdirectory.
        return drawer(dash, R.id.nav_membersdirectory);
    }

    @Test
    public void theDirectoryListsEligibleMembersAndSearchesAndRefreshes() throws Exception {
        Activity dash = directory(signIn("EO1001", "member123", false));
        List<String> all = texts(dash, R.id.rv_event_detail_fragment);
        // Three eligible members are listed in this order, the signed-in member first, each row
        // starting with name, city and company.
        assertEquals(3, all.size());
        assertTrue(all.get(0).startsWith("Arjun Mehta | Delhi | Mehta Textiles"));
        assertTrue(all.get(1).startsWith("Kenji Sato"));
        assertTrue(all.get(2).startsWith("Lena Fischer"));
        // Searches by first name, by surname, by the start of an email address and by city, each
        // expected to find one member.
        for (String[] search : new String[][]{{"lena", "lena fischer"}, {"Sato", "kenji sato"},
                {"arjun.mehta@", "arjun mehta"}, {"Berlin", "lena fischer"}}) {
            type(dash, R.id.search_views, search[0]);
            // The pattern matches only when the expected name occurs and the joined text holds no
            // '/' character anywhere.
            assertTrue(search[0], joined(texts(dash, R.id.rv_event_detail_fragment)).matches("[^/]*" + search[1] + "[^/]*"));
        }
        // After a pull the directory still holds the same three rows.
        pull(dash, R.id.swipeContainer);
        assertEquals(3, texts(dash, R.id.rv_event_detail_fragment).size());
    }

    @Test
    public void aDirectoryRowOpensTheProfileAndItsIconAChat() throws Exception {
        Activity dash = directory(signIn("EO1001", "member123", false));
        List<View> rows = rows(dash, R.id.rv_event_detail_fragment);
        // Not with oneself: the icon is hidden on the user's own row.
        assertEquals(View.GONE, find(rows.get(0), "Message").getVisibility());
        // Row 2 opens the profile, and its Message icon opens a chat whose title is the member's
        // name; the rows were captured before leaving the screen and are still clicked after it.
        assertTrue(rows.get(2).performClick());
        Activity profile = next(dash);
        assertEquals(Profile_Activtiy.class, profile.getClass());
        assertTrue(screen(profile).contains("[Lena Fischer]"));
        assertTrue(screen(profile).contains("[Fischer Robotics]"));
        assertTrue(find(rows.get(2), "Message").performClick());
        Activity chat = next(dash);
        assertEquals(ChatScreen2.class, chat.getClass());
        assertEquals("Lena Fischer", text(chat, R.id.tv_chating_value));
    }

    @Test
    public void theDirectoryOffersNoChatToASpouse() throws Exception {
        Activity dash = directory(signIn("priya.mehta@example.com", "spouse123", true));
        for (View row : rows(dash, R.id.rv_event_detail_fragment)) {
            // Every row hides the Message icon when the spouse is signed in.
            assertEquals(View.GONE, find(row, "Message").getVisibility());
        }
    }

    private Activity messages(Activity dash) throws Exception {
        // The messages screen is opened from the dashboard's arrow and is an Activity despite its
        // class name.
        click(dash, R.id.iv_menu_arrow);
        Activity messages = next(dash);
        assertEquals(MessageFragment.class, messages.getClass());
        return messages;
    }

    @Test
    public void messagesShowOneRowPerConversationAndOpenIt() throws Exception {
        Activity messages = messages(signIn("EO1001", "member123", false));
        List<String> rows = texts(messages, R.id.rv_events);
        assertEquals(1, rows.size());
        // A row reads name, last message, a time ending in 10:32 Hrs and an unread count of 1,
        // separated by " | ".
        assertTrue(rows.get(0), rows.get(0).matches("Lena Fischer \\| Yes! See you at the bus at three\\. \\| .*10:32 Hrs \\| 1 \\|"));
        assertTrue(rows(messages, R.id.rv_events).get(0).performClick());
        Activity chat = next(messages);
        assertEquals(ChatScreen2.class, chat.getClass());
        assertEquals("Lena Fischer", text(chat, R.id.tv_chating_value));
    }

    @Test
    public void aMessagesRowReusedFromAReadChatShowsTheUnreadCount() throws Exception {
        // Binds one row first to a read chat (count "0") and then to one with 2 unread, as a
        // recycled row is, and checks that the count 2 shows.
        RieMessageBinding row = RieMessageBinding.inflate(LayoutInflater.from(context()));
        ChatModel read = new ChatModel(), unread = new ChatModel();
        read.setCount("0");
        unread.setCount("2");
        row.setLikeListItem(read);
        row.executePendingBindings();
        row.setLikeListItem(unread);
        row.executePendingBindings();
        assertTrue(shown(row.getRoot()), shown(row.getRoot()).contains("[2]"));
    }

    @Test
    public void withoutConversationsMessagesShowTheNotice() throws Exception {
        Activity messages = messages(signIn("priya.mehta@example.com", "spouse123", true));
        // The spouse has no conversations, so the notice shows and the list is hidden.
        assertTrue(screen(messages).contains("[No messages yet]"));
        assertEquals(View.GONE, messages.findViewById(R.id.rv_events).getVisibility());
    }

    @Test
    public void messagesThatArriveLaterShowWhenTheScreenReturns() throws Exception {
        signIn("EO1001", "member123", false);
        // Empties the messages table through the content provider so the screen opens on the
        // notice.
        context().getContentResolver().delete(Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/my_messages"), null, null);
        ActivityController<MessageFragment> messages = Robolectric.buildActivity(MessageFragment.class).setup();
        assertTrue(screen(messages.get()).contains("[No messages yet]"));
        // Inserts a message from the other member through the same store call, with read_status 0.
        DataBaseHelper.storeData(context(), "{\"id\":\"4\",\"message\":\"Are you at the lobby?\",\"sender\":\"lena.fischer@example.com\","
                + "\"receiver\":\"arjun.mehta@example.com\",\"created\":\"03/10/18 09:00\",\"read_status\":\"0\"}", "my_messages", "Insert");
        // Pausing and resuming must reload the list: the notice goes away and the new conversation
        // becomes its only row.
        messages.pause().resume();
        assertEquals(View.GONE, messages.get().findViewById(R.id.tv_message).getVisibility());
        List<String> rows = texts(messages.get(), R.id.rv_events);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Lena Fischer | Are you at the lobby?"));
    }

    private Activity chatWith(String email, String name) {
        return start(ChatScreen2.class, chatIntent(email, name));
    }

    /**
     * The sender is the signed-in member, the receiver the other member's email, and chat_username
     * the name passed in, which the screen shows with capital initials.
     */
    private static Intent chatIntent(String email, String name) {
        Intent intent = new Intent(context(), ChatScreen2.class);
        intent.putExtra("sen", "arjun.mehta@example.com");
        intent.putExtra("rec", email);
        intent.putExtra("chat_username", name);
        return intent;
    }

    @Test
    public void theChatMarksTheConversationReadAndSends() throws Exception {
        LoungeTest.dashboard();
        // Message 2 is unread after the sync and must be marked read just by opening its chat.
        assertEquals("0", one("SELECT read_status FROM my_messages WHERE id = 2"));
        Activity chat = chatWith("lena.fischer@example.com", "lena fischer");
        assertEquals("1", one("SELECT read_status FROM my_messages WHERE id = 2"));
        List<String> before = texts(chat, R.id.lv_Chat);
        assertEquals(2, before.size());
        assertTrue(before.get(0), before.get(0).matches("Hi Lena, are you joining the heritage walk\\? \\| .*10:15 Hrs \\|"));
        assertTrue(before.get(1), before.get(1).matches("Yes! See you at the bus at three\\. \\| .*10:32 Hrs \\|"));
        List<View> rows = rows(chat, R.id.lv_Chat); // one's own message on the right, the other's on the left
        // One's own message starts further right than the other person's, which shows they are
        // placed on opposite sides.
        assertTrue(rows.get(0).findViewById(R.id.receiver_msg).getLeft() > rows.get(1).findViewById(R.id.msg_des_sender).getLeft());
        type(chat, R.id.edChatMessage, "Great, see you");
        click(chat, R.id.btnSend);
        waitFor(() -> joined(texts(chat, R.id.lv_Chat)).contains("great, see you"));
        assertEquals("", text(chat, R.id.edChatMessage));
    }

    @Test
    public void theFirstMessageToAMemberWithoutADeviceAsksFirst() throws Exception {
        LoungeTest.dashboard();
        Activity chat = chatWith("kenji.sato@example.com", "kenji sato");
        type(chat, R.id.edChatMessage, "Hello Kenji");
        click(chat, R.id.btnSend);
        shadowOf(getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, texts(chat, R.id.lv_Chat).size());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> joined(texts(chat, R.id.lv_Chat)).contains("hello kenji"));
    }

    @Test
    public void aMessageTypedOfflineShowsInItsChat() throws Exception {
        LoungeTest.dashboard();
        Activity chat = chatWith("lena.fischer@example.com", "lena fischer");
        offline(chat);
        type(chat, R.id.edChatMessage, "No signal here");
        click(chat, R.id.btnSend);
        assertTrue(joined(texts(chat, R.id.lv_Chat)).contains("no signal here"));
        List<String> rows = texts(chatWith("lena.fischer@example.com", "lena fischer"), R.id.lv_Chat);
        // After the offline send, reopening the chat shows the two seeded messages and the new one
        // last.
        assertEquals(3, rows.size());
        assertTrue(rows.get(2), rows.get(2).toLowerCase().contains("no signal here"));
    }

    @Test
    public void anOpenChatGivenAnotherConversationShowsThatOne() throws Exception {
        LoungeTest.dashboard();
        ActivityController<ChatScreen2> chat = Robolectric.buildActivity(ChatScreen2.class,
                chatIntent("lena.fischer@example.com", "lena fischer")).setup();
        assertEquals(2, texts(chat.get(), R.id.lv_Chat).size());
        // Handing the open chat another conversation must change its title and clear the earlier
        // messages, since that member has none.
        chat.pause().newIntent(chatIntent("kenji.sato@example.com", "kenji sato")).resume();
        assertEquals("Kenji Sato", text(chat.get(), R.id.tv_chating_value));
        assertEquals(0, texts(chat.get(), R.id.lv_Chat).size());
    }
}
