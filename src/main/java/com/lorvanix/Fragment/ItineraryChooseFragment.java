/*
 * Shows the user's stored itinerary and lets them pick a hotel from a spinner. From there they can
 * attach ticket images, type travel details, or save an 'Other' hotel. Every onResume runs init,
 * which binds views, attaches click handlers and reads the local database through DataBaseHelper.
 * It then lets showUpdateData pick a panel: attached images, typed details, the 'Other' hotel
 * disclaimer, or the plain chooser when nothing usable is stored. The itinerary cursor kept in a
 * field is shared by showUpdateData and the image click handlers. Saving an 'Other' hotel posts to
 * the server, stores each returned record in onSucces, then reruns showUpdateData so the screen is
 * redrawn from the database.
 */
package com.lorvanix.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.lorvanix.Activity.FullImageView;
import com.lorvanix.Activity.ItnineraryAddImageActivity;
import com.lorvanix.Activity.ItnineraryDetailsActivity;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.adapter.HintAdapter;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.model.HotelListmodel;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The annotation quiets the lint check on fragments whose only constructor takes arguments; this
 * one receives the host's toolbar views that way.
 */
@SuppressLint("ValidFragment")
public class ItineraryChooseFragment extends Fragment implements OnResponse {

    /**
     * Toolbar widgets owned by the host screen; onResume sets their visibility and title, and the
     * show methods change the title text later.
     */
    TextView title_toolabar;
    MaterialSearchView search_view;
    ImageView iv_search_, iv_menu_notification_, iv_menu_arrow_;
    /**
     * Root inflated once in onCreateView and handed to init on every resume, so all lookups below
     * search this same tree.
     */
    View view;

    DataBaseHelper db;

    AppCompatSpinner spinner;
    Button btnAddImage, btnAddDetails, btnSave;
    LinearLayout addSavelayout, addDetailslayout;
    ProgressDialog progressDialog;
    LinearLayout withoutUpdateLayout;
    LinearLayout eoTicketUpdateLayout;
    TextView txtUpdate;
    ImageView hotelImages;
    ImageView ticketImages;
    ImageView ticketReturnImages;
    LinearLayout spouseTicketUpdateLayout;
    ImageView spousehotelImages;
    ImageView spouseticketImages;
    ImageView spouseticketReturnImages;
    /**
     * Heading above the EO image panel; showAttachTickets changes its text to 'Itinerary' when the
     * row it ends on has for_spouse set to '1'.
     */
    TextViewRegular img_eo_itinerary;
    LinearLayout updateLayout;
    TextView otherHotelUpdate;
    TextViewRegular txtHotelName;
    WebView txtHotel;
    LinearLayout hotelDetailLayout;
    TextView updateHotelDetailTxt;
    TextView et_flight_number, tv_arrival_date, tv_arrival_time, et_dept_flight, tv_dep_date, tv_dep_time, et_hotel_name;
    TextView checkin_date, checkin_time, checkout_date, checkout_time;
    AppCompatCheckBox sameForSpouseChkbox;
    LinearLayout spose_LineareLayout;
    TextView et_flight_number_spouse, tv_arrival_date_spouse, tv_arrival_time_spouse, et_dept_flight_spouse, tv_dep_date_spouse, tv_dep_time_spouse, et_hotel_name_spouse;
    TextView checkin_date_spouse, checkin_time_spouse, checkout_date_spouse, checkout_time_spouse;
    /**
     * Rows from DataBaseHelper.getItineraryDetail, loaded by showUpdateData. The image click
     * handlers read row 0 for the EO views and row 1 for the spouse views, so a tap before
     * loading, or with a null column, ends in the handlers' empty catch.
     */
    Cursor itinerary_cursor;
    /**
     * Spinner entries in adapter order: the database hotels first and the placeholder last, so a
     * spinner position indexes straight into this list in the selection listener.
     */
    List<HotelListmodel> objects;
    HintAdapter hintAdapter;
    /**
     * '-1' means no real hotel is chosen; it equals the placeholder's id, and the add-image and
     * add-details buttons refuse to open their screens while it holds.
     */
    String hotel_id = "-1";
    /**
     * Name of the selected entry; the spinner listener compares it with 'Other' and 'Select Hotel'
     * to decide which button row is shown.
     */
    String hotel_name = "";

    /**
     * Only keeps references to the host's toolbar views so onResume can restyle them; none of this
     * fragment's own views exist yet here.
     */
    public ItineraryChooseFragment(TextView title_toolabar, MaterialSearchView search_view, ImageView iv_search_, ImageView iv_menu_notification_, ImageView iv_menu_arrow_) {
        this.title_toolabar = title_toolabar;
        this.search_view = search_view;
        this.iv_search_ = iv_search_;
        this.iv_menu_notification_ = iv_menu_notification_;
        this.iv_menu_arrow_ = iv_menu_arrow_;
    }

    /**
     * Only inflates and stores the root. Binding and data loading wait for onResume, so they run
     * again each time the fragment comes back to the front, for example after the add-image or
     * details screen closes.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ininerry_choose_layout, container, false);
        return view;
    }

    /**
     * Replaces the dialog's default look with progress_layout once it is showing. It is not
     * cancelable, so it stays up until hideProgressBAr runs, which onSucces does before anything
     * else.
     */
    public void showProgressBAr() {
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    public void hideProgressBAr() {
        progressDialog.dismiss();
    }

    /**
     * Runs on every onResume, so every findViewById, listener and database read repeats each time.
     * The order matters: showUpdateData needs the layouts bound above it, and the preselection at
     * the end needs objects and hintAdapter, which the spinner block builds just before it.
     */
    public void init(View view) {

        spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        btnAddImage = (Button) view.findViewById(R.id.btnAddImage);
        btnAddDetails = (Button) view.findViewById(R.id.btnAddDetails);
        btnSave = (Button) view.findViewById(R.id.btnSave);

        addSavelayout = (LinearLayout) view.findViewById(R.id.addSavelayout);
        addDetailslayout = (LinearLayout) view.findViewById(R.id.addDetailslayout);

        // A fresh dialog for each init, tied to the current activity, replacing whatever the field
        // held before.
        progressDialog = new ProgressDialog(getActivity(), R.style.CustomDialogTheme);

        withoutUpdateLayout = (LinearLayout) view.findViewById(R.id.withoutUpdateLayout);
        eoTicketUpdateLayout = (LinearLayout) view.findViewById(R.id.eoTicketUpdateLayout);
        txtUpdate = (TextView) view.findViewById(R.id.txtUpdate);

        hotelImages = (ImageView) view.findViewById(R.id.hotelImages);
        ticketImages = (ImageView) view.findViewById(R.id.ticketImages);
        ticketReturnImages = (ImageView) view.findViewById(R.id.ticketReturnImages);
        spouseTicketUpdateLayout = (LinearLayout) view.findViewById(R.id.spouseTicketUpdateLayout);
        spousehotelImages = (ImageView) view.findViewById(R.id.spousehotelImages);
        spouseticketImages = (ImageView) view.findViewById(R.id.spouseticketImages);
        spouseticketReturnImages = (ImageView) view.findViewById(R.id.spouseticketReturnImages);
        img_eo_itinerary = (TextViewRegular) view.findViewById(R.id.img_eo_itinerary);

        updateLayout = (LinearLayout) view.findViewById(R.id.updateLayout);
        otherHotelUpdate = (TextView) view.findViewById(R.id.otherHotelUpdate);
        txtHotelName = (TextViewRegular) view.findViewById(R.id.txtHotelName);
        txtHotel = (WebView) view.findViewById(R.id.txtHotel);

        hotelDetailLayout = (LinearLayout) view.findViewById(R.id.hotelDetailLayout);
        updateHotelDetailTxt = (TextView) view.findViewById(R.id.updateHotelDetailTxt);
        et_flight_number = (TextView) view.findViewById(R.id.et_flight_number);
        tv_arrival_date = (TextView) view.findViewById(R.id.tv_arrival_date);
        tv_arrival_time = (TextView) view.findViewById(R.id.tv_arrival_time);
        et_dept_flight = (TextView) view.findViewById(R.id.et_dept_flight);
        tv_dep_date = (TextView) view.findViewById(R.id.tv_dep_date);
        tv_dep_time = (TextView) view.findViewById(R.id.tv_dep_time);
        et_hotel_name = (TextView) view.findViewById(R.id.et_hotel_name);
        checkin_date = (TextView) view.findViewById(R.id.checkin_date);
        checkin_time = (TextView) view.findViewById(R.id.checkin_time);
        checkout_date = (TextView) view.findViewById(R.id.checkout_date);
        checkout_time = (TextView) view.findViewById(R.id.checkout_time);

        sameForSpouseChkbox = (AppCompatCheckBox) view.findViewById(R.id.sameForSpouseChkbox);
        spose_LineareLayout = (LinearLayout) view.findViewById(R.id.spose_LineareLayout);
        et_flight_number_spouse = (TextView) view.findViewById(R.id.et_flight_number_spouse);
        tv_arrival_date_spouse = (TextView) view.findViewById(R.id.tv_arrival_date_spouse);
        tv_arrival_time_spouse = (TextView) view.findViewById(R.id.tv_arrival_time_spouse);
        et_dept_flight_spouse = (TextView) view.findViewById(R.id.et_dept_flight_spouse);
        tv_dep_date_spouse = (TextView) view.findViewById(R.id.tv_dep_date_spouse);
        tv_dep_time_spouse = (TextView) view.findViewById(R.id.tv_dep_time_spouse);
        et_hotel_name_spouse = (TextView) view.findViewById(R.id.et_hotel_name_spouse);
        checkin_date_spouse = (TextView) view.findViewById(R.id.checkin_date_spouse);
        checkin_time_spouse = (TextView) view.findViewById(R.id.checkin_time_spouse);
        checkout_date_spouse = (TextView) view.findViewById(R.id.checkout_date_spouse);
        checkout_time_spouse = (TextView) view.findViewById(R.id.checkout_time_spouse);

        // Both add buttons check hotel_id first, so a tap while the placeholder is selected only
        // shows a toast. Otherwise the chosen hotel's id and name go to the next screen as the
        // 'id' and 'name' extras.
        btnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hotel_id.equals("-1")) {
                    Intent intent = new Intent(getActivity(), ItnineraryAddImageActivity.class);
                    intent.putExtra("id", hotel_id);
                    intent.putExtra("name", hotel_name);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Please select your hotel", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnAddDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hotel_id.equals("-1")) {
                    Intent intent = new Intent(getActivity(), ItnineraryDetailsActivity.class);
                    intent.putExtra("id", hotel_id);
                    intent.putExtra("name", hotel_name);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Please select your hotel", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The save row is made visible only for the 'Other' hotel; the request goes out from
        // callHotelAPI and the reply comes back through onSucces.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHotelAPI();
            }
        });


        // Both update links run updateCall, which returns the screen to the chooser and disables
        // buttons according to the stored filled_by_eo value.
        txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCall();
            }
        });
        otherHotelUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCall();
            }
        });
        // Opens the details screen with the current hotel_id and hotel_name, without the
        // placeholder check the add buttons make.
        updateHotelDetailTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ItnineraryDetailsActivity.class);
                intent.putExtra("id", hotel_id);
                intent.putExtra("name", hotel_name);
                startActivity(intent);
            }
        });

        // The three EO image views read row 0 of itinerary_cursor and open the stored path full
        // screen in FullImageView. An empty string or the text 'null' makes the tap do nothing,
        // and any exception is swallowed.
        hotelImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itinerary_cursor.moveToFirst();
                    if (!itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("null") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals(null)) {
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model", itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
        ticketImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itinerary_cursor.moveToFirst();
                    if (!itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("null") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals(null)) {
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model", itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
        ticketReturnImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itinerary_cursor.moveToFirst();
                    if (!itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("null") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals(null)) {
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model", itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });


        // The spouse views read row 1 by position, whereas showAttachTickets places images by the
        // user_type column. The two show the same pictures only when the EO row comes first. With
        // a single row, moveToPosition(1) fails and the read throws into the empty catch.
        spousehotelImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itinerary_cursor.moveToPosition(1);
                    if (!itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("null") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals(null)) {
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model", itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
        spouseticketImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itinerary_cursor.moveToPosition(1);
                    if (!itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("null") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals(null)) {
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model", itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
        spouseticketReturnImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itinerary_cursor.moveToPosition(1);
                    if (!itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("null") &&
                            !itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals(null)) {
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model", itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Chooses the visible panel before the spinner is rebuilt, and also reloads
        // itinerary_cursor for the image click handlers above.
        showUpdateData();
        try {
            //Spinner selection Hotel
            Cursor hotel_cursor = DataBaseHelper.getHotelData(getActivity());
            // With no hotels in the database the spinner gets no adapter and objects is left as it
            // was (null on a first run), so the preselection block below throws and only prints
            // the trace.
            if (hotel_cursor.getCount() > 0) {
                hotel_cursor.moveToFirst();
                objects = new ArrayList<HotelListmodel>();
                if (hotel_cursor.moveToFirst()) {
                    do {
                        HotelListmodel model = new HotelListmodel();
                        model.setId(hotel_cursor.getString(hotel_cursor.getColumnIndex("id")));
                        model.setName(hotel_cursor.getString(hotel_cursor.getColumnIndex("name")));
                        Log.e("name", hotel_cursor.getString(hotel_cursor.getColumnIndex("name")));
                        objects.add(model);
                    } while (hotel_cursor.moveToNext());
                }
                // The placeholder goes last with id '-1'. With three hotels, they take positions 0
                // to 2 and the placeholder 3. The selection below passes the adapter's count,
                // which is 3 only when HintAdapter reports one fewer than the list size.
                HotelListmodel placeholder = new HotelListmodel();
                placeholder.setId("-1");
                placeholder.setName(getActivity().getString(R.string.select_hotel));
                objects.add(placeholder);
                hintAdapter = new HintAdapter(getActivity(), objects, R.layout.spinner_adpt_layout);
                spinner.setAdapter(hintAdapter);
                spinner.setSelection(hintAdapter.getCount());
            } else {
                Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies the entry at the selected position into hotel_id and hotel_name, then sets the
        // button rows. 'Other' shows only the save row, the literal 'Select Hotel' hides both
        // rows, and any other name shows the add-details row.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hotel_id = objects.get(position).getId();
                hotel_name = objects.get(position).getName();
                if (hotel_name.equals("Other")) {
                    addSavelayout.setVisibility(View.VISIBLE);
                    addDetailslayout.setVisibility(View.GONE);
                } else {
                    // The placeholder's name comes from R.string.select_hotel, so this branch
                    // covers it only when that resource reads exactly 'Select Hotel'; otherwise
                    // the placeholder falls into the last branch.
                    if (hotel_name.equals("Select Hotel")) {
                        addSavelayout.setVisibility(View.GONE);
                        addDetailslayout.setVisibility(View.GONE);

                        // When an itinerary is already stored, its filled_by_eo mode greys out and
                        // disables the other way of entering it: 'image' blocks typed details and
                        // 'text' blocks images. Nothing in this listener enables them again.
                        Cursor cursor = DataBaseHelper.getItineraryDetail(getActivity());
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            try {
                                if (cursor.getString(cursor.getColumnIndex("filled_by_eo")).equals("image")) {
                                    btnAddDetails.setBackgroundColor(Color.GRAY);
                                    btnAddDetails.setEnabled(false);
                                } else if (cursor.getString(cursor.getColumnIndex("filled_by_eo")).equals("text")) {
                                    btnAddImage.setBackgroundColor(Color.GRAY);
                                    btnAddImage.setEnabled(false);
                                }
                            } catch (Exception e) {
                                // Reached when filled_by_eo is null or the column is missing,
                                // since equals is called on the value read.
                                addSavelayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        addSavelayout.setVisibility(View.GONE);
                        addDetailslayout.setVisibility(View.VISIBLE);

                        // Same mode check as above for a real hotel. Here the add-details row
                        // stays visible in every outcome, including the catch.
                        Cursor cursors = DataBaseHelper.getItineraryDetail(getActivity());
                        if (cursors.getCount() > 0) {
                            cursors.moveToFirst();

                            try {
                                if (cursors.getString(cursors.getColumnIndex("filled_by_eo")).equals("image")) {
                                    btnAddDetails.setBackgroundColor(Color.GRAY);
                                    btnAddDetails.setEnabled(false);
                                } else if (cursors.getString(cursors.getColumnIndex("filled_by_eo")).equals("text")) {
                                    btnAddImage.setBackgroundColor(Color.GRAY);
                                    btnAddImage.setEnabled(false);
                                }
                                else {
                                    addSavelayout.setVisibility(View.GONE);
                                    addDetailslayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                addSavelayout.setVisibility(View.GONE);
                                addDetailslayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {

            // Preselects the hotel already stored for the logged-in email: the first entry whose
            // trimmed name equals the stored trimmed name. With no match the index stays at the
            // adapter count, the same index used for the placeholder above.
            Cursor cursor_email = DataBaseHelper.getItineraryHotelData(getActivity(), SessionManager.getEmail(getActivity()));
            cursor_email.moveToFirst();
            if (cursor_email.getCount() > 0) {
                // This local shadows the hotel_name field; the field changes only when the spinner
                // listener runs.
                String hotel_name = cursor_email.getString(cursor_email.getColumnIndex("hotel_name"));
                Log.e("hotel_name", hotel_name);
                int default_index = hintAdapter.getCount();
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i).getName().trim().equals(hotel_name.trim())) {
                        default_index = i;
                        break;
                    }
                }
                // Replaces the placeholder selection made earlier in init whenever a stored record
                // exists.
                spinner.setSelection(default_index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every panel and both button rows, then shows one set based on the first itinerary row.
     * hotel_name 'Other' or filled_by_eo 'none' give the disclaimer, 'image' gives attached
     * tickets and 'text' gives typed details. Any other value, no rows, or an exception such as a
     * null column makes the chooser visible.
     */
    private void showUpdateData() {
        try {
            withoutUpdateLayout.setVisibility(View.GONE);
            eoTicketUpdateLayout.setVisibility(View.GONE);
            spouseTicketUpdateLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.GONE);
            hotelDetailLayout.setVisibility(View.GONE);

            addSavelayout.setVisibility(View.GONE);
            addDetailslayout.setVisibility(View.GONE);

            // Kept in the field so the image click handlers read the same rows later without
            // querying again.
            itinerary_cursor = DataBaseHelper.getItineraryDetail(getActivity());
            if (itinerary_cursor.getCount() > 0) {

                itinerary_cursor.moveToFirst();
                // The hotel check runs before the mode checks, so an 'Other' hotel shows the
                // disclaimer whatever filled_by_eo holds.
                if (itinerary_cursor.getString(itinerary_cursor.getColumnIndex("hotel_name")).equals("Other")) {
                    showOtherHotel(itinerary_cursor);
                } else if (itinerary_cursor.getString(itinerary_cursor.getColumnIndex("filled_by_eo")).equals("image")) {
                    showAttachTickets(itinerary_cursor);
                } else if (itinerary_cursor.getString(itinerary_cursor.getColumnIndex("filled_by_eo")).equals("text")) {
                    showDetails(itinerary_cursor);
                } else if (itinerary_cursor.getString(itinerary_cursor.getColumnIndex("filled_by_eo")).equals("none")) {
                    showOtherHotel(itinerary_cursor);
                } else {
                    withoutUpdateLayout.setVisibility(View.VISIBLE);
                }
            } else {
                withoutUpdateLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            withoutUpdateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores this screen's toolbar and reruns init, so data changed on other screens, or stored
     * by onSucces, is shown on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        title_toolabar.setVisibility(View.VISIBLE);
        search_view.setVisibility(View.GONE);
        iv_search_.setVisibility(View.GONE);
        iv_menu_notification_.setVisibility(View.VISIBLE);
        iv_menu_arrow_.setVisibility(View.VISIBLE);

        title_toolabar.setText("Itinerary");
        init(view);
    }

    /**
     * Handles the reply to callHotelAPI. It expects a JSON body with status '1' and a Data array
     * whose items carry record, table and action, each passed in order to
     * DataBaseHelper.storeData.
     */
    @Override
    public void onSucces(Response<ResponseBody> response) {
        try {
            // Dismissed first, so the dialog closes even when reading or parsing the body then
            // throws.
            hideProgressBAr();

            String res = response.body().string();
            JSONObject obj = new JSONObject(res);
            if (obj.getString("status").equals("1")) {
                JSONArray jsonArr = obj.getJSONArray("Data");
                if (jsonArr.length() > 0) {
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jObj = jsonArr.getJSONObject(i);
                        DataBaseHelper.storeData(getActivity(), jObj.getString("record"), jObj.getString("table"), jObj.getString("action"));
                        // Redraws only after the last item is stored, so showUpdateData reads the
                        // complete data. An empty Data array, or a status other than '1', leaves
                        // the screen unchanged.
                        if (i == jsonArr.length() - 1) {
                            showUpdateData();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Builds {method: 'itinerary_detail', data: {hotel_name: 'Other', user_type, email,
     * offline_datetime}} from SessionManager values. It sends the request through
     * UniversalApiResponse with this fragment as the OnResponse callback, so the reply arrives in
     * onSucces or onError.
     */
    public void callHotelAPI() {
        try {
            JSONObject request = new JSONObject();
            request.put("method", "itinerary_detail");

            JSONObject data = new JSONObject();
            data.put("hotel_name", "Other");
            data.put("user_type", SessionManager.getUserType(getActivity()));
            data.put("email", SessionManager.getEmail(getActivity()));
            // JSONObject.put replaces an existing key, so user_type appears only once in the sent
            // data.
            data.put("user_type", SessionManager.getUserType(getActivity()));
            data.put("offline_datetime", SessionManager.getLastModifytime(getActivity()));

            request.put("data", data);

            UniversalApiResponse apicall = new UniversalApiResponse();
            // Shown before the call is started, so the dialog is already up when the reply
            // dismisses it.
            showProgressBAr();
            apicall.apicall(getActivity(), this, request.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Expects the cursor on the first itinerary row, as showUpdateData leaves it. Each row is
     * routed by user_type: an 'eo' row fills the EO image views and a 'spouse' row the spouse
     * ones, whatever the row order. Only values that are not empty and not the text 'null' are
     * loaded.
     */
    public void showAttachTickets(Cursor cursor) {
        try {
            title_toolabar.setText("Attach Images");
            eoTicketUpdateLayout.setVisibility(View.VISIBLE);

            if (cursor.getString(cursor.getColumnIndex("user_type")).equals("eo")) {
                if (!cursor.getString(cursor.getColumnIndex("user_img_1")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals(null)) {
                    updateImage(cursor.getString(cursor.getColumnIndex("user_img_1")), hotelImages);
                }

                if (!cursor.getString(cursor.getColumnIndex("user_img_2")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals(null)) {
                    updateImage(cursor.getString(cursor.getColumnIndex("user_img_2")), ticketImages);
                }
                if (!cursor.getString(cursor.getColumnIndex("user_img_3")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals(null)) {
                    updateImage(cursor.getString(cursor.getColumnIndex("user_img_3")), ticketReturnImages);
                }
            } else if (cursor.getString(cursor.getColumnIndex("user_type")).equals("spouse")) {
                if (!cursor.getString(cursor.getColumnIndex("user_img_1")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals(null)) {
                    updateImage(cursor.getString(cursor.getColumnIndex("user_img_1")), spousehotelImages);
                }

                if (!cursor.getString(cursor.getColumnIndex("user_img_2")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals(null)) {
                    updateImage(cursor.getString(cursor.getColumnIndex("user_img_2")), spouseticketImages);
                }
                if (!cursor.getString(cursor.getColumnIndex("user_img_3")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals(null)) {
                    updateImage(cursor.getString(cursor.getColumnIndex("user_img_3")), spouseticketReturnImages);
                }
            }

            // with_spouse is read from the first row. 'With Spouse' shows the spouse panel and
            // advances to the next row; if that row does not exist, the reads throw and the catch
            // ends the method before for_spouse is checked.
            if (cursor.getString(cursor.getColumnIndex("with_spouse")).equals("With Spouse")) {
                spouseTicketUpdateLayout.setVisibility(View.VISIBLE);

                cursor.moveToNext();
                if (cursor.getString(cursor.getColumnIndex("user_type")).equals("eo")) {
                    if (!cursor.getString(cursor.getColumnIndex("user_img_1")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals(null)) {
                        updateImage(cursor.getString(cursor.getColumnIndex("user_img_1")), hotelImages);
                    }

                    if (!cursor.getString(cursor.getColumnIndex("user_img_2")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals(null)) {
                        updateImage(cursor.getString(cursor.getColumnIndex("user_img_2")), ticketImages);
                    }
                    if (!cursor.getString(cursor.getColumnIndex("user_img_3")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals(null)) {
                        updateImage(cursor.getString(cursor.getColumnIndex("user_img_3")), ticketReturnImages);
                    }
                } else if (cursor.getString(cursor.getColumnIndex("user_type")).equals("spouse")) {
                    if (!cursor.getString(cursor.getColumnIndex("user_img_1")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_1")).equals(null)) {
                        updateImage(cursor.getString(cursor.getColumnIndex("user_img_1")), spousehotelImages);
                    }

                    if (!cursor.getString(cursor.getColumnIndex("user_img_2")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_2")).equals(null)) {
                        updateImage(cursor.getString(cursor.getColumnIndex("user_img_2")), spouseticketImages);
                    }
                    if (!cursor.getString(cursor.getColumnIndex("user_img_3")).equals("") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals("null") && !cursor.getString(cursor.getColumnIndex("user_img_3")).equals(null)) {
                        updateImage(cursor.getString(cursor.getColumnIndex("user_img_3")), spouseticketReturnImages);
                    }
                }
            } else {
                spouseTicketUpdateLayout.setVisibility(View.GONE);
            }

            // for_spouse is read from whichever row the cursor now sits on, the second one when a
            // spouse row was read. '1' hides the spouse panel again and renames the EO heading.
            if (cursor.getString(cursor.getColumnIndex("for_spouse")).equals("1")) {
                spouseTicketUpdateLayout.setVisibility(View.GONE);
                img_eo_itinerary.setText("Itinerary");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an Object so it can load either a URL string or a File. A string that passes
     * UtilClass.checkURL has its spaces encoded, so 'a b.jpg' becomes 'a%20b.jpg', before parsing.
     * Anything else is cast to File. Callers here pass cursor strings, so a string that fails the
     * URL check throws at the cast, is caught, and leaves the view unchanged.
     */
    public void updateImage(Object object, ImageView imageView) {

        try {
            Uri uri = null;
            if (UtilClass.checkURL(object.toString())) {
                String data = (String) object;
                final String url = data.replaceAll(" ", "%20");
                uri = Uri.parse(url);
            } else {
                File file = (File) object;
                uri = Uri.fromFile(file);
            }

            // Loaded as a bitmap and cached on disk in both its source and its transformed form.
            // It is center-cropped to the view, with the app icon shown until the image arrives.
            Glide.with(getActivity())
                    .load(uri).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.app_icon)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the typed-details panel from one or two rows, routing each by user_type to the EO or
     * the spouse fields. It rewinds to the first row itself, then moves to position 1 when
     * with_spouse is 'With Spouse'.
     */
    public void showDetails(Cursor cursor) {
        hotelDetailLayout.setVisibility(View.VISIBLE);
        title_toolabar.setText("Itinerary");
        try {
            cursor.moveToFirst();
            if (cursor.getString(cursor.getColumnIndex("user_type")).equals("eo")) {
                et_flight_number.setText(cursor.getString(cursor.getColumnIndex("arrival_flight_num")));
                et_dept_flight.setText(cursor.getString(cursor.getColumnIndex("dep_flight_num")));
                et_hotel_name.setText(cursor.getString(cursor.getColumnIndex("hotel_name")));

                // Each stored date-time is split at its first space into an MM/dd/yy date and the
                // rest. The date is reparsed and shown as yyyy-MM-dd, and the rest gets ' Hrs'
                // appended. A value with no space has no second part, so indexing it throws; the
                // empty catch at the end then stops filling the remaining fields. An unparsable
                // date does the same.
                String[] arrival = cursor.getString(cursor.getColumnIndex("arrival_date")).split(" ", 2);
                // SimpleDateFormat resolves a two-digit 'yy' year into the window from 80 years
                // before to 20 years after the current time.
                SimpleDateFormat mdyFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
                tv_arrival_date.setText(dmyFormat.format(mdyFormat.parse(arrival[0].trim())));
                tv_arrival_time.setText(arrival[1] + " Hrs");

                String[] departure = cursor.getString(cursor.getColumnIndex("dep_date")).split(" ", 2);
                SimpleDateFormat mdyFormat1 = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                tv_dep_date.setText(dmyFormat1.format(mdyFormat1.parse(departure[0].trim())));
                tv_dep_time.setText(departure[1] + " Hrs");

                String[] checkIn = cursor.getString(cursor.getColumnIndex("check_in")).split(" ", 2);
                SimpleDateFormat mdyFormat2 = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                checkin_date.setText(dmyFormat2.format(mdyFormat2.parse(checkIn[0].trim())));
                checkin_time.setText(checkIn[1] + " Hrs");

                String[] checkOut = cursor.getString(cursor.getColumnIndex("check_out")).split(" ", 2);
                SimpleDateFormat mdyFormat3 = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat3 = new SimpleDateFormat("yyyy-MM-dd");
                checkout_date.setText(dmyFormat3.format(mdyFormat3.parse(checkOut[0].trim())));
                checkout_time.setText(checkOut[1] + " Hrs");
            } else if (cursor.getString(cursor.getColumnIndex("user_type")).equals("spouse")) {
                et_flight_number_spouse.setText(cursor.getString(cursor.getColumnIndex("arrival_flight_num")));
                et_dept_flight_spouse.setText(cursor.getString(cursor.getColumnIndex("dep_flight_num")));
                et_hotel_name_spouse.setText(cursor.getString(cursor.getColumnIndex("hotel_name")));

                String[] arrival = cursor.getString(cursor.getColumnIndex("arrival_date")).split(" ", 2);
                SimpleDateFormat mdyFormat00 = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat00 = new SimpleDateFormat("yyyy-MM-dd");
                tv_arrival_date_spouse.setText(dmyFormat00.format(mdyFormat00.parse(arrival[0].trim())));
                tv_arrival_time_spouse.setText(arrival[1] + " Hrs");

                String[] departure = cursor.getString(cursor.getColumnIndex("dep_date")).split(" ", 2);
                SimpleDateFormat mdyFormat11 = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat11 = new SimpleDateFormat("yyyy-MM-dd");
                tv_dep_date_spouse.setText(dmyFormat11.format(mdyFormat11.parse(departure[0].trim())));
                tv_dep_time_spouse.setText(departure[1] + " Hrs");

                String[] checkIn = cursor.getString(cursor.getColumnIndex("check_in")).split(" ", 2);
                SimpleDateFormat mdyFormat22 = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat22 = new SimpleDateFormat("yyyy-MM-dd");
                checkin_date_spouse.setText(dmyFormat22.format(mdyFormat22.parse(checkIn[0].trim())));
                checkin_time_spouse.setText(checkIn[1] + " Hrs");

                String[] checkOut = cursor.getString(cursor.getColumnIndex("check_out")).split(" ", 2);
                SimpleDateFormat mdyFormat33 = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat dmyFormat33 = new SimpleDateFormat("yyyy-MM-dd");
                checkout_date_spouse.setText(dmyFormat33.format(mdyFormat33.parse(checkOut[0].trim())));
                checkout_time_spouse.setText(checkOut[1] + " Hrs");
            }

            // with_spouse comes from the first row. The second row's routing mirrors the first, so
            // its own user_type decides which set of fields it overwrites.
            if (cursor.getString(cursor.getColumnIndex("with_spouse")).equals("With Spouse")) {
                spose_LineareLayout.setVisibility(View.VISIBLE);
                cursor.moveToPosition(1);
                if (cursor.getString(cursor.getColumnIndex("user_type")).equals("eo")) {
                    et_flight_number.setText(cursor.getString(cursor.getColumnIndex("arrival_flight_num")));
                    et_dept_flight.setText(cursor.getString(cursor.getColumnIndex("dep_flight_num")));
                    et_hotel_name.setText(cursor.getString(cursor.getColumnIndex("hotel_name")));

                    String[] arrival = cursor.getString(cursor.getColumnIndex("arrival_date")).split(" ", 2);
                    SimpleDateFormat mdyFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
                    tv_arrival_date.setText(dmyFormat.format(mdyFormat.parse(arrival[0].trim())));
                    tv_arrival_time.setText(arrival[1] + " Hrs");

                    String[] departure = cursor.getString(cursor.getColumnIndex("dep_date")).split(" ", 2);
                    SimpleDateFormat mdyFormat1 = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    tv_dep_date.setText(dmyFormat1.format(mdyFormat1.parse(departure[0].trim())));
                    tv_dep_time.setText(departure[1] + " Hrs");

                    String[] checkIn = cursor.getString(cursor.getColumnIndex("check_in")).split(" ", 2);
                    SimpleDateFormat mdyFormat2 = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    checkin_date.setText(dmyFormat2.format(mdyFormat2.parse(checkIn[0].trim())));
                    checkin_time.setText(checkIn[1] + " Hrs");

                    String[] checkOut = cursor.getString(cursor.getColumnIndex("check_out")).split(" ", 2);
                    SimpleDateFormat mdyFormat3 = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat3 = new SimpleDateFormat("yyyy-MM-dd");
                    checkout_date.setText(dmyFormat3.format(mdyFormat3.parse(checkOut[0].trim())));
                    checkout_time.setText(checkOut[1] + " Hrs");
                } else if (cursor.getString(cursor.getColumnIndex("user_type")).equals("spouse")) {
                    et_flight_number_spouse.setText(cursor.getString(cursor.getColumnIndex("arrival_flight_num")));
                    et_dept_flight_spouse.setText(cursor.getString(cursor.getColumnIndex("dep_flight_num")));
                    et_hotel_name_spouse.setText(cursor.getString(cursor.getColumnIndex("hotel_name")));

                    String[] arrival = cursor.getString(cursor.getColumnIndex("arrival_date")).split(" ", 2);
                    SimpleDateFormat mdyFormat00 = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat00 = new SimpleDateFormat("yyyy-MM-dd");
                    tv_arrival_date_spouse.setText(dmyFormat00.format(mdyFormat00.parse(arrival[0].trim())));
                    tv_arrival_time_spouse.setText(arrival[1] + " Hrs");

                    String[] departure = cursor.getString(cursor.getColumnIndex("dep_date")).split(" ", 2);
                    SimpleDateFormat mdyFormat11 = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat11 = new SimpleDateFormat("yyyy-MM-dd");
                    tv_dep_date_spouse.setText(dmyFormat11.format(mdyFormat11.parse(departure[0].trim())));
                    tv_dep_time_spouse.setText(departure[1] + " Hrs");

                    String[] checkIn = cursor.getString(cursor.getColumnIndex("check_in")).split(" ", 2);
                    SimpleDateFormat mdyFormat22 = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat22 = new SimpleDateFormat("yyyy-MM-dd");
                    checkin_date_spouse.setText(dmyFormat22.format(mdyFormat22.parse(checkIn[0].trim())));
                    checkin_time_spouse.setText(checkIn[1] + " Hrs");

                    String[] checkOut = cursor.getString(cursor.getColumnIndex("check_out")).split(" ", 2);
                    SimpleDateFormat mdyFormat33 = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat dmyFormat33 = new SimpleDateFormat("yyyy-MM-dd");
                    checkout_date_spouse.setText(dmyFormat33.format(mdyFormat33.parse(checkOut[0].trim())));
                    checkout_time_spouse.setText(checkOut[1] + " Hrs");
                }
            } else {
                spose_LineareLayout.setVisibility(View.GONE);
            }


            // for_spouse is read from the row the cursor ends on; '1' hides the spouse section
            // even after a second row filled it.
            if (cursor.getString(cursor.getColumnIndex("for_spouse")).equals("1")) {
                spose_LineareLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the hotel name from the given row and a fixed HTML disclaimer in the WebView. It hides
     * only the chooser, so the other panels stay hidden as showUpdateData left them.
     */
    public void showOtherHotel(Cursor cursor) {
        updateLayout.setVisibility(View.VISIBLE);
        withoutUpdateLayout.setVisibility(View.GONE);

        txtHotelName.setText(cursor.getString(cursor.getColumnIndex("hotel_name")));
        title_toolabar.setText("Itinerary");

        // Static markup with a red heading, a paragraph and a bulleted list; the Unicode escapes
        // become curly quotes and a dash in the text.
        String loadstring = "<html>\n<head><style>h2   {color: red;}\n\n</style>\n</head>\n<body>\n\n<section id=\"disclaimer\" class=\"disclaimer\">\n\n                <div class=\\\"container\\\">\n                <div class=\\\"row\\\">\n                <div class=\\\"col-sm-12\\\">\n                <div class=\\\"disclaimer_head\\\">\n                <h2 style=\\\"color:red;\\\">Disclaimer</h2>\n                \n                <p class=\\\"dis_para\\\">All Registered members are requested to book themselves in RIE nominated Hotels, In-case you do choose to stay at any other property please be <span>advised and cautioned</span> that RIE team would be unable to cover the fragmented personal choice of members for their preferred city hotels for RIE activities and as such RIE team regrets their inability to extend various complimentary services to the \u2018Non-Nominated\u2019 hotels for below services/activities:</p>\n                <ul>\n                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span> Logistics \u2013 Transfer\u2019s To/From Airports/ Venues of Socials/Off sites and Learning arena </li>\n                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Offsites - pickup and drop off </li>\n                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Gifts by Sponsors delivered at Hotel by Sponsors </li>\n                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>RIE \u2018Special\u2019 Hotel Amenities </li>\n                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Pre-negotiated discounts for F&B & Spa </li>\n                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Complementary Laundry </li>\n                </ul>\n                </div>\n                </div>\n                </div>\n                </div>\n                </section>\t\n</body>\n</html>";
        // The mime type names UTF-8 so that those non-ASCII characters render as written.
        txtHotel.loadData(loadstring, "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * Reached from either update link; returns the screen to the chooser with both button rows
     * hidden. The stored filled_by_eo then decides: 'image' disables add-details, 'text' disables
     * add-image, and 'none' shows the save row. A later spinner selection sets the row visibility
     * again.
     */
    public void updateCall() {
        try {
            withoutUpdateLayout.setVisibility(View.VISIBLE);
            eoTicketUpdateLayout.setVisibility(View.GONE);
            spouseTicketUpdateLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.GONE);
            hotelDetailLayout.setVisibility(View.GONE);

            addSavelayout.setVisibility(View.GONE);
            addDetailslayout.setVisibility(View.GONE);

            Cursor cursor = DataBaseHelper.getItineraryDetail(getActivity());
            // With no stored rows only the chooser stays visible; a failing read, such as a null
            // filled_by_eo, is swallowed by the empty catch and leaves the same state.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                if (cursor.getString(cursor.getColumnIndex("filled_by_eo")).equals("image")) {
                    btnAddDetails.setBackgroundColor(Color.GRAY);
                    btnAddDetails.setEnabled(false);
                } else if (cursor.getString(cursor.getColumnIndex("filled_by_eo")).equals("text")) {
                    btnAddImage.setBackgroundColor(Color.GRAY);
                    btnAddImage.setEnabled(false);
                } else if (cursor.getString(cursor.getColumnIndex("filled_by_eo")).equals("none")) {
                    addSavelayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }
}
