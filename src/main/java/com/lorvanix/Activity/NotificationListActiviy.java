/*
 * Shows the user's notifications in a RecyclerView fed by a database cursor. onCreate clears the
 * app's system-tray notifications and loads the locally stored list. Only when that list is empty
 * does it send a "get_all_notifications" request carrying the session email and user type.
 * onSucces writes each returned record into the database through DataBaseHelper.storeData, then
 * gives the adapter a fresh query so the new rows appear. Opening the screen also resets the badge
 * count to 0.
 */
package com.lorvanix.Activity;

import android.app.NotificationManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.R;
import com.lorvanix.Utils.CommonActivity;
import com.lorvanix.adapter.NotificationListAdapter;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class NotificationListActiviy extends CommonActivity implements OnResponse{
    RecyclerView notification_recylerview;
    ImageView nav_open_img;
    TextViewRegular tv_title_toolbar;
    NotificationListAdapter notificationListAdapter;
    @Override
    public void onSucces(Response<ResponseBody> response) {
        hideProgressBAr();
        String res;
        try {
            res=response.body().string();
            JSONObject obj=new JSONObject(res);
            if(obj.getString("status").equals("1")){
                JSONArray jsonArr=obj.getJSONArray("Data");
                if(jsonArr.length()>0){
                    for(int i=0;i<jsonArr.length();i++){
                        JSONObject jObj=jsonArr.getJSONObject(i);
                        DataBaseHelper.storeData(NotificationListActiviy.this, jObj.getString("record"),jObj.getString("table"),jObj.getString("action"));
                    }
                    // The cursor is swapped only after every item is stored, so the new query sees
                    // all of them.
                    notificationListAdapter.changeCursor(DataBaseHelper.getNotificationList(NotificationListActiviy.this));
                    notificationListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
// On failure the progress bar is hidden and the list keeps whatever the local query returned.
hideProgressBAr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list_activiy);
        notification_recylerview=(RecyclerView)findViewById(R.id.notification_recylerview);
        nav_open_img=(ImageView)findViewById(R.id.nav_open_img);
        tv_title_toolbar=(TextViewRegular)findViewById(R.id.tv_title_toolbar);
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material);

        nav_open_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title_toolbar.setText(getString(R.string.notifications));
        // Removes every notification this app has posted, since the user is now viewing them in
        // the list. Any failure is printed and the screen still loads.
        try{
            NotificationManager nMgr = (NotificationManager) NotificationListActiviy.this.getSystemService(NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        notification_recylerview.setLayoutManager(new LinearLayoutManager(NotificationListActiviy.this));

        Cursor cursor = DataBaseHelper.getNotificationList(NotificationListActiviy.this);

      // Contacts the server only when nothing is stored locally. The reply goes to onSucces, which
      // relies on notificationListAdapter being assigned further down in this method.
      if(cursor.getCount() == 0){
            try{
                JSONObject object = new JSONObject();
                object.put("method","get_all_notifications");
                JSONObject data = new JSONObject();
                data.put("email", SessionManager.getEmail(NotificationListActiviy.this));
                data.put("user_type", SessionManager.getUserType(NotificationListActiviy.this));
                object.put("data", data);
                Log.e("request",object.toString());
                showProgressBAr();
                new UniversalApiResponse().apicall(NotificationListActiviy.this,NotificationListActiviy.this,object.toString());
            }
            catch (Exception e){

            }
        }

          // Positions the cursor on its first row before handing it to the adapter.
          cursor.moveToFirst();
        notificationListAdapter = new NotificationListAdapter(NotificationListActiviy.this,cursor);
        notification_recylerview.setAdapter(notificationListAdapter);
        // The badge is reset to 0 because opening this screen counts as seeing the notifications.
        SessionManager.setBadgeCount(NotificationListActiviy.this,0);

    }
}
