/*
 * Shows a one-to-one chat from the local database and sends new messages, online through a
 * send_msg API call or offline by queuing a row in my_messages. loadChat reads the two ids from
 * the intent extras "rec" and "sen", orders them against the logged-in email and publishes them to
 * MyFirebaseMessagingService. Incoming Message events from EventBus then rebuild the list with
 * those published ids. A successful send reply is stored row by row through
 * DataBaseHelper.storeData before the list is rebuilt. onCreate must bind the views before
 * onResume calls loadChat, and onStart/onStop bracket the EventBus registration.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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

public class ChatScreen2 extends CommonActivity implements OnResponse {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Text of the message being sent, read when Send is clicked and kept in a field so the
     * dialog's Submit callback sends the same text.
     */
    String mMineMessage;
    /**
     * Static, so every instance of this activity shares it; each reload swaps its layout manager
     * and adapter together.
     */
    public static RecyclerView lv_Chat;

    private ImageView btnSend;
    private EditText edChatMessage;
    /**
     * Cursor for the open conversation, replaced by loadChat and onSucces; the Send button reads
     * its count, so loadChat must have run before the first click.
     */
    Cursor message_cursor;

    /**
     * After loadChat's swap, senderid holds the chat partner and receiverid the logged-in user,
     * whenever the logged-in email is one of the two extras.
     */
    String senderid;
    String receiverid;

    /**
     * Runs on the main thread for each Message posted while registered. It rebuilds the list from
     * the ids last published to MyFirebaseMessagingService rather than this activity's fields, and
     * stackFromEnd keeps the newest message at the bottom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        addvaluesfromnotification(event.getMessage(),SessionManager.getEmail(this));
        adapter=new MessageAdapterMy2(this, DataBaseHelper.getMessageDetails(this,MyFirebaseMessagingService.Companion.getSenderc(), MyFirebaseMessagingService.Companion.getReceiverc()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        lv_Chat.setLayoutManager(layoutManager);
        lv_Chat.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the conversation first; the published ids and the visible flag set
        // next are reset by onStop.
        loadChat();
        MyFirebaseMessagingService.Companion.setVisible(true);
        MyFirebaseMessagingService.Companion.setSenderc(senderid);
        MyFirebaseMessagingService.Companion.setReceiverc(receiverid);
        Log.e("onresume","p   r "+receiverid+" s "+senderid);

    } @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits onMessage to the time the activity
        // is started.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Resets the visible flag and ids that onResume and loadChat published.
        MyFirebaseMessagingService.Companion.setVisible(false);
        MyFirebaseMessagingService.Companion.setSenderc("");
        MyFirebaseMessagingService.Companion.setReceiverc("");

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

        final ImageView nav_open_img = findViewById(R.id.image1);
        TextViewRegular tv_title_toolbar = findViewById(R.id.tv_chating_value);
        final String chat_username=getIntent().getStringExtra("chat_username");
        tv_title_toolbar.setText(UtilClass.getName(chat_username));
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material);


        nav_open_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Keep the last message visible when the keyboard shrinks the list
        lv_Chat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom than before means the list was shortened, as when the keyboard
                // opens.
                if (bottom < oldBottom) {
                    // The scroll is posted after a 100 ms delay instead of running inside this
                    // layout callback.
                    lv_Chat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls only when there are at least two messages.
                            if (adapter.getItemCount() > 1)
                                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });


        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // A pull reloads the list from the local database; loadChat also stops the
                // spinner.
                if (swipeRefreshLayout.isRefreshing())
                    loadChat();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mMineMessage = edChatMessage.getText().toString();
                // Whitespace-only input is rejected with a toast and nothing is sent.
                if (mMineMessage.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.entermessage), Toast.LENGTH_SHORT).show();

                } else {
                    Log.e("messate count",""+message_cursor.getCount());
                    Log.e("senderid",""+senderid);
                    Log.e("is exist",""+DataBaseHelper.isUserExist(ChatScreen2.this,"user_details",senderid));
                    // Only an empty conversation whose partner id is missing from user_details
                    // asks for confirmation first; every other case sends at once.
                    if(message_cursor.getCount()==0) {
                       if(!DataBaseHelper.isUserExist(ChatScreen2.this,"user_details",senderid)){
                           showDialog();
                       }else{
                           sendDataToServer();
                       }
                    }else{
                        sendDataToServer();

                    }


                }

            }

        });
    }

    /**
     * Submit sends the typed message through sendDataToServer; Cancel sends nothing and leaves the
     * text box as it is.
     */
    private void showDialog() {
        new MaterialDialog.Builder(this)
                .title("RIE 2018")
                .content("This attendee has not loggedIn yet. Message will send when they will login.")
                .positiveText("Submit")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        sendDataToServer();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

            }
        })
                .show();
    }
    /**
     * Static and rebuilt on every reload; the scroll calls read its item count, so they must run
     * after it is set.
     */
    public static MessageAdapterMy2 adapter;

    public static void addvaluesfromnotification(String notification, String user_id) {
    }
    /**
     * Online, it posts the request and shows a progress bar, and onSucces or onError hides it.
     * Only onSucces clears the text box, and only when the reply status is "1". Offline, it stores
     * the message locally and redraws at once. An exception is printed and the method returns.
     */
    private void sendDataToServer() {
        ContentValues cv=new ContentValues();
        try {
            if (InternetChecker.Companion.isNetworkAvailable(this)) {
                // The request body has the shape {"method":"send_msg","data":{receiver, sender,
                // text, user_type, created, offline_datetime}}.
                JSONObject method=new JSONObject();
                method.put("method","send_msg");
                JSONObject data=new JSONObject();

                // The request puts senderid in "receiver" and receiverid in "sender". Keep this
                // pairing in step with the swap in loadChat.
                data.put("receiver",senderid);
                data.put("sender",receiverid);
                data.put("text",mMineMessage);
                data.put("user_type", SessionManager.getUserType(this));
                data.put("created",UtilClass.getTime());
                data.put("offline_datetime", UtilClass.getLastModifyDate(this));
                method.put("data",data);
                Log.e("datarequest",method.toString());

                UniversalApiResponse apicall=new UniversalApiResponse();
                // This activity serves as both context and OnResponse callback, so the reply
                // arrives in onSucces or onError.
                apicall.apicall(this,this,method.toString());
                showProgressBAr();

            }else {
                // Offline: queue the message locally for a later sync
                cv.put("receiver",senderid);
                // The queued row names the logged-in email as sender, where the online request
                // uses receiverid.
                cv.put("sender",SessionManager.getEmail(this));
                cv.put("message",mMineMessage);
                cv.put("created",UtilClass.getTime());
                // offline_id is the epoch time in seconds with "1" appended; at 1234 seconds it is
                // "12341".
                Long tsLong = System.currentTimeMillis()/1000;
                String ts = tsLong.toString();
                cv.put("offline_id",ts+"1");
                cv.put("offline_status","1");
                DataBaseHelper.insertData(this,cv,"my_messages");
                cv.clear();
                edChatMessage.setText("");
                // loadChat builds a new adapter, so the scroll below targets the row just
                // inserted.
                loadChat();
               lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ((TextViewRegular) findViewById(R.id.tv_chating_value)).setText(UtilClass.getName(intent.getStringExtra("chat_username")));
        senderid=getIntent().getStringExtra("rec");
        receiverid=getIntent().getStringExtra("sen");
    }

    /**
     * Stops any refresh spinner, reads and orders the ids and marks the conversation in the
     * database via updatedatainchat. It then publishes the ids and replaces the cursor and adapter
     * with a fresh query.
     */
    private void loadChat() {
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        senderid=getIntent().getStringExtra("rec");
        receiverid=getIntent().getStringExtra("sen");
        // Swap the ids when the logged-in user is the one stored as "rec"
        if(SessionManager.getEmail(this).trim().equals(senderid.trim())){
            senderid=getIntent().getStringExtra("sen");
            receiverid=getIntent().getStringExtra("rec");

        }
        DataBaseHelper.updatedatainchat(ChatScreen2.this,senderid);
        MyFirebaseMessagingService.Companion.setSenderc(senderid);
        MyFirebaseMessagingService.Companion.setReceiverc(receiverid);

        // This query result is what the Send button checks for an empty conversation.
        message_cursor=DataBaseHelper.getMessageDetails(this,senderid,receiverid);
        adapter=new MessageAdapterMy2(this,message_cursor);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        lv_Chat.setLayoutManager(layoutManager);
        lv_Chat.setAdapter(adapter);

    }


    @Override
    public void onSucces(Response<ResponseBody> response) {
        hideProgressBAr();
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        try {
            String res=response.body().string();
            JSONObject obj=new JSONObject(res);
            if(obj.getString("status").equals("1")){
                edChatMessage.setText("");
                JSONArray jsonArr=obj.getJSONArray("Data");
                for (int i=0;i<jsonArr.length();i++){
                    JSONObject jObj=jsonArr.getJSONObject(i);
                    // Each entry names a record, the table it belongs to and an action, all passed
                    // on to storeData.
                    DataBaseHelper.storeData(this,jObj.getString("record"),jObj.getString("table"),jObj.getString("action"));
                    // The list is rebuilt once, after the last entry is stored. A reply with three
                    // entries gives one rebuild, and an empty array leaves the list unchanged.
                    if(i==jsonArr.length()-1){
                        message_cursor=DataBaseHelper.getMessageDetails(this,senderid,receiverid);
                        adapter=new MessageAdapterMy2(this,message_cursor);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        layoutManager.setStackFromEnd(true);
                        lv_Chat.setLayoutManager(layoutManager);
                        lv_Chat.setAdapter(adapter);

                        lv_Chat.smoothScrollToPosition(adapter.getItemCount()-1);
                    }

                }

            }

        }catch (Exception e){e.printStackTrace();}

    }
    @Override
    public void onError(String error) {
        // Failure only clears the progress bar and spinner; the typed text stays in the box.
        hideProgressBAr();
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }
}
