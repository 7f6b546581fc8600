/*
 * Lets the signed-in user attach itinerary images (a hotel image, an outbound ticket and a return
 * ticket for the user, and the same three for a spouse), uploads each picked image and posts the
 * itinerary to the server. The picks live in imageList: slots 0 to 2 are the user's and 3 to 5 the
 * spouse's, and each slot holds "" for nothing, a URL string, or a local File. initView fills
 * slots from rows in the local database. A tap on a slot opens a camera or gallery choice, which
 * goes through a permission request and then an activity result that writes a File into the slot.
 * The next button starts one upload task per slot; the tasks run one at a time, each uploaded File
 * is swapped for its returned URL, and the task for slot 5 builds the JSON request and hands it to
 * sendData. sendData stores the rows the server returns in the local database and then closes the
 * screen.
 */
package com.lorvanix.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cloudinary.utils.ObjectUtils;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.R;
import com.lorvanix.Utils.CommonActivity;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles taps for every clickable view through the single onClick below, which initView registers
 * on the back icon, the six slot layouts, the six delete icons and the next button.
 * showProgressBAr, hideProgressBAr and allGranted are not declared in this class, so they are
 * inherited through CommonActivity.
 */
public class ItnineraryAddImageActivity extends CommonActivity implements View.OnClickListener {

    private ImageView nav_open_img, deleteHotelIcon, deleteTicketIcon, deleteReturnTicketIcon, deleteSpouseHotelIcon, deleteSpouseTicketIcon, deleteSpouseReturnTicketIcon;
    /**
     * Activity request codes, two per slot: slot k uses 2k+1 for the gallery and 2k+2 for the
     * camera, so every gallery code is odd and every camera code even, which onActivityResult
     * relies on. Example: FLIGHTCAMERASPOUSE is 10, so its slot is (10-1)/2 = 4, the spouse's
     * outbound ticket. These are separate from the permission request codes 1 to 12 used in the
     * selectImage methods, which run the other way round, odd for camera.
     */
    private final int HOTELGALLERY = 1, HOTELCAMERA = 2, FLIGHTGALLERY = 3, FLIGHTCAMERA = 4, FLIGHTRETURNGALLERY = 5, FLIGHTRETURNCAMERA = 6,
            HOTELGALLERYSPOUSE = 7, HOTELCAMERASPOUSE = 8, FLIGHTGALLERYSPOUSE = 9, FLIGHTCAMERASPOUSE = 10, FLIGHTRETURNGALLERYSPOUSE = 11, FLIGHTRETURNCAMERASPOUSE = 12;
    private TextView eo_title;
    private TextView badge_notification_1;
    private ImageView hotelImages;
    private ImageView ticketImages;
    private ImageView returnticketImages;
    private ImageView hotelSpouseImages;
    private ImageView ticketSpouseImages;
    private ImageView returnSpouseticketImages;
    private RelativeLayout hotelImageLayout;
    private RelativeLayout flightTicketLayout;
    private RelativeLayout returnflightTicketLayout;
    private RelativeLayout hotelSpouseImageLayout;
    private RelativeLayout flightSpouseTicketLayout;
    private RelativeLayout returnSpouseflightTicketLayout;
    private RelativeLayout relative_layout, badge_layout1;
    private LinearLayout spose_LineareLayout;
    private AppCompatCheckBox sameForSpouseChkbox;
    /**
     * Rebuilt by each selectImage method before it shows a dialog, so only the latest builder is
     * kept here.
     */
    AlertDialog.Builder builder;
    /**
     * Dialog rows in order: index 0 opens the camera, 1 the gallery, 2 dismisses. The dialog
     * handlers compare entries with ==, which matches because both sides are the same string
     * literals and Java interns literals into one object; changing a label here without changing
     * those comparisons would make that row do nothing.
     */
    final String[] items = {"Take Photo", "Choose from Library", "Cancel"};
    private Toolbar toolbar;
    private Button next;
    private ImageView iv_search, iv_menu_notification, iv_menu_arrow;
    private TextViewRegular tv_title_toolbar;
    Context context;
    /**
     * Always six slots: 0 hotel, 1 ticket, 2 return ticket for the user, and 3 to 5 the same for
     * the spouse. A slot's value moves between "" (empty), a URL String (from a stored row or
     * after upload) and a File (a new pick, or a stored image saved locally), hence the Object
     * type.
     */
    private List<Object> imageList;
    /**
     * Stays "" unless the spouse-status query in initView finds a row; only the exact text "With
     * Spouse", after trimming, turns on the spouse checkbox logic.
     */
    String spouse_status = "";

    /**
     * Read from the launching intent's "name" extra and sent as hotel_name and, when the spouse
     * box is unchecked, as hotel_name_sp. getStringExtra gives null when the extra is absent, and
     * org.json's put drops a key whose value is null, so the request then carries no hotel name.
     */
    private String hotel_name = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itninerary_add_image);
        // All setup lives in initView; nothing is restored from savedInstanceState, so the slots
        // and cameraFile start afresh whenever the activity is recreated.
        initView();
    }

    /**
     * Binds views and listeners, sets up the spouse layout from the stored spouse status, then
     * loads any stored itinerary rows into the slots. The order matters: the checkbox listener is
     * attached after its first setChecked call, and the row loop runs last so its for_spouse value
     * overrides the starting state.
     */
    private void initView() {
        context = this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        nav_open_img = findViewById(R.id.nav_open_img);
        tv_title_toolbar = findViewById(R.id.tv_title_toolbar);
        iv_menu_notification = findViewById(R.id.iv_menu_notification);
        iv_search = findViewById(R.id.iv_search);
        iv_menu_arrow = findViewById(R.id.iv_menu_arrow);
        toolbar = findViewById(R.id.toolbar);
        tv_title_toolbar.setText("Attach Images");
        // sendData uses AndroidNetworking, so the library is initialised here, before any request
        // can be made.
        AndroidNetworking.initialize(getApplicationContext());
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material);

        // List.set throws IndexOutOfBoundsException for an index at or past the size, so all six
        // placeholders must exist before any slot is written.
        imageList = new ArrayList<>();
        imageList.add("");
        imageList.add("");
        imageList.add("");
        imageList.add("");
        imageList.add("");
        imageList.add("");

        try {
            hotel_name = getIntent().getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        relative_layout = findViewById(R.id.relative_layout);
        badge_notification_1 = findViewById(R.id.badge_notification_1);
        badge_layout1 = findViewById(R.id.badge_layout1);

        hotelImages = findViewById(R.id.hotelImages);
        deleteHotelIcon = findViewById(R.id.deleteHotelIcon);
        hotelImageLayout = findViewById(R.id.hotelImageLayout);

        ticketImages = findViewById(R.id.ticketImages);
        deleteTicketIcon = findViewById(R.id.deleteTicketIcon);
        flightTicketLayout = findViewById(R.id.flightTicketLayout);

        returnticketImages = findViewById(R.id.returnticketImages);
        deleteReturnTicketIcon = findViewById(R.id.deleteReturnTicketIcon);
        returnflightTicketLayout = findViewById(R.id.returnflightTicketLayout);

        sameForSpouseChkbox = findViewById(R.id.sameForSpouseChkbox);

        hotelSpouseImages = findViewById(R.id.hotelSpouseImages);
        deleteSpouseHotelIcon = findViewById(R.id.deleteSpouseHotelIcon);
        hotelSpouseImageLayout = findViewById(R.id.hotelSpouseImageLayout);

        ticketSpouseImages = findViewById(R.id.ticketSpouseImages);
        deleteSpouseTicketIcon = findViewById(R.id.deleteSpouseTicketIcon);
        flightSpouseTicketLayout = findViewById(R.id.flightSpouseTicketLayout);

        returnSpouseticketImages = findViewById(R.id.returnSpouseticketImages);
        deleteSpouseReturnTicketIcon = findViewById(R.id.deleteSpouseReturnTicketIcon);
        returnSpouseflightTicketLayout = findViewById(R.id.returnSpouseflightTicketLayout);

        spose_LineareLayout = findViewById(R.id.spose_LineareLayout);
        eo_title = findViewById(R.id.eo_title);
        next = findViewById(R.id.next);

        nav_open_img.setOnClickListener(this);
        hotelImageLayout.setOnClickListener(this);
        flightTicketLayout.setOnClickListener(this);
        returnflightTicketLayout.setOnClickListener(this);
        hotelSpouseImageLayout.setOnClickListener(this);
        flightSpouseTicketLayout.setOnClickListener(this);
        returnSpouseflightTicketLayout.setOnClickListener(this);
        deleteHotelIcon.setOnClickListener(this);
        deleteTicketIcon.setOnClickListener(this);
        deleteReturnTicketIcon.setOnClickListener(this);
        deleteSpouseHotelIcon.setOnClickListener(this);
        deleteSpouseTicketIcon.setOnClickListener(this);
        deleteSpouseReturnTicketIcon.setOnClickListener(this);
        next.setOnClickListener(this);


        // Delete icons show only for filled slots. The row loop or an activity result turns an
        // icon on when it fills the slot, and a tap on the icon turns it off again.
        deleteHotelIcon.setVisibility(View.GONE);
        deleteTicketIcon.setVisibility(View.GONE);
        deleteReturnTicketIcon.setVisibility(View.GONE);
        deleteSpouseHotelIcon.setVisibility(View.GONE);
        deleteSpouseTicketIcon.setVisibility(View.GONE);
        deleteSpouseReturnTicketIcon.setVisibility(View.GONE);

        try {
            // Looks up the stored spouse status for the session's email. An empty cursor, a
            // missing column or any exception leaves spouse_status at "".
            Cursor c = DataBaseHelper.getUserSpouseStatus(ItnineraryAddImageActivity.this, SessionManager.getEmail(ItnineraryAddImageActivity.this));
            if (c.getCount() > 0) {
                c.moveToFirst();
                spouse_status = c.getString(c.getColumnIndex("with_spouse"));
            }
        } catch (Exception e) {
        }

        // Adds the underline paint flag; the titles set below also wrap their text in u tags.
        eo_title.setPaintFlags(eo_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Without the "With Spouse" status the checkbox is hidden and stays unchecked. With it,
        // the box starts checked and the spouse section is hidden; a checked box sends for_spouse
        // "1" and no spouse images.
        if (!spouse_status.toString().trim().equals("With Spouse")) {
            sameForSpouseChkbox.setVisibility(View.GONE);
        } else {
            // This setChecked runs before the listener is attached below, so it does not copy
            // slots 0 to 2 into 3 to 5.
            sameForSpouseChkbox.setChecked(true);
            spose_LineareLayout.setVisibility(View.GONE);
            eo_title.setText(UtilClass.fromHtml("<u>" + getString(R.string.eo_spouse_itinerary) + "</u>"));
        }
        // Fires only when the checked state actually changes, whether by the user or by setChecked
        // in the row loop.
        sameForSpouseChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spose_LineareLayout.setVisibility(View.GONE);
                    eo_title.setText(UtilClass.fromHtml("<u>" + getString(R.string.eo_spouse_itinerary) + "</u>"));
                    if (spouse_status.toString().trim().equals("With Spouse")) {
                        // Copies references, not images: slot 3 then points at the same String or
                        // File as slot 0. Example: slot 0 holds File A, so slot 3 becomes A; a
                        // later hotel pick puts File B in slot 0 while slot 3 keeps A until the
                        // box is unchecked and checked again.
                        imageList.set(3, imageList.get(0));
                        imageList.set(4, imageList.get(1));
                        imageList.set(5, imageList.get(2));
                    }
                } else {
                    // Unchecking only reveals the spouse section. Slots 3 to 5 keep whatever they
                    // last held, including images copied from slots 0 to 2.
                    spose_LineareLayout.setVisibility(View.VISIBLE);
                    eo_title.setText(UtilClass.fromHtml("<u>" + getString(R.string.eo_itinerary) + "</u>"));
                }

            }
        });

        // Covers a box that starts unchecked, because the listener has not fired for that state.
        if (!sameForSpouseChkbox.isChecked()) {
            eo_title.setText(UtilClass.fromHtml("<u>" + getString(R.string.eo_itinerary) + "</u>"));
        }


        try {
            // Each stored row holds one person's three images, and its user_type says whose they
            // are.
            Cursor cursor = DataBaseHelper.getItineraryData(ItnineraryAddImageActivity.this);
            // On an empty cursor moveToFirst returns false and getCount is 0, so the do-while
            // below is skipped; without that check the do body would read from an invalid
            // position.
            cursor.moveToFirst();
            Log.e("cursor sizee", "" + cursor.getCount());

            if (cursor.getCount() > 0) {
                do {

                    if (spouse_status.toString().trim().equals("With Spouse")) {
                        // Every row sets the checkbox, so the last row read decides its state.
                        // Going from checked to unchecked here fires the listener, which shows the
                        // spouse section and switches the title.
                        if (cursor.getString(cursor.getColumnIndex("for_spouse")).equals("1")) {
                            sameForSpouseChkbox.setChecked(true);
                            spose_LineareLayout.setVisibility(View.GONE);
                        } else {
                            sameForSpouseChkbox.setChecked(false);
                            spose_LineareLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Rows whose user_type is neither "eo" nor "spouse" are skipped. A SQL NULL in
                    // any column read here makes the equals or toString call throw, and the outer
                    // catch then ends the loop for the remaining rows.
                    if (cursor.getString(cursor.getColumnIndex("user_type")).equals("eo")) {
                        String user_img_1 = cursor.getString(cursor.getColumnIndex("user_img_1"));
                        // An empty stored value leaves the slot at "" and its delete icon hidden.
                        if (!user_img_1.toString().trim().equals("")) {
                            deleteHotelIcon.setVisibility(View.VISIBLE);
                            // The slot holds the stored string until the bitmap load below
                            // finishes.
                            imageList.set(0, user_img_1);
                            Uri uri;
                            try {
                                if (UtilClass.checkURL(imageList.get(0).toString())) {
                                    String data = (String) imageList.get(0);
                                    // Spaces are escaped so the URL parses as one piece, e.g. "a
                                    // b.jpg" becomes "a%20b.jpg".
                                    String url = data.replaceAll(" ", "%20");
                                    uri = Uri.parse(url);
                                } else {
                                    File imageFile = (File) imageList.get(0);
                                    uri = Uri.fromFile(imageFile);
                                }

                                // Loads into a SimpleTarget rather than straight into the view, so
                                // the callback gets the decoded Bitmap and can both show it and
                                // save it. The load is asynchronous, so the slot may change before
                                // onResourceReady runs.
                                Glide
                                        .with(context).load(uri)
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.app_icon)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                hotelImages.setScaleType(ImageView.ScaleType.FIT_XY);
                                                hotelImages.setImageBitmap(resource);
                                                // The slot is tested again at callback time, so that
                                                // a delete or a new pick made during the load is not
                                                // overwritten.
                                                if (UtilClass.checkURL(imageList.get(0).toString())) {
                                                    // Writes the downloaded image to a local JPEG and
                                                    // stores that File. A stored image thus becomes a
                                                    // File like a fresh pick and is uploaded again when
                                                    // next is pressed.
                                                    imageList.set(0, onCaptureImageResult(resource));
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Same steps as the hotel image, for slot 1 and the ticket views.
                        String user_img_2 = cursor.getString(cursor.getColumnIndex("user_img_2"));
                        if (!user_img_2.toString().trim().equals("")) {
                            deleteTicketIcon.setVisibility(View.VISIBLE);
                            imageList.set(1, user_img_2);
                            Uri uri;
                            try {
                                if (UtilClass.checkURL(imageList.get(1).toString())) {
                                    String data = (String) imageList.get(1);
                                    String url = data.replaceAll(" ", "%20");
                                    uri = Uri.parse(url);
                                } else {
                                    File imageFile = (File) imageList.get(1);
                                    uri = Uri.fromFile(imageFile);
                                }
                                Glide
                                        .with(context).load(uri)
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.app_icon)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                ticketImages.setScaleType(ImageView.ScaleType.FIT_XY);
                                                ticketImages.setImageBitmap(resource);
                                                if (UtilClass.checkURL(imageList.get(1).toString())) {
                                                    imageList.set(1, onCaptureImageResult(resource));
                                                }
                                            }
                                        });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Same steps again, for slot 2 and the return-ticket views.
                        String user_img_3 = cursor.getString(cursor.getColumnIndex("user_img_3"));
                        if (!user_img_3.toString().trim().equals("")) {
                            deleteReturnTicketIcon.setVisibility(View.VISIBLE);
                            imageList.set(2, user_img_3);
                            Uri uri;
                            try {
                                if (UtilClass.checkURL(imageList.get(2).toString())) {
                                    String data = (String) imageList.get(2);
                                    String url = data.replaceAll(" ", "%20");
                                    uri = Uri.parse(url);
                                } else {
                                    File imageFile = (File) imageList.get(2);
                                    uri = Uri.fromFile(imageFile);
                                }
                                Glide
                                        .with(context).load(uri)
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.app_icon)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                returnticketImages.setScaleType(ImageView.ScaleType.FIT_XY);
                                                returnticketImages.setImageBitmap(resource);
                                                if (UtilClass.checkURL(imageList.get(2).toString())) {
                                                    imageList.set(2, onCaptureImageResult(resource));
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (cursor.getString(cursor.getColumnIndex("user_type")).equals("spouse")) {

                        String user_img_1 = cursor.getString(cursor.getColumnIndex("user_img_1"));
                        if (!user_img_1.toString().trim().equals("")) {
                            deleteSpouseHotelIcon.setVisibility(View.VISIBLE);
                            // Slot 3 is also the spouse image that the next button requires when
                            // the box is unchecked.
                            imageList.set(3, user_img_1);
                            Uri uri;
                            try {
                                if (UtilClass.checkURL(imageList.get(3).toString())) {
                                    String data = (String) imageList.get(3);
                                    String url = data.replaceAll(" ", "%20");
                                    uri = Uri.parse(url);
                                } else {
                                    File imageFile = (File) imageList.get(3);
                                    uri = Uri.fromFile(imageFile);
                                }

                                Glide
                                        .with(context).load(uri)
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.app_icon)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                hotelSpouseImages.setScaleType(ImageView.ScaleType.FIT_XY);
                                                hotelSpouseImages.setImageBitmap(resource);
                                                if (UtilClass.checkURL(imageList.get(3).toString())) {
                                                    imageList.set(3, onCaptureImageResult(resource));
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String user_img_2 = cursor.getString(cursor.getColumnIndex("user_img_2"));
                        if (!user_img_2.toString().trim().equals("")) {
                            deleteSpouseTicketIcon.setVisibility(View.VISIBLE);
                            imageList.set(4, user_img_2);
                            Uri uri;
                            try {
                                if (UtilClass.checkURL(imageList.get(4).toString())) {
                                    String data = (String) imageList.get(4);
                                    String url = data.replaceAll(" ", "%20");
                                    uri = Uri.parse(url);
                                } else {
                                    File imageFile = (File) imageList.get(4);
                                    uri = Uri.fromFile(imageFile);
                                }
                                Glide
                                        .with(context).load(uri)
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.app_icon)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                ticketSpouseImages.setScaleType(ImageView.ScaleType.FIT_XY);
                                                ticketSpouseImages.setImageBitmap(resource);
                                                if (UtilClass.checkURL(imageList.get(4).toString())) {
                                                    imageList.set(4, onCaptureImageResult(resource));
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String user_img_3 = cursor.getString(cursor.getColumnIndex("user_img_3"));
                        if (!user_img_3.toString().trim().equals("")) {
                            deleteSpouseReturnTicketIcon.setVisibility(View.VISIBLE);
                            imageList.set(5, user_img_3);
                            Uri uri;
                            try {
                                if (UtilClass.checkURL(imageList.get(5).toString())) {
                                    String data = (String) imageList.get(5);
                                    String url = data.replaceAll(" ", "%20");
                                    uri = Uri.parse(url);
                                } else {
                                    File imageFile = (File) imageList.get(5);
                                    uri = Uri.fromFile(imageFile);
                                }
                                Glide
                                        .with(context).load(uri)
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.app_icon)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                returnSpouseticketImages.setScaleType(ImageView.ScaleType.FIT_XY);
                                                returnSpouseticketImages.setImageBitmap(resource);
                                                if (UtilClass.checkURL(imageList.get(5).toString())) {
                                                    imageList.set(5, onCaptureImageResult(resource));
                                                }

                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_open_img:
                // Back closes the screen without saving or uploading anything.
                finish();
                break;
            case R.id.hotelImageLayout:
                selectImageHotel();
                break;
            case R.id.flightTicketLayout:
                selectImageFlight();
                break;
            case R.id.returnflightTicketLayout:
                selectImageReturnFlight();
                break;
            case R.id.hotelSpouseImageLayout:
                selectImageHotelSpouse();
                break;
            case R.id.flightSpouseTicketLayout:
                selectImageFlightSpouse();
                break;
            case R.id.returnSpouseflightTicketLayout:
                selectImageReturnFlightSpouse();
                break;
            case R.id.deleteHotelIcon:
                // Each delete case hides its icon, resets its slot to "" so that the upload and
                // the request treat it as empty, and clears the preview.
                deleteHotelIcon.setVisibility(View.GONE);
                imageList.set(0, "");
                // A resource id of 0 sets no drawable, which leaves the view blank.
                hotelImages.setImageResource(0);
                break;
            case R.id.deleteTicketIcon:
                deleteTicketIcon.setVisibility(View.GONE);
                imageList.set(1, "");
                ticketImages.setImageResource(0);
                break;
            case R.id.deleteReturnTicketIcon:
                deleteReturnTicketIcon.setVisibility(View.GONE);
                imageList.set(2, "");
                returnticketImages.setImageResource(0);
                break;
            case R.id.deleteSpouseHotelIcon:
                deleteSpouseHotelIcon.setVisibility(View.GONE);
                imageList.set(3, "");
                hotelSpouseImages.setImageResource(0);
                break;
            case R.id.deleteSpouseTicketIcon:
                deleteSpouseTicketIcon.setVisibility(View.GONE);
                imageList.set(4, "");
                ticketSpouseImages.setImageResource(0);
                break;
            case R.id.deleteSpouseReturnTicketIcon:
                deleteSpouseReturnTicketIcon.setVisibility(View.GONE);
                imageList.set(5, "");
                returnSpouseticketImages.setImageResource(0);
                break;
            case R.id.next:
                try {
                    boolean canSubmit = true;
                    // Only the hotel slots are required: slot 0 always, and slot 3 only when the
                    // spouse box is unchecked. Ticket slots may stay empty and are then sent as
                    // "".
                    if (imageList.get(0).toString().equals("")) {
                        canSubmit = false;
                        Toast.makeText(ItnineraryAddImageActivity.this, "Please select hotel", Toast.LENGTH_SHORT).show();
                    } else if (!sameForSpouseChkbox.isChecked()) {
                        if (imageList.get(3).toString().equals("")) {
                            canSubmit = false;
                            Toast.makeText(ItnineraryAddImageActivity.this, "Please select hotel and ticket image for spouse", Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (canSubmit) {
                        // The progress indicator stays up across all six uploads. It comes down in
                        // the last task if an upload failed, or in sendData's response handling.
                        showProgressBAr();
                        // Starts six tasks, one per slot, even for empty or URL slots, because the
                        // task for position 5 is the one that sends the request. With the default
                        // serial executor, AsyncTask.execute runs them one at a time in this
                        // order, so position 5 finishes last.
                        for (int i = 0; i < imageList.size(); i++) {
                            // Entries that are not picked files (empty or already a URL) are not uploaded
                            Object image = imageList.get(i);
                            new UploadAsync(image instanceof File ? (File) image : null, i).execute();

                        }
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Opens a system chooser for any app that returns an image. The result arrives in
     * onActivityResult under SELECT_FILE, which callers pass as an odd gallery code.
     */
    private void galleryIntent(int SELECT_FILE) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, "Select Picture");
        startActivityForResult(chooser, SELECT_FILE);
    }

    /**
     * Starts the camera with an output file, but only when some app can handle
     * ACTION_IMAGE_CAPTURE; otherwise the tap does nothing.
     */
    private void cameraIntent(int REQUEST_CAMERA) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // Returns early when the photo file cannot be created, so the camera never starts
                // without a place to write.
                if (createImageFile() == null) {
                    return;
                }
            } catch (Exception ex) {
                // Error occurred while creating the File
                return;
            }
            // Continue only if the File was successfully created

            Uri photoURI = Uri.fromFile(createImageFile());
            // cameraFile was last set by the createImageFile call just above, so it names this
            // output file. onCaptureImageResult reads the photo from there, because the camera
            // writes to EXTRA_OUTPUT instead of returning the image in the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);


        }
    }

    /**
     * Holds "file:" plus the path of the latest photo file. It is the only link between starting
     * the camera and reading its result, and it is not saved when the activity is recreated.
     */
    String cameraFile = "";

    /**
     * Creates an empty JPEG file in the public DCIM/Camera folder for the camera to fill, and
     * returns null if creation fails. Each call makes a new file and overwrites cameraFile.
     */
    private File createImageFile() {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is JPEG_ plus the current time in yyyyMMdd_HHmmss form and a trailing
        // underscore. createTempFile then adds random digits and the .jpg suffix, so calls within
        // the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure
        // shows up as the createTempFile exception below.
        if (!storageDir.exists())
            storageDir.mkdirs();

        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (Exception e) {
            return null;
        }

        // The file: scheme lets onCaptureImageResult parse this string with Uri.parse and get the
        // plain path back through getPath.
        cameraFile = "file:" + image.getAbsolutePath();
        return image;
    }


    /**
     * Turns a gallery result into a local File: decodes the picked content into a Bitmap, writes
     * it as a JPEG, runs that path through UtilClass.compressImage and wraps the path that call
     * returns. Returns null when the image cannot be read, and onActivityResult treats that like a
     * cancel.
     */
    private File onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        try {
            // Decodes the full image through the content resolver; an IOException is printed and
            // leaves bm null.
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bm == null) {
            return null;
        }

        // The temporary name is the current clock in milliseconds, e.g. a clock value of 1234
        // gives Rie/1234.jpg.
        String path = UtilClass.compressImage(ItnineraryAddImageActivity.this, convertBitmaptoFile(System.currentTimeMillis() + ".jpg", bm).getPath());

        return new File(path);
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into the Rie folder of external storage under the
     * given name, and returns that File.
     */
    public File convertBitmaptoFile(String name, Bitmap bitmap) {

        File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie");
        if (!folder.exists())
            folder.mkdirs();

        File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie", name);
        try {
            // createNewFile just returns false when the file exists. The FileOutputStream below
            // truncates it either way, so an existing file is overwritten.
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
//write the bytes in file

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 keeps as much detail as JPEG allows; any size reduction is left to
        // compressImage.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return f;
    }


    /**
     * Reads the camera result from cameraFile rather than from data, because the photo was written
     * to the EXTRA_OUTPUT file. The path goes through UtilClass.compressImage, and the path it
     * returns becomes the slot's File.
     */
    private File onCaptureImageResult(Intent data) {
        // Uri.parse on "file:" plus a path gives a URI whose getPath is the original absolute
        // path, e.g. "file:/x/y.jpg" yields "/x/y.jpg".
        Uri imageUri = Uri.parse(cameraFile);
        String path = UtilClass.compressImage(ItnineraryAddImageActivity.this, imageUri.getPath());
        return new File(path);
    }

    /**
     * Saves a bitmap that Glide downloaded for a stored image as Rie/<millis>.jpg, at quality 100
     * and without compressImage. Write errors are only printed, and the File is returned either
     * way.
     */
    private File onCaptureImageResult(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String fileName = System.currentTimeMillis() + ".jpg";
        File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie");
        if (!folder.exists())
            folder.mkdirs();

        File destination = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie", fileName);
        Log.e("namse", fileName);
        try {
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return destination;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The gallery request codes are the odd ones. A picked picture that cannot be read
            // is treated like a cancelled pick.
            File picked = requestCode % 2 == 1 ? onSelectFromGalleryResult(data) : null;
            if (requestCode % 2 == 1 && picked == null) {
                return;
            }
            // Each pair of branches handles one slot, where slot = (requestCode - 1) / 2; e.g.
            // HOTELGALLERYSPOUSE is 7, which gives slot 3 and the spouse hotel view. Gallery
            // branches use the picked File already decoded above, and camera branches read the
            // photo file here.
            if (requestCode == HOTELGALLERY) {
                deleteHotelIcon.setVisibility(View.VISIBLE);
                imageList.set(0, picked);
                updateImage(imageList.get(0), hotelImages);
            } else if (requestCode == HOTELCAMERA) {
                deleteHotelIcon.setVisibility(View.VISIBLE);
                // Camera branches call onCaptureImageResult, which reads the file named by
                // cameraFile; data itself is not used.
                imageList.set(0, onCaptureImageResult(data));
                updateImage(imageList.get(0), hotelImages);
            } else if (requestCode == FLIGHTGALLERY) {
                deleteTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(1, picked);
                updateImage(imageList.get(1), ticketImages);

            } else if (requestCode == FLIGHTCAMERA) {
                deleteTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(1, onCaptureImageResult(data));
                updateImage(imageList.get(1), ticketImages);

            } else if (requestCode == FLIGHTRETURNGALLERY) {
                deleteReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(2, picked);

                updateImage(imageList.get(2), returnticketImages);
            } else if (requestCode == FLIGHTRETURNCAMERA) {
                deleteReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(2, onCaptureImageResult(data));
                updateImage(imageList.get(2), returnticketImages);

            } else if (requestCode == HOTELGALLERYSPOUSE) {
                deleteSpouseHotelIcon.setVisibility(View.VISIBLE);
                imageList.set(3, picked);

                updateImage(imageList.get(3), hotelSpouseImages);
            } else if (requestCode == HOTELCAMERASPOUSE) {
                deleteSpouseHotelIcon.setVisibility(View.VISIBLE);
                imageList.set(3, onCaptureImageResult(data));
                updateImage(imageList.get(3), hotelSpouseImages);

            } else if (requestCode == FLIGHTGALLERYSPOUSE) {
                deleteSpouseTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(4, picked);

                updateImage(imageList.get(4), ticketSpouseImages);

            } else if (requestCode == FLIGHTCAMERASPOUSE) {
                deleteSpouseTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(4, onCaptureImageResult(data));
                updateImage(imageList.get(4), ticketSpouseImages);

            } else if (requestCode == FLIGHTRETURNGALLERYSPOUSE) {
                deleteSpouseReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(5, picked);

                updateImage(imageList.get(5), returnSpouseticketImages);

            } else if (requestCode == FLIGHTRETURNCAMERASPOUSE) {
                deleteSpouseReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(5, onCaptureImageResult(data));

                updateImage(imageList.get(5), returnSpouseticketImages);

            }
        }

    }


    /**
     * Shows a slot's value in a view. A URL string is loaded after its spaces are escaped, and
     * anything else is cast to File. In this document every call passes a File from
     * onActivityResult. Exceptions are swallowed, which leaves the view as it was.
     */
    public void updateImage(Object object, ImageView imageview) {
        try {
            Uri uri;
            if (UtilClass.checkURL(object.toString())) {
                String data = (String) object;
                String url = data.replaceAll(" ", "%20");
                uri = Uri.parse(url);
            } else {
                File imageFile = (File) object;
                uri = Uri.fromFile(imageFile);
            }

            // Unlike the row loop, this loads straight into the view, since a fresh pick is
            // already a File and needs no saving.
            Glide.with(context).load(uri)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.app_icon)
                    .into(imageview);

        } catch (Exception e) {

        }

    }

    ///--------------------- Permissions ---------------------------//

    private void checkCameraMarshmallowPermission(int REQUEST_CAMERA, int requestCode) {
        // Always asks at runtime on M and later; if both permissions are already granted, the
        // system answers at once without a dialog. Below M, permissions are granted at install, so
        // the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The photo is written to DCIM/Camera, so storage is asked for with the camera.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            cameraIntent(REQUEST_CAMERA);
        }
    }

    private void checkStorageMarshmallowPermission(int SELECT_FILE, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ACCESS_NETWORK_STATE is a normal permission granted at install, so only the storage
            // entries can be refused.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            galleryIntent(SELECT_FILE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request, or any permission denied, opens neither the camera nor the gallery.
        if (!allGranted(grantResults)) {
            return;
        }
        // Permission codes run odd for camera and even for gallery, the opposite of the activity
        // codes. Example: code 7 comes from Take Photo in the spouse hotel dialog and opens the
        // camera with HOTELCAMERASPOUSE, activity code 8.
        switch (requestCode) {
            case 1:
                cameraIntent(HOTELCAMERA);
                break;
            case 2:
                galleryIntent(HOTELGALLERY);
                break;
            case 3:
                cameraIntent(FLIGHTCAMERA);
                break;
            case 4:
                galleryIntent(FLIGHTGALLERY);
                break;

            case 5:
                cameraIntent(FLIGHTRETURNCAMERA);
                break;
            case 6:
                galleryIntent(FLIGHTRETURNGALLERY);
                break;


            case 7:
                cameraIntent(HOTELCAMERASPOUSE);
                break;
            case 8:
                galleryIntent(HOTELGALLERYSPOUSE);
                break;
            case 9:
                cameraIntent(FLIGHTCAMERASPOUSE);
                break;
            case 10:
                galleryIntent(FLIGHTGALLERYSPOUSE);
                break;


            case 11:
                cameraIntent(FLIGHTRETURNCAMERASPOUSE);
                break;
            case 12:
                galleryIntent(FLIGHTRETURNGALLERYSPOUSE);
                break;
            // Other codes, including those from any other permission request, do nothing.
            default:

                break;

        }
    }


    /**
     * Asks whether the user's hotel image should come from the camera or the library. The choice
     * goes on to the matching permission check with slot 0's activity code and a permission code.
     */
    private void selectImageHotel() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index in items, so 0, 1 and 2 map to camera, gallery
                // and cancel.
                if (items[which] == "Take Photo") {
                    checkCameraMarshmallowPermission(HOTELCAMERA, 1);

                } else if (items[which] == "Choose from Library") {
                    checkStorageMarshmallowPermission(HOTELGALLERY, 2);

                } else if (items[which] == "Cancel") {
                    // A list dialog also closes by itself after a tap on any row.
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Same choice for the user's outbound ticket, slot 1, with permission codes 3 and 4.
     */
    private void selectImageFlight() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTCAMERA, 3);

                } else if (items[which] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTGALLERY, 4);

                } else if (items[which] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Same choice for the user's return ticket, slot 2, with permission codes 5 and 6.
     */
    private void selectImageReturnFlight() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTRETURNCAMERA, 5);

                } else if (items[which] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTRETURNGALLERY, 6);

                } else if (items[which] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same choice for the spouse's hotel image, slot 3, with permission codes 7 and 8.
     */
    private void selectImageHotelSpouse() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which] == "Take Photo") {
                    checkCameraMarshmallowPermission(HOTELCAMERASPOUSE, 7);

                } else if (items[which] == "Choose from Library") {
                    checkStorageMarshmallowPermission(HOTELGALLERYSPOUSE, 8);

                } else if (items[which] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Same choice for the spouse's outbound ticket, slot 4, with permission codes 9 and 10.
     */
    private void selectImageFlightSpouse() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTCAMERASPOUSE, 9);
                } else if (items[which] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTGALLERYSPOUSE, 10);
                } else if (items[which] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same choice for the spouse's return ticket, slot 5, with permission codes 11 and 12.
     */
    private void selectImageReturnFlightSpouse() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTRETURNCAMERASPOUSE, 11);

                } else if (items[which] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTRETURNGALLERYSPOUSE, 12);

                } else if (items[which] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Posts the finished request as the multipart field "request" to the API endpoint, with the
     * session token header. On a status of "1" it stores every returned record locally and then
     * closes the screen. Any other status, or a response that cannot be read, also closes it, but
     * a network error keeps the screen open.
     */
    public void sendData(String request) {
        showProgressBAr();

        // Logs exactly the text that is sent. org.json writes / as \/, so the first replace
        // restores plain slashes in the uploaded URLs; the second is a fixed substitution on one
        // hotel name.
        Log.e("datarequest", request.replace("\\/", "/").replace("Rambagh Palacern", "Rambagh Palace"));
        // The endpoint is SessionManager.LiveUrl plus /api/, and the token header carries
        // SessionManager.key_salt.
        AndroidNetworking.upload(SessionManager.LiveUrl + "/api/")
                .addHeaders("token", SessionManager.key_salt)
                .addMultipartParameter("request", request.replace("\\/", "/").replace("Rambagh Palacern", "Rambagh Palace"))
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The progress indicator is hidden as soon as any response arrives.
                        hideProgressBAr();
                        Log.e("response", response.toString());
                        try {
                            // A missing status or Data key throws JSONException, which the catch
                            // below handles by closing the screen.
                            if(response.getString("status").equals("1")){
                                JSONArray jsonArr = response.getJSONArray("Data");
                                if(jsonArr.length()>0){
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject jObj = jsonArr.getJSONObject(i);
                                        // Each Data entry names a record, a table and an action,
                                        // which are passed to DataBaseHelper.storeData in server
                                        // order.
                                        DataBaseHelper.storeData(context, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"));

                                        // The screen closes only after the last entry is stored,
                                        // so every row is saved before finish.
                                        if(i==jsonArr.length()-1){
                                            hideProgressBAr();
                                            finish();
                                        }
                                    }
                                }
                                else{
                                    // An empty Data array closes the screen with nothing stored.
                                    hideProgressBAr();
                                    finish();
                                }
                            }
                            else{
                                // Any status other than "1" also closes the screen, with nothing
                                // stored.
                                hideProgressBAr();
                                finish();
                            }

                        } catch (Exception e) {
                            // A parse or store failure still closes the screen; rows stored before
                            // the failure remain.
                            e.printStackTrace();
                            hideProgressBAr();
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network or server error the screen stays open. The slots already
                        // hold uploaded URLs, so pressing next again starts tasks with no File and
                        // resends the request without uploading again.
                        hideProgressBAr();
                        Log.e("error", error.toString());
                    }
                });
    }
    /**
     * Uploads one slot's File and writes the returned URL back into that slot. The task with
     * position 5 also checks the overall result and, if every upload succeeded, builds and sends
     * the itinerary request. onPostExecute runs on the main thread, so the slot writes here never
     * overlap the view code or the Glide callbacks.
     */
    class UploadAsync extends AsyncTask<Void, Integer, String> {
        /**
         * The picked File, or null for a slot that has nothing to upload.
         */
        File file;
        /**
         * Slot index 0 to 5; position 5 marks the task that sends the request.
         */
        int position;

        public UploadAsync(File file, int position) {
            this.file = file;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String url="";
            try {
                // With a null file this call throws, the catch prints the error and "" is
                // returned, so empty and URL slots pass through without an upload.
                Log.e("file path", file.getAbsolutePath());
                // Uploads the file by path through the Cloudinary client from UtilClass, with no
                // extra options, and reads secure_url from the result map.
                String secureUrl = (String) UtilClass.getCloudinary(getBaseContext()).uploader().upload(file.getAbsolutePath(), ObjectUtils.emptyMap()).get("secure_url");
                url = secureUrl.toString();
                return url;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (file != null && !result.equals("")) {
                    // Only slots that held a File get the upload result. A failed upload returns
                    // "" and leaves the File in its slot. Slots that were "" keep their value.
                    imageList.set(position,result);
                }

                // Position 5 is the last task started, and execute runs tasks one at a time, so
                // when it finishes every other slot already holds its final value.
                if (position == 5) {
                    // A slot still holding a File failed to upload: nothing is sent, and the
                    // picks stay for another try.
                    for (Object image : imageList) {
                        if (image instanceof File) {
                            hideProgressBAr();
                            return;
                        }
                    }
                    // Builds an object with method itinerary_detail and a data object. By this
                    // point every slot holds "" or a URL string, since any remaining File would
                    // have returned above.
                    JSONObject object = new JSONObject();
                    object.put("method", "itinerary_detail");
                    JSONObject data = new JSONObject();
                    // With the box checked, no spouse images and no hotel_name_sp are sent, even
                    // if slots 3 to 5 were uploaded; for_spouse is "1" only for a "With Spouse"
                    // status.
                    if(sameForSpouseChkbox.isChecked()){
                        if(spouse_status.toString().trim().equals("With Spouse")){
                            data.put("for_spouse", "1");
                        }
                        else{
                            data.put("for_spouse", "0");
                        }
                    }
                    else{
                        // With the box unchecked, the spouse gets the same hotel name and its own
                        // three images from slots 3 to 5, with for_spouse "0".
                        data.put("hotel_name_sp", hotel_name);
                        data.put("for_spouse", "0");
                        data.put("sp_user_img_1", imageList.get(3));
                        data.put("sp_user_img_2", imageList.get(4));
                        data.put("sp_user_img_3", imageList.get(5));

                    }

                    // Fields sent in every case: the hotel name, the session's email and user
                    // type, times from UtilClass, and the user's three images from slots 0 to 2,
                    // with "" for an empty slot.
                    data.put("hotel_name", hotel_name);
                    data.put("email", SessionManager.getEmail(ItnineraryAddImageActivity.this));
                    data.put("created", UtilClass.getTime());
                    data.put("user_type", SessionManager.getUserType(ItnineraryAddImageActivity.this));
                    data.put("offline_datetime", UtilClass.getLastModifyDate(ItnineraryAddImageActivity.this));
                    data.put("user_img_1", imageList.get(0));
                    data.put("user_img_2", imageList.get(1));
                    data.put("user_img_3", imageList.get(2));

                    object.put("data", data);
                    Log.e("attacrequest data", object.toString());
                    // sendData shows the progress indicator again and takes over from here.
                    sendData(object.toString());
                }
            } catch (Exception e) {
                // A JSON error while building the request is only printed, and nothing is sent.
                e.printStackTrace();
            }
        }
    }

}
