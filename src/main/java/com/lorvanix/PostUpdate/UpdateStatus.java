package com.lorvanix.PostUpdate;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.R;
import com.lorvanix.Utils.CommonActivity;
import com.lorvanix.Utils.InternetChecker;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.model.CreatePostModel;
import com.lorvanix.retrofit.OfflineDataOnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Writes a post: a text and an optional picture. Online it is sent as post_status; offline it is
 * stored in tie_post_status marked for NetworkChangeReceiverUpdate to send later. Either way the
 * home feed registered in CreatePostModel is reloaded and the screen closes.
 */
public class UpdateStatus extends CommonActivity implements View.OnClickListener, OfflineDataOnResponse {

    /**
     * Activity request codes of the two picture sources; the permission requests use the same
     * codes.
     */
    private final int GALLERY = 1, CAMERA = 2;
    private ImageView nav_open_img, iv_post_image, iv_add_image;
    private TextView tv_title_toolbar;
    private EditText et_post_text;
    private Button btn_post;
    AlertDialog.Builder builder;
    final String[] items = {"Take Photo", "Choose from Library", "Cancel"};
    /**
     * Local path of the picked picture, "" when there is none.
     */
    String imagePath = "";
    String cameraFile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_status);
        // Lets the camera receive a file:// output Uri, as the itinerary screen does.
        StrictMode.VmPolicy.Builder policy = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(policy.build());

        nav_open_img = findViewById(R.id.nav_open_img);
        tv_title_toolbar = findViewById(R.id.tv_title_toolbar);
        et_post_text = findViewById(R.id.et_post_text);
        iv_post_image = findViewById(R.id.iv_post_image);
        iv_add_image = findViewById(R.id.iv_add_image);
        btn_post = findViewById(R.id.btn_post);

        tv_title_toolbar.setText(getString(R.string.update_status_title));
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material);
        nav_open_img.setOnClickListener(this);
        iv_add_image.setOnClickListener(this);
        btn_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_open_img:
                finish();
                break;
            case R.id.iv_add_image:
                selectImage();
                break;
            case R.id.btn_post:
                sendPost();
                break;
        }
    }

    /**
     * An empty text without a picture is refused with a toast and nothing is sent or stored.
     */
    private void sendPost() {
        String text = et_post_text.getText().toString();
        if (text.trim().length() == 0 && imagePath.equals("")) {
            Toast.makeText(this, getString(R.string.update_status_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        String created = UtilClass.getTime();
        // The time in whole seconds. Offline it is also the row's post_id, so it must fit an int
        // (HomeListItem reads post_id with getInt) and sorts the new post first in the feed.
        Long tsLong = System.currentTimeMillis() / 1000;
        String offline_id = tsLong.toString();
        try {
            if (InternetChecker.Companion.isNetworkAvailable(this)) {
                // Built like the offline replay in NetworkChangeReceiverUpdate.
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("method", "post_status");
                JSONObject data = new JSONObject();
                data.put("text", text);
                data.put("email", SessionManager.getEmail(this));
                data.put("created", created);
                data.put("user_type", SessionManager.getUserType(this));
                data.put("offline_datetime", SessionManager.getLastModifytime(this));
                data.put("offline_id", offline_id);
                jsonobject.put("data", data);
                Log.e("datarequest", jsonobject.toString());

                File destination = imagePath.equals("") ? null : new File(imagePath);
                showProgressBAr();
                UniversalApiResponse apicall = new UniversalApiResponse();
                apicall.updatestatus(this, this, jsonobject.toString(), destination, offline_id, "post_status");
            } else {
                // Offline: queue the post for NetworkChangeReceiverUpdate, with the columns the
                // feed and the replay read. offline_status 2 tells it from a post liked offline (1).
                ContentValues cv = new ContentValues();
                cv.put("post_id", tsLong.intValue());
                cv.put("offline_id", offline_id);
                cv.put("offline_status", "2");
                cv.put("post_text", text);
                cv.put("post_image", imagePath);
                cv.put("user_email", SessionManager.getEmail(this));
                cv.put("user_type", SessionManager.getUserType(this));
                cv.put("created", created);
                cv.put("status", "1");
                cv.put("my_like", 0);
                cv.put("my_report", "0");
                cv.put("total_likes", "0");
                cv.put("total_comments", "0");
                DataBaseHelper.insertData(this, cv, "tie_post_status");
                cv.clear();
                postDone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the whole home feed and closes the screen.
     */
    private void postDone() {
        try {
            CreatePostModel.getCreatePostModel().getLeaderShipItemUpdate().getUpdate(-1);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public void onSucces(Response<ResponseBody> response, String post_id, String method_name) {
        hideProgressBAr();
        try {
            // The body can be read only once, so it is parsed from this single string.
            String res = response.body().string();
            JSONObject obj = new JSONObject(res);
            if (obj.getString("status").equals("1")) {
                JSONArray jsonArr = obj.getJSONArray("Data");
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jObj = jsonArr.getJSONObject(i);
                    DataBaseHelper.storeData(this, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"));
                }
                postDone();
            } else {
                // The post stays on screen so it can be sent again.
                Toast.makeText(this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // The typed text and picture stay in place so the post can be sent again.
        hideProgressBAr();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    private void selectImage() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Take Photo")) {
                    checkCameraMarshmallowPermission();
                } else if (items[which].equals("Choose from Library")) {
                    checkStorageMarshmallowPermission();
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The chooser's result comes back to onActivityResult with GALLERY as the request code.
     */
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, "Select Picture");
        startActivityForResult(chooser, GALLERY);
    }

    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing starts.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile == null) {
                return;
            }
            Uri photoURI = Uri.fromFile(photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, CAMERA);
        }
    }

    /**
     * Creates a uniquely named temp JPEG in DCIM/Camera and remembers its path in cameraFile.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!storageDir.exists())
            storageDir.mkdirs();

        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (Exception e) {
            return null;
        }
        // The "file:" prefix lets onCaptureImageResult pass this value to Uri.parse and get the
        // absolute path back from getPath().
        cameraFile = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * The picked picture is re-encoded to a local JPEG and compressed, so the post always carries
     * a file path and never a content Uri.
     */
    private String onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return UtilClass.compressImage(UpdateStatus.this, convertBitmaptoFile(System.currentTimeMillis() + ".jpg", bm).getPath());
    }

    /** Writes the bitmap as a full-quality JPEG under "Rie"; compressImage then shrinks it. */
    public File convertBitmaptoFile(String name, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Rie");
        folder.mkdirs();
        File f = new File(folder, name);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * The photo is taken from the path saved in cameraFile; the returned Intent is not read.
     */
    private String onCaptureImageResult() {
        Uri imageUri = Uri.parse(cameraFile);
        return UtilClass.compressImage(UpdateStatus.this, imageUri.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current picture unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == GALLERY) {
                    imagePath = onSelectFromGalleryResult(data);
                } else if (requestCode == CAMERA) {
                    imagePath = onCaptureImageResult();
                }
                showImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showImage() {
        if (!imagePath.equals("")) {
            iv_post_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(Uri.fromFile(new File(imagePath)))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.app_icon)
                    .into(iv_post_image);
        }
    }

    ///--------------------- Permissions ---------------------------//

    private void checkCameraMarshmallowPermission() {
        // On API 23 and above, the picker is started only from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA);
        } else {
            cameraIntent();
        }
    }

    private void checkStorageMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY);
        } else {
            galleryIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request, or any permission denied, opens neither the camera nor the gallery.
        if (!allGranted(grantResults)) {
            return;
        }
        switch (requestCode) {
            case CAMERA:
                cameraIntent();
                break;
            case GALLERY:
                galleryIntent();
                break;
        }
    }
}
