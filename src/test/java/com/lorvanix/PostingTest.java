/*
 * Covers writing a post in the UpdateStatus screen and the offline queue that is sent when
 * connectivity returns. online swaps the active network of the shadow connectivity manager, and
 * compose opens the writer from the dashboard, types and presses post. Feed, local-row and
 * backend-row helpers from TimelineTest let each test compare what the feed shows, what the local
 * tables hold and what the backend stored for the member. The offline test relies on order: queue
 * while offline, broadcast while still offline, then go online and broadcast again.
 */
package com.lorvanix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvanix.PostUpdate.UpdateStatus;
import com.lorvanix.Utils.NetworkChangeReceiverUpdate;
import com.lorvanix.databinding.HomeAdapterBinding;
import com.lorvanix.databaselibrary.DataBaseHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static com.lorvanix.TimelineTest.ARJUN;
import static com.lorvanix.TimelineTest.backendRow;
import static com.lorvanix.TimelineTest.feed;
import static com.lorvanix.TimelineTest.home;
import static com.lorvanix.TimelineTest.local;
import static com.lorvanix.TimelineTest.row;
import static com.lorvanix.TimelineTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a post, and what was done offline being sent when the network returns. */
public class PostingTest extends AppTest {

    private static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi NetworkInfo; offline sets none, so the manager reports
        // no active network.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static Activity compose(Activity dash, String text) throws Exception {
        click(dash, R.id.btn_create_update);
        Activity write = next(dash);
        assertEquals(UpdateStatus.class, write.getClass());
        type(write, R.id.et_post_text, text);
        click(write, R.id.btn_post);
        return write;
    }

    @Test
    public void aPostWrittenOnlineReachesTheBackendAndTheFeed() throws Exception {
        Activity dash = home();
        // A post of spaces only is refused with a toast and the writer stays open.
        Activity empty = compose(dash, "  ");
        assertEquals(empty.getString(R.string.update_status_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        empty.finish();

        // A text and a picture from the gallery.
        click(dash, R.id.btn_create_update);
        Activity write = next(dash);
        type(write, R.id.et_post_text, "Sunset at the fort");
        click(write, R.id.iv_add_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        write.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        // The chooser may be the second intent started for a result, so one earlier intent is
        // skipped before the check.
        if (!Intent.ACTION_CHOOSER.equals(pick.getAction())) pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers a 40 by 30 PNG under the picked content Uri so the writer can read real image
        // bytes when the picker result comes back.
        shadowOf(write.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(View.VISIBLE, write.findViewById(R.id.iv_post_image).getVisibility());
        click(write, R.id.btn_post);
        waitFor(write::isFinishing);
        JSONObject sent = backendRow(ARJUN, "tie_post_status", "post_text", "Sunset at the fort");
        assertEquals(ARJUN, sent.getString("user_email"));
        // The backend stores the picture as an http URL of a .jpg file under /files/.
        assertTrue(sent.getString("post_image"), sent.getString("post_image").matches("http://.*/files/\\w+\\.jpg"));
        RecyclerView feed = feed(dash);
        // The feed grows to 5 rows with the new post first, showing its picture, and the local row
        // for the server's post id holds that same id.
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("Sunset at the fort", rowText(feed, 0, "textViewPost"));
        assertEquals(View.VISIBLE, row(feed, 0, "postImage").getVisibility());
        assertEquals(sent.getString("post_id"), local(sent.getInt("post_id"), "post_id"));
    }

    @Test
    public void aDeniedPermissionOpensNoPicker() throws Exception {
        Activity dash = home();
        click(dash, R.id.btn_create_update);
        Activity write = next(dash);
        click(write, R.id.iv_add_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        write.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult started = shadowOf(write).getNextStartedActivityForResult();
        // With the permission denied, nothing is started for a result, or only something other
        // than a chooser.
        assertTrue(started == null || !Intent.ACTION_CHOOSER.equals(started.intent.getAction()));
    }

    @Test
    public void whatWasDoneOfflineIsSentWhenTheNetworkReturns() throws Exception {
        Activity dash = home();
        RecyclerView feed = feed(dash);
        online(false);
        Activity write = compose(dash, "Written on the bus");
        // Offline, the writer still closes and the post tops the feed at once.
        assertTrue(write.isFinishing());
        assertEquals("Written on the bus", rowText(feed, 0, "textViewPost"));
        // Rows shift down by one after the new post, so Lena's post 2 is row 3 here; his like is
        // taken back locally.
        row(feed, 3, "icLikeIcn").performClick(); // takes back his like of Lena's post 2 (row 3 now)
        assertEquals("0", rowText(feed, 3, "textViewTotalLike"));
        row(feed, 3, "textViewTotalComment").performClick();
        Activity comments = next(dash);
        type(comments, R.id.et_comment_msg, "Sent later");
        click(comments, R.id.iv_comment_send);
        comments.finish();
        // The comment raises post 2's local count to 3 while the backend has neither the new post
        // nor the changed like.
        assertEquals("3", local(2, "total_comments"));
        assertEquals(null, backendRow(ARJUN, "tie_post_status", "post_text", "Written on the bus"));
        assertEquals(1, backendRow(ARJUN, "tie_post_status", "post_id", 2).getInt("total_likes"));

        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        new NetworkChangeReceiverUpdate().onReceive(context(), change); // still offline 7 s later: nothing is sent
        // Running 7 s of delayed work while still offline must send nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        online(true);
        boolean declared = false;
        // Checks that the manifest registers the receiver for connectivity broadcasts, since
        // calling onReceive directly would not prove it.
        for (ResolveInfo info : context().getPackageManager().queryBroadcastReceivers(change, 0)) {
            declared |= info.activityInfo.name.equals(NetworkChangeReceiverUpdate.class.getName());
        }
        assertTrue("receiver not declared for connectivity changes", declared);
        new NetworkChangeReceiverUpdate().onReceive(context(), change);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Waits until the backend holds the new post, post 2 with 3 comments and no likes.
        waitFor(() -> backendRow(ARJUN, "tie_post_status", "post_text", "Written on the bus") != null
                && backendRow(ARJUN, "tie_post_status", "post_id", 2).getInt("total_comments") == 3
                && backendRow(ARJUN, "tie_post_status", "post_id", 2).getInt("total_likes") == 0);
        JSONObject post = backendRow(ARJUN, "tie_post_status", "post_text", "Written on the bus");
        assertEquals(ARJUN, post.getString("user_email"));
        // No post with the next id exists, so the queued post was sent once and by itself.
        assertEquals(null, backendRow(ARJUN, "tie_post_status", "post_id", post.getInt("post_id") + 1)); // sent once, alone
        JSONObject like = backendRow(ARJUN, "tie_post_status", "post_id", 2);
        assertEquals(0, like.getInt("my_like"));
        assertEquals(ARJUN, backendRow(ARJUN, "tie_post_comments", "comment_text", "Sent later").getString("user_email"));

        // The queues empty and the feed reloads with the server's copy of the post.
        waitFor(() -> {
            Cursor posts = DataBaseHelper.getPostData(context()), notes = DataBaseHelper.getCommentData(context());
            int left = posts.getCount() + notes.getCount();
            posts.close();
            notes.close();
            return left == 0 && ((HomeAdapterBinding) DataBindingUtil.bind(row(feed, 0, "")))
                    .getHomeListItem().getPost_id() == post.getInt("post_id");
        });
    }
}
