/*
 * Reads and writes the app's local SQLite tables through a content provider, on a database file
 * that SQLiteAssetHelper opens from the app's databases directory. Read methods build a full SQL
 * string, set the static DatabaseProvider.TABLE, read DatabaseProvider.CONTENT_URI and pass the
 * SQL to ContentResolver.query in its sortOrder slot, sometimes with bound selectionArgs;
 * cursor-returning readers leave closing to the caller. Writes call insert, update or delete on a
 * content URI whose path is the table name, with key values bound as arguments. storeData is the
 * entry point for synced JSON records: it picks a key column per table, often checks existence
 * with isIdExist or isIdLikeExist, then routes to insertJsonData, updateUsingPostIdJsonData or
 * updateLikeUpdate. DatabaseProvider.TABLE is one static field written by every reader, and the
 * synchronized keyword on a few readers only serializes those readers against each other.
 */
package com.lorvanix.databaselibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.lorvanix.constants.SessionManager;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the constructor and onUpgrade use the instance; every other member is a static helper that
 * goes through the caller's ContentResolver rather than through this helper's own database handle.
 */
public class DataBaseHelper extends SQLiteAssetHelper {


    /**
     * Used both as the database file name and to derive the storage directory passed to
     * SQLiteAssetHelper in the constructor.
     */
    private static final String DATABASE_NAME = "eodb.db";
    Context context;
    /**
     * SQLiteAssetHelper compares this with the version recorded in the opened database; raising it
     * makes the library run its upgrade path, which reaches onUpgrade below.
     */
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        // Passing the parent of getDatabasePath puts the file in the same directory Android uses
        // for ordinary app databases, so the provider and this helper agree on its location; the
        // null argument means the default CursorFactory.
        super(context, DATABASE_NAME, context.getDatabasePath(DATABASE_NAME).getParent(), null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Hands the upgrade to SQLiteAssetHelper unchanged; no table changes are made in this
        // class.
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Returns active posts (status '1') joined to their author on both email and user type,
     * highest post_id first. Because both tables are selected with *, column names present in both
     * tables appear twice in the cursor, and a post whose author has no matching user_details row
     * is dropped by the inner join.
     */
    public static Cursor getHomeData(Context context) {
        String QUERY = "SELECT status.*,members.* FROM tie_post_status status INNER JOIN user_details members ON status.user_email=members.email_address and status.user_type=members.user_type" +
                " WHERE status.status = '1' ORDER BY status.post_id DESC";
        Log.e("error", QUERY);
        // Every reader sets the shared static table name before reading CONTENT_URI, in this same
        // order.
        DatabaseProvider.TABLE = "tie_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        // The whole SQL statement travels in the parameter ContentResolver.query names sortOrder;
        // projection, selection and selectionArgs are null here, so nothing is bound.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    public static Cursor getHomeDataWithEmail(Context context, String column_name, String id) {
        // column_name is pasted into the SQL as written, so it must be a valid column reference
        // such as status.user_email, while id goes through sqlEscapeString, which wraps it in
        // single quotes and doubles any inner quote: it's becomes 'it''s'.
        String QUERY = "SELECT status.*,members.* FROM tie_post_status status INNER JOIN user_details members ON status.user_email=members.email_address and status.user_type=members.user_type " +
                " where " + " status.status = '1' and " + column_name + "= " + DatabaseUtils.sqlEscapeString(id) + " ORDER BY status.post_id DESC";
        Log.e("querypost", QUERY);
        DatabaseProvider.TABLE = "tie_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Counts each author's active posts and returns the top 20 by post count, with every member
     * column plus countid. Grouping is by email and user type together, so one address registered
     * under two user types ranks as two separate entries.
     */
    public static Cursor getleadershipboard(Context context) {
        String QUERY = "SELECT members.*,count(id) as countid FROM tie_post_status post INNER JOIN user_details members ON post.user_email = members.email_address and" +
                " post.user_type=members.user_type " + " where post.status = 1 GROUP BY post.user_email,post.user_type  ORDER BY COUNT(*) DESC LIMIT 20";
        Log.e("query", QUERY);
        DatabaseProvider.TABLE = "tie_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Lists bookings for one site with each booker's member row; the join matches on email alone
     * and the inner join drops bookings whose email has no member row.
     */
    public static Cursor geteooffsiteuser(Context context, String offsite_id) {
        String QUERY = "SELECT status.*,members.* FROM tie_offsite_bookings status INNER JOIN tie_eo_members members ON status.email=members.email_address" +
                " where status.site_id = " + DatabaseUtils.sqlEscapeString(offsite_id);
        Log.e("tie offsiteee query", QUERY);
        DatabaseProvider.TABLE = "tie_offsite_bookings";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    public static Cursor getNotificationList(Context context) {
        // Highest id first; no status filter is applied to notifications.
        String QUERY = "SELECT * from my_notifications ORDER BY id DESC";
        DatabaseProvider.TABLE = "my_notifications";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    public static Cursor getMyEmail(Context context, String email_address) {
        // LIKE is used instead of =, so % or _ inside the address act as wildcards and ASCII
        // letter case is ignored; an empty cursor means no matching address.
        String QUERY = "SELECT email_address from " + "user_details" + " where email_address like " + DatabaseUtils.sqlEscapeString(email_address);
        DatabaseProvider.TABLE = "user_details";
        Log.e("my email", QUERY);
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Returns who liked one post, oldest first, and only likes with status 1. The int id is
     * written between quotes, so for id 12 the filter reads status.post_id ='12'.
     */
    public static Cursor getAllLike(Context context, int id) {
        String QUERY = "SELECT status.created,members.user_name,members.profile_image FROM tie_post_likes status INNER JOIN user_details members ON status.user_email=members.email_address and " +
                "status.user_type=members.user_type where status.post_id ='" + id + "' AND status.status = 1 order by status.created";
        Log.e("like query", QUERY);
        DatabaseProvider.TABLE = "tie_post_likes";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Every exhibitor row, with no status filter or ordering.
     */
    public static Cursor getAllData(Context context) {

        DatabaseProvider.TABLE = "tie_exhibitors";
        Uri uri = DatabaseProvider.CONTENT_URI;
        String QUERY = "select * from " + "tie_exhibitors";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Fetches one active post with its author's name, image and chapter. The join matches on email
     * address alone, so each user_details row sharing that address yields its own result row.
     */
    public static Cursor getNotificationPostData(Context context, String post_id) {
        DatabaseProvider.TABLE = "tie_exhibitors";
        Uri uri = DatabaseProvider.CONTENT_URI;
        String QUERY = "SELECT post_data.*, join_data.user_name,join_data.profile_image ,join_data.chapter_name FROM tie_post_status post_data" +
                " inner JOIN user_details join_data ON post_data.user_email=join_data.email_address where post_data.status = 1 and" +
                " post_data.post_id = " + DatabaseUtils.sqlEscapeString(post_id);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Returns every post whose offline_status is 1; the overload taking a post_id looks up a
     * single post by offline_id instead.
     */
    public static Cursor getPostData(Context context) {

        DatabaseProvider.TABLE = "offline_status";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select * from tie_post_status where offline_status=1";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Reads only with_spouse for an exact email match; an empty cursor means no such user.
     */
    public static Cursor getUserSpouseStatus(Context context, String emailAddress) {

        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select with_spouse from user_details where email_address=" + DatabaseUtils.sqlEscapeString(emailAddress);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Matches on offline_id, not post_id, with the value quoted by sqlEscapeString.
     */
    public static Cursor getPostData(Context context, String post_id) {

        DatabaseProvider.TABLE = "tie_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select * from tie_post_status where offline_id=" + DatabaseUtils.sqlEscapeString(post_id);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Matches a like on post and user email only; user_type is not part of this filter, while
     * isIdLikeExist, used by storeData, also checks user_type.
     */
    public static Cursor getLikePostData(Context context, String post_id, String user_email) {

        DatabaseProvider.TABLE = "tie_post_likes";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select * from " + "tie_post_likes" + " where post_id=" + DatabaseUtils.sqlEscapeString(post_id) + " AND " + " user_email= " + DatabaseUtils.sqlEscapeString(user_email);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Returns only the post_id column of comments whose offline_id equals the given value; the
     * no-argument overload lists comments flagged offline_status=1.
     */
    public static Cursor getCommentData(Context context, String post_id) {

        DatabaseProvider.TABLE = "tie_post_comments";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select post_id from " + "tie_post_comments" + " where offline_id=" + DatabaseUtils.sqlEscapeString(post_id);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Hotel names from the itinerary rows of one user, matched exactly on user_email.
     */
    public static Cursor getItineraryHotelData(Context context, String user_email) {

        DatabaseProvider.TABLE = "itinerary_details";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select hotel_name from itinerary_details where user_email=" + DatabaseUtils.sqlEscapeString(user_email);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Every itinerary row, unfiltered and unordered.
     */
    public static Cursor getItineraryDetail(Context context) {

        DatabaseProvider.TABLE = "itinerary_details";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select * from itinerary_details";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Runs the same statement as getItineraryDetail.
     */
    public static Cursor getItineraryData(Context context) {

        DatabaseProvider.TABLE = "itinerary_details";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select * from itinerary_details";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Comments whose offline_status is 1, in no set order.
     */
    public static Cursor getCommentData(Context context) {

        DatabaseProvider.TABLE = "tie_post_comments";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select * from tie_post_comments where offline_status=1";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Every hotel row, unfiltered.
     */
    public static Cursor getHotelData(Context context) {

        DatabaseProvider.TABLE = "tie_hotels";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select * from tie_hotels";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Prefix search over person_name, company_name and designation among rows with status 1. The
     * search text is bound three times as selectionArgs with % appended: txt Ac binds Ac% to each
     * placeholder and matches rows where any of the three columns starts with Ac, ignoring ASCII
     * case as SQLite LIKE does by default. table_name is concatenated unquoted.
     */
    public static Cursor searchSponsorData(Context context, String table_name, String txt) {
        String QUERY = "select * from " + table_name + " where  status = 1 and (person_name like ? OR company_name like ?" +
                " OR designation like ?)";
        Log.e("sponser", QUERY);
        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{txt + "%", txt + "%", txt + "%"}, QUERY);

        return cursor;
    }

    public static Cursor searchExpertsData(Context context, String table_name, String txt) {
        // person_name, department and order_id are unqualified, so each must belong to only one of
        // the two joined tables or SQLite rejects the statement. The left join keeps experts with
        // no department row; their department columns come back null.
        String QUERY = "SELECT * FROM " + table_name + " exp left join tie_departments dep on dep.id = exp.department WHERE exp.status = 1 AND (person_name like " + DatabaseUtils.sqlEscapeString(txt + "%") + " OR department like " + DatabaseUtils.sqlEscapeString(txt + "%") + ") Order By order_id ASC";

        DatabaseProvider.TABLE = table_name;
        Log.e("query", QUERY);
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    public static Cursor searchSpeakersData(Context context, String table_name, String txt) {
        // Same three-column prefix match as searchSponsorData, but each pattern is inlined through
        // sqlEscapeString, and results run highest id first.
        String QUERY = "SELECT * FROM " + table_name + " WHERE status = 1 AND (person_name like " + DatabaseUtils.sqlEscapeString(txt + "%") + " OR company_name like " + DatabaseUtils.sqlEscapeString(txt + "%") +
                " OR designation like " + DatabaseUtils.sqlEscapeString(txt + "%") + ") Order By id DESC";

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    public static Cursor searchMembersData(Context context, String table_name, String txt) {
        // Prefix match on any of four columns, limited to eligible = 'yes'; ordering by
        // lower(name) sorts names regardless of letter case.
        String QUERY = "select * from " + table_name + " where (name like " + DatabaseUtils.sqlEscapeString(txt + "%") + " OR company_name like " + DatabaseUtils.sqlEscapeString(txt + "%") + " OR email_address like " + DatabaseUtils.sqlEscapeString(txt + "%") +
                " OR chapter_name like " + DatabaseUtils.sqlEscapeString(txt + "%") + " ) and eligible = 'yes' order by lower(name)";
        DatabaseProvider.TABLE = table_name;
        Log.e("query", QUERY);
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;

    }


    /**
     * Deletes posts by offline_id with the value bound and returns the row count that
     * ContentResolver.delete reports; JSONException is declared, but nothing in the body throws
     * it.
     */
    public static long deleteOfflinePostData(Context context, String offline_id) throws JSONException {

        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + "tie_post_status");

        long result = context.getContentResolver().delete(uri, "offline_id=?", new String[]{offline_id});

        return result;

    }

    /**
     * Same offline_id delete as deleteOfflinePostData, applied to comments.
     */
    public static long deleteOfflineCommentData(Context context, String offline_id) throws JSONException {

        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + "tie_post_comments");

        long result = context.getContentResolver().delete(uri, "offline_id=?", new String[]{offline_id});

        return result;

    }

    /**
     * Removes every speaker-event link for one speaker id. storeData calls it first in its
     * tie_speakers branch, so a synced speaker record clears that speaker's links whether it is
     * then inserted or updated.
     */
    public static long deleteeventdetial(Context context, String speakerId) throws JSONException {
        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + "tie_speaker_events");

        long result = context.getContentResolver().delete(uri, "speaker_id=?", new String[]{speakerId});

        return result;

    }

    /**
     * Lists active events of active sponsors whose on_date matches the LIKE patterns, earliest
     * from_time first, each with the sponsor's company_name. Only when date and dates equal the
     * two fixed literals tested below does the query also match date2 and dates2, binding all four
     * through args; otherwise date and dates are inlined with sqlEscapeString, args stays null and
     * date2 and dates2 are ignored.
     */
    public static Cursor getEventDate(Context context, String date, String dates, String date2, String dates2) {
        DatabaseProvider.TABLE = "tie_all_events";
        Uri uri = DatabaseProvider.CONTENT_URI;
        String QUERY;
        String[] args = null;
        // The comparison is exact text equality, % signs included, so callers must pass the
        // pattern itself; a null date throws NullPointerException here.
        if (date.equals("%3/11/18%") && dates.equals("%03/11/18%")) {

              QUERY = "SELECT evt.*,sp.company_name FROM tie_all_events as evt join tie_sponsors as sp on sp.id = evt.sponsor_id where ((evt.on_date like ?" +
                    " or evt.on_date like ?) or (evt.on_date like ? or evt.on_date like ?)) and evt.status = 1 " +
                    "and sp.status = 1 order by evt.from_time asc";
              args = new String[]{date, dates, date2, dates2};
        }else {
             QUERY = "SELECT evt.*,sp.company_name FROM tie_all_events as evt join tie_sponsors as sp on sp.id = evt.sponsor_id where (evt.on_date like " + DatabaseUtils.sqlEscapeString(date) +
                    " or evt.on_date like " + DatabaseUtils.sqlEscapeString(dates) + ") and evt.status = 1 " +
                    "and sp.status = 1 order by evt.from_time asc";
        }
        Log.e("Event Query", QUERY);

        // args is null on the inlined branch, so no placeholder is left unbound in either case.
        Cursor cursor = context.getContentResolver().query(uri, null, null, args, QUERY);

        return cursor;
    }

    public static Cursor getEventById(Context context, String eventId) {
        DatabaseProvider.TABLE = "tie_all_events";
        Uri uri = DatabaseProvider.CONTENT_URI;

        // event_id is compared with LIKE, so an id containing % or _ can match several events;
        // results run latest from_time first.
        String QUERY = "SELECT evt.*,sp.company_name FROM tie_all_events as evt join tie_sponsors as sp on sp.id = evt.sponsor_id where evt.event_id like " + DatabaseUtils.sqlEscapeString(eventId) +
                " and evt.status = 1 " +
                "and sp.status = 1 order by evt.from_time desc";
        Log.e("Query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Returns every event linked to one speaker through tie_speaker_events, with all columns of
     * the three joined tables.
     */
    public static Cursor getEventspeaker(Context context, String speakerId) {
        Log.e("date", speakerId);

        String QUERY = "SELECT * FROM tie_speakers as sp inner join tie_speaker_events as spevt on spevt.speaker_id = sp.id" +
                " inner join tie_all_events as evt on evt.event_id = spevt.event_id where sp.id = " + DatabaseUtils.sqlEscapeString(speakerId);

        Log.e("speaker query", QUERY);

        DatabaseProvider.TABLE = "tie_speaker_events";
        Uri uri = DatabaseProvider.CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        // The cursor is returned already positioned at its first row when one exists, so a caller
        // looping with moveToNext from here starts at the second row.
        cursor.moveToFirst();

        return cursor;
    }

    /**
     * Returns the unread message count from one sender as text, read from the alias tot: three
     * unread rows give "3".
     */
    public static String getCount(Context context, String sender) {
        String QUERY = "SELECT count(my_msg.id) as tot FROM my_messages my_msg where my_msg.read_status = 0 and sender = " + DatabaseUtils.sqlEscapeString(sender);
        Log.e("query", QUERY);
        DatabaseProvider.TABLE = "my_messages";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        cursor.moveToFirst();
        // An aggregate without GROUP BY yields exactly one row even when nothing matches (count
        // 0), so the empty-string branch applies only if the cursor has no rows at all.
        return cursor.getCount() > 0 ? cursor.getString(cursor.getColumnIndex("tot")) : "";
    }

    public static int getCountEmail(Context context) {
        // Counts unread messages from every sender except the session user, whose address comes
        // from SessionManager.getEmail. Example: two unread from others plus one from self returns
        // 2.
        String QUERY = "SELECT count(my_msg.id) as tot FROM my_messages my_msg where my_msg.read_status = 0 and my_msg.sender != " + DatabaseUtils.sqlEscapeString(SessionManager.getEmail(context));
        Log.e("query", QUERY);
        DatabaseProvider.TABLE = "my_messages";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        cursor.moveToFirst();
        return cursor.getCount() > 0 ? cursor.getInt(cursor.getColumnIndex("tot")) : 0;
    }

    /**
     * Active offsites whose on_date matches date as a LIKE pattern, latest time_from first; the
     * caller supplies any wildcards.
     */
    public static Cursor getOffsiteDate(Context context, String date) {
        Log.e("date", date);

        DatabaseProvider.TABLE = "tie_offsites";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + "tie_offsites" + " where status = '1' and on_date like " + DatabaseUtils.sqlEscapeString(date) + " order by time_from desc";
        Log.e("offsite query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Active menu rows for one meal whose on_date matches date as a LIKE pattern; meal must match
     * exactly.
     */
    public static Cursor getFoodDate(Context context, String date, String meal) {

        DatabaseProvider.TABLE = "tie_food_menu";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + "tie_food_menu" + " where meal = " + DatabaseUtils.sqlEscapeString(meal) + " and on_date like " + DatabaseUtils.sqlEscapeString(date) +
                "  and status = 1";

        Log.e("FOOD QUERY", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Returns the latest message of each conversation with sender and receiver names and images
     * from tie_eo_members, newest first.
     */
    public static Cursor getMessageGroup(Context context) {

        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;

        // The inner GROUP BY builds an order-independent pair key (larger address, smaller
        // address), so messages a to b and b to a share one group and max(id) picks the newest of
        // them. Example: id 5 from a to b and id 9 from b to a both group under (b, a), and only
        // id 9 is kept. The outer joins are inner joins, so a message whose sender or receiver has
        // no member row is dropped.
        String QUERY = "SELECT my_msg.message,my_msg.read_status, my_msg.sender, my_msg.receiver, \n" +
                "my_msg.created,UserDetails.name as sender_name, UserDetails.profile_image as sender_img ,\n" +
                "RecDetails.name as rec_name, RecDetails.profile_image as rec_img \n" +
                "FROM my_messages my_msg \n" +
                "JOIN tie_eo_members UserDetails ON my_msg.sender = UserDetails.email_address \n" +
                "JOIN tie_eo_members RecDetails ON my_msg.receiver = RecDetails.email_address \n" +
                "where my_msg.id in (select max(m.id) as max_id from my_messages m \n" +
                "GROUP BY (case when m.sender > m.receiver then m.sender ELSE m.receiver end) ,\n" +
                "(case when m.sender > m.receiver then m.receiver ELSE m.sender end)\n" +
                ")\n" +
                "order by my_msg.id desc";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Returns the concierge chat between two addresses in both directions, oldest first, with
     * sender member details.
     */
    public static Cursor getConciegerDetails(Context context, String senderemail, String receiveremail) {

        DatabaseProvider.TABLE = "concierge_query_chats";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT comment_Data.*, user_data.* " +
                "FROM concierge_query_chats comment_Data " +
                "Left JOIN tie_eo_members user_data ON comment_Data.sender=user_data.email_address " +
                "where (sender=? and receiver=?) or (sender=? and receiver=?) " +
                "order by comment_Data.created";

        Log.e("stringquery", QUERY);

        // The four bound values follow the placeholder order: sender then receiver for one
        // direction, receiver then sender for the reverse.
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{senderemail, receiveremail, receiveremail, senderemail}, QUERY);

        return cursor;
    }

    /**
     * Returns the direct messages between two addresses in both directions, escaping each address
     * inline.
     */
    public static Cursor getMessageDetails(Context context, String senderemail, String receiveremail) {

        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select my_msg.message, my_msg.sender, my_msg.receiver, my_msg.created, UserDetails.name as sender_name, UserDetails.profile_image as" +
                " sender_img ,RecDetails.name as rec_name, RecDetails.profile_image as rec_img FROM [my_messages] my_msg JOIN tie_eo_members UserDetails ON" +
                " my_msg.sender = UserDetails.email_address JOIN tie_eo_members RecDetails ON my_msg.receiver = RecDetails.email_address where" +
                " (sender=(" + DatabaseUtils.sqlEscapeString(senderemail) + ") and receiver=(" + DatabaseUtils.sqlEscapeString(receiveremail) + ")) or (sender=(" + DatabaseUtils.sqlEscapeString(receiveremail) + ") and receiver=(" + DatabaseUtils.sqlEscapeString(senderemail) + ")) " +
                "ORDER BY my_msg.id IS NULL, my_msg.id";

        Log.e("stringquery", QUERY);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Either side of an expert chat can be a user or an expert, so sender and receiver are each
     * left-joined to user_details (matched with the message's user_type) and to tie_experts. For
     * any row, the filled name and image columns show which kind each side is; the others are
     * null.
     */
    public static Cursor getExpertChatDetails(Context context, String queryId, String receiveremail) {

        DatabaseProvider.TABLE = "expert_query_chats";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select my_msg.message, my_msg.sender, my_msg.receiver, my_msg.created, UserDetails.user_name as sen_user_name, " +
                "UserDetails.profile_image as sen_user_img ,RecDetails.person_name as rec_exp_name, RecDetails.logo as rec_exp_img , rec_user.user_name as rec_user_name, " +
                "rec_user.profile_image as rec_user_img ," +
                "sen_exp.person_name as sen_exp_name, sen_exp.logo as sen_exp_img " +
                "FROM expert_query_chats my_msg left JOIN user_details UserDetails "
                + "ON my_msg.sender = UserDetails.email_address and my_msg.user_type = UserDetails.user_type left JOIN " +
                "tie_experts RecDetails ON my_msg.receiver = RecDetails.email_address left " +
                "JOIN user_details rec_user ON my_msg.receiver = rec_user.email_address and my_msg.user_type = rec_user.user_type " +
                "left JOIN tie_experts sen_exp ON my_msg.sender = sen_exp.email_address where query_id = ? ORDER BY my_msg.id IS NULL, my_msg.id";

        Log.e("stringquery", QUERY);

        // query_id is bound after trimming whitespace, so a padded id still matches; a null
        // queryId throws NullPointerException here.
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{queryId.trim()}, QUERY);

        return cursor;
    }

    /**
     * Same shape as getExpertChatDetails for concierge chats, but both sides are looked up only in
     * user_details, and rows are selected by the trimmed, bound query_id.
     */
    public static Cursor getConcididChatDetails(Context context, String queryId, String receiveremail) {

        DatabaseProvider.TABLE = "cocierge_query_chats";
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select my_msg.message, my_msg.sender, my_msg.receiver, my_msg.created, UserDetails.user_name as sen_user_name, " +
                "UserDetails.profile_image as sen_user_img ,rec_user.user_name as rec_user_name, " +
                "rec_user.profile_image as rec_user_img " +
                "FROM concierge_query_chats my_msg left JOIN user_details UserDetails "
                + "ON my_msg.sender = UserDetails.email_address and my_msg.user_type = UserDetails.user_type " +
                "left JOIN user_details rec_user ON my_msg.receiver = rec_user.email_address and my_msg.user_type = rec_user.user_type " +
                "where query_id = ? ORDER BY my_msg.id IS NULL, my_msg.id";

        Log.e("conciquery", QUERY);

        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{queryId.trim()}, QUERY);

        return cursor;
    }


    /**
     * static synchronized locks DataBaseHelper.class, so only the other synchronized readers wait
     * on it. With statuscheck true, the rows are limited to status 1, highest id first; with
     * false, the whole table comes back unordered. A null statuscheck throws on unboxing.
     */
    public synchronized static Cursor getalldata(Context context, String table_name, Boolean statuscheck) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + table_name;
        if (statuscheck) {
            QUERY = "SELECT * FROM " + table_name + " WHERE status = 1 Order By id DESC";
        }
        Log.e("query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Same as getalldata, except the filtered form sorts by order_id ascending instead of id.
     */
    public synchronized static Cursor getSpeakerdata(Context context, String table_name, Boolean statuscheck) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + table_name;
        if (statuscheck) {
            QUERY = "SELECT * FROM " + table_name + " WHERE status = 1 Order By order_id ASC";
        }
        Log.e("query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Same statement shapes as getSpeakerdata, for the exhibitor table the caller names.
     */
    public synchronized static Cursor getExhibitorsdata(Context context, String table_name, Boolean statuscheck) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + table_name;
        if (statuscheck) {
            QUERY = "SELECT * FROM " + table_name + " WHERE status = 1 Order By order_id ASC";
        }
        Log.e("query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Always filters to status 1 and sorts by order_id; the left join keeps experts without a
     * department and adds the department's columns beside them.
     */
    public synchronized static Cursor getTieExpertdata(Context context, String table_name, Boolean statuscheck) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + table_name + " exp left join tie_departments dep on dep.id = exp.department WHERE exp.status = 1 Order By order_id ASC";
        Log.e("query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Rows with only_for_offer set are always excluded; statuscheck additionally limits the result
     * to status 1.
     */
    public synchronized static Cursor getSponsordata(Context context, String table_name, Boolean statuscheck) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + table_name + " WHERE only_for_offer = 0 Order By id DESC";
        if (statuscheck) {
            QUERY = "SELECT * FROM " + table_name + " WHERE status = 1 AND only_for_offer = 0 Order By id DESC";
        }
        Log.e("query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Only members with eligible = 'yes', sorted by lower-cased name so capitalization does not
     * split the order.
     */
    public synchronized static Cursor geteomember(Context context, String table_name) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + table_name + " where eligible = 'yes' order by lower(name)";
        Log.e("eo query", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Returns the rows of the given table whose slug equals the fixed value in the statement.
     */
    public synchronized static Cursor getdatawhere(Context context, String table_name) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "SELECT * FROM " + table_name + " where slug = 'dress-code'";

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Lists the active speakers linked to one event; with SELECT * over three joined tables, names
     * such as status can appear once per table in the cursor.
     */
    public synchronized static Cursor getspeakerevent(Context context, String eventId) {
        String QUERY = "SELECT * FROM tie_all_events as evt join tie_speaker_events as spevt on spevt.event_id = evt.event_id" +
                " join tie_speakers as sp on sp.id = spevt.speaker_id where evt.event_id  = " + DatabaseUtils.sqlEscapeString(eventId) + " and sp.status = 1";
        Log.e("getspeakerevent", QUERY);
        DatabaseProvider.TABLE = eventId;
        Uri uri = DatabaseProvider.CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }


    /**
     * Generic equality lookup: table_name and column_name are inserted unquoted, and id is
     * escaped. Example: table tie_gallery, column id, id 7 gives SELECT * FROM tie_gallery where
     * id = '7'.
     */
    public static Cursor gettac(Context context, String id, String table_name, String column_name) {
        String QUERY = "SELECT * FROM " + table_name + " where " + column_name + " = " + DatabaseUtils.sqlEscapeString(id);
        Log.e("tagquery", QUERY);
        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * True when at least one row has the given value in column_name; storeData uses it to choose
     * between update and insert.
     */
    public static boolean isIdExist(Context context, String id, String table_name, String column_name) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select " + column_name + " from " + table_name + " where " + column_name + "=" + DatabaseUtils.sqlEscapeString(id);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        int count = cursor.getCount();
        // The cursor is closed here because only the count leaves this method.
        cursor.close();

        return count > 0;
    }

    /**
     * True when a row matches all three column/value pairs; the select list names only the first
     * two columns, which does not change the row count. storeData passes post_id, user_email and
     * user_type.
     */
    public static boolean isIdLikeExist(Context context, String id, String id1, String id2, String table_name, String column_name, String column_name1, String column_name2) {

        DatabaseProvider.TABLE = table_name;
        Uri uri = DatabaseProvider.CONTENT_URI;

        String QUERY = "select " + column_name + "," + column_name1 + " from " + table_name + " where " + column_name + "=" + DatabaseUtils.sqlEscapeString(id) + " AND " +
                column_name1 + "=" + DatabaseUtils.sqlEscapeString(id1) + " AND " + column_name2 + "=" + DatabaseUtils.sqlEscapeString(id2);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        int count = cursor.getCount();
        cursor.close();

        return count > 0;
    }

    public static Cursor getComments(Context context, int id) {
        // SQLite table names ignore case, so tie_post_Comments names the same table as
        // tie_post_comments.
        DatabaseProvider.TABLE = "tie_post_Comments";
        Uri uri = DatabaseProvider.CONTENT_URI;
        // The left join keeps comments whose author has no user_details row, with null name and
        // image; comments come oldest first, and only those with status 1.
        String QUERY = "SELECT comment_Data.*, user_data.user_name,user_data.profile_image FROM tie_post_Comments comment_Data LEFT JOIN user_details user_data ON comment_Data.user_email=user_data.email_address and comment_Data.user_type=user_data.user_type " +
                "where comment_Data.post_id = '" + id + "' AND comment_Data.status = 1 order by comment_Data.created";
        Log.e("Comment QUERY", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        return cursor;
    }

    /**
     * Active offers with the sponsor's url and person_name; byId true narrows to one escaped offer
     * id. A null byId throws on unboxing.
     */
    public static Cursor getOffer(Context context, Boolean byId, String id) {

        String QUERY;

        DatabaseProvider.TABLE = "tie_all_offers";
        Uri uri = DatabaseProvider.CONTENT_URI;
        if (byId) {
            QUERY = "SELECT evt.*,spevt.url,spevt.person_name FROM tie_all_offers as evt join tie_sponsors as spevt on spevt.id = evt.sponsor_id where evt.status = 1 and evt.id =" + DatabaseUtils.sqlEscapeString(id) + " Order By id DESC";
        } else {
            QUERY = "SELECT evt.*,spevt.url,spevt.person_name FROM tie_all_offers as evt join tie_sponsors as spevt on spevt.id = evt.sponsor_id where evt.status = 1 Order By id DESC";
        }
        Log.e("offerquery", QUERY);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    public static Cursor getspeakerquistion(Context context, String speakerId) {
        Log.e("date", speakerId);
        // Every question asked to one speaker, in no set order.
        String QUERY = "SELECT * FROM speaker_queries where asked_to = " + DatabaseUtils.sqlEscapeString(speakerId);

        Log.e("query", QUERY);

        DatabaseProvider.TABLE = "speaker_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * True only when a row with this email exists and its device_token is present and is not the
     * text "null".
     */
    public static boolean isUserExist(Context context, String table, String senderid) {
        Log.e("date", table);
        String QUERY = "SELECT * FROM " + table + " where email_address = " + DatabaseUtils.sqlEscapeString(senderid);

        Log.e("isexist query", QUERY);

        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        cursor.moveToFirst();
        try {
            if (cursor.getCount() > 0) {

                // equals runs before the null check, so a SQL NULL token makes getString return
                // null, equals throws, and the catch returns false; a missing device_token column
                // (index -1) also lands in the catch. Null and "null" both end as false.
                if (!cursor.getString(cursor.getColumnIndex("device_token")).equals("null") && cursor.getString(cursor.getColumnIndex("device_token")) != null) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }


    public static Cursor getUserNotificationName(Context context, String email_address, String table_name) {
        // The table name is wrapped in single quotes, a form SQLite accepts as a table name in a
        // FROM clause. The email is matched with LIKE, so wildcards in it apply.
        String QUERY = "SELECT * FROM " + "'" + table_name + "'" + " where email_address like " + DatabaseUtils.sqlEscapeString(email_address);
        Log.e("query", QUERY);
        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        return cursor;
    }

    public static Cursor getUserDetail(Context context, String email_address) {
        // Exact email match, so unlike getMyEmail, no wildcard or case folding applies.
        String QUERY = "SELECT * FROM user_details where email_address = " + DatabaseUtils.sqlEscapeString(email_address);
        Log.e("query", QUERY);
        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);
        return cursor;
    }

    public static Cursor getexpertquistion(Context context, String email) {
        Log.e("date", email);
        // Returns queries the user asked or was asked, each side also requiring user_type equal to
        // the session's user type, newest id first; SessionManager.getUserType is read twice while
        // building the string.
        String QUERY = "SELECT * FROM expert_queries where  (asked_to = " + DatabaseUtils.sqlEscapeString(email) + "  and user_type = " + DatabaseUtils.sqlEscapeString(SessionManager.getUserType(context)) + ") or" +
                " (asked_by = " + DatabaseUtils.sqlEscapeString(email) + "  and user_type = " + DatabaseUtils.sqlEscapeString(SessionManager.getUserType(context)) + ") Order By id DESC";
        Log.e("query", QUERY);

        DatabaseProvider.TABLE = "expert_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    public static Cursor getconciquistion(Context context, String email) {
        Log.e("date", email);
        // Same two-sided asked_to/asked_by filter as getexpertquistion, on the concierge query
        // table.
        String QUERY = "SELECT * FROM concierge_queries where  (asked_to = " + DatabaseUtils.sqlEscapeString(email) + "  and user_type = " + DatabaseUtils.sqlEscapeString(SessionManager.getUserType(context)) + ") or" +
                " (asked_by = " + DatabaseUtils.sqlEscapeString(email) + "  and user_type = " + DatabaseUtils.sqlEscapeString(SessionManager.getUserType(context)) + ") Order By id DESC";
        Log.e("query", QUERY);

        DatabaseProvider.TABLE = "concierge_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, QUERY);

        return cursor;
    }

    /**
     * Updates the rows where column_name equals id, with the value bound, and returns the count
     * from ContentResolver.update. The URI is built from table_name, not from the shared static
     * field.
     */
    public static int updatedata(Context context, ContentValues cv, String id, String table_name, String column_name) {

        String[] ids = {id};
        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);

        int result = context.getContentResolver().update(uri, cv, column_name + "=?", ids);

        return result;
    }

    /**
     * Marks every message from sender as read by passing an UPDATE statement through the same
     * query call the readers use; no row count reaches the caller.
     */
    public static void updatedatainchat(Context context, String sender) {
        Log.e("date", sender);
        String QUERY = "UPDATE my_messages SET read_status = '1' WHERE sender = " + DatabaseUtils.sqlEscapeString(sender);

        Log.e("query", QUERY);

        DatabaseProvider.TABLE = "concierge_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;

        context.getContentResolver().query(uri, null, null, null, QUERY);

    }


    /**
     * Inserts caller-built ContentValues and returns the Uri that ContentResolver.insert reports
     * for the new row.
     */
    public static Uri insertData(Context context, ContentValues cv, String table_name) throws JSONException {

        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);

        Uri result = context.getContentResolver().insert(uri, cv);

        return result;

    }

    /**
     * Deletes by offline_id in whichever table is named; the argument called post_id is the value
     * compared against offline_id, and storeData passes a record's post_id here before reapplying
     * a synced comment.
     */
    public static long deleteRow(Context context, String table_name, String post_id) throws JSONException {

        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);
        long result = context.getContentResolver().delete(uri, "offline_id=?", new String[]{post_id});

        return result;

    }

    public static long deleteOffsiteBookingRow(Context context, String table_name, String email,String site_id,String is_spouse) throws JSONException {
        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);

        // All three bound values must match for a row to be deleted, so bookings differing only in
        // is_spouse are kept apart.
        long result = context.getContentResolver().delete(uri, "email=? AND site_id = ? AND is_spouse = ?", new String[]{email, site_id, is_spouse});

        return result;

    }


    // Applies a synced record to its local table, inserting or updating by the table's key column.
    public static void storeData(Context context, String data, String table_name, String action){
        // Any failure, including a missing JSON key or a null action, is caught at the bottom and
        // only printed, so steps already done, such as a delete, stay in effect.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Table names are matched exactly and in this order; tables not listed fall through to
            // the generic post_id/id branches at the end.
            if (table_name.equals("tie_post_comments")){
                // Clears comment rows whose offline_id equals this record's post_id, then upserts
                // by id. Example: a record with id 40 and post_id 7 deletes offline_id 7 rows,
                // then updates id 40 if present or inserts it.
                deleteRow(context,table_name,jsonObject.getString("post_id"));

                if (DataBaseHelper.isIdExist(context,jsonObject.getString(("id")),table_name,"id")){
                    DataBaseHelper.updateUsingPostIdJsonData(context,data,table_name,"id");
                }else{
                    DataBaseHelper.insertJsonData(context,data,table_name);
                }
            } else if (table_name.equals("my_profile")){
                // my_profile records are always applied as updates keyed on email; no row is ever
                // inserted here, whatever the action.
                DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "email");

            } else if (table_name.equals("itinerary_details")) {
                // Actions compare case-sensitively with Insert; every other value is treated as an
                // update.
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "user_email");
                }
            } else if (table_name.equals("my_notifications")) {
                if (action.equals("Insert")) {
                    // Upsert by id, so a repeated Insert for the same notification updates the
                    // existing row instead of adding another.
                    if (DataBaseHelper.isIdExist(context,jsonObject.getString("id"),table_name,"id")){
                        DataBaseHelper.updateUsingPostIdJsonData(context,data,table_name,"id");
                    }else{
                        DataBaseHelper.insertJsonData(context, data, table_name);
                    }

                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            }else if (table_name.equals("tie_post_likes")) {
                if (action.equals("Insert")) {
                    // Existence is checked on post_id, user_email and user_type, but the update
                    // that follows is keyed on post_id and user_email only.
                    if (DataBaseHelper.isIdLikeExist(context,jsonObject.getString("post_id"),jsonObject.getString("user_email"),jsonObject.getString("user_type"),table_name,"post_id","user_email","user_type")){
                        DataBaseHelper.updateLikeUpdate(context,data,table_name,"post_id","user_email");
                    }else{
                        DataBaseHelper.insertJsonData(context, data, table_name);
                    }
                } else {
                    DataBaseHelper.updateLikeUpdate(context, data, table_name, "post_id","user_email");
                }
            } else if (table_name.equals("tie_speakers")) {
                // Deletes the speaker's event links before the insert or update, so later
                // tie_speaker_events records rebuild them.
                DataBaseHelper.deleteeventdetial(context,jsonObject.getString(("id")));
                if (action.equals("Insert")){
                    DataBaseHelper.insertJsonData(context,data,table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name,"id");
                }
            } else if (table_name.equals("tie_speaker_events")) {
                // Only Insert is handled; any other action leaves the link table unchanged.
                if (action.equals("Insert")){
                    DataBaseHelper.insertJsonData(context,data,table_name);
                }
            }else if (table_name.equals("user_details")) {
                if (action.equals("Insert")) {
                    // Users and members are keyed on email_address, so a re-sent Insert updates
                    // the existing row.
                    if (DataBaseHelper.isIdExist(context, jsonObject.getString(("email_address")), table_name, "email_address")) {
                        DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "email_address");
                    } else {
                        DataBaseHelper.insertJsonData(context, data, table_name);
                    }
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "email_address");
                }
            }else if (table_name.equals("tie_post_status")) {
                if (action.equals("Insert")) {
                    // Posts are keyed on their server post_id, not on offline_id.
                    if (DataBaseHelper.isIdExist(context, jsonObject.getString("post_id"), table_name, "post_id")) {
                        DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "post_id");
                    } else {
                        DataBaseHelper.insertJsonData(context, data, table_name);
                    }
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "post_id");
                }
            }else if (table_name.equals("tie_eo_members")) {
                if (action.equals("Insert")) {
                    if (DataBaseHelper.isIdExist(context, jsonObject.getString("email_address"), table_name, "email_address")) {
                        DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "email_address");
                    } else {
                        DataBaseHelper.insertJsonData(context, data, table_name);
                    }
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "email_address");
                }
            }else if (table_name.equals("tie_departments")) {
                if (action.equals("Insert")) {
                    if (DataBaseHelper.isIdExist(context, jsonObject.getString("id"), table_name, "id")) {
                        DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                    } else {
                        DataBaseHelper.insertJsonData(context, data, table_name);
                    }
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            }
            else if (table_name.equals("tie_all_events")) {
                if (action.equals("Insert")) {
                    // These tables insert on Insert without an existence check, unlike
                    // tie_departments above, so a repeated Insert record reaches insertJsonData
                    // again.
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "event_id");
                }
            } else if (table_name.equals("tie_experts")) {
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            } else if (table_name.equals("tie_all_faq")) {
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            } else if (table_name.equals("tie_all_offers")) {
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            }else if (table_name.equals("tie_exhibitors")) {
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            } else if (table_name.equals("tie_gallery")) {
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            } else if (table_name.equals("tie_sponsors")) {
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context, data, table_name, "id");
                }
            }else if (table_name.equals("tie_offsite_bookings")){
                try {
                    // Any existing booking with the same email, site_id and is_spouse is removed
                    // first, and an exception from the delete is ignored. Because only Insert
                    // re-adds the row afterwards, any other action leaves the booking deleted.
                    deleteOffsiteBookingRow(context,table_name,jsonObject.getString("email"),jsonObject.getString("site_id"),jsonObject.getString("is_spouse"));
                }catch (Exception e){

                }
                if (action.equals("Insert")) {
                    DataBaseHelper.insertJsonData(context, data, table_name);
                }
            }

            else if (jsonObject.has("post_id")){
                // Generic fallback: a record carrying post_id is upserted on that column. A record
                // with neither post_id nor id falls through every branch and is not stored.
                if (action.equals("Insert")){
                    if (DataBaseHelper.isIdExist(context,jsonObject.getString("post_id"),table_name,"post_id")){
                        DataBaseHelper.updateUsingPostIdJsonData(context,data,table_name,"post_id");
                    }else{
                        DataBaseHelper.insertJsonData(context,data,table_name);

                    }
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context,data,table_name,"post_id");
                }
            } else if (jsonObject.has("id")){
                if (action.equals("Insert")){
                    if (DataBaseHelper.isIdExist(context,jsonObject.getString("id"),table_name,"id")){
                        DataBaseHelper.updateUsingPostIdJsonData(context,data,table_name,"id");
                    }else{
                        DataBaseHelper.insertJsonData(context,data,table_name);

                    }
                } else {
                    DataBaseHelper.updateUsingPostIdJsonData(context,data,table_name,"id");
                }
            }

        } catch (Exception e) {
            // Prints the stack trace and returns normally, so callers get no sign that the record
            // was not applied.
            e.printStackTrace();
        }
    }


    /**
     * Copies every JSON key into ContentValues as a string and updates the rows whose column_name
     * equals the record's own value. Example: {"id":"5","name":"x"} with column id sets id and
     * name where id=5. Numbers and nested objects become their text form, and a JSON null becomes
     * the text null, the same text isUserExist treats as absent.
     */
    public static int updateUsingPostIdJsonData(Context context, String data, String table_name, String column_name) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        Iterator<String> keys = jsonObject.keys();
        ContentValues cv = new ContentValues();
        while(keys.hasNext()){
            String key = keys.next();
            cv.put(key,jsonObject.getString(key));
        }

        // The key column must be present in the JSON; otherwise getString throws JSONException
        // before any update runs.
        String[] ids = {jsonObject.getString(column_name)};
        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);
        int result = context.getContentResolver().update(uri, cv, column_name+"=?", ids);

        return result;
    }

    /**
     * Same JSON-to-ContentValues copy as updateUsingPostIdJsonData, but it matches on two key
     * columns taken from the record itself and returns the updated row count.
     */
    public static int updateLikeUpdate(Context context, String data, String table_name, String column_name, String column_name1) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        Iterator<String> keys = jsonObject.keys();
        ContentValues cv = new ContentValues();
        while(keys.hasNext()){
            String key = keys.next();
            cv.put(key,jsonObject.getString(key));
        }

        String[] ids = {jsonObject.getString(column_name), jsonObject.getString(column_name1)};
        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);
        int result = context.getContentResolver().update(uri, cv, column_name+"=? AND "+column_name1+"=?", ids);

        Log.e("result",""+result);

        return result;
    }

    /**
     * Updates the like row for one post and user email with caller-built values; user_type is not
     * part of the match.
     */
    public static int postLikeUpdate(Context context, ContentValues cv,String table_name, String post_id,String user_email) throws JSONException {


        String[] ids = {post_id, user_email};
        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);
        int result = context.getContentResolver().update(uri, cv, "post_id=? AND "+"user_email=?", ids);
        Log.e("result",""+result);
        return result;
    }

    /**
     * Inserts every JSON key as a string column value; each key must be a column of the target
     * table for the insert to succeed.
     */
    public static Uri insertJsonData(Context context,String data,String table_name) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        Iterator<String> keys = jsonObject.keys();
        ContentValues cv = new ContentValues();
        while(keys.hasNext()){
            String key = keys.next();
            cv.put(key,jsonObject.getString(key));
        }

        Uri uri = Uri.parse("content://com.lorvanix.databaselibrary.DatabaseProvider/" + table_name);
        Uri result = context.getContentResolver().insert(uri,cv);

        return  result;
    }


}
