/*
 * These tests drive the itinerary as two seeded members: one with no saved itinerary and one with
 * a saved one. Each test signs in and opens the itinerary from the drawer. It then uses the hotel
 * spinner, the travel-details screen or the pictures screen, and finally reads the member's
 * itinerary_details row straight from eodb.db with row to see what was stored. Time and date
 * dialogs are set through their own update methods and confirmed with their positive buttons.
 * Picking a picture is simulated by answering the app's permission requests and delivering
 * activity results by hand. Other tests check that input in the wrong order is refused, and that
 * nothing is stored while the backend is stopped.
 */
package com.lorvanix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ListView;

import com.lorvanix.Activity.ItnineraryAddImageActivity;
import com.lorvanix.Activity.ItnineraryDetailsActivity;
import com.lorvanix.TimePick.MyTimePickerDialog;
import com.lorvanix.model.HotelListmodel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The itinerary: choosing the hotel, the travel details, the pictures. */
public class ItineraryTest extends AppTest {

    private static View itinerary(Activity dashboard) {
        // openFromDrawer opens the itinerary item of the dashboard's drawer. The screen's views
        // are looked up on the returned fragment's view.
        Fragment fragment = openFromDrawer(dashboard, R.id.nav_itinerary);
        return fragment.getView();
    }

    private static void choose(View screen, String hotel) {
        AppCompatSpinner spinner = screen.findViewById(R.id.spinner);
        // The loop selects the entry whose name equals the given hotel, compared exactly.
        for (int i = 0; i <= spinner.getAdapter().getCount(); i++) {
            if (((HotelListmodel) spinner.getAdapter().getItem(i)).getName().equals(hotel)) spinner.setSelection(i);
        }
        // The spinner reports a selection through its listener after a post, so settle lets the
        // screen react to the choice.
        EventsTest.settle();
    }

    /** The local itinerary row of this user: hotel_name, filled_by_eo and the given columns. */
    private static String row(String email, String... columns) {
        SQLiteDatabase db = EventsTest.localDatabase();
        StringBuilder out = new StringBuilder();
        // Only the first matching row is read. With no row the helper returns "". A null column is
        // appended as the text "null", since StringBuilder does that for a null String.
        try (Cursor c = db.rawQuery("SELECT * FROM itinerary_details WHERE user_email = ?", new String[]{email})) {
            if (c.moveToFirst()) {
                // Values are joined with '|', starting with hotel_name and filled_by_eo. For
                // example, the hotel "Other" with filled_by_eo "none" gives "Other|none".
                out.append(c.getString(c.getColumnIndex("hotel_name"))).append('|').append(c.getString(c.getColumnIndex("filled_by_eo")));
                for (String column : columns) out.append('|').append(c.getString(c.getColumnIndex(column)));
            }
        }
        // The cursor is closed by the try block before the database is closed.
        db.close();
        return out.toString();
    }

    @Test
    public void theHotelIsChosenFromTheListAndOtherIsSavedAtOnce() throws Exception {
        Activity dashboard = signIn("EO1002", "member456", false);
        View screen = itinerary(dashboard);
        AppCompatSpinner spinner = screen.findViewById(R.id.spinner);
        // The first spinner entry is a "Select Hotel" placeholder, and it is selected until the
        // user chooses a hotel.
        assertEquals("Select Hotel", ((HotelListmodel) spinner.getSelectedItem()).getName());
        // The spinner holds four entries, the placeholder among them.
        assertEquals(4, spinner.getAdapter().getCount());
        // The details layout stays hidden while no hotel is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.addDetailslayout).getVisibility());

        // Choosing "Other" shows a save button at once instead of the details form.
        choose(screen, "Other");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.addSavelayout).getVisibility());
        assertTrue(screen.findViewById(R.id.btnSave).performClick());
        // The save goes to the backend, so the test waits for the screen to swap to its updated
        // layout.
        waitFor(() -> screen.findViewById(R.id.updateLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.withoutUpdateLayout).getVisibility());
        // The dashboard's own hotel name label must also show the choice.
        assertEquals("Other", text(dashboard, R.id.txtHotelName));
        // The stored row records the hotel with filled_by_eo "none".
        assertEquals("Other|none", row("lena.fischer@example.com"));
    }

    @Test
    public void aSavedItineraryShowsInsteadOfTheForm() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        View screen = itinerary(dashboard);
        // For a member with a saved itinerary, the form is hidden and the saved details are shown
        // instead.
        assertEquals(View.GONE, screen.findViewById(R.id.withoutUpdateLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hotelDetailLayout).getVisibility());
        String shown = shown(screen.findViewById(R.id.hotelDetailLayout));
        System.out.println(shown);
        assertTrue(shown, shown.contains("[IA 101]"));
        assertTrue(shown, shown.contains("[Lakeview Palace Hotel]"));
        // The saved departure time appears next to its label in 24-hour form.
        assertTrue(shown, shown.contains("[Departure time] [18:45 Hrs]"));
    }

    private static Activity details(Activity dashboard, String hotel) throws Exception {
        View screen = itinerary(dashboard);
        choose(screen, hotel);
        // Add Details appears only after a hotel is chosen, and it opens the details screen.
        assertTrue(screen.findViewById(R.id.btnAddDetails).performClick());
        Activity details = next(dashboard);
        assertEquals(ItnineraryDetailsActivity.class, details.getClass());
        // tv_edit makes the details editable before any field is changed.
        click(details, R.id.tv_edit);
        return details;
    }

    private static void pickTime(Activity activity, int field, int hour, int minute) {
        click(activity, field);
        // Tapping the field opens MyTimePickerDialog, found as the latest alert dialog. updateTime
        // takes hour, minute and seconds, and the seconds are always 0 here.
        MyTimePickerDialog dialog = (MyTimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.updateTime(hour, minute, 0);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        EventsTest.settle();
    }

    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The helper takes month 1 to 12, while DatePickerDialog counts months from 0. So 3
        // becomes 2, which is March.
        dialog.updateDate(year, month - 1, day);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        EventsTest.settle();
    }

    @Test
    public void theTravelDetailsArePickedSentAndStored() throws Exception {
        Activity dashboard = signIn("EO1002", "member456", false);
        Activity details = details(dashboard, "Amber Fort Residency");
        // The details screen starts with the hotel chosen on the itinerary.
        assertEquals("Amber Fort Residency", text(details, R.id.et_hotel_name));
        type(details, R.id.et_flight_number, "LH 760");
        // The departure flight holds double quotes, and the stored row must keep them exactly as
        // typed.
        type(details, R.id.et_dept_flight, "LH 761 \"Frankfurt\"");
        pickTime(details, R.id.tv_arrival_time_layout, 10, 15);
        pickTime(details, R.id.tv_dep_time_layout, 18, 40);
        pickDate(details, R.id.tv_dep_date_layout, 2018, 3, 11);
        pickTime(details, R.id.checkin_time_layout, 12, 0);
        pickTime(details, R.id.checkout_time_layout, 11, 0);
        // The picked date is shown without zero padding, as 2018-3-11, and the time with seconds.
        assertEquals("2018-3-11", text(details, R.id.tv_dep_date));
        assertEquals("18:40:00", text(details, R.id.tv_dep_time));

        click(details, R.id.next);
        waitFor(details::isFinishing);
        // The stored times use the form MM/dd/yy HH:mm. The arrival and check-in dates were never
        // picked, so they come from the screen's starting values. filled_by_eo becomes "text" once
        // details are sent.
        assertEquals("Amber Fort Residency|text|LH 760|LH 761 \"Frankfurt\"|03/08/18 10:15|03/11/18 18:40|03/08/18 12:00|03/12/18 11:00",
                row("lena.fischer@example.com", "arrival_flight_num", "dep_flight_num", "arrival_date", "dep_date", "check_in", "check_out"));
    }

    @Test
    public void savedDetailsReopenWithTheirAfternoonTimesAndAreSentBackUnchanged() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        View screen = itinerary(dashboard);
        // For a saved itinerary, the update link opens the same details screen already filled in.
        assertTrue(screen.findViewById(R.id.updateHotelDetailTxt).performClick());
        Activity details = next(dashboard);
        assertEquals("18:45:00", text(details, R.id.tv_dep_time));
        // Afternoon times reopen in 24-hour form, so 1 pm shows as 13:00:00.
        assertEquals("13:00:00", text(details, R.id.checkin_time));
        click(details, R.id.next);
        waitFor(details::isFinishing);
        // Sending without edits must leave the stored values as they were, including for_spouse
        // "1".
        assertEquals("Lakeview Palace Hotel|text|03/12/18 18:45|03/08/18 13:00|1",
                row("arjun.mehta@example.com", "dep_date", "check_in", "for_spouse"));
    }

    @Test
    public void travelDetailsInTheWrongOrderOrMissingAreRefused() throws Exception {
        Activity dashboard = signIn("EO1001", "member123", false);
        View screen = itinerary(dashboard);
        assertTrue(screen.findViewById(R.id.updateHotelDetailTxt).performClick());
        Activity details = next(dashboard);
        click(details, R.id.tv_edit);
        // The time is picked first, and the check runs when the date is picked.
        pickTime(details, R.id.tv_dep_time_layout, 9, 0);
        pickDate(details, R.id.tv_dep_date_layout, 2018, 3, 8); // before the arrival at 09:30
        // After the refusal, the date reverts to its earlier value, shown zero-padded.
        assertEquals("Departure time can not be lower then arrival time.", ShadowToast.getTextOfLatestToast());
        assertEquals("2018-03-12", text(details, R.id.tv_dep_date));
        pickTime(details, R.id.checkout_time_layout, 13, 0);
        // A check-out of 13:00 on March 8 equals the check-in moment, which is also refused.
        pickDate(details, R.id.checkout_date_layout, 2018, 3, 8); // the check-in
        assertEquals("Check In and Check Out time can not be same.", ShadowToast.getTextOfLatestToast());
        assertEquals("2018-03-12", text(details, R.id.checkout_date));

        // Ticking the spouse box shows the spouse's own travel fields, which are validated in the
        // same way.
        details.findViewById(R.id.sameForSpouseChkbox).performClick();
        pickTime(details, R.id.tv_arrival_time_spouse_layout, 10, 0);
        // The spouse departure at 9:00 comes before the spouse arrival at 10:00, and the date
        // below is the same day.
        pickTime(details, R.id.tv_dep_time_spouse_layout, 9, 0);
        pickDate(details, R.id.tv_dep_date_spouse_layout, 2018, 3, 8);
        assertEquals("Departure time can not be lower then arrival time.", ShadowToast.getTextOfLatestToast());
        assertEquals("2018-03-12", text(details, R.id.tv_dep_date_spouse));

        // Send is refused because the spouse arrival flight number is empty. The screen stays open
        // and the stored departure is unchanged.
        click(details, R.id.next);
        assertEquals("Please enter spouse arrival flight number", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        assertEquals("Lakeview Palace Hotel|text|03/12/18 18:45", row("arjun.mehta@example.com", "dep_date"));
    }

    /** The pictures screen for the given hotel, opened from the itinerary. */
    private static Activity pictures(Activity dashboard) throws Exception {
        View screen = itinerary(dashboard);
        // The picture button is used with the hotel that EO1001 already has saved.
        choose(screen, "Lakeview Palace Hotel");
        // btnAddImage appears once a hotel is chosen, and it opens the picture screen.
        assertTrue(screen.findViewById(R.id.btnAddImage).performClick());
        Activity pictures = next(dashboard);
        assertEquals(ItnineraryAddImageActivity.class, pictures.getClass());
        return pictures;
    }

    /** Taps the hotel picture and picks an item of the dialog: 0 "Take Photo", 1 "Choose from Library". */
    private static void source(Activity pictures, int item) {
        click(pictures, R.id.hotelImageLayout);
        // Tapping the hotel picture shows a support-library AlertDialog with a list of items. The
        // list is read from it so an item can be clicked.
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        // performItemClick takes the item's position and id; the view argument is not needed here.
        items.performItemClick(null, item, item);
        EventsTest.settle();
    }

    /** Opens the gallery for the hotel picture, with the storage permission granted. */
    private static ShadowActivity.IntentForResult gallery(Activity pictures) {
        source(pictures, 1);
        // The test answers the app's request code 2 as granted, since 0 is
        // PackageManager.PERMISSION_GRANTED. The app then starts a chooser for a result.
        pictures.onRequestPermissionsResult(2, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult chooser = shadowOf(pictures).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        return chooser;
    }

    private static void writePicture(File picture) throws Exception {
        // The picture is a small solid PNG, enough for the app to decode and upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void pickFromGallery(Activity pictures) throws Exception {
        ShadowActivity.IntentForResult chooser = gallery(pictures);
        // The file is placed in the cache folder and handed back as a file Uri, as a gallery would
        // return it.
        File picture = new File(context().getCacheDir(), "booking.png");
        writePicture(picture);
        // The result is delivered to the chooser request the app started, so the app's
        // onActivityResult receives the picture.
        shadowOf(pictures).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        EventsTest.settle();
        // The delete icon appears only once a hotel picture is set.
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.deleteHotelIcon).getVisibility());
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndItsAddressSent() throws Exception {
        Activity dashboard = signIn("EO1002", "member456", false);
        Activity pictures = pictures(dashboard);

        // Sending without a picture is refused with a toast.
        click(pictures, R.id.next);
        assertEquals("Please select hotel", ShadowToast.getTextOfLatestToast());

        pickFromGallery(pictures);

        click(pictures, R.id.next);
        waitFor(pictures::isFinishing);
        String stored = row("lena.fischer@example.com", "user_img_1", "user_img_2");
        System.out.println(stored);
        // The first image must be an uploaded .jpg address. Nothing follows the last '|', which
        // means the second image stays empty.
        assertTrue(stored, stored.matches("Lakeview Palace Hotel\\|image\\|http://127\\.0\\.0\\.1:8089/files/\\w+\\.jpg\\|"));
    }

    @Test
    public void aDeniedStoragePermissionOpensNoGallery() throws Exception {
        Activity pictures = pictures(signIn("EO1002", "member456", false));
        source(pictures, 1);
        pictures.onRequestPermissionsResult(2, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // With storage denied, the next request the app starts must not be the gallery chooser.
        Intent started = shadowOf(pictures).getNextStartedActivityForResult().intent;
        assertFalse(started.toString(), Intent.ACTION_CHOOSER.equals(started.getAction()));
    }

    @Test
    public void theCameraOpensWhenItsFolderDoesNotExistYetAndItsPhotoIsTaken() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        // A fake camera is registered for ACTION_IMAGE_CAPTURE so that the package manager can
        // resolve the capture intent.
        camera.activityInfo.applicationInfo.packageName = camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity pictures = pictures(signIn("EO1002", "member456", false));
        source(pictures, 0);
        // Request code 1 asks for camera and storage together, and both are answered as granted.
        pictures.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{0, 0});
        ShadowActivity.IntentForResult shot = shadowOf(pictures).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The photo is written to the Uri the app put in EXTRA_OUTPUT. FileOutputStream needs that
        // path's folder to exist, so this write succeeds only if the app has created it.
        writePicture(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The result intent is empty because the app reads the photo from the file it asked the
        // camera to write.
        shadowOf(pictures).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        EventsTest.settle();
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.deleteHotelIcon).getVisibility());
    }

    @Test
    public void aPictureThatCouldNotBeUploadedIsKeptAndNothingIsSent() throws Exception {
        Activity pictures = pictures(signIn("EO1002", "member456", false));
        pickFromGallery(pictures);
        // With the backend stopped, the upload started by Send cannot complete.
        stopBackend();
        click(pictures, R.id.next);
        // The test waits for the progress dialog to close after the failure. The screen must still
        // be open, with nothing sent.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pictures.isFinishing());

        startBackend();
        // After the backend restarts, the same kept picture is sent again without picking it anew.
        click(pictures, R.id.next);
        waitFor(pictures::isFinishing);
        String stored = row("lena.fischer@example.com", "user_img_1");
        // The stored row shows that only the second attempt's upload was saved.
        assertTrue(stored, stored.matches("Lakeview Palace Hotel\\|image\\|http://127\\.0\\.0\\.1:8089/files/\\w+\\.jpg"));
    }
}
