/*
 * Exercises the app's push handling under Robolectric. Each test signs in, sometimes has a second
 * account send a real message through the app's API client, then hands a payload to the messaging
 * service as an Intent. It then waits on shadowed system state: posted notifications, the badge
 * count, local database rows, or the activity started. push() delivers the payloads, which
 * message() builds for chat pushes, and notifications() and opens() read the results back. The
 * last test drives the token service instead and checks that the stored token reaches the next
 * login.
 */
package com.lorvanix;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.google.firebase.iid.FirebaseInitProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorvanix.Activity.OfferDiscription;
import com.lorvanix.Dashboard.DashBoardActivity;
import com.lorvanix.Dashboard.EventDetailDiscriptionActivity;
import com.lorvanix.chatmodule.ChatScreen2;
import com.lorvanix.chatmodule.ConciergeChat;
import com.lorvanix.chatmodule.ExpertChatScreen;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.firebase.MyFirebaseInstanceIDService;
import com.lorvanix.firebase.MyFirebaseMessagingService;
import com.lorvanix.login.LoginActivity;
import com.lorvanix.retrofit.ServiceGenerator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: pushes, the forced logout and the push token. */
public class PushTest extends AppTest {

    /**
     * Receiver of every chat push that message() builds, with LENA as the sender.
     */
    private static final String ARJUN = "arjun.mehta@example.com";
    private static final String LENA = "lena.fischer@example.com";

    /** No chat screen of an earlier test counts as open (the service keeps that in statics). */
    @Before
    public void noChatOpen() {
        // Visibility lives in static state that outlives each test, so without this reset a chat
        // screen left open earlier would change how the next push is handled.
        MyFirebaseMessagingService.Companion.setVisible(false);
    }

    /** Delivers a push as Firebase does: an Intent to the service the manifest declares. */
    private static void push(String... pairs) {
        // Building the service with the Firebase messaging action and calling startCommand drives
        // the same entry point a real push reaches. The arguments alternate key and value, so an
        // odd count throws on the last key.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * noti_type picks the screen a tap opens, as eachTypeOfPushOpensItsScreen pairs them, and
     * silent "1" asks for a sync with no notification.
     */
    private static String[] message(String type, String silent) {
        return new String[]{"title", "Lena Fischer", "body", "Lena Fischer sent you a message.", "receiver", ARJUN,
                "sender", LENA, "noti_type", type, "silent", silent, "post_id", "5"};
    }

    /** Lena sends Arjun a message, through the app's API client, as her own phone would. */
    private static void lenaWrites(String text) throws Exception {
        JSONObject data = new JSONObject().put("sender", LENA).put("receiver", ARJUN).put("text", text);
        String request = new JSONObject().put("method", "send_msg").put("data", data).toString();
        String[] answer = new String[1];
        // Retrofit's execute() blocks, so the call runs on its own thread while join waits. The
        // one-element array carries the reply body back out.
        Thread thread = new Thread(() -> {
            try {
                answer[0] = ServiceGenerator.getServiceWithHeader().sendlogindata(request, SessionManager.key_salt)
                        .execute().body().string();
            } catch (Exception e) {
                // Storing the exception text makes the JSON parse below throw, so a failed send
                // fails the test instead of dying silently on the worker thread.
                answer[0] = e.toString();
            }
        });
        thread.start();
        thread.join();
        // The push is only sent once the backend has accepted the message, so the sync it triggers
        // has a row to bring.
        assertEquals("1", new JSONObject(answer[0]).getString("status"));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent opens(Notification notification) {
        // The PendingIntent's saved Intent names the activity and extras that tapping the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushCountsSyncsAndNotifiesWithTheChatToOpen() throws Exception {
        Activity dash = signIn("EO1001", "member123", false);
        // Signing in leaves one row counted here, and the message synced by the push must raise it
        // to two.
        assertEquals(1, DataBaseHelper.getCountEmail(context()));
        lenaWrites("Dinner at eight?");
        push(message("1", "0"));
        // waitFor polls because the service syncs and posts the notification off the test thread.
        waitFor(() -> notifications().size() == 1);
        assertEquals(1, SessionManager.getBadgeCount(context()));
        assertEquals("1", text(dash, R.id.badge_notification_1));
        assertEquals(2, DataBaseHelper.getCountEmail(context()));
        Intent chat = opens(notifications().get(0));
        assertEquals(ChatScreen2.class.getName(), chat.getComponent().getClassName());
        assertEquals(LENA, chat.getStringExtra("sen"));
        assertEquals("Lena Fischer", chat.getStringExtra("chat_username").trim());
        // The payload is logged in the app's own files, not on shared storage.
        assertTrue(new File(context().getFilesDir(), "Log").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Log").exists());
    }

    @Test
    public void aPushWithNothingNewToSyncStillNotifies() throws Exception {
        signIn("EO1001", "member123", false);
        // The last sync is later than every change on the server, so this one brings no rows.
        SessionManager.setLastModifytime(context(), new SimpleDateFormat("MM/dd/yy HH:mm", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + 60000)));
        push(message("7", "0"));
        waitFor(() -> notifications().size() == 1);
    }

    @Test
    public void aPushNotifiesWhenTheSyncCannotReachTheServer() throws Exception {
        signIn("EO1001", "member123", false);
        // The sync now fails, yet the notification must still be posted.
        stopBackend();
        push(message("1", "0"));
        waitFor(() -> notifications().size() == 1);
    }

    @Test
    public void anOpenChatShowsThePushedMessageAtOnce() throws Exception {
        signIn("EO1001", "member123", false);
        ChatScreen2 chat = start(ChatScreen2.class, new Intent(context(), ChatScreen2.class)
                .putExtra("rec", LENA).putExtra("sen", ARJUN).putExtra("chat_username", "Lena Fischer"));
        // The adapter is static on ChatScreen2, so its row count is read from the class. The push
        // must add exactly one row and post no notification while the chat is open.
        int before = ChatScreen2.adapter.getItemCount();
        lenaWrites("Dinner at eight?");
        push(message("1", "0"));
        waitFor(() -> ChatScreen2.adapter.getItemCount() == before + 1);
        assertEquals(0, notifications().size());
        chat.finish();
    }

    @Test
    public void aSilentPushSyncsButShowsNothing() throws Exception {
        signIn("EO1001", "member123", false);
        lenaWrites("Dinner at eight?");
        push(message("1", "1"));
        // A silent push leaves no notification to wait on, so the synced row is the signal. The
        // badge still rises to one.
        waitFor(() -> DataBaseHelper.getCountEmail(context()) == 2);
        assertEquals(1, SessionManager.getBadgeCount(context()));
        assertEquals(0, notifications().size());
    }

    @Test
    public void eachTypeOfPushOpensItsScreen() throws Exception {
        signIn("EO1001", "member123", false);
        // Types and screens pair by index: 3 to ExpertChatScreen, 4 to ConciergeChat, 6 to
        // OfferDiscription, 7 to EventDetailDiscriptionActivity and 2 to the dashboard.
        String[] types = {"3", "4", "6", "7", "2"};
        Class<?>[] screens = {ExpertChatScreen.class, ConciergeChat.class, OfferDiscription.class,
                EventDetailDiscriptionActivity.class, DashBoardActivity.class};
        for (int i = 0; i < types.length; i++) {
            lenaWrites("Update " + i);
            push(message(types[i], "0"));
            // Each push posts its own notification, so after the i-th push there are i + 1. The
            // copy is needed because the lambda needs an effectively final value.
            int count = i + 1;
            waitFor(() -> notifications().size() == count);
        }
        // No order of notifications is assumed; each screen only has to be the target of some
        // notification.
        for (int i = 0; i < types.length; i++) {
            boolean found = false;
            for (Notification n : notifications()) {
                found |= screens[i].getName().equals(opens(n).getComponent().getClassName());
            }
            assertTrue(screens[i].getSimpleName(), found);
        }
    }

    @Test
    public void aForcedLogoutPushEndsTheSessionAndShowsTheLogin() throws Exception {
        signIn("EO1001", "member123", false);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities started during sign-in, so the next one seen is the one the push
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        push("title", "Signed out", "body", "You signed in on another phone.", "receiver", ARJUN, "sender", "admin",
                "noti_type", "5", "silent", "0");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The push arrives outside any activity, so the login must start in a new task. Afterwards
        // the stored email must read as empty.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", SessionManager.getEmail(context()));
    }

    @Test
    public void aNewPushTokenIsStoredAndSentWithTheNextLogin() throws Exception {
        // Running the init provider sets up the default Firebase app, which
        // FirebaseInstanceId.getInstance needs.
        Robolectric.setupContentProvider(FirebaseInitProvider.class); // as the app's process starts
        String token = FirebaseInstanceId.getInstance().getToken();
        // The instance-ID action drives the service's token-refresh path, which must copy the
        // token into the session.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        waitFor(() -> token.equals(SessionManager.getFcm(context())));
        // A later sign-in by another account must write that stored token into its user row's
        // device_token column, read back by email.
        signIn("EO1003", "member789", false);
        Cursor user = DataBaseHelper.getUserDetail(context(), "kenji.sato@example.com");
        assertTrue(user.moveToFirst());
        assertEquals(token, user.getString(user.getColumnIndex("device_token")));
    }
}
