/*
 * Shows and edits the signed-in user's itinerary: arrival and departure flights and hotel check-in
 * and check-out, plus a second set of the same fields for a spouse. On start it reads the spouse
 * status and the stored itinerary rows from the local database. It first fills every field with
 * fixed default dates and the current clock time, then lets each row overwrite its part. Each date
 * and time is held twice: as text that is displayed and submitted, and as int parts that the
 * pickers use to check that the later end of a pair stays strictly after the earlier one. Next
 * either uploads the whole itinerary or, when the hotel is Other, sends a short request; both
 * replies store the returned Data records in the database and close the screen.
 */
package com.lorvanix.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.R;
import com.lorvanix.TimePick.MyTimePickerDialog;
import com.lorvanix.Utils.CommonActivity;
import com.lorvanix.Utils.InternetChecker;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.adapter.HintAdapter;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.model.HotelListmodel;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as the OnResponse callback that callHotelAPI passes to UniversalApiResponse. It is also the
 * one click listener for the Next button, the back image and every date and time row, and onClick
 * tells them apart by view id.
 */
public class ItnineraryDetailsActivity extends CommonActivity implements View.OnClickListener, OnResponse {
    private CardView card_view, card_views, card_viewhotel, card_view_spouse, card_views_spouse, card_viewhotel_spouse;
    /**
     * The checked state, not the visibility, decides whether submitData validates and sends the
     * spouse fields.
     */
    private AppCompatCheckBox sameForSpouseChkbox;
    private EditText et_flight_number;
    private TextView tv_arrival_date, tv_dep_date, tv_arrival_time, tv_dep_time;
    private EditText et_dept_flight;
    private TextView et_hotel_name;
    private TextView checkin_date, checkout_date, checkin_time, checkout_time;
    private EditText et_flight_number_spouse;
    private TextView tv_arrival_date_spouse, tv_dep_date_spouse, tv_arrival_time_spouse, tv_dep_time_spouse;
    private EditText et_dept_flight_spouse;
    private TextView et_hotel_name_spouse;
    private TextView checkin_date_spouse, checkout_date_spouse, checkin_time_spouse, checkout_time_spouse;
    private Button next;
    /**
     * Spouse itinerary section, visible exactly while the checkbox is unchecked. spouseData copies
     * stored values into it only when it is visible at call time.
     */
    private LinearLayout spose_LineareLayout;
    private LinearLayout tv_arrival_date_layout,tv_arrival_time_layout,tv_dep_date_layout,tv_dep_time_layout,
    checkin_date_layout,checkin_time_layout,checkout_date_layout,checkout_time_layout,tv_arrival_date_spouse_layout,
            tv_arrival_time_spouse_layout,tv_dep_date_spouse_layout, tv_dep_time_spouse_layout, checkin_date_spouse_layout,
            checkin_time_spouse_layout,checkout_date_spouse_layout,checkout_time_spouse_layout;
    /**
     * Text values for the traveller's own itinerary; submitData sends each date joined to its time
     * with one space. Dates come as zero-padded yyyy-MM-dd from eoData or the default literals, or
     * unpadded from the pickers (a picked fifth of March gives year-3-5). Times are always
     * two-digit HH:mm:ss. An empty string counts as not filled in submitData.
     */
    String flight_arrival_date = "", flight_arrival_time = "", flight_dept_date = "", flight_dept_time = "",
            hotel_checkIn_date = "", hotel_checkIn_time = "", hotel_checkOut_date = "", hotel_checkOut_time = "";
    /**
     * The same text values for the spouse's separate itinerary. getCurrentTime, spouseData and the
     * spouse pickers fill them, and submitData sends them only when the same-for-spouse box is
     * unchecked.
     */
    String spouse_flight_arrival_date = "", spouse_flight_arrival_time = "", spouse_flight_dept_date = "",
            spouse_flight_dept_time = "", spouse_hotel_checkIn_date = "", spouse_hotel_checkIn_time = "",
            spouse_hotel_checkOut_date = "", spouse_hotel_checkOut_time = "";
    /**
     * with_spouse value read in initView for the session email. Only the exact trimmed text With
     * Spouse shows the checkbox and allows for_spouse 1. It stays empty when the lookup throws or
     * returns no rows.
     */
    String spouse_status = "";
    /**
     * Departure date parts use a 1-based month, while DatePicker uses a 0-based one. initView
     * always runs getCurrentTime before any picker can open, which replaces these starting values;
     * eoData then replaces them again when a row parses.
     */
    int dept_year = 2018, dept_month = 4, dept_day = 8;
    Context context;
    /**
     * Spinner rows and the plain hotel blocks they replace. Which pair gets swapped depends on the
     * session user type checked in initView.
     */
    private LinearLayout eo_spinner_layout, eo_hotel_layout, spouse_spinner_layout, spouse_hotel_layout;
    private AppCompatSpinner spinner_eo, spinner_spouse;
    HintAdapter eo_hintAdapter, spouse_hintAdapter;
    /**
     * Hotel entries for each spinner, in table order with a hint entry appended last. Spinner
     * positions index straight into these lists. Each list stays null until its spinner method
     * finds at least one hotel row.
     */
    List<HotelListmodel> eo_objects, spouse_objects;
    /**
     * Hotel name that submitData puts into both hotel_name and hotel_name_sp. It starts from the
     * intent extra, then either spinner's stored lookup or any spinner selection overwrites it, so
     * the last writer wins. submitData validates the text of et_hotel_name, not this field.
     */
    String select_hotel;
    private TextView tv_edit;

    /**
     * Handles the reply to callHotelAPI. With status 1, each Data entry goes to
     * DataBaseHelper.storeData as record, table and action, and the screen closes after the last
     * one. A status other than 1, an empty array, a null body or any parse or store exception also
     * hides the progress bar and finishes, so every path through this method closes the activity.
     * If storing throws partway through, the earlier records stay written.
     */
    @Override
    public void onSucces(Response<ResponseBody> response) {
        try {
            // The body stream can be read only once, so the text is kept in res for both logging
            // and parsing.
            String res = response.body().string();
            Log.e("res", res);
            JSONObject obj = new JSONObject(res);
            if (obj.getString("status").equals("1")) {
                JSONArray jsonArr = obj.getJSONArray("Data");
                if (jsonArr.length() > 0) {
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jObj = jsonArr.getJSONObject(i);
                        DataBaseHelper.storeData(context, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"));
                        // finish does not stop the current method, and this is the last index, so
                        // every record is stored before the close takes effect.
                        if (i == jsonArr.length() - 1) {
                            hideProgressBAr();
                            finish();
                        }
                    }
                } else {
                    hideProgressBAr();
                    finish();
                }
            } else {
                hideProgressBAr();
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressBAr();
            finish();
        }
    }

    /**
     * Network or server failure: only the progress bar is removed. The activity stays open with
     * every field as entered, so Next can be pressed again.
     */
    @Override
    public void onError(String error) {
hideProgressBAr();
    }

    ImageView nav_open_img;
    private ImageView iv_menu_arrow, iv_search, iv_menu_notification;
    private Toolbar toolbar;
    TextViewRegular tv_title_toolbar;
    /**
     * initView must finish before the soft input mode is set; SOFT_INPUT_STATE_HIDDEN keeps the
     * keyboard closed when the window first gets focus, even though the layout starts with
     * editable text fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itninerary_details);
        initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Binds views, reads the spouse status, attaches listeners and then fills the fields from the
     * database. context must be set first because the database calls use it. spouse_status must be
     * read before the checkbox visibility is decided. The checkbox listener must be attached
     * before the row loop, so that setChecked there also toggles the spouse section, which
     * spouseData checks before copying.
     */
    private void initView() {
        context=this;
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        nav_open_img =  (ImageView) findViewById(R.id.nav_open_img);
        tv_title_toolbar = (TextViewRegular) findViewById(R.id.tv_title_toolbar);
        iv_menu_notification = (ImageView)findViewById(R.id.iv_menu_notification);
        iv_search = (ImageView)findViewById(R.id.iv_search);
        iv_menu_arrow = (ImageView)findViewById(R.id.iv_menu_arrow);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        et_flight_number = (EditText) findViewById(R.id.et_flight_number);
        tv_arrival_date = (TextView) findViewById(R.id.tv_arrival_date);
        tv_arrival_time = (TextView) findViewById(R.id.tv_arrival_time);
        card_view = (CardView) findViewById(R.id.card_view);
        et_dept_flight = (EditText) findViewById(R.id.et_dept_flight);
        tv_dep_date = (TextView) findViewById(R.id.tv_dep_date);
        tv_dep_time = (TextView) findViewById(R.id.tv_dep_time);
        card_views = (CardView) findViewById(R.id.card_views);
        et_hotel_name = (TextView) findViewById(R.id.et_hotel_name);
        checkin_date = (TextView) findViewById(R.id.checkin_date);
        checkin_time = (TextView) findViewById(R.id.checkin_time);
        checkout_date = (TextView) findViewById(R.id.checkout_date);
        checkout_time = (TextView) findViewById(R.id.checkout_time);
        card_viewhotel = (CardView) findViewById(R.id.card_viewhotel);
        sameForSpouseChkbox = (AppCompatCheckBox) findViewById(R.id.sameForSpouseChkbox);
        et_flight_number_spouse = (EditText) findViewById(R.id.et_flight_number_spouse);
        tv_arrival_date_spouse = (TextView) findViewById(R.id.tv_arrival_date_spouse);
        tv_arrival_time_spouse = (TextView) findViewById(R.id.tv_arrival_time_spouse);
        card_view_spouse = (CardView) findViewById(R.id.card_view_spouse);
        et_dept_flight_spouse = (EditText) findViewById(R.id.et_dept_flight_spouse);
        tv_dep_date_spouse = (TextView) findViewById(R.id.tv_dep_date_spouse);
        tv_dep_time_spouse = (TextView) findViewById(R.id.tv_dep_time_spouse);
        card_views_spouse = (CardView) findViewById(R.id.card_views_spouse);
        et_hotel_name_spouse = (TextView) findViewById(R.id.et_hotel_name_spouse);
        checkin_date_spouse = (TextView) findViewById(R.id.checkin_date_spouse);
        checkin_time_spouse = (TextView) findViewById(R.id.checkin_time_spouse);
        checkout_date_spouse = (TextView) findViewById(R.id.checkout_date_spouse);
        checkout_time_spouse = (TextView) findViewById(R.id.checkout_time_spouse);
        card_viewhotel_spouse = (CardView) findViewById(R.id.card_viewhotel_spouse);
        spose_LineareLayout = (LinearLayout) findViewById(R.id.spose_LineareLayout);
        next = (Button) findViewById(R.id.next);
        tv_arrival_date_layout=(LinearLayout)findViewById(R.id.tv_arrival_date_layout);
        tv_arrival_time_layout=(LinearLayout)findViewById(R.id.tv_arrival_time_layout);
        tv_dep_date_layout=(LinearLayout)findViewById(R.id.tv_dep_date_layout);
        tv_dep_time_layout=(LinearLayout)findViewById(R.id.tv_dep_time_layout);
        checkin_date_layout=(LinearLayout)findViewById(R.id.checkin_date_layout);
        checkin_time_layout=(LinearLayout)findViewById(R.id.checkin_time_layout);
        checkout_date_layout=(LinearLayout)findViewById(R.id.checkout_date_layout);
        checkout_time_layout=(LinearLayout)findViewById(R.id.checkout_time_layout);
        tv_arrival_date_spouse_layout=(LinearLayout)findViewById(R.id.tv_arrival_date_spouse_layout);
        tv_arrival_time_spouse_layout=(LinearLayout)findViewById(R.id.tv_arrival_time_spouse_layout);
        tv_dep_date_spouse_layout=(LinearLayout)findViewById(R.id.tv_dep_date_spouse_layout);
        tv_dep_time_spouse_layout=(LinearLayout)findViewById(R.id.tv_dep_time_spouse_layout);
        checkin_date_spouse_layout=(LinearLayout)findViewById(R.id.checkin_date_spouse_layout);
        checkin_time_spouse_layout=(LinearLayout)findViewById(R.id.checkin_time_spouse_layout);
        checkout_date_spouse_layout=(LinearLayout)findViewById(R.id.checkout_date_spouse_layout);
        checkout_time_spouse_layout=(LinearLayout)findViewById(R.id.checkout_time_spouse_layout);
        eo_spinner_layout=findViewById(R.id.eo_spinner_layout);
        eo_hotel_layout=findViewById(R.id.eo_hotel_layout);
        spinner_eo=findViewById(R.id.spinner_eo);
        spouse_spinner_layout=findViewById(R.id.spouse_spinner_layout);
        spouse_hotel_layout=findViewById(R.id.spouse_hotel_layout);
        spinner_spouse=findViewById(R.id.spinner_spouse);
        // Declared final so the anonymous tv_edit listener below can reach it.
        final View view_hide=findViewById(R.id.view_hide);

        tv_title_toolbar.setText("Itinerary");
        try {
            // Only the first row's with_spouse is read. Any failure, including a null cursor, is
            // ignored, which leaves spouse_status empty and hides the checkbox below.
            Cursor c = DataBaseHelper.getUserSpouseStatus(context, (SessionManager.getEmail(ItnineraryDetailsActivity.this)));
            if (c.getCount() > 0) {
                c.moveToFirst();
                spouse_status = c.getString(c.getColumnIndex("with_spouse"));
            }
        }catch (Exception ignored){

        }
        // Attaching a listener, even an empty one, makes view_hide clickable, so taps on it are
        // consumed there. This lasts until tv_edit sets it GONE.
        view_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_hide.setVisibility(View.GONE);
            }
        });
        try {
            // getStringExtra gives null when there is no name extra, so select_hotel and both
            // hotel texts may start empty until a spinner sets them.
            select_hotel=getIntent().getStringExtra("name");
            et_hotel_name.setText(select_hotel);
            et_hotel_name_spouse.setText(select_hotel);
        }catch (Exception ignored){

        }

        // The toolbar image becomes a back arrow; onClick finishes the activity for it.
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material);


        // All of these share this activity's onClick. The date and time rows register their
        // enclosing layouts, not the text views inside them, so a tap anywhere on a row opens its
        // picker.
        next.setOnClickListener(this);
        nav_open_img.setOnClickListener(this);
        tv_arrival_date_layout.setOnClickListener(this);
        tv_arrival_time_layout.setOnClickListener(this);
        tv_dep_date_layout.setOnClickListener(this);
        tv_dep_time_layout.setOnClickListener(this);
        checkin_date_layout.setOnClickListener(this);
        checkin_time_layout.setOnClickListener(this);
        checkout_date_layout.setOnClickListener(this);
        checkout_time_layout.setOnClickListener(this);
        tv_arrival_date_spouse_layout.setOnClickListener(this);
        tv_arrival_time_spouse_layout.setOnClickListener(this);
        tv_dep_date_spouse_layout.setOnClickListener(this);
        tv_dep_time_spouse_layout.setOnClickListener(this);
        checkin_date_spouse_layout.setOnClickListener(this);
        checkin_time_spouse_layout.setOnClickListener(this);
        checkout_date_spouse_layout.setOnClickListener(this);
        checkout_time_spouse_layout.setOnClickListener(this);

        // Without a spouse, the checkbox is hidden but its checked state is left alone. With a
        // spouse, the default is a shared itinerary, so the spouse section starts hidden, and a
        // stored row may flip this in the loop below. The else-if test is the exact opposite of
        // the if, so it behaves as a plain else.
        if (!spouse_status.toString().trim().equals("With Spouse")) {
            sameForSpouseChkbox.setVisibility(View.GONE);
        } else if (spouse_status.toString().trim().equals("With Spouse")) {
            sameForSpouseChkbox.setChecked(true);
            spose_LineareLayout.setVisibility(View.GONE);
        }
        // The spouse section is visible exactly when the box is unchecked. submitData reads the
        // same checked state to decide whether spouse fields are required and sent.
        sameForSpouseChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    spose_LineareLayout.setVisibility(View.GONE);
                } else {
                    spose_LineareLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Fetching value from database
        try {
            // moveToFirst runs before the count check. On an empty cursor it returns false and the
            // else branch seeds the defaults.
            Cursor cursor = DataBaseHelper.getItineraryData(ItnineraryDetailsActivity.this);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                // Defaults are seeded first. Each row then overwrites its part, and any field a
                // row fails to parse keeps its default.
                getCurrentTime();
                // Only the first row's filled_by_eo is checked, and the text null skips every row,
                // leaving the defaults. equals(null) on a String is always false. A SQL NULL makes
                // getString return null, the first equals then throws, and the catch below reseeds
                // the defaults.
                if (cursor.getString(cursor.getColumnIndex("filled_by_eo")).equals("null") || (cursor.getString(cursor.getColumnIndex("filled_by_eo")).equals(null))) {
                } else {
                    // Every row is visited. eo rows feed eoData and spouse rows feed spouseData,
                    // so with several rows of one type the last one wins.
                    do {
                        String user_email = cursor.getString(cursor.getColumnIndex("user_email"));
                        // Only a row whose user_email matches the session email can set the
                        // checkbox from for_spouse. The user_type handling after this is identical
                        // in both branches.
                        if (user_email.equals(SessionManager.getEmail(ItnineraryDetailsActivity.this))) {
                            if (spouse_status.toString().trim().equals("With Spouse")) {
                                // for_spouse 1 means the spouse shares this itinerary, so the
                                // spouse section is hidden. spouseData, called later for a spouse
                                // row, then copies nothing.
                                if (cursor.getString(cursor.getColumnIndex("for_spouse")).equals("1")) {
                                    sameForSpouseChkbox.setChecked(true);
                                    spose_LineareLayout.setVisibility(View.GONE);
                                } else {
                                    sameForSpouseChkbox.setChecked(false);
                                    spose_LineareLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            if (cursor.getString(cursor.getColumnIndex("user_type")).equals("eo")) {

                                // The hotel spinner replaces the hotel text block only when the
                                // session user is also eo. eoSpinner may then overwrite
                                // select_hotel and both hotel texts with the stored hotel.
                                if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("eo")) {

                                    eo_spinner_layout.setVisibility(View.VISIBLE);
                                    eo_hotel_layout.setVisibility(View.GONE);
                                   eoSpinner();
                                }
                                // eoData runs whatever the session type, so an eo row always fills
                                // the main fields.
                                eoData(cursor);
                            } else if (cursor.getString(cursor.getColumnIndex("user_type")).equals("spouse")) {
                                // Same pattern for spouse rows: the spouse spinner appears only
                                // for a spouse session, and spouseData fills the spouse fields
                                // only while their section is shown.
                                if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("spouse")) {
                                    spouse_spinner_layout.setVisibility(View.VISIBLE);
                                    spouse_hotel_layout.setVisibility(View.GONE);
                                    spouseSpinner();
                                }
                                spouseData(cursor);
                            }
                        } else {
                            // Rows for other emails are handled the same way, so their values also
                            // reach the form, but they never change the checkbox.
                            if (cursor.getString(cursor.getColumnIndex("user_type")).equals("eo")) {

                                if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("eo")) {
                                    eo_spinner_layout.setVisibility(View.VISIBLE);
                                    eo_hotel_layout.setVisibility(View.GONE);
                                   eoSpinner();
                                }
                                eoData(cursor);
                            } else if (cursor.getString(cursor.getColumnIndex("user_type")).equals("spouse")) {
                                if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("spouse")) {
                                    spouse_spinner_layout.setVisibility(View.VISIBLE);
                                    spouse_hotel_layout.setVisibility(View.GONE);
                                    spouseSpinner();
                                }
                                spouseData(cursor);
                            }

                        }
                    } while (cursor.moveToNext());
                }

            } else {
                // Set Default value
                getCurrentTime();
            }
        } catch (Exception e) {
            // Any exception in the loop keeps the flight numbers and hotel texts already set, but
            // resets every date and time of both itineraries to the defaults.
            e.printStackTrace();
            // Set Default value
            getCurrentTime();
        }
    }

    /**
     * Copies one traveller row into the flight and hotel fields. Dates are converted to yyyy-MM-dd
     * and times to HH:mm:ss text. Those strings are then split back into the int fields that the
     * pickers and comparisons use.
     */
    public void eoData(Cursor cursor) {
        // Each stored value is MM/dd/yy, a space, then HH:mm. For example 05/20/30 14:30 splits
        // into 05/20/30 and 14:30, which become 2030-05-20 and 14:30:00. SimpleDateFormat resolves
        // the two-digit year into a century around the current date. A value without a space, an
        // unparsable part or a null column throws, and the empty catch skips every later field, so
        // fields handled earlier keep their new values and later ones keep their old ones.
        try {

            // Flight numbers are copied before any parsing, so they survive even when a date below
            // fails.
            et_flight_number.setText(cursor.getString(cursor.getColumnIndex("arrival_flight_num")));
            et_dept_flight.setText(cursor.getString(cursor.getColumnIndex("dep_flight_num")));

            // split with limit 2 keeps everything after the first space as the time part. A value
            // with no space yields one part, and index 1 then throws.
            String[] arrivalParts = cursor.getString(cursor.getColumnIndex("arrival_date")).split(" ", 2);
            // The four shared format fields are rebuilt before each use here and in spouseData, so
            // no pattern carries over from an earlier call.
            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
            flight_arrival_date = (ymdFormat.format(mdyFormat.parse(arrivalParts[0].trim())));
            tv_arrival_date.setText(flight_arrival_date);
            hmFormat = new SimpleDateFormat("HH:mm");
            hmsFormat = new SimpleDateFormat("HH:mm:ss");
            flight_arrival_time = (hmsFormat.format(hmFormat.parse(arrivalParts[1].trim())));
            tv_arrival_time.setText(flight_arrival_time);

            String[] deptParts = cursor.getString(cursor.getColumnIndex("dep_date")).split(" ", 2);
            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
            flight_dept_date = (ymdFormat.format(mdyFormat.parse(deptParts[0].trim())));
            tv_dep_date.setText(flight_dept_date);
            hmFormat = new SimpleDateFormat("HH:mm");
            hmsFormat = new SimpleDateFormat("HH:mm:ss");
            flight_dept_time = (hmsFormat.format(hmFormat.parse(deptParts[1].trim())));
            tv_dep_time.setText(flight_dept_time);
            String[] checkInParts = cursor.getString(cursor.getColumnIndex("check_in")).split(" ", 2);
            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
            hotel_checkIn_date = (ymdFormat.format(mdyFormat.parse(checkInParts[0].trim())));
            checkin_date.setText(hotel_checkIn_date);
            hmFormat = new SimpleDateFormat("HH:mm");
            hmsFormat = new SimpleDateFormat("HH:mm:ss");
            hotel_checkIn_time = (hmsFormat.format(hmFormat.parse(checkInParts[1].trim())));
            checkin_time.setText(hotel_checkIn_time);
            String[] checkOutParts = cursor.getString(cursor.getColumnIndex("check_out")).split(" ", 2);
            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
            hotel_checkOut_date = (ymdFormat.format(mdyFormat.parse(checkOutParts[0].trim())));
            checkout_date.setText(hotel_checkOut_date);
            hmFormat = new SimpleDateFormat("HH:mm");
            hmsFormat = new SimpleDateFormat("HH:mm:ss");
            hotel_checkOut_time = (hmsFormat.format(hmFormat.parse(checkOutParts[1].trim())));
            checkout_time.setText(hotel_checkOut_time);

            Log.e("flight_arrival_date", flight_arrival_date);
            // For date picking
            String[] str_arrival = flight_arrival_date.split("-");
            // The int parts are parsed back from the strings just built, so they always agree with
            // the displayed text. 2030-05-20 gives year 2030, month 5 (1-based) and day 20.
            arrival_year = Integer.parseInt(str_arrival[0]);
            arrival_month = Integer.parseInt(str_arrival[1]);
            arrival_day = Integer.parseInt(str_arrival[2]);
            Log.e("flight_dept_date", flight_dept_date);
            String[] str_dept = flight_dept_date.split("-");
            dept_year = Integer.parseInt(str_dept[0]);
            dept_month = Integer.parseInt(str_dept[1]);
            dept_day = Integer.parseInt(str_dept[2]);

            String[] str_in = hotel_checkIn_date.split("-");
            checkIn_year = Integer.parseInt(str_in[0]);
            checkIn_month = Integer.parseInt(str_in[1]);
            checkIn_day = Integer.parseInt(str_in[2]);
            String[] str_out = hotel_checkOut_date.split("-");
            checkOut_year = Integer.parseInt(str_out[0]);
            checkOut_month = Integer.parseInt(str_out[1]);
            checkOut_day = Integer.parseInt(str_out[2]);

            // The time parts seed the time pickers and every ordering check. 14:30:00 gives hour
            // 14, minute 30 and second 0.
            String[] str_arrival_time = flight_arrival_time.split(":");
            arrival_hour = Integer.parseInt(str_arrival_time[0]);
            arrival_minute = Integer.parseInt(str_arrival_time[1]);
            arrival_sec = Integer.parseInt(str_arrival_time[2]);

            String[] str_dept_time = flight_dept_time.split(":");
            dept_hour = Integer.parseInt(str_dept_time[0]);
            dept_minute = Integer.parseInt(str_dept_time[1]);
            dept_sec = Integer.parseInt(str_dept_time[2]);

            String[] str_in_time = hotel_checkIn_time.split(":");
            checkIn_hour = Integer.parseInt(str_in_time[0]);
            checkIn_minute = Integer.parseInt(str_in_time[1]);
            checkIn_sec = Integer.parseInt(str_in_time[2]);
            String[] str_out_time = hotel_checkOut_time.split(":");
            checkOut_hour = Integer.parseInt(str_out_time[0]);
            checkOut_minute = Integer.parseInt(str_out_time[1]);
            checkOut_sec = Integer.parseInt(str_out_time[2]);
        } catch (Exception e) {
        }
    }

    /**
     * Resets both itineraries to defaults. Arrival and check-in share one fixed date literal,
     * departure and check-out share another four days later, and every time is the current clock
     * time. At 09:05:07, each time text becomes 09:05:07 and each hour, minute and second field
     * becomes 9, 5 and 7. Flight numbers and hotel names are left alone. With equal times four
     * days apart, the defaults already pass every later-end-after-earlier-end check.
     */
    public void getCurrentTime() {
        String arrival_date = "2018-03-08", dept_date = "2018-03-12";
        // set Default Date
        Calendar c = Calendar.getInstance();
        // Every format reads the same Calendar snapshot, so the HH, mm and ss parts always agree
        // with the HH:mm:ss text even if the clock ticks between calls.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String arrival_time = df.format(c.getTime());
        String dept_time = df.format(c.getTime());
        // for hour
        SimpleDateFormat df_time_hh = new SimpleDateFormat("HH");
        String arrival_time_hh = df_time_hh.format(c.getTime());
        String dept_time_hh = df_time_hh.format(c.getTime());
        // for minutes
        SimpleDateFormat df_time_mm = new SimpleDateFormat("mm");
        String arrival_time_mm = df_time_mm.format(c.getTime());
        String dept_time_mm = df_time_mm.format(c.getTime());

        // for Second
        SimpleDateFormat df_time_ss = new SimpleDateFormat("ss");
        String arrival_time_ss = df_time_ss.format(c.getTime());
        String dept_time_ss = df_time_ss.format(c.getTime());

        flight_arrival_date = arrival_date;
        tv_arrival_date.setText(flight_arrival_date);
        flight_arrival_time = arrival_time;
        tv_arrival_time.setText(flight_arrival_time);
        flight_dept_date = dept_date;
        tv_dep_date.setText(flight_dept_date);
        flight_dept_time = dept_time;
        tv_dep_time.setText(flight_dept_time);
        hotel_checkIn_date = arrival_date;
        checkin_date.setText(hotel_checkIn_date);
        hotel_checkIn_time = arrival_time;
        checkin_time.setText(hotel_checkIn_time);
        // Check-out takes flight_dept_date, which was just set from dept_date, so it matches the
        // spouse check-out date set below.
        hotel_checkOut_date = flight_dept_date;
        checkout_date.setText(hotel_checkOut_date);
        hotel_checkOut_time = dept_time;

        checkout_time.setText(hotel_checkOut_time);

        // For date picking
        arrival_year = 2018;
        // Months here are 1-based; pickers pass month - 1, so 3 opens on March.
        arrival_month = 3;
        arrival_day = 8;

        dept_year = 2018;
        dept_month = 3;
        dept_day = 12;

        checkIn_year = 2018;
        checkIn_month = 3;
        checkIn_day = 8;

        checkOut_year = 2018;
        checkOut_month = 3;
        checkOut_day = 12;
        // Time Picker
        arrival_hour = Integer.parseInt(arrival_time_hh);
        arrival_minute = Integer.parseInt(arrival_time_mm);
        arrival_sec = Integer.parseInt(arrival_time_ss);
        dept_hour = Integer.parseInt(dept_time_hh);
        dept_minute = Integer.parseInt(dept_time_mm);
        dept_sec = Integer.parseInt(dept_time_ss);
        checkIn_hour = Integer.parseInt(arrival_time_hh);
        checkIn_minute = Integer.parseInt(arrival_time_mm);
        checkIn_sec = Integer.parseInt(arrival_time_ss);
        checkOut_hour = Integer.parseInt(dept_time_hh);
        checkOut_minute = Integer.parseInt(dept_time_mm);
        checkOut_sec = Integer.parseInt(dept_time_ss);

        // The spouse set gets the same defaults. A submit with the spouse section unchecked but
        // untouched therefore passes the spouse date and time checks, and only the spouse flight
        // numbers can be empty.
        spouse_flight_arrival_date = arrival_date;
        tv_arrival_date_spouse.setText(spouse_flight_arrival_date);
        spouse_flight_arrival_time = arrival_time;
        tv_arrival_time_spouse.setText(spouse_flight_arrival_time);
        spouse_flight_dept_date = dept_date;
        tv_dep_date_spouse.setText(spouse_flight_dept_date);
        spouse_flight_dept_time = dept_time;
        tv_dep_time_spouse.setText(spouse_flight_dept_time);

        spouse_hotel_checkIn_date = arrival_date;
        checkin_date_spouse.setText(spouse_hotel_checkIn_date);
        spouse_hotel_checkIn_time = arrival_time;
        checkin_time_spouse.setText(spouse_hotel_checkIn_time);
        spouse_hotel_checkOut_date = dept_date;
        checkout_date_spouse.setText(spouse_hotel_checkOut_date);
        spouse_hotel_checkOut_time = dept_time;
        checkout_time_spouse.setText(spouse_hotel_checkOut_time);
        // For date picking
        spouse_arrival_year = 2018;
        spouse_arrival_month = 3;
        spouse_arrival_day = 8;

        spouse_dept_year = 2018;
        spouse_dept_month = 3;
        spouse_dept_day = 12;

        spouse_checkIn_year = 2018;
        spouse_checkIn_month = 3;
        spouse_checkIn_day = 8;

        spouse_checkOut_year = 2018;
        spouse_checkOut_month = 3;
        spouse_checkOut_day = 12;

        // Time Picker
        spouse_arrival_hour = Integer.parseInt(arrival_time_hh);
        spouse_arrival_minute = Integer.parseInt(arrival_time_mm);
        spouse_arrival_sec = Integer.parseInt(arrival_time_ss);
        spouse_dept_hour = Integer.parseInt(dept_time_hh);
        spouse_dept_minute = Integer.parseInt(dept_time_mm);
        spouse_dept_sec = Integer.parseInt(dept_time_ss);
        spouse_checkIn_hour = Integer.parseInt(arrival_time_hh);
        spouse_checkIn_minute = Integer.parseInt(arrival_time_mm);
        spouse_checkIn_sec = Integer.parseInt(arrival_time_ss);
        spouse_checkOut_hour = Integer.parseInt(dept_time_hh);
        spouse_checkOut_minute = Integer.parseInt(dept_time_mm);
        spouse_checkOut_sec = Integer.parseInt(dept_time_ss);
    }

    /**
     * Converts a spouse row the same way eoData converts an eo row, but only while the spouse
     * section is visible. In initView that depends on the checkbox state set by an earlier
     * same-email row or by the With Spouse default. A parse failure stops it silently, so fields
     * after the failure keep their earlier values.
     */
    public void spouseData(Cursor cursor) {
        try {
            if (spose_LineareLayout.getVisibility() == View.VISIBLE) {
                et_flight_number_spouse.setText(cursor.getString(cursor.getColumnIndex("arrival_flight_num")));
                et_dept_flight_spouse.setText(cursor.getString(cursor.getColumnIndex("dep_flight_num")));

                // Same MM/dd/yy HH:mm layout split at the first space; 05/24/30 09:00 becomes
                // 2030-05-24 and 09:00:00.
                String[] arrivalParts = cursor.getString(cursor.getColumnIndex("arrival_date")).split(" ", 2);
                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
                spouse_flight_arrival_date = (ymdFormat.format(mdyFormat.parse(arrivalParts[0].trim())));
                tv_arrival_date_spouse.setText(spouse_flight_arrival_date);
                hmFormat = new SimpleDateFormat("HH:mm");
                hmsFormat = new SimpleDateFormat("HH:mm:ss");
                spouse_flight_arrival_time = (hmsFormat.format(hmFormat.parse(arrivalParts[1].trim())));
                tv_arrival_time_spouse.setText(spouse_flight_arrival_time);
                String[] deptParts = cursor.getString(cursor.getColumnIndex("dep_date")).split(" ", 2);
                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
                spouse_flight_dept_date = (ymdFormat.format(mdyFormat.parse(deptParts[0].trim())));
                tv_dep_date_spouse.setText(spouse_flight_dept_date);
                hmFormat = new SimpleDateFormat("HH:mm");
                hmsFormat = new SimpleDateFormat("HH:mm:ss");
                spouse_flight_dept_time = (hmsFormat.format(hmFormat.parse(deptParts[1].trim())));
                tv_dep_time_spouse.setText(spouse_flight_dept_time);
                String[] checkInParts = cursor.getString(cursor.getColumnIndex("check_in")).split(" ", 2);
                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
                spouse_hotel_checkIn_date = (ymdFormat.format(mdyFormat.parse(checkInParts[0].trim())));
                checkin_date_spouse.setText(spouse_hotel_checkIn_date);
                hmFormat = new SimpleDateFormat("HH:mm");
                hmsFormat = new SimpleDateFormat("HH:mm:ss");
                spouse_hotel_checkIn_time = (hmsFormat.format(hmFormat.parse(checkInParts[1].trim())));
                checkin_time_spouse.setText(spouse_hotel_checkIn_time);
                String[] checkOutParts = cursor.getString(cursor.getColumnIndex("check_out")).split(" ", 2);
                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
                spouse_hotel_checkOut_date = (ymdFormat.format(mdyFormat.parse(checkOutParts[0].trim())));
                checkout_date_spouse.setText(spouse_hotel_checkOut_date);
                hmFormat = new SimpleDateFormat("HH:mm");
                hmsFormat = new SimpleDateFormat("HH:mm:ss");
                spouse_hotel_checkOut_time = (hmsFormat.format(hmFormat.parse(checkOutParts[1].trim())));
                checkout_time_spouse.setText(spouse_hotel_checkOut_time);
                // For date picking
                String[] str_arrival = spouse_flight_arrival_date.split("-");
                // The spouse int parts come from the converted strings, so the spouse pickers open
                // on and compare against exactly what is shown.
                spouse_arrival_year = Integer.parseInt(str_arrival[0]);
                spouse_arrival_month = Integer.parseInt(str_arrival[1]);
                spouse_arrival_day = Integer.parseInt(str_arrival[2]);

                String[] str_dept = spouse_flight_dept_date.split("-");
                spouse_dept_year = Integer.parseInt(str_dept[0]);
                spouse_dept_month = Integer.parseInt(str_dept[1]);
                spouse_dept_day = Integer.parseInt(str_dept[2]);


                String[] str_in = spouse_hotel_checkIn_date.split("-");
                spouse_checkIn_year = Integer.parseInt(str_in[0]);
                spouse_checkIn_month = Integer.parseInt(str_in[1]);
                spouse_checkIn_day = Integer.parseInt(str_in[2]);
                String[] str_out = spouse_hotel_checkOut_date.split("-");
                spouse_checkOut_year = Integer.parseInt(str_out[0]);
                spouse_checkOut_month = Integer.parseInt(str_out[1]);
                spouse_checkOut_day = Integer.parseInt(str_out[2]);

                // For time picking
                String[] str_arrival_time = spouse_flight_arrival_time.split(":");
                spouse_arrival_hour = Integer.parseInt(str_arrival_time[0]);
                spouse_arrival_minute = Integer.parseInt(str_arrival_time[1]);
                spouse_arrival_sec = Integer.parseInt(str_arrival_time[2]);
                String[] str_dept_time = spouse_flight_dept_time.split(":");
                spouse_dept_hour = Integer.parseInt(str_dept_time[0]);
                spouse_dept_minute = Integer.parseInt(str_dept_time[1]);
                spouse_dept_sec = Integer.parseInt(str_dept_time[2]);

                String[] str_in_time = spouse_hotel_checkIn_time.split(":");
                spouse_checkIn_hour = Integer.parseInt(str_in_time[0]);
                spouse_checkIn_minute = Integer.parseInt(str_in_time[1]);
                spouse_checkIn_sec = Integer.parseInt(str_in_time[2]);
                String[] str_out_time = spouse_hotel_checkOut_time.split(":");
                spouse_checkOut_hour = Integer.parseInt(str_out_time[0]);
                spouse_checkOut_minute = Integer.parseInt(str_out_time[1]);
                spouse_checkOut_sec = Integer.parseInt(str_out_time[2]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Date parts with 1-based months used by the pickers and ordering checks. They are 0 until
     * getCurrentTime or a data loader sets them, and the arrival date picker treats year 0 as
     * unset.
     */
    int checkIn_day, checkIn_year, checkIn_month, spouse_checkIn_day, spouse_checkIn_year, spouse_checkIn_month,
            checkOut_day, checkOut_year, checkOut_month, spouse_checkOut_day, spouse_checkOut_year,
            spouse_checkOut_month, arrival_day, arrival_year, arrival_month, spouse_arrival_day, spouse_arrival_year,
            spouse_arrival_month, spouse_dept_day, spouse_dept_year, spouse_dept_month;
    /**
     * Time parts for each of the eight times. The ordering checks read these, not the displayed
     * text, so they must change together with the matching string, as every accept branch in
     * onClick does.
     */
    int arrival_hour, arrival_minute, arrival_sec, dept_hour, dept_minute, dept_sec, checkIn_hour, checkIn_minute,
            checkIn_sec, checkOut_hour, checkOut_minute, checkOut_sec, spouse_arrival_hour, spouse_arrival_minute,
            spouse_arrival_sec, spouse_dept_hour, spouse_dept_minute, spouse_dept_sec, spouse_checkIn_hour,
            spouse_checkIn_minute, spouse_checkIn_sec, spouse_checkOut_hour, spouse_checkOut_minute,
            spouse_checkOut_sec;

    /**
     * Dispatches on view id. Next submits, and each date or time row opens a picker seeded from
     * the stored int parts. On a choice, the listener rebuilds both ends of the pair (arrival with
     * departure, check-in with check-out) as dd/MM/yyyy HH:mm:ss text, parses them, and keeps the
     * value only if the later end is strictly after the earlier one. Otherwise a toast explains
     * and nothing changes. An accepted value updates the text view, the string field and the int
     * parts together.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // With no network, nothing is sent and only a toast is shown.
                if (InternetChecker.Companion.isNetworkAvailable(ItnineraryDetailsActivity.this)) {
                    // The literal hotel text Other sends only the short request in callHotelAPI.
                    // On that path the flight and hotel fields are neither validated nor sent.
                    if (et_hotel_name.getText().toString().trim().equals("Other")) {
                        callHotelAPI();
                    } else {

                        submitData();
                    }
                } else
                    Toast.makeText(ItnineraryDetailsActivity.this, "No internet connection.", Toast.LENGTH_SHORT).show();

                break;

            case R.id.checkin_date_layout:
                hideKeyboardFrom(v);
                Calendar now_checkInDate = Calendar.getInstance();
                // The dialog is built with today as its date; updateDate below moves it to the
                // stored check-in date.
                DatePickerDialog datePickerDialogcheckIn = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // The picked day and 0-based month become d/M/yyyy with month + 1,
                            // joined to the stored check-in time; the check-out side comes
                            // entirely from fields. With check-in at 14:00:00 and check-out on day
                            // 12 at 12:00:00, picking day 10 is kept, while picking day 12 puts
                            // check-in after check-out and shows a toast.
                            String checkInText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + checkIn_hour + ":" + checkIn_minute + ":" + checkIn_sec;
                            Date date1 = formatter.parse(checkInText);
                            String checkOutText = checkOut_day + "/" + checkOut_month + "/" + checkOut_year + " " + checkOut_hour + ":" + checkOut_minute + ":" + checkOut_sec;
                            Date date2 = formatter.parse(checkOutText);

                            // compareTo below zero means check-out comes first; zero means the
                            // same second. Both reject the pick and leave every field unchanged.
                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                // The accepted date is stored unpadded, for example year-3-10,
                                // while eoData writes year-03-10. Both forms are sent as they are.
                                checkin_date.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                hotel_checkIn_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                checkIn_month = month + 1;
                                checkIn_day = dayOfMonth;
                                checkIn_year = year;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkInDate.get(Calendar.YEAR), now_checkInDate.get(Calendar.MONTH), now_checkInDate.get(Calendar.DAY_OF_MONTH));
                // The minimum is the current moment, so past days cannot be picked.
                datePickerDialogcheckIn.getDatePicker().setMinDate(now_checkInDate.getTimeInMillis());
                // Opens on the stored check-in date, turning the 1-based month back into the
                // picker's 0-based month.
                datePickerDialogcheckIn.getDatePicker().updateDate(checkIn_year, checkIn_month - 1, checkIn_day);
                // Set Max Date is check out date
                Calendar max_checkInDate = Calendar.getInstance();
                // The max is a Calendar for now with its date replaced by the check-out date and
                // its minute raised by four. Calendar is lenient, so minute 58 plus 4 rolls into
                // the next hour. The bound is the check-out day at the current time of day plus
                // four minutes.
                max_checkInDate.set(Calendar.MONTH, checkOut_month - 1);
                max_checkInDate.set(Calendar.DAY_OF_MONTH, checkOut_day);
                max_checkInDate.set(Calendar.YEAR, checkOut_year);
                max_checkInDate.set(Calendar.MINUTE, max_checkInDate.get(Calendar.MINUTE) + 4);
                datePickerDialogcheckIn.getDatePicker().setMaxDate(max_checkInDate.getTimeInMillis());
                datePickerDialogcheckIn.show();
                break;
            case R.id.checkin_date_spouse_layout:
                hideKeyboardFrom(v);
                // Mirrors the check-in case using only spouse_ fields; the two itineraries never
                // constrain each other.
                Calendar now_checkInDate_spouse = Calendar.getInstance();
                DatePickerDialog datePickerDialogcheckIn_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String checkInText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + spouse_checkIn_hour + ":" + spouse_checkIn_minute + ":" + spouse_checkIn_sec;
                            Date date1 = formatter.parse(checkInText);
                            String checkOutText = spouse_checkOut_day + "/" + spouse_checkOut_month + "/" + spouse_checkOut_year + " " + spouse_checkOut_hour + ":" + spouse_checkOut_minute + ":" + spouse_checkOut_sec;
                            Date date2 = formatter.parse(checkOutText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                checkin_date_spouse.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                spouse_hotel_checkIn_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                spouse_checkIn_month = month + 1;
                                spouse_checkIn_day = dayOfMonth;
                                spouse_checkIn_year = year;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkInDate_spouse.get(Calendar.YEAR), now_checkInDate_spouse.get(Calendar.MONTH), now_checkInDate_spouse.get(Calendar.DAY_OF_MONTH));
                datePickerDialogcheckIn_spouse.getDatePicker().setMinDate(now_checkInDate_spouse.getTimeInMillis());
                datePickerDialogcheckIn_spouse.getDatePicker().updateDate(spouse_checkIn_year, spouse_checkIn_month - 1, spouse_checkIn_day);
                // Set Max Date is check out date
                Calendar max_spouse_checkInDate = Calendar.getInstance();
                max_spouse_checkInDate.set(Calendar.MONTH, spouse_checkOut_month - 1);
                max_spouse_checkInDate.set(Calendar.DAY_OF_MONTH, spouse_checkOut_day);
                max_spouse_checkInDate.set(Calendar.YEAR, spouse_checkOut_year);
                max_spouse_checkInDate.set(Calendar.MINUTE, max_spouse_checkInDate.get(Calendar.MINUTE) + 4);
                datePickerDialogcheckIn_spouse.getDatePicker().setMaxDate(max_spouse_checkInDate.getTimeInMillis());
                datePickerDialogcheckIn_spouse.show();
                break;
            case R.id.checkout_date_layout:
                hideKeyboardFrom(v);
                // The check-out picker is bounded only from below, by the check-in date. The
                // strict ordering is enforced in the listener.
                Calendar now_checkOutDate = Calendar.getInstance();
                DatePickerDialog datePickerDialogcheckOut = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String checkInText = checkIn_day + "/" + checkIn_month + "/" + checkIn_year + " " + checkIn_hour + ":" + checkIn_minute + ":" + checkIn_sec;
                            Date date1 = formatter.parse(checkInText);
                            // The picked date is joined to the stored check-out time and compared
                            // with the full stored check-in moment. With check-in on day 10 at
                            // 14:00:00 and a check-out time of 12:00:00, picking day 10 gives a
                            // check-out earlier than check-in and is refused, while day 11 is
                            // accepted.
                            String checkOutText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + checkOut_hour + ":" + checkOut_minute + ":" + checkOut_sec;
                            Date date2 = formatter.parse(checkOutText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                checkout_date.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                hotel_checkOut_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                checkOut_month = month + 1;
                                checkOut_day = dayOfMonth;
                                checkOut_year = year;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkOutDate.get(Calendar.YEAR), now_checkOutDate.get(Calendar.MONTH), now_checkOutDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialogcheckOut.getDatePicker().updateDate(checkOut_year, checkOut_month - 1, checkOut_day);

                // Set Min Date is check in date
                Calendar max_checkOutDate = Calendar.getInstance();
                // The minimum is the check-in date at the current time of day, so the check-in day
                // itself can be picked and the time comparison decides.
                max_checkOutDate.set(Calendar.MONTH, checkIn_month - 1);
                max_checkOutDate.set(Calendar.DAY_OF_MONTH, checkIn_day);
                max_checkOutDate.set(Calendar.YEAR, checkIn_year);
                datePickerDialogcheckOut.getDatePicker().setMinDate(max_checkOutDate.getTimeInMillis());
                datePickerDialogcheckOut.show();
                break;

            case R.id.checkout_date_spouse_layout:
                hideKeyboardFrom(v);
                // Spouse check-out date: same steps as the check-out case, on spouse_ fields only.
                Calendar now_checkOutDate_spouse = Calendar.getInstance();
                DatePickerDialog datePickerDialogcheckOut_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String checkInText = spouse_checkIn_day + "/" + spouse_checkIn_month + "/" + spouse_checkIn_year + " " + spouse_checkIn_hour + ":" + spouse_checkIn_minute + ":" + spouse_checkIn_sec;
                            Date date1 = formatter.parse(checkInText);
                            String checkOutText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + spouse_checkOut_hour + ":" + spouse_checkOut_minute + ":" + spouse_checkOut_sec;
                            Date date2 = formatter.parse(checkOutText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                checkout_date_spouse.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                spouse_hotel_checkOut_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                spouse_checkOut_month = month + 1;
                                spouse_checkOut_day = dayOfMonth;
                                spouse_checkOut_year = year;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkOutDate_spouse.get(Calendar.YEAR), now_checkOutDate_spouse.get(Calendar.MONTH), now_checkOutDate_spouse.get(Calendar.DAY_OF_MONTH));
                datePickerDialogcheckOut_spouse.getDatePicker().updateDate(spouse_checkOut_year, spouse_checkOut_month - 1, spouse_checkOut_day);

                // Set Min Date is check in date
                Calendar max_spouse_checkOutDate = Calendar.getInstance();
                max_spouse_checkOutDate.set(Calendar.MONTH, spouse_checkIn_month - 1);
                max_spouse_checkOutDate.set(Calendar.DAY_OF_MONTH, spouse_checkIn_day);
                max_spouse_checkOutDate.set(Calendar.YEAR, spouse_checkIn_year);
                datePickerDialogcheckOut_spouse.getDatePicker().setMinDate(max_spouse_checkOutDate.getTimeInMillis());
                datePickerDialogcheckOut_spouse.show();
                break;
            case R.id.checkin_time_layout:
                hideKeyboardFrom(v);
                Calendar now_checkIn = Calendar.getInstance();
                // MyTimePickerDialog receives hour, minute, second and a final true flag. It is
                // built at the current clock time, and updateTime below moves it to the stored
                // check-in time.
                MyTimePickerDialog myTimePickerDialog_now_checkIn = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // The chosen time is joined to the stored check-in date and compared
                            // with the full stored check-out. With both on the same day and
                            // check-out at 12:00:00, choosing 13:00:00 is refused and 11:00:00 is
                            // accepted.
                            String checkInText = checkIn_day + "/" + checkIn_month + "/" + checkIn_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date1 = formatter.parse(checkInText);
                            String checkOutText = checkOut_day + "/" + checkOut_month + "/" + checkOut_year + " " + checkOut_hour + ":" + checkOut_minute + ":" + checkOut_sec;
                            Date date2 = formatter.parse(checkOutText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                // Accepted times are zero-padded, so hour 9, minute 5 and second 0
                                // become 09:05:00, the same format eoData and getCurrentTime
                                // produce.
                                checkin_time.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                hotel_checkIn_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                checkIn_hour = hourOfDay;
                                checkIn_minute = minute;
                                checkIn_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkIn.get(Calendar.HOUR_OF_DAY), now_checkIn.get(Calendar.MINUTE), now_checkIn.get(Calendar.SECOND), true);
                myTimePickerDialog_now_checkIn.updateTime(checkIn_hour, checkIn_minute, checkIn_sec);
                myTimePickerDialog_now_checkIn.show();
                break;
            case R.id.checkin_time_spouse_layout:
                hideKeyboardFrom(v);
                Calendar now_checkIn_spouse = Calendar.getInstance();
                // Spouse check-in time: same steps as the check-in time case, on spouse_ fields
                // only.
                MyTimePickerDialog myTimePickerDialog_now_checkIn_spouse = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String checkInText = spouse_checkIn_day + "/" + spouse_checkIn_month + "/" + spouse_checkIn_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date1 = formatter.parse(checkInText);
                            String checkOutText = spouse_checkOut_day + "/" + spouse_checkOut_month + "/" + spouse_checkOut_year + " " + spouse_checkOut_hour + ":" + spouse_checkOut_minute + ":" + spouse_checkOut_sec;
                            Date date2 = formatter.parse(checkOutText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                checkin_time_spouse.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                spouse_hotel_checkIn_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                spouse_checkIn_hour = hourOfDay;
                                spouse_checkIn_minute = minute;
                                spouse_checkIn_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkIn_spouse.get(Calendar.HOUR_OF_DAY), now_checkIn_spouse.get(Calendar.MINUTE), now_checkIn_spouse.get(Calendar.SECOND), true);
                myTimePickerDialog_now_checkIn_spouse.updateTime(spouse_checkIn_hour, spouse_checkIn_minute, spouse_checkIn_sec);
                myTimePickerDialog_now_checkIn_spouse.show();
                break;
            case R.id.checkout_time_layout:
                hideKeyboardFrom(v);
                Calendar now_checkOut = Calendar.getInstance();

                // The chosen time goes onto the stored check-out date, and the check-in side is
                // entirely stored values.
                MyTimePickerDialog myTimePickerDialog_now_checkOut = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String checkInText = checkIn_day + "/" + checkIn_month + "/" + checkIn_year + " " + checkIn_hour + ":" + checkIn_minute + ":" + checkIn_sec;
                            Date date1 = formatter.parse(checkInText);
                            String checkOutText = checkOut_day + "/" + checkOut_month + "/" + checkOut_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date2 = formatter.parse(checkOutText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                checkout_time.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                hotel_checkOut_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                checkOut_hour = hourOfDay;
                                checkOut_minute = minute;
                                checkOut_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkOut.get(Calendar.HOUR_OF_DAY), now_checkOut.get(Calendar.MINUTE), now_checkOut.get(Calendar.SECOND), true);
                myTimePickerDialog_now_checkOut.updateTime(checkOut_hour, checkOut_minute, checkOut_sec);
                myTimePickerDialog_now_checkOut.show();
                break;

            case R.id.checkout_time_spouse_layout:
                hideKeyboardFrom(v);
                Calendar now_checkOut_spouse = Calendar.getInstance();

                // Spouse check-out time: same steps as the check-out time case, on spouse_ fields
                // only.
                MyTimePickerDialog myTimePickerDialog_now_checkOut_spouse = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String checkInText = spouse_checkIn_day + "/" + spouse_checkIn_month + "/" + spouse_checkIn_year + " " + spouse_checkIn_hour + ":" + spouse_checkIn_minute + ":" + spouse_checkIn_sec;
                            Date date1 = formatter.parse(checkInText);
                            String checkOutText = spouse_checkOut_day + "/" + spouse_checkOut_month + "/" + spouse_checkOut_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date2 = formatter.parse(checkOutText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                checkout_time_spouse.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                spouse_hotel_checkOut_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                spouse_checkOut_hour = hourOfDay;
                                spouse_checkOut_minute = minute;
                                spouse_checkOut_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_checkOut_spouse.get(Calendar.HOUR_OF_DAY), now_checkOut_spouse.get(Calendar.MINUTE), now_checkOut_spouse.get(Calendar.SECOND), true);
                myTimePickerDialog_now_checkOut_spouse.updateTime(spouse_checkOut_hour, spouse_checkOut_minute, spouse_checkOut_sec);
                myTimePickerDialog_now_checkOut_spouse.show();
                break;
            case R.id.nav_open_img:
                // Closes the screen without saving anything typed or picked.
                finish();
                break;
            case R.id.tv_arrival_date_layout:
                hideKeyboardFrom(v);
                Calendar now_arrivalDate = Calendar.getInstance();
                // Arrival is the earlier end: the picked date plus the stored arrival time must be
                // strictly before the stored departure moment. If arrival and departure share the
                // same time of day, picking the departure day gives equal moments and the
                // same-time toast.
                DatePickerDialog datePickerDialog = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + arrival_hour + ":" + arrival_minute + ":" + arrival_sec;
                            Date date1 = formatter.parse(arrivalText);
                            String departureText = dept_day + "/" + dept_month + "/" + dept_year + " " + dept_hour + ":" + dept_minute + ":" + dept_sec;
                            Date date2 = formatter.parse(departureText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_arrival_date.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                flight_arrival_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                arrival_month = month + 1;
                                arrival_day = dayOfMonth;
                                arrival_year = year;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_arrivalDate.get(Calendar.YEAR), now_arrivalDate.get(Calendar.MONTH), now_arrivalDate.get(Calendar.DAY_OF_MONTH));
                // Arrival cannot be before now, and the max below keeps it no later than the
                // departure day.
                datePickerDialog.getDatePicker().setMinDate(now_arrivalDate.getTimeInMillis());
                // Set Max Date is Dept date
                Calendar max_arrivalDate = Calendar.getInstance();
                max_arrivalDate.set(Calendar.MONTH, dept_month - 1);
                max_arrivalDate.set(Calendar.DAY_OF_MONTH, dept_day);
                max_arrivalDate.set(Calendar.YEAR, dept_year);
                max_arrivalDate.set(Calendar.MINUTE, max_arrivalDate.get(Calendar.MINUTE) + 4);
                datePickerDialog.getDatePicker().setMaxDate(max_arrivalDate.getTimeInMillis());
                // Year 0 means the int fields were never filled, since Java ints start at 0. The
                // fixed default date is then used so updateDate gets a valid date. These
                // assignments stay even if the dialog is dismissed.
                if (arrival_year == 0) {
                    arrival_year = 2018;
                    arrival_month = 3;
                    arrival_day = 8;
                }
                datePickerDialog.getDatePicker().updateDate(arrival_year, arrival_month - 1, arrival_day);
                datePickerDialog.show();
                break;

            case R.id.tv_arrival_date_spouse_layout:
                hideKeyboardFrom(v);
                Calendar now_arrivalDate_spouse = Calendar.getInstance();
                // Spouse arrival mirrors the arrival case but has no year-0 fallback, so
                // getCurrentTime or spouseData must already have set the spouse date parts.
                DatePickerDialog datePickerDialog_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + spouse_arrival_hour + ":" + spouse_arrival_minute + ":" + spouse_arrival_sec;
                            Date date1 = formatter.parse(arrivalText);
                            String departureText = spouse_dept_day + "/" + spouse_dept_month + "/" + spouse_dept_year + " " + spouse_dept_hour + ":" + spouse_dept_minute + ":" + spouse_dept_sec;
                            Date date2 = formatter.parse(departureText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_arrival_date_spouse.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                spouse_flight_arrival_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                spouse_arrival_month = month + 1;
                                spouse_arrival_day = dayOfMonth;
                                spouse_arrival_year = year;
                            }
                        } catch (Exception e) {

                        }

                    }
                }, now_arrivalDate_spouse.get(Calendar.YEAR), now_arrivalDate_spouse.get(Calendar.MONTH), now_arrivalDate_spouse.get(Calendar.DAY_OF_MONTH));
                datePickerDialog_spouse.getDatePicker().setMinDate(now_arrivalDate_spouse.getTimeInMillis());
                // Set Max Date is Dept date
                Calendar max_checkSpouseArrivalDate = Calendar.getInstance();
                max_checkSpouseArrivalDate.set(Calendar.MONTH, spouse_dept_month - 1);
                max_checkSpouseArrivalDate.set(Calendar.DAY_OF_MONTH, spouse_dept_day);
                max_checkSpouseArrivalDate.set(Calendar.YEAR, spouse_dept_year);
                max_checkSpouseArrivalDate.set(Calendar.MINUTE, max_checkSpouseArrivalDate.get(Calendar.MINUTE) + 4);
                datePickerDialog_spouse.getDatePicker().setMaxDate(max_checkSpouseArrivalDate.getTimeInMillis());
                datePickerDialog_spouse.getDatePicker().updateDate(spouse_arrival_year, spouse_arrival_month - 1, spouse_arrival_day);
                datePickerDialog_spouse.show();
                break;

            case R.id.tv_arrival_time_layout:
                hideKeyboardFrom(v);
                Calendar now = Calendar.getInstance();
                // The chosen time goes onto the stored arrival date and must come before the
                // stored departure.
                MyTimePickerDialog myTimePickerDialog = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = arrival_day + "/" + arrival_month + "/" + arrival_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date1 = formatter.parse(arrivalText);
                            String departureText = dept_day + "/" + dept_month + "/" + dept_year + " " + dept_hour + ":" + dept_minute + ":" + dept_sec;
                            Date date2 = formatter.parse(departureText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_arrival_time.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                flight_arrival_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                arrival_hour = hourOfDay;
                                arrival_minute = minute;
                                arrival_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true);

                // The constructor's current-time arguments are replaced here by the stored arrival
                // time.
                myTimePickerDialog.updateTime(arrival_hour, arrival_minute, arrival_sec);
                myTimePickerDialog.show();
                break;

            case R.id.tv_arrival_time_spouse_layout:
                hideKeyboardFrom(v);
                Calendar now_spouse = Calendar.getInstance();
                MyTimePickerDialog myTimePickerDialog_spouse = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = spouse_arrival_day + "/" + spouse_arrival_month + "/" + spouse_arrival_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date1 = formatter.parse(arrivalText);
                            String departureText = spouse_dept_day + "/" + spouse_dept_month + "/" + spouse_dept_year + " " + spouse_dept_hour + ":" + spouse_dept_minute + ":" + spouse_dept_sec;
                            Date date2 = formatter.parse(departureText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_arrival_time_spouse.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                spouse_flight_arrival_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                spouse_arrival_hour = hourOfDay;
                                spouse_arrival_minute = minute;
                                spouse_arrival_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_spouse.get(Calendar.HOUR_OF_DAY), now_spouse.get(Calendar.MINUTE), now_spouse.get(Calendar.SECOND), true);

                myTimePickerDialog_spouse.updateTime(spouse_arrival_hour, spouse_arrival_minute, spouse_arrival_sec);
                myTimePickerDialog_spouse.show();
                break;

            case R.id.tv_dep_date_layout:
                hideKeyboardFrom(v);
                Calendar now_depDate = Calendar.getInstance();
                // Departure is the later end: the picked date plus the stored departure time must
                // be strictly after the stored arrival moment.
                DatePickerDialog datePickerDialogdep = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = arrival_day + "/" + arrival_month + "/" + arrival_year + " " + arrival_hour + ":" + arrival_minute + ":" + arrival_sec;
                            Date date1 = formatter.parse(arrivalText);
                            // str1 and str2 log the two compared moments in unpadded d/M/yyyy
                            // H:m:s form, for example 8/3/2030 9:5:7.
                            Log.e("str1", arrivalText);
                            String departureText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + dept_hour + ":" + dept_minute + ":" + dept_sec;
                            Date date2 = formatter.parse(departureText);
                            Log.e("str2", departureText);
                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_dep_date.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                flight_dept_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                dept_month = month + 1;
                                dept_day = dayOfMonth;
                                dept_year = year;
                            }
                        } catch (Exception e) {

                        }

                    }
                }, now_depDate.get(Calendar.YEAR), now_depDate.get(Calendar.MONTH), now_depDate.get(Calendar.DAY_OF_MONTH));
                // Set Min Date is arrival date
                Calendar max_deptDate = Calendar.getInstance();
                // The minimum is the arrival date at the current time of day, so the arrival day
                // itself stays selectable and the time check decides.
                max_deptDate.set(Calendar.MONTH, arrival_month - 1);
                max_deptDate.set(Calendar.DAY_OF_MONTH, arrival_day);
                max_deptDate.set(Calendar.YEAR, arrival_year);
                datePickerDialogdep.getDatePicker().setMinDate(max_deptDate.getTimeInMillis());
                datePickerDialogdep.getDatePicker().updateDate(dept_year, dept_month - 1, dept_day);
                datePickerDialogdep.show();
                break;

            case R.id.tv_dep_date_spouse_layout:
                hideKeyboardFrom(v);
                Calendar now_depDate_spouse = Calendar.getInstance();

                // Spouse departure date: same steps as the departure case, on spouse_ fields only.
                DatePickerDialog datePickerDialogdep_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = spouse_arrival_day + "/" + spouse_arrival_month + "/" + spouse_arrival_year + " " + spouse_arrival_hour + ":" + spouse_arrival_minute + ":" + spouse_arrival_sec;
                            Date date1 = formatter.parse(arrivalText);
                            Log.e("str1", arrivalText);
                            String departureText = dayOfMonth + "/" + (month + 1) + "/" + year + " " + spouse_dept_hour + ":" + spouse_dept_minute + ":" + spouse_dept_sec;
                            Date date2 = formatter.parse(departureText);
                            Log.e("str2", departureText);
                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_dep_date_spouse.setText((year + "-" + (month + 1) + "-" + dayOfMonth));
                                spouse_flight_dept_date = year + "-" + (month + 1) + "-" + dayOfMonth;
                                spouse_dept_month = month + 1;
                                spouse_dept_day = dayOfMonth;
                                spouse_dept_year = year;
                            }
                        } catch (Exception e) {

                        }

                    }
                }, now_depDate_spouse.get(Calendar.YEAR), now_depDate_spouse.get(Calendar.MONTH), now_depDate_spouse.get(Calendar.DAY_OF_MONTH));
                // Set Min Date is arrival date
                Calendar max_spouse_deptDate = Calendar.getInstance();
                max_spouse_deptDate.set(Calendar.MONTH, spouse_arrival_month - 1);
                max_spouse_deptDate.set(Calendar.DAY_OF_MONTH, spouse_arrival_day);
                max_spouse_deptDate.set(Calendar.YEAR, spouse_arrival_year);
                datePickerDialogdep_spouse.getDatePicker().setMinDate(max_spouse_deptDate.getTimeInMillis());
                datePickerDialogdep_spouse.getDatePicker().updateDate(spouse_dept_year, spouse_dept_month - 1, spouse_dept_day);
                datePickerDialogdep_spouse.show();
                break;

            case R.id.tv_dep_time_layout:
                hideKeyboardFrom(v);
                Calendar now_dep = Calendar.getInstance();
                // The chosen time goes onto the stored departure date and must come after the
                // stored arrival.
                MyTimePickerDialog myTimePickerDialog_dep = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = arrival_day + "/" + arrival_month + "/" + arrival_year + " " + arrival_hour + ":" + arrival_minute + ":" + arrival_sec;
                            Date date1 = formatter.parse(arrivalText);
                            String departureText = dept_day + "/" + dept_month + "/" + dept_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date2 = formatter.parse(departureText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_dep_time.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                flight_dept_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                dept_hour = hourOfDay;
                                dept_minute = minute;
                                dept_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_dep.get(Calendar.HOUR_OF_DAY), now_dep.get(Calendar.MINUTE), now_dep.get(Calendar.SECOND), true);
                myTimePickerDialog_dep.updateTime(dept_hour, dept_minute, dept_sec);
                myTimePickerDialog_dep.show();
                break;

            case R.id.tv_dep_time_spouse_layout:
                hideKeyboardFrom(v);
                Calendar now_dep_spouse = Calendar.getInstance();
                // Spouse departure time: same steps as the departure time case, on spouse_ fields
                // only.
                MyTimePickerDialog myTimePickerDialog_dep_spouse = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.lorvanix.TimePick.TimePicker view, int hourOfDay, int minute, int seconds) {
                        try {

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = spouse_arrival_day + "/" + spouse_arrival_month + "/" + spouse_arrival_year + " " + spouse_arrival_hour + ":" + spouse_arrival_minute + ":" + spouse_arrival_sec;
                            Date date1 = formatter.parse(arrivalText);
                            String departureText = spouse_dept_day + "/" + spouse_dept_month + "/" + spouse_dept_year + " " + hourOfDay + ":" + minute + ":" + seconds;
                            Date date2 = formatter.parse(departureText);

                            if (date2.compareTo(date1) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();

                            } else if (date2.compareTo(date1) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();

                            } else {
                                tv_dep_time_spouse.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds));
                                spouse_flight_dept_time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                                spouse_dept_hour = hourOfDay;
                                spouse_dept_minute = minute;
                                spouse_dept_sec = seconds;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, now_dep_spouse.get(Calendar.HOUR_OF_DAY), now_dep_spouse.get(Calendar.MINUTE), now_dep_spouse.get(Calendar.SECOND), true);
                myTimePickerDialog_dep_spouse.updateTime(spouse_dept_hour, spouse_dept_minute, spouse_dept_sec);
                myTimePickerDialog_dep_spouse.show();
                break;
        }
    }

    /**
     * Sends method itinerary_detail with hotel_name Other, the session user type and email, and
     * SessionManager's last modify time, and nothing else from the form. UniversalApiResponse gets
     * this activity as its callback, so the reply arrives in onSucces or onError. An exception
     * while building the JSON is swallowed before the progress bar shows, and nothing is sent.
     */
    public void callHotelAPI() {
        try {
            JSONObject object = new JSONObject();
            // Same envelope as submitData: a method name plus a data object.
            object.put("method", "itinerary_detail");

            JSONObject data = new JSONObject();
            data.put("hotel_name", "Other");
            data.put("user_type", SessionManager.getUserType(ItnineraryDetailsActivity.this));

            data.put("email", SessionManager.getEmail(ItnineraryDetailsActivity.this));
            data.put("offline_datetime", SessionManager.getLastModifytime(ItnineraryDetailsActivity.this));
            object.put("data", data);
            UniversalApiResponse apicall = new UniversalApiResponse();
            showProgressBAr();
            // onSucces and onError are the only places that hide the progress bar shown just
            // above.
            apicall.apicall(this, ItnineraryDetailsActivity.this, object.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Validates, builds and uploads the full itinerary. The traveller's checks form one else-if
     * chain, so only the first empty field sets message. The spouse chain runs afterwards when the
     * box is unchecked and overwrites message, so when both sides are incomplete the spouse
     * message wins. getCurrentTime fills every date and time string in initView, so the flight
     * number and hotel text checks are the ones that can usually fail.
     */
    public void submitData() {
        boolean isSubmit = true;
        String message = "";
        if (et_flight_number.getText().toString().trim().equals("")) {
            isSubmit = false;
            message = "Please enter arrival flight number";
        } else if (flight_arrival_date.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select arrival flight date";
        } else if (flight_arrival_time.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select arrival flight time";
        } else if (et_dept_flight.getText().toString().trim().equals("")) {
            isSubmit = false;
            message = "Please enter departure flight number";
        } else if (flight_dept_date.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select departure flight date";
        } else if (flight_dept_time.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select departure flight time";
        } else if (et_hotel_name.getText().toString().trim().equals("")) {
            isSubmit = false;
            message = "Please enter hotel name";
        } else if (hotel_checkIn_date.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select hotel check In date";
        } else if (hotel_checkIn_time.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select hotel check In time";
        } else if (hotel_checkOut_date.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select hotel check Out date";
        } else if (hotel_checkOut_time.toString().trim().equals("")) {
            isSubmit = false;
            message = "Please select hotel check Out time";
        }
        // The spouse checks depend only on the checked state, not on whether the checkbox or the
        // spouse section is visible.
        if (!sameForSpouseChkbox.isChecked()) {
            if (et_flight_number_spouse.getText().toString().trim().equals("")) {
                isSubmit = false;
                message = "Please enter spouse arrival flight number";
            } else if (spouse_flight_arrival_date.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse arrival flight date";
            } else if (spouse_flight_arrival_time.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse arrival flight time";
            } else if (et_dept_flight_spouse.getText().toString().trim().equals("")) {
                isSubmit = false;
                message = "Please enter spouse departure flight number";
            } else if (spouse_flight_dept_date.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse departure flight date";
            } else if (spouse_flight_dept_time.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse departure flight time";
            } else if (et_hotel_name_spouse.getText().toString().trim().equals("")) {
                isSubmit = false;
                message = "Please enter spouse hotel name";
            } else if (spouse_hotel_checkIn_date.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse hotel check In date";
            } else if (spouse_hotel_checkIn_time.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse hotel check In time";
            } else if (spouse_hotel_checkOut_date.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse hotel check Out date";
            } else if (spouse_hotel_checkOut_time.toString().trim().equals("")) {
                isSubmit = false;
                message = "Please select spouse hotel check Out time";
            }

        }
        if (isSubmit) {
            try {
                JSONObject object = new JSONObject();
                object.put("method", "itinerary_detail");

                JSONObject data = new JSONObject();
                // for_spouse is 1 only when the box is checked and the status is With Spouse. A
                // checked box without a spouse sends 0 and no _sp keys.
                if (sameForSpouseChkbox.isChecked()) {

                    if (spouse_status.toString().trim().equals("With Spouse")) {
                        data.put("for_spouse", "1");
                    } else {
                        data.put("for_spouse", "0");
                    }
                } else {
                    // When the box is unchecked, the spouse's own flights, dates and times go into
                    // the _sp keys, each date joined to its time with one space. The spouse hotel
                    // is the shared select_hotel, not the spouse text view.
                    data.put("for_spouse", "0");
                    data.put("arrival_flight_num_sp", et_flight_number_spouse.getText().toString());
                    data.put("dep_flight_num_sp", et_dept_flight_spouse.getText().toString());
                    data.put("arrival_date_sp", spouse_flight_arrival_date + " " + spouse_flight_arrival_time);
                    data.put("dep_date_sp", spouse_flight_dept_date + " " + spouse_flight_dept_time);
                    data.put("hotel_name_sp", select_hotel);
                    data.put("check_in_sp", spouse_hotel_checkIn_date + " " + spouse_hotel_checkIn_time);
                    data.put("check_out_sp", spouse_hotel_checkOut_date + " " + spouse_hotel_checkOut_time);
                }


                // The session's user type, not the row type read in initView.
                data.put("user_type", SessionManager.getUserType(ItnineraryDetailsActivity.this));
                data.put("arrival_flight_num", et_flight_number.getText().toString());
                data.put("dep_flight_num", et_dept_flight.getText().toString());
                data.put("arrival_date", flight_arrival_date + " " + flight_arrival_time);
                data.put("dep_date", flight_dept_date + " " + flight_dept_time);
                // When select_hotel is null, org.json's put removes the hotel_name key instead of
                // storing a null value.
                data.put("hotel_name",select_hotel );
                data.put("check_in", hotel_checkIn_date + " " + hotel_checkIn_time);
                data.put("check_out", hotel_checkOut_date + " " + hotel_checkOut_time);
                data.put("email", SessionManager.getEmail(ItnineraryDetailsActivity.this));
                // created comes from UtilClass.getTime and offline_datetime from
                // UtilClass.getLastModifyDate. callHotelAPI sends SessionManager's last modify
                // time instead.
                data.put("created", UtilClass.getTime());
                data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                object.put("data", data);
                String request = object.toString();
                Log.e("datarequest", request.replace("\\/", "/"));

                // onResponse and onError each hide this bar.
                showProgressBAr();
                // Sent as a multipart "request" field with a token header. org.json's escaped "\/"
                // goes out as a plain '/'; every other escape stays, so the text stays JSON. The
                // reply is handled like onSucces: each Data record is stored, then the screen
                // closes.
                AndroidNetworking.upload(SessionManager.LiveUrl + "/api/")
                        .addHeaders("token", SessionManager.key_salt)
                        .addMultipartParameter("request", request.replace("\\/", "/").replace("Rambagh Palacern", "Rambagh Palace"))
                        .setTag("test")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                hideProgressBAr();
                                Log.e("response", response.toString());
                                try {
                                    // A status other than 1, an absent key or any store failure
                                    // also closes the screen; only onError keeps it open.
                                    if (response.getString("status").equals("1")) {
                                        JSONArray jsonArr = response.getJSONArray("Data");
                                        if (jsonArr.length() > 0) {
                                            for (int i = 0; i < jsonArr.length(); i++) {
                                                JSONObject jObj = jsonArr.getJSONObject(i);
                                                DataBaseHelper.storeData(context, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"));
                                                if (i == jsonArr.length() - 1) {
                                                    hideProgressBAr();
                                                    finish();
                                                }
                                            }
                                        } else {
                                            hideProgressBAr();
                                            finish();
                                        }
                                    } else {
                                        hideProgressBAr();
                                        finish();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideProgressBAr();
                                    finish();
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                // On upload failure, every field stays as entered and the screen
                                // stays open. A null error body is logged as the text null because
                                // of the empty-string concatenation.
                                Log.e("error", "" + error.getErrorBody());
                                hideProgressBAr();
                            }
                        });
            } catch (Exception e) {
                // An exception while building the JSON happens before showProgressBAr, so nothing
                // is sent and no bar is left showing.
                e.printStackTrace();
            }
        } else {
            // Only the last message set is shown, so each press reports at most one empty field.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the view's window token is used, so any view in this window works. Each picker case
     * passes the tapped row before opening its dialog.
     */
    public void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // for SImpleDateFormate
   SimpleDateFormat mdyFormat, ymdFormat, hmFormat, hmsFormat;


    /**
     * Fills the eo hotel spinner from the hotel table, then preselects the hotel stored for the
     * session email and copies its name into select_hotel and both hotel texts. With an empty
     * hotel table nothing is set up: eo_objects stays null and no listener is attached. Exceptions
     * are only printed.
     */
    public void eoSpinner() {
        try {
            Cursor cursor = DataBaseHelper.getHotelData(ItnineraryDetailsActivity.this);
            if (cursor.getCount() > 0) {
                // moveToFirst is called twice; the second call's result guards the loop, and both
                // put the cursor on row 0.
                cursor.moveToFirst();
                eo_objects = new ArrayList<HotelListmodel>();
                if (cursor.moveToFirst()) {
                    do {
                        HotelListmodel hotelListmodel = new HotelListmodel();
                        hotelListmodel.setId(cursor.getString(cursor.getColumnIndex("id")));
                       hotelListmodel.setName(cursor.getString(cursor.getColumnIndex("name")));
                        Log.e("name", cursor.getString(cursor.getColumnIndex("name")));
                        eo_objects.add(hotelListmodel);
                    } while (cursor.moveToNext());
                }

                // The hint entry, with id -1 and the select_hotel string resource, is appended
                // after all real hotels. Real hotels therefore keep their cursor order at
                // positions 0 to n-1.
                HotelListmodel hotelListmodel = new HotelListmodel();
                hotelListmodel.setId("-1");
                hotelListmodel.setName(getString(R.string.select_hotel));
                eo_objects.add(hotelListmodel);

                eo_hintAdapter = new HintAdapter(ItnineraryDetailsActivity.this, eo_objects, R.layout.spinner_adpt_layout);
                spinner_eo.setAdapter(eo_hintAdapter);
                // The starting index is the count HintAdapter reports, not eo_objects.size().
                spinner_eo.setSelection(eo_hintAdapter.getCount());

                // The cursor is positioned before the count check. An empty result keeps the
                // starting selection and leaves select_hotel and the hotel texts unchanged.
                Cursor cursor_eo = DataBaseHelper.getItineraryHotelData(ItnineraryDetailsActivity.this, SessionManager.getEmail(ItnineraryDetailsActivity.this));
                cursor_eo.moveToFirst();
                if (cursor_eo.getCount() > 0) {
                    String hotel_name = cursor_eo.getString(cursor_eo.getColumnIndex("hotel_name"));
                    int position = eo_hintAdapter.getCount();
                    for (int i = 0; i < eo_objects.size(); i++) {
                        Log.e("eo obje", eo_objects.get(i).getName());
                        Log.e("hotel_name", hotel_name);
                        // Both names are trimmed and must match exactly, case included, and the
                        // first match wins; a stored name with surrounding spaces still matches
                        // the same name in the list.
                        if (eo_objects.get(i).getName().trim().equals(hotel_name.trim())) {
                            position = i;
                            break;
                        }
                    }
                    Log.e("eo hotel_name", eo_objects.get(position).getName().toString());
                    // The entry at position is copied into select_hotel and both hotel texts, so
                    // the spouse text always mirrors the eo choice.
                    select_hotel=eo_objects.get(position).getName().toString();
                    et_hotel_name.setText(eo_objects.get(position).getName().toString());
                    et_hotel_name_spouse.setText(eo_objects.get(position).getName().toString());
                    spinner_eo.setSelection(position);
                }
                // The listener is attached after the programmatic setSelection calls. Any
                // selection, the hint entry included, copies that entry's name into select_hotel
                // and both hotel texts.
                spinner_eo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Log.e("seleo hotel_name", eo_objects.get(i).getName().toString());
                        select_hotel=eo_objects.get(i).getName().toString();
                        et_hotel_name.setText(eo_objects.get(i).getName().toString());
                        et_hotel_name_spouse.setText(eo_objects.get(i).getName().toString());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as eoSpinner, for spinner_spouse and spouse_objects. It looks up the stored hotel
     * by the same session email and writes the same shared select_hotel and both hotel texts, so
     * whichever spinner was set up or changed last decides the hotel that is sent.
     */
    public void spouseSpinner() {
        try {
            Cursor cursor = DataBaseHelper.getHotelData(ItnineraryDetailsActivity.this);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                spouse_objects = new ArrayList<HotelListmodel>();
                if (cursor.moveToFirst()) {
                    do {
                        HotelListmodel hotelListmodel = new HotelListmodel();
                        hotelListmodel.setId(cursor.getString(cursor.getColumnIndex("id")));
                        hotelListmodel.setName(cursor.getString(cursor.getColumnIndex("name")));
                        Log.e("name", cursor.getString(cursor.getColumnIndex("name")));
                        spouse_objects.add(hotelListmodel);
                    } while (cursor.moveToNext());
                }

                HotelListmodel hotelListmodel = new HotelListmodel();
                hotelListmodel.setId("-1");
                hotelListmodel.setName(getString(R.string.select_hotel));
                spouse_objects.add(hotelListmodel);

                spouse_hintAdapter = new HintAdapter(ItnineraryDetailsActivity.this, spouse_objects, R.layout.spinner_adpt_layout);
                spinner_spouse.setAdapter(spouse_hintAdapter);
                // Starts at the count HintAdapter reports, as eoSpinner does.
                spinner_spouse.setSelection(spouse_hintAdapter.getCount());

                Cursor cursor_spouse = DataBaseHelper.getItineraryHotelData(ItnineraryDetailsActivity.this, SessionManager.getEmail(ItnineraryDetailsActivity.this));
                cursor_spouse.moveToFirst();
                if (cursor_spouse.getCount() > 0) {
                    String hotel_name = cursor_spouse.getString(cursor_spouse.getColumnIndex("hotel_name"));
                    Log.e("hotel_name", hotel_name);
                    int position = spouse_hintAdapter.getCount();
                    for (int i = 0; i < spouse_objects.size(); i++) {
                        // Same trimmed, case-sensitive comparison. The first match wins; otherwise
                        // position stays at the adapter count.
                        if (spouse_objects.get(i).getName().trim().equals(hotel_name.trim())) {
                            position = i;
                            break;
                        }
                    }
                    select_hotel=spouse_objects.get(position).getName().toString();
                    Log.e(" spouse hotel_name", spouse_objects.get(position).getName().toString());
                    et_hotel_name_spouse.setText(spouse_objects.get(position).getName().toString());
                    et_hotel_name.setText(spouse_objects.get(position).getName().toString());
                    spinner_spouse.setSelection(position);
                }
                // Attached whether or not a hotel is stored, as in eoSpinner.
                spinner_spouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Each selection overwrites select_hotel, so a change on this spinner
                        // replaces whatever the eo spinner chose.
                        select_hotel=spouse_objects.get(i).getName().toString();
                        et_hotel_name.setText(spouse_objects.get(i).getName().toString());
                        et_hotel_name_spouse.setText(spouse_objects.get(i).getName().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
