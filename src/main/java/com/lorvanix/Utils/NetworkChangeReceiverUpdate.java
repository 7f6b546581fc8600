/*
 * Pushes data recorded while offline to the server once connectivity returns. A connectivity
 * broadcast schedules a check seven seconds later. On wifi or mobile data it runs four stages in a
 * fixed chain: offline posts, likes, comments, then a pending profile edit. Each of the first
 * three starts the next after handing its last row to UniversalApiResponse.updatestatus, when its
 * cursor is empty, or when it throws. Every reply comes back to onSucces, which removes the
 * offline copy, stores the records the server returns and then signals BroadCastNotifyUpdate.
 */
package com.lorvanix.Utils;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.model.BroadCastNotifyUpdate;
import com.lorvanix.retrofit.OfflineDataOnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acting as the OfflineDataOnResponse callback lets every updatestatus call hand back the id and
 * method name it was given; onSucces uses them to pick its branch and find the local row.
 */
public class NetworkChangeReceiverUpdate extends BroadcastReceiver implements OfflineDataOnResponse {
    /**
     * Set on every onReceive and read by the delayed runnable, all send methods and onSucces; a
     * later broadcast replaces it.
     */
    Context contextmy;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.contextmy=context;

        // The Handler binds to the looper of the thread running onReceive, normally the main
        // thread, so the runnable and the whole send chain start there.
        final Handler handler = new Handler();
        // Wait for the connection to settle before syncing offline data
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Connectivity is read after the 7000 ms delay, not when the broadcast arrived, so
                // a connection lost in the meantime starts nothing.
                int status = NetworkUtil.getConnectivityStatus(contextmy);
                Log.e("Sulod sa","Within network reciever  "+status);
                // Only a wifi or mobile data connection starts the sync.
                if(status==NetworkUtil.TYPE_WIFI||status==NetworkUtil.TYPE_MOBILE) {
                    sendOfflineCreatePostData();
                }
            }
        }, 7000);


    }


    /**
     * First stage: builds one post_status request per offline post row, attaching the image file
     * when the row has a path. The row's offline_id is passed as the id that onSucces later
     * receives.
     */
    public void sendOfflineCreatePostData() {
        try {
            // Only the posts written offline (UpdateStatus marks them 2); 1 marks a post liked offline.
            Cursor cursor = contextmy.getContentResolver().query(com.lorvanix.databaselibrary.DatabaseProvider.CONTENT_URI, null, null, null, "select * from tie_post_status where offline_status=2");
            cursor.moveToFirst();
            int sent=0;
            // With no rows the chain goes straight on to likes.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put("method", "post_status");
                        JSONObject data = new JSONObject();
                        data.put("text", cursor.getString(cursor.getColumnIndex("post_text")));
                        data.put("email", cursor.getString(cursor.getColumnIndex("user_email")));
                        data.put("created", cursor.getString(cursor.getColumnIndex("created")));
                        data.put("user_type", SessionManager.getUserType(contextmy));
                        // offline_datetime comes from the session's last-modify time, the same
                        // source the like stage uses.
                        data.put("offline_datetime", SessionManager.getLastModifytime(contextmy));
                        data.put("offline_id", cursor.getString(cursor.getColumnIndex("offline_id")));
                        // A null image path sends the post without a file.
                        String file=cursor.getString(cursor.getColumnIndex("post_image"));
                        File destination = file == null ? null : new File(file);
                        jsonobject.put("data", data);

                        UniversalApiResponse apicall=new UniversalApiResponse();
                        String offline_id=cursor.getString(cursor.getColumnIndex("offline_id"));
                        apicall.updatestatus(contextmy,this,jsonobject.toString(),destination,offline_id,"post_status");
                        sent++;
                        // sent counts issued requests, so the next stage runs once, inside the
                        // last loop pass. With 3 rows, sent becomes 1, 2, 3, and only at 3 does
                        // sendOfflineLikeData run, before this cursor is closed.
                        if(cursor.getCount()==sent) {
                            sendOfflineLikeData();
                        }
                    } while (cursor.moveToNext());

                }
            } else {
               sendOfflineLikeData();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from the query, still moves the chain on to likes.
            sendOfflineLikeData();

        }
    }

    /**
     * Second stage: reads rows from DataBaseHelper.getPostData and sends each row's my_like value
     * as the like status, using the session email rather than a column. The id handed back to
     * onSucces is the row's post_id.
     */
    public void sendOfflineLikeData() {
        try {
            Cursor cursor = com.lorvanix.databaselibrary.DataBaseHelper.getPostData(contextmy);
            cursor.moveToFirst();
            int sent=0;
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put("method", "status_like");
                        JSONObject data = new JSONObject();
                        data.put("post_id", cursor.getString(cursor.getColumnIndex("post_id")));
                        data.put("status", cursor.getString(cursor.getColumnIndex("my_like")));
                        data.put("email", SessionManager.getEmail(contextmy));
                        data.put("created", cursor.getString(cursor.getColumnIndex("created")));
                        data.put("user_type", SessionManager.getUserType(contextmy));
                        data.put("offline_datetime", SessionManager.getLastModifytime(contextmy));
                        jsonobject.put("data", data);

                        UniversalApiResponse apicall=new UniversalApiResponse();
                        apicall.updatestatus(contextmy,this,jsonobject.toString(),null,cursor.getString(cursor.getColumnIndex("post_id")),"status_like");
                        sent++;
                        if(cursor.getCount()==sent) {
                            sendOfflineCommentData();
                        }
                    } while (cursor.moveToNext());

                }
            } else {
                sendOfflineCommentData();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            sendOfflineCommentData();

        }
    }

    /**
     * Third stage: one status_comment request per row from getCommentData, keyed by post_id for
     * onSucces. The profile stage follows on the same three paths as the earlier stages.
     */
    public void sendOfflineCommentData() {
        try {
            Cursor cursor = com.lorvanix.databaselibrary.DataBaseHelper.getCommentData(contextmy);
            cursor.moveToFirst();
            int sent=0;
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put("method", "status_comment");
                        JSONObject data = new JSONObject();
                        data.put("post_id", cursor.getString(cursor.getColumnIndex("post_id")));
                        data.put("email", cursor.getString(cursor.getColumnIndex("user_email")));
                        data.put("text", cursor.getString(cursor.getColumnIndex("comment_text")));
                        data.put("user_type",SessionManager.getUserType(contextmy));
                        data.put("created", cursor.getString(cursor.getColumnIndex("created")));
                        // Unlike the two earlier stages, offline_datetime here comes from
                        // UtilClass.getLastModifyDate.
                        data.put("offline_datetime", UtilClass.getLastModifyDate(contextmy));
                        jsonobject.put("data", data);

                        UniversalApiResponse apicall=new UniversalApiResponse();
                        apicall.updatestatus(contextmy,this,jsonobject.toString(),null,cursor.getString(cursor.getColumnIndex("post_id")),"status_comment");
                        sent++;
                        if(cursor.getCount()==sent) {
                            sendOfflineUsreProfile();
                        }
                    } while (cursor.moveToNext());

                }
            } else {
                sendOfflineUsreProfile();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            sendOfflineUsreProfile();

        }
    }

    /**
     * Last stage, with no successor: sends the profile JSON and picture path kept in
     * SessionManager as one edit_profile request with a null id.
     */
    public void sendOfflineUsreProfile() {
        try {
            // An empty stored post means no profile edit is waiting; the edit_profile branch of
            // onSucces resets it to empty. Any exception in this method is dropped without a log.
            if(!SessionManager.getOfflineUserPost(contextmy).equals("")) {
                UniversalApiResponse apicall=new UniversalApiResponse();
                File destination =new File(SessionManager.getOfflineUserPic(contextmy));
                apicall.updatestatus(contextmy,this,SessionManager.getOfflineUserPost(contextmy),destination,null,"edit_profile");
            }
        } catch (Exception e) {
        }
    }
    /**
     * Handles every server reply from the four stages. method_name selects the branch, and post_id
     * is the id the stage passed: an offline_id for posts, a post_id for likes and comments.
     */
    @Override
    public void onSucces(Response<ResponseBody> response, String post_id, String method_name) {
        try {
            // A response body can be read only once, so it is parsed a single time here.
            String res = response.body().string();
            JSONObject obj=new JSONObject(res);
              // A status other than "1" leaves local data untouched and skips the notification
              // below.
              if(!obj.getString("status").equals("1")) {
                return;
              }
            if(method_name.equals("post_status")) {
                // The like state must be read before deleteOfflinePostData removes the offline row
                // it comes from.
                boolean is_like=false;
                Cursor cur=DataBaseHelper.getPostData(contextmy,post_id);
                if(com.lorvanix.databaselibrary.DataBaseHelper.getPostData(contextmy,post_id).getCount()>0) {
                    cur.moveToFirst();
                    if(cur.getString(cur.getColumnIndex("my_like")).equals("1")) {
                        is_like=true;
                    }
                }
                cur.close();
                com.lorvanix.databaselibrary.DataBaseHelper.deleteOfflinePostData(contextmy,post_id);
                // Each Data item carries a record, table and action that storeData applies
                // locally; an empty array stores nothing.
                JSONArray jsonArr = obj.getJSONArray("Data");
                if(jsonArr.length()>0)
                {
                    for(int i=0; i < jsonArr.length(); i++)
                    {
                        JSONObject jObj = jsonArr.getJSONObject(i);
                        DataBaseHelper.storeData(contextmy,jObj.getString("record"),jObj.getString("table"),jObj.getString("action"));
                    }
                }
                // Comments on this post still keyed by its offline_id get both offline_id and
                // post_id rewritten to the server's post_id.
                if(com.lorvanix.databaselibrary.DataBaseHelper.getCommentData(contextmy,post_id).getCount()>0) {
                    ContentValues cv=new ContentValues();
                    cv.put("offline_id",obj.getString("post_id"));
                    cv.put("post_id",obj.getString("post_id"));
                    DataBaseHelper.updatedata(contextmy,cv,post_id,"tie_post_comments","offline_id");
                    cv.clear();
                }
                // If the offline post had been liked, the row whose post_id is the server's id
                // gets my_like 1 and offline_status 1, carrying the like over.
                if(is_like) {
                    ContentValues cv=new ContentValues();
                    cv.put("offline_id",obj.getString("post_id"));
                    cv.put("offline_status","1");
                    cv.put("my_like","1");
                    com.lorvanix.databaselibrary.DataBaseHelper.updatedata(contextmy,cv,obj.getString("post_id"),"tie_post_status","post_id");
                    cv.clear();
                }
            }
            else if(method_name.equals("status_comment")) {
                // The offline comment data for this post_id is removed before the returned records
                // are stored.
                com.lorvanix.databaselibrary.DataBaseHelper.deleteOfflineCommentData(contextmy,post_id);
                JSONArray jsonArr = obj.getJSONArray("Data");
                if(jsonArr.length()>0)
                {
                    for(int i=0; i < jsonArr.length(); i++)
                    {
                        JSONObject jObj = jsonArr.getJSONObject(i);
                        com.lorvanix.databaselibrary.DataBaseHelper.storeData(contextmy,jObj.getString("record"),jObj.getString("table"),jObj.getString("action"));
                    }
                }
            }
            else if(method_name.equals("status_like")) {
                // A like reply removes the offline post data for that post_id through the same
                // helper the post branch uses.
                com.lorvanix.databaselibrary.DataBaseHelper.deleteOfflinePostData(contextmy,post_id);
                JSONArray jsonArr = obj.getJSONArray("Data");
                if(jsonArr.length()>0)
                {
                    for(int i=0; i < jsonArr.length(); i++)
                    {
                        JSONObject jObj = jsonArr.getJSONObject(i);
                        DataBaseHelper.storeData(contextmy,jObj.getString("record"),jObj.getString("table"),jObj.getString("action"));
                    }
                }
            }
            else if(method_name.equals("edit_profile")) {
                // Clearing both session values makes sendOfflineUsreProfile skip on the next sync.
                SessionManager.setOfflineUserPost(contextmy,"");
                SessionManager.setOffllineUserPic(contextmy,"");
                JSONArray jsonArr = obj.getJSONArray("Data");
                if(jsonArr.length()>0)
                {
                    for(int i=0; i < jsonArr.length(); i++)
                    {
                        JSONObject jObj = jsonArr.getJSONObject(i);
                        DataBaseHelper.storeData(contextmy,jObj.getString("record"),jObj.getString("table"),jObj.getString("action"));
                    }
                }
            }
        } catch (Exception e) {
            // Returning here also skips the notification, so it fires only after a reply was
            // parsed and applied.
            e.printStackTrace();
            return;
        }
        try {
            // Runs after every successful reply, whatever its method; any failure in the
            // notification is ignored.
            BroadCastNotifyUpdate.getBroadCastNotifyUpdate().getLeaderShipItemUpdate().getUpdate(-1);

        } catch (Exception e) {
        }


    }

    @Override
    public void onError(String error) {

    }





}
