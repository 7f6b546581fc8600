/*
 * Shows the chat for one concierge query from the local database and lets the user add messages to
 * it. Every display path goes through loadChat, which re-reads the query id from the current
 * intent and rebuilds the list adapter: onCreate, swipe refresh, a new intent and an EventBus
 * Message event. A send goes to the server through UniversalApiResponse, whose reply lands in
 * onSucces or onError, or straight into the local table when offline. Between onResume and onStop
 * the screen publishes its visibility and query id in MyFirebaseMessagingService's shared
 * companion state. It is registered with EventBus from onStart to onStop.
 */
package com.lorvanix.chatmodule;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Screen for one concierge query and its chat. The query id comes from the "id" intent extra. Sent
 * messages go to the server when a network is available; otherwise they are stored in the local
 * "concierge_query_chats" table.
 */
public class ConciergeChat extends CommonActivity implements OnResponse {
    private ImageView btnSend;
    /**
     * Static, so it is shared by every instance of this screen; each onCreate points it at the
     * newest list view.
     */
    public static RecyclerView lv_Chat;
    private EditText edChatMessage;
    private ImageView imgproduct;
    TextViewRegular tv_title_toolbar,tv_ques;
    /**
     * Replaced with a new adapter by each loadChat and each successful server reply, never updated
     * in place.
     */
    public ConciegreAdapter adapter;
    /**
     * id is refreshed from the "id" extra on every loadChat; mMineMessage holds the text of the
     * latest send so that sendDataToServer can read it.
     */
    String senderid, receiverid, mMineMessage,id;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Runs on the main thread because loadChat touches views; events arrive only while registered,
     * from onStart to onStop, and each one reloads the whole list from the local tables.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        loadChat();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This tells MyFirebaseMessagingService that this chat is on screen and which query it
        // shows. id is already set here because onCreate has run loadChat. onStop resets
        // these values.
        MyFirebaseMessagingService.Companion.setVisible(true);
        MyFirebaseMessagingService.Companion.setQueryId(id);
        MyFirebaseMessagingService.Companion.setNoti_type("4");
        MyFirebaseMessagingService.Companion.setChatType("con");
        MyFirebaseMessagingService.Companion.setSenderc("");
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
        // Resets the values that onResume set, so they no longer name this query once the screen
        // is hidden.
        MyFirebaseMessagingService.Companion.setVisible(false);
        MyFirebaseMessagingService.Companion.setQueryId("");
        MyFirebaseMessagingService.Companion.setNoti_type("");
        MyFirebaseMessagingService.Companion.setChatType("");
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
        tv_ques = findViewById(R.id.tv_ques);
        tv_title_toolbar.setText("Help Desk Chat");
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
                // The check limits loadChat to refreshes the user started, and loadChat then turns
                // the indicator off; a refresh reads only the local tables and sends nothing to
                // the server.
                if (swipeRefreshLayout.isRefreshing()) {
                    loadChat();
                }
            }
        });
        // Fills the list and the question text from the local tables as soon as the views exist.
        loadChat();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMineMessage = edChatMessage.getText().toString();

                // Trimming only decides emptiness: a message of spaces alone shows the toast,
                // while a sent message keeps its leading and trailing spaces.
                if (mMineMessage.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.entermessage), Toast.LENGTH_SHORT).show();
                } else {
                    sendDataToServer();
                }

            }
        });
    }

    /**
     * When online, the method builds a {method, data} JSON request and posts it; the progress bar
     * stays up until onSucces or onError hides it, and the text box is cleared only on a status
     * "1" reply. When offline, it writes the row locally, clears the box and reloads at once. Any
     * exception is printed and dropped, and the text stays in the box.
     */
    private void sendDataToServer() {
        ContentValues cv = new ContentValues();
        try {
            if (InternetChecker.Companion.isNetworkAvailable(ConciergeChat.this)) {
                JSONObject method = new JSONObject();
                method.put("method", "concierge_query_chat");
                JSONObject data = new JSONObject();
                data.put("query_id", id);
                data.put("receiver", "concierge");
                data.put("user_type", SessionManager.getUserType(this));
                data.put("sender", SessionManager.getEmail(this));
                data.put("text", mMineMessage);
                data.put("created", UtilClass.getTime());
                data.put("offline_datetime", UtilClass.getLastModifyDate(this));
                method.put("data", data);
                Log.e("datarequest", method.toString());
                UniversalApiResponse apicall = new UniversalApiResponse();
                apicall.apicall(this, this, method.toString());
                showProgressBAr();
            } else {
                cv.put("query_id", id);
                cv.put("receiver", "concierge");
                cv.put("sender", SessionManager.getEmail(ConciergeChat.this));
                cv.put("message", mMineMessage);
                cv.put("created", UtilClass.getTime());
                // offline_id is epoch seconds with "1" appended, e.g. 1700000000 gives
                // "17000000001", so two messages stored within the same second get equal
                // offline_id values; the row is marked with offline_status "1".
                Long tsLong = System.currentTimeMillis() / 1000;
                String ts = tsLong.toString();
                cv.put("offline_id", ts + "1");
                cv.put("offline_status", "1");
                DataBaseHelper.insertData(ConciergeChat.this, cv, "concierge_query_chats");
                cv.clear();
                edChatMessage.setText("");
                loadChat();
                // Scrolls to the last index of the adapter that loadChat just built.
                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and loadChat would
        // reload the old query id.
        setIntent(intent);
        loadChat();

    }

    /**
     * This only reads the local database. It stops the refresh indicator, re-reads id from the
     * latest intent, shows the query text and rebuilds the adapter.
     */
    private void loadChat() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        id = getIntent().getStringExtra("id");
        try{
            // Looks up the query row by id in "concierge_queries"; if no row matches, getString
            // throws, the catch prints the error and the question text keeps its earlier value.
            Cursor cursor=DataBaseHelper.gettac(ConciergeChat.this,id, "concierge_queries", "id");
            cursor.moveToFirst();
            tv_ques.setText(cursor.getString(cursor.getColumnIndex("query")));
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Chat rows are selected by query id and the session email.
        adapter = new ConciegreAdapter(ConciergeChat.this, DataBaseHelper.getConcididChatDetails(ConciergeChat.this,id, SessionManager.getEmail(ConciergeChat.this)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(ConciergeChat.this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end makes the list fill from the bottom, so the newest rows are on
        // screen first.
        layoutManager.setStackFromEnd(true);
        lv_Chat.setLayoutManager(layoutManager);
        lv_Chat.setAdapter(adapter);
    }

    @Override
    public void onSucces(Response<ResponseBody> response) {
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            // The body is read once as a string; a null body or invalid JSON lands in the catch
            // with nothing else changed.
            String res = response.body().string();
            JSONObject obj = new JSONObject(res);

            // Any status other than the string "1" leaves the list and the text box untouched.
            if (obj.getString("status").equals("1")) {
                edChatMessage.setText("");
                JSONArray jsonArr = obj.getJSONArray("Data");
                // Each entry names a record, its table and an action, and storeData applies it to
                // the local database.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jObj = jsonArr.getJSONObject(i);
                    DataBaseHelper.storeData(ConciergeChat.this, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"));
                    // The list is rebuilt once, after the last entry is stored; an empty Data
                    // array stores nothing and leaves the old adapter in place.
                    if (i == jsonArr.length() - 1) {
                        adapter = new ConciegreAdapter(ConciergeChat.this, DataBaseHelper.getConcididChatDetails(ConciergeChat.this,id, "concierge"));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ConciergeChat.this, LinearLayoutManager.VERTICAL, false);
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
        // Only the indicators are reset: nothing is stored offline and the text stays in the box,
        // so a failed send leaves no local row and can be sent again.
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
