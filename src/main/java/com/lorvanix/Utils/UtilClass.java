package com.lorvanix.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;
import com.cloudinary.utils.ObjectUtils;
import com.lorvanix.constants.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: dates, names, HTML, image URLs and files, keyboard.
 */
public class UtilClass {

    /** Stored date-time format, e.g. "03/15/19 14:30"; readers split it on the space. */
    private static final String TIME_FORMAT = "MM/dd/yy HH:mm";
    private static final String DATE_FORMAT = "MM/dd/yy";
    private static final String POST_LIKE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";

    private static final int MAX_IMAGE_SIDE = 1280;

    /** Time of the last sync with the server, sent as offline_datetime. */
    public static String getLastModifyDate(Context context) {
        return SessionManager.getLastModifytime(context);
    }

    /** Now as "MM/dd/yy HH:mm". */
    public static String getTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getPostLikeTime() {
        return new SimpleDateFormat(POST_LIKE_TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /** A display name: "" for null, otherwise trimmed with each word capitalised. */
    public static String getName(String name) {
        if (name == null) {
            return "";
        }
        return capitalize(name.trim());
    }

    /** Upper-cases the first letter of each word and leaves the other letters as they are. */
    public static String capitalize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    public static Spanned fromHtml(String html) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /**
     * A date "MM/dd/yy" as "Today", "Tomorrow" or "Yesterday" when it is one of those days,
     * otherwise as formatchange gives it.
     */
    public static String gettodaytomorrw(String date) throws ParseException {
        Date parsed = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date.trim());
        Calendar day = Calendar.getInstance();
        day.setTime(parsed);

        Calendar today = Calendar.getInstance();
        if (isSameDay(day, today)) {
            return "Today";
        }
        Calendar other = Calendar.getInstance();
        other.add(Calendar.DAY_OF_YEAR, 1);
        if (isSameDay(day, other)) {
            return "Tomorrow";
        }
        other = Calendar.getInstance();
        other.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, other)) {
            return "Yesterday";
        }
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()).format(parsed);
    }

    /** A date "MM/dd/yy" as "dd MMM yyyy", e.g. "15 Mar 2019". */
    public static String formatchange(String date) throws ParseException {
        Date parsed = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date.trim());
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()).format(parsed);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Where now lies against [start, end]: "Between" while it runs, "Greater" before it starts
     * (the start is later than now), "Lower" once it has ended.
     */
    public static String compareDatesByCompareTo(Date start, Date end) {
        Date now = new Date();
        if (now.compareTo(start) < 0) {
            return "Greater";
        }
        if (now.compareTo(end) > 0) {
            return "Lower";
        }
        return "Between";
    }

    /** The same comparison as compareDatesByCompareTo. */
    public static String compareDatesByCompareToNas(Date start, Date end) {
        return compareDatesByCompareTo(start, end);
    }

    /** True for an http(s) URL, false for anything else such as a local file path. */
    public static boolean checkURL(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /** A small face-cropped thumbnail of a picture. */
    public static String CloudinaryFace(Context context, String image) {
        return faceUrl(image, new Transformation().width(200).height(200).gravity("face").crop("thumb"));
    }

    /** A larger face-centred fill of a picture. */
    public static String CloudinaryFaceF(Context context, String image) {
        return faceUrl(image, new Transformation().width(400).height(400).gravity("face").crop("fill"));
    }

    /**
     * Builds the Cloudinary URL of a picture given as a public id or a Cloudinary URL. A URL on
     * another host and a local file path are returned as they are.
     */
    private static String faceUrl(String image, Transformation transformation) {
        if (image == null || image.trim().equals("") || image.startsWith("/")) {
            return image;
        }
        if (!checkURL(image)) {
            return urlCloudinary().url().transformation(transformation).generate(image);
        }
        Uri uri = Uri.parse(image);
        String host = uri.getHost();
        List<String> segments = uri.getPathSegments();
        int upload = segments.indexOf("upload");
        if (host == null || !host.endsWith("cloudinary.com") || upload < 1) {
            return image;
        }
        // <cloud name>/<resource type>/upload/[v<version>/]<public id>
        int first = upload + 1;
        if (first < segments.size() && segments.get(first).matches("v\\d+")) {
            first++;
        }
        if (first >= segments.size()) {
            return image;
        }
        StringBuilder publicId = new StringBuilder();
        for (int i = first; i < segments.size(); i++) {
            if (publicId.length() > 0) {
                publicId.append('/');
            }
            publicId.append(segments.get(i));
        }
        return urlCloudinary().url()
                .cloudName(segments.get(0))
                .resourceType(segments.get(upload - 1))
                .transformation(transformation)
                .generate(publicId.toString());
    }

    /**
     * A Cloudinary client that only builds URLs, on the backend's host (SessionManager.LiveUrl):
     * it loads no HTTP adapter, so it works without one on the class path.
     */
    private static Cloudinary urlCloudinary() {
        return new Cloudinary(ObjectUtils.asMap(
                "cloud_name", "local",
                "cname", Uri.parse(SessionManager.LiveUrl).getEncodedAuthority(),
                "load_strategies", false));
    }

    /** A Cloudinary client whose uploads go to the backend (SessionManager.LiveUrl). */
    public static Cloudinary getCloudinary(Context context) {
        return new Cloudinary(ObjectUtils.asMap(
                "cloud_name", "local",
                "api_key", "local",
                "api_secret", "local",
                "upload_prefix", SessionManager.LiveUrl));
    }

    /**
     * Writes a JPEG copy of the picture at path, scaled down to at most MAX_IMAGE_SIDE pixels a
     * side, and returns the copy's path. The original path is returned if the picture cannot be
     * read or written.
     */
    public static String compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_IMAGE_SIDE || options.outHeight / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int largest = Math.max(width, height);
        if (largest > MAX_IMAGE_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    width * MAX_IMAGE_SIDE / largest, height * MAX_IMAGE_SIDE / largest, true);
            bitmap.recycle();
            bitmap = scaled;
        }

        File folder = new File(context.getFilesDir(), "images");
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
