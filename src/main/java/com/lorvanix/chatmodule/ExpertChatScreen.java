/*
 * Shows the chat for one expert query and lets the user add messages, with the two party ids taken
 * from intent extras. loadChat reads the "rec", "sen" and "id" extras into senderid, receiverid
 * and id, fills the question text and status from "expert_queries", and builds a
 * MessageAdapterExpert over the chat rows for id and receiverid. It runs on each onResume, swipe
 * refresh and EventBus Message event, since onCreate loads nothing. Sends go to the server through
 * UniversalApiResponse when a network is available, with the reply handled in onSucces or onError,
 * and otherwise into the local "expert_query_chats" table.
 */
package com.lorvanix.chatmodule;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.R;
import com.lorvanix.Utils.CommonActivity;
import com.lorvanix.Utils.InternetChecker;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.firebase.Message;
import com.lorvanix.firebase.MyFirebaseMessagingService;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class ExpertChatScreen extends CommonActivity implements OnResponse {
    private ImageView btnSend;
    /**
     * Static, so it is shared by every instance; each onCreate points it at the newest list view.
     */
    public static RecyclerView lv_Chat;
    private EditText edChatMessage;
    TextViewRegular tv_title_toolbar;
    /**
     * Also static; the layout listener and the offline send read its item count, and loadChat and
     * onSucces replace it.
     */
    public static MessageAdapterExpert adapter;

    /**
     * senderid holds the "rec" extra and receiverid the "sen" extra, exactly as loadChat reads
     * them; status holds the query row's status column.
     */
    String senderid, receiverid, mMineMessage, id, status;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Delivered on the main thread while registered between onStart and onStop; each event reloads
     * the whole list from the local tables.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        loadChat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not load anything, so the first display comes from here. The load must
        // come before setQueryId, because it sets id.
        loadChat();
        MyFirebaseMessagingService.Companion.setVisible(true);
        MyFirebaseMessagingService.Companion.setNoti_type("3");
        MyFirebaseMessagingService.Companion.setChatType("exp");
        MyFirebaseMessagingService.Companion.setQueryId(id);
        Log.e("onresume", "p   r " + receiverid + " s " + senderid);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so a stopped screen no longer reloads on Message
        // events.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        MyFirebaseMessagingService.Companion.setVisible(false);
        MyFirebaseMessagingService.Companion.setNoti_type("");
        MyFirebaseMessagingService.Companion.setChatType("");
        // Unlike the other values cleared here, queryId is left at this query's id.
        MyFirebaseMessagingService.Companion.setQueryId(id);
        MyFirebaseMessagingService.Companion.setSenderc("");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        btnSend = findViewById(R.id.btnSend);
        lv_Chat = findViewById(R.id.lv_Chat);
        edChatMessage = findViewById(R.id.edChatMessage);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView nav_open_img = findViewById(R.id.nav_open_img);
        tv_title_toolbar = findViewById(R.id.tv_title_toolbar);
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material);
        nav_open_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        lv_Chat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, final int bottom, int oldLeft, int oldTop, int oldRight, final int oldBottom) {
                // A bottom edge smaller than before means the list got shorter; the 100 ms delay
                // lets the new layout settle before the scroll runs.
                if (bottom < oldBottom) {
                    lv_Chat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Keep the last message visible when the list shrinks (e.g. keyboard opens)
                            if (adapter.getItemCount() > 1) {
                                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }, 100);
                }
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The check limits loadChat to refreshes the user started; loadChat turns the
                // indicator off again, and a refresh rereads only the local tables.
                if (swipeRefreshLayout.isRefreshing()) {
                    loadChat();
                }
            }
        });
        // The id, senderid and receiverid that a send uses come from the last loadChat, which
        // onResume has already run by the time the button can be tapped.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMineMessage = edChatMessage.getText().toString();

                // Trimming only decides emptiness: spaces alone show the toast, and a sent message
                // keeps its surrounding spaces.
                if (mMineMessage.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.entermessage), Toast.LENGTH_SHORT).show();
                } else {
                    sendDataToServer();
                }

            }
        });
    }

    /**
     * Online: posts an "expert_query_chat" request, and the reply arrives in onSucces or onError.
     * Offline: stores the text under the "message" column of "expert_query_chats", with
     * offline_status "1" and offline_id set to epoch seconds plus "1". For example, 1700000000
     * gives "17000000001".
     */
    private void sendDataToServer() {
        ContentValues cv = new ContentValues();
        try {
            if (InternetChecker.Companion.isNetworkAvailable(ExpertChatScreen.this)) {
                JSONObject method = new JSONObject();
                method.put("method", "expert_query_chat");
                JSONObject data = new JSONObject();
                // The receiver field takes senderid, which holds the "rec" extra, and the sender
                // field takes receiverid, which holds the "sen" extra.
                data.put("receiver", senderid);
                data.put("sender", receiverid);
                data.put("text", mMineMessage);
                data.put("user_type", SessionManager.getUserType(this));
                data.put("query_id", id);
                data.put("created", UtilClass.getTime());
                data.put("offline_datetime", UtilClass.getLastModifyDate(this));
                method.put("data", data);
                Log.e("datarequest", method.toString());
                UniversalApiResponse apicall = new UniversalApiResponse();
                apicall.apicall(this, this, method.toString());
                // The progress bar stays up until onSucces or onError hides it, and the text box
                // is cleared only on a status "1" reply.
                showProgressBAr();
            } else {
                cv.put("query_id", id);
                // Offline, the receiver is senderid as in the online request, but the sender is
                // the session email rather than receiverid.
                cv.put("receiver", senderid);
                cv.put("sender", SessionManager.getEmail(ExpertChatScreen.this));
                cv.put("message", mMineMessage);
                cv.put("created", UtilClass.getTime());
                cv.put("message", mMineMessage);
                Long tsLong = System.currentTimeMillis() / 1000;
                String ts = tsLong.toString();
                // Two messages stored within the same second get equal offline_id values.
                cv.put("offline_id", ts + "1");
                cv.put("offline_status", "1");
                DataBaseHelper.insertData(ExpertChatScreen.this, cv, "expert_query_chats");
                cv.clear();
                edChatMessage.setText("");
                loadChat();
                // Scrolls to the last index of the adapter that loadChat just built.
                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            // Any failure is printed and dropped, and the text stays in the box.
            e.printStackTrace();
        }


    }

    private void loadChat() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The extras are reread on each load, so these fields always match the current intent.
        senderid = getIntent().getStringExtra("rec");
        receiverid = getIntent().getStringExtra("sen");
        id = getIntent().getStringExtra("id");
        try {
            // If no "expert_queries" row has this id, getString throws and the catch prints the
            // error; the question text and status then keep their earlier values.
            Cursor cursor = DataBaseHelper.gettac(ExpertChatScreen.this, id, "expert_queries", "id");
            cursor.moveToFirst();
            tv_title_toolbar.setText("Expert Chat");
            TextView tv_ques = findViewById(R.id.tv_ques);
            tv_ques.setText(cursor.getString(cursor.getColumnIndex("query")));
            // Lets long question text scroll inside its view.
            tv_ques.setMovementMethod(new ScrollingMovementMethod());
            status = cursor.getString(cursor.getColumnIndex("status"));
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chat rows are selected by query id and receiverid; stacking from the end makes the list
        // fill from the bottom, so the newest rows show first.
        adapter = new MessageAdapterExpert(ExpertChatScreen.this, DataBaseHelper.getExpertChatDetails(ExpertChatScreen.this, id, receiverid));
        LinearLayoutManager layoutManager = new LinearLayoutManager(ExpertChatScreen.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        lv_Chat.setLayoutManager(layoutManager);
        lv_Chat.setAdapter(adapter);
        // changeCursor swaps in a fresh cursor from the same query, and notifyDataSetChanged
        // redraws every row.
        adapter.changeCursor(DataBaseHelper.getExpertChatDetails(ExpertChatScreen.this, id, receiverid));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSucces(Response<ResponseBody> response) {
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            // A null body or invalid JSON lands in the catch, leaving the list and the text box as
            // they were.
            String res = response.body().string();
            JSONObject obj = new JSONObject(res);
            // Only the string "1" counts as success; any other status changes nothing.
            if (obj.getString("status").equals("1")) {
                edChatMessage.setText("");
                JSONArray jsonArr = obj.getJSONArray("Data");
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jObj = jsonArr.getJSONObject(i);
                    // Each entry names a record, its table and an action, and storeData applies it
                    // to the local database.
                    DataBaseHelper.storeData(ExpertChatScreen.this, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"));
                    // The list is rebuilt once, after the last entry; an empty Data array leaves
                    // the current adapter in place.
                    if (i == jsonArr.length() - 1) {
                        adapter = new MessageAdapterExpert(ExpertChatScreen.this, DataBaseHelper.getExpertChatDetails(ExpertChatScreen.this, id, receiverid));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ExpertChatScreen.this, LinearLayoutManager.VERTICAL, false);
                        layoutManager.setStackFromEnd(true);
                        lv_Chat.setLayoutManager(layoutManager);
                        lv_Chat.setAdapter(adapter);
                        lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        // Only the indicators are reset: nothing is stored offline, and the text stays in the box
        // for another try.
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
