/*
 * Holds app-wide static helpers: device and screen facts, toast display, storage root lookup,
 * input checks, bitmap rounding, image loading through one shared ImageLoader, relative time text,
 * labels taken from resource arrays, and JSON get/put wrappers that do not throw. All state lives
 * in static fields. initResources must run before getGradeSubjectLabel or getAfterClassTitle, and
 * initScreenDisplay before dpToPx can use the real density. The toast, the ImageLoader and the
 * cached bitmap are created on demand and then reused by every caller. The JSON getters return
 * null or a caller default instead of throwing, and the putters skip empty strings.
 */
package com.software.malataedu.homeworkqa.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.software.malataedu.homeworkqa.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {
    /**
     * These three arrays are filled by initResources and read without a null check, so they must
     * be loaded before any label lookup.
     */
    private static String[] gradeNames = null;
    private static String[] subjectNames = null;
    private static String[] afterClassTitles = null;
    /**
     * Created by whichever load method runs first and then shared; the Context passed on that
     * first call is the one kept.
     */
    private static ImageLoader imageLoader = null;
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Starts at 1.0 so that dpToPx returns dp plus 0.5 before initScreenDisplay has run.
     */
    private static float screenDensity = 1.0f;
    /**
     * The toast and its view are rebuilt only when no toast exists yet or a caller passes a
     * different Context from toastContext.
     */
    private static Toast toast = null;
    private static Context toastContext = null;
    /**
     * Time of the last click that isFastClick accepted. Starting at 0 makes the first elapsed time
     * huge, so the first click is never counted as fast.
     */
    private static long lastClickTime = 0;
    /**
     * Receives each result of getRootPath, trailing slash included.
     */
    private static String rootPath = "";
    /**
     * Text shown for the value -1 in getGradeSubjectLabel.
     */
    private static String allText = "";
    private static Bitmap cachedBitmap = null;
    public static boolean isDebugEnabled = false;
    public static boolean isLoggingEnabled = true;

    /**
     * Reaches StorageManager.getVolumePaths by reflection. If the method is missing,
     * volumePathsMethod stays null and getVolumePaths returns null.
     */
    private static final class StorageVolumeHelper {
        private Activity activity;
        private StorageManager storageManager;
        private Method volumePathsMethod;

        /**
         * With a null activity no service is looked up, so volumePathsMethod stays null and
         * getVolumePaths returns null.
         */
        public StorageVolumeHelper(Activity context) {
            activity = context;
            if (null != activity) {
                storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
                try {
                    volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                    volumePathsMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A failure inside the reflective call is logged and null is returned, which getRootPath
         * handles the same way as an empty list.
         */
        private String[] getVolumePaths() {
            String[] paths = null;
            Object[] emptyArgs = {};
            if (null == volumePathsMethod) {
                return null;
            }
            try {
                paths = (String[]) volumePathsMethod.invoke(storageManager, emptyArgs);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return paths;
        }
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getReleaseVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Must be called before the label methods, which index these arrays directly.
     */
    public static void initResources(Context context) {
        gradeNames = context.getResources().getStringArray(R.array.grade_name);
        subjectNames = context.getResources().getStringArray(R.array.subject_name);
        afterClassTitles = context.getResources().getStringArray(R.array.afterclass_title);
        allText = context.getResources().getString(R.string.all_text);
    }

    /**
     * Copies the default display's density and pixel size into the static fields; width and height
     * are taken in the orientation current at call time.
     */
    public static void initScreenDisplay(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        screenDensity = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        Log.d("Common_Static", "initScreenDisplayScale w = " + screenWidth
                + ", h = " + screenHeight + ", d = " + screenDensity);
    }

    /**
     * The 0.5 lets a caller's (int) cast round to the nearest pixel: 3 dp at density 1.5 gives 4.5
     * + 0.5 = 5.0, which casts to 5.
     */
    public static float dpToPx(float dp) {
        return dp * screenDensity + 0.5f;
    }

    /**
     * Inflates the custom layout only for a new toast or a changed Context; otherwise it rewrites
     * the text in the existing view and shows the same Toast object again.
     */
    public static void showToast(Context context, String text) {
        if (null == toast || toastContext != context) {
            View newToast = LayoutInflater.from(context).inflate(R.layout.my_toast, null);

            toast = new Toast(context);
            toast.setView(newToast);

            toastContext = context;
        }

        View curView = toast.getView();
        TextView textView = (TextView) curView.findViewById(R.id.my_toast_textview);
        textView.setText(text);

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();
    }

    /**
     * Same flow as showToast, but the text comes from a string resource id.
     */
    public static void showToastByResId(Context context, int strid) {
        if (null == toast || toastContext != context) {
            View newToast = LayoutInflater.from(context).inflate(R.layout.my_toast, null);

            toast = new Toast(context);
            toast.setView(newToast);

            toastContext = context;
        }

        View curView = toast.getView();
        TextView textView = (TextView) curView.findViewById(R.id.my_toast_textview);
        textView.setText(strid);

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();
    }

    /**
     * Below SDK 11 it takes the primary external storage path; from SDK 11 on it asks
     * StorageManager for volume paths through reflection. The chosen path is stored in the static
     * rootPath and returned.
     */
    public static String getRootPath(Activity activity) {
        String rootPath = null;

        if (11 > android.os.Build.VERSION.SDK_INT) {
            rootPath = Environment.getExternalStorageDirectory().getPath();
        } else {
            StorageVolumeHelper storageVolumeHelper = new StorageVolumeHelper(activity);
            String[] paths = storageVolumeHelper.getVolumePaths();
            // Two or more volumes: prefer the first when both exist, otherwise whichever of the
            // first two exists, falling back to the first. With no volume listed, the primary
            // external storage directory is used, as below SDK 11.
            if (null == paths || 0 == paths.length) {
                rootPath = Environment.getExternalStorageDirectory().getPath();
            } else if (2 <= paths.length) {
                File firstVolume = new File(paths[0]);
                File secondVolume = new File(paths[1]);

                if (firstVolume.exists() && secondVolume.exists()) {
                    rootPath = paths[0];
                } else {
                    rootPath = secondVolume.exists() ? paths[1] : paths[0];
                }
            } else {
                rootPath = paths[0];
            }
        }

        // Every result ends in '/', so callers can append file names to it directly.
        rootPath += '/';

        Log.d("Common_Static", "sRootPath = " + rootPath);

        CommonUtils.rootPath = rootPath;

        return rootPath;
    }

    /**
     * A call 1 to 499 ms after the last accepted click counts as fast. Only accepted clicks reset
     * the timer, so taps at 0, 300 and 600 ms give false, true, false, because the third tap is
     * 600 ms after the first.
     */
    public static boolean isFastClick() {
        boolean isFastClick = false;

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;

        // An elapsed time of zero (two calls in the same millisecond) or a negative one (clock
        // moved back) counts as not fast.
        isFastClick = (0 < elapsedTime && 500 > elapsedTime);

        if (!isFastClick) {
            lastClickTime = System.currentTimeMillis();
        }

        return isFastClick;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns false when there is no active network; otherwise NetworkInfo.isAvailable decides.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (null != info) {
            return info.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * 是否是有效的手机号码
     *
     * @param phone 将要检验的手机号码
     * @return 是否是有效的手机号
     */
    public static boolean isValidPhone(String phone) {
        boolean isValidPhone = false;

        int phoneLen = phone.length();

        // Only lengths 8 to 11 are accepted. Within that range the stored account always passes;
        // otherwise an 8-character string starting with '8' or any 11-character string passes. For
        // example "81234567" passes, while "91234567" fails unless it equals the account.
        // Characters after the first are not checked.
        if (7 < phoneLen && 12 > phoneLen) {
            String curUserName = AppSettings.getAccount();
            isValidPhone = (phone.equals(curUserName))
                    || ('8' == phone.charAt(0) && 8 == phoneLen)
                    || (11 == phoneLen);
        }

        return isValidPhone;
    }

    /**
     * Valid means a length of 6 to 16 and every character an ASCII letter or digit: "abc123"
     * passes, "abc-123" fails on the hyphen, and "abc12" fails on length.
     */
    public static boolean isValidPassword(String pwd) {
        boolean isValidPwd = true;

        int pwdLen = pwd.length();

        if (6 > pwdLen || 16 < pwdLen) {
            isValidPwd = false;
        }

        if (isValidPwd) {
            char currChar;
            for (int index = 0; index < pwdLen; ++index) {
                currChar = pwd.charAt(index);
                if (('a' > currChar || 'z' < currChar) &&
                        ('A' > currChar || 'Z' < currChar) &&
                        ('0' > currChar || '9' < currChar)) {
                    isValidPwd = false;
                    break;
                }
            }
        }

        return isValidPwd;
    }

    /**
     * Takes a square from the source and masks it with a circle. A tall or square image gives its
     * top square; a wide image gives its horizontally centred square.
     */
    public static Bitmap toCircleBitmap(Bitmap originBitmap) {
        float roundPx;
        float left, top, right, bottom, dstLeft, dstTop, dstRight, dstBottom;
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        if (width <= height) {
            // The radius is half the side, found by integer division, so a 101-pixel side gives a
            // radius of 50.
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dstLeft = 0;
            dstTop = 0;
            dstRight = width;
            dstBottom = width;
        } else {
            roundPx = height / 2;
            // Example: a 300x200 bitmap gives clip 50, so source columns 50 to 250 are drawn into
            // a 200x200 output.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dstLeft = 0;
            dstTop = 0;
            dstRight = height;
            dstBottom = height;
        }

        Bitmap pBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas pCanvas = new Canvas(pBitmap);

        Paint pPaint = new Paint();
        Rect pSrcRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect pDstRect = new Rect((int) dstLeft, (int) dstTop, (int) dstRight, (int) dstBottom);
        RectF pDstRectF = new RectF(pDstRect);

        pPaint.setAntiAlias(true);

        pCanvas.drawARGB(0, 0, 0, 0);
        // The round rect is painted first and serves as the mask for the next draw.
        pCanvas.drawRoundRect(pDstRectF, roundPx, roundPx, pPaint);

        // SRC_IN keeps the source pixels only where the mask is opaque, so the corners outside the
        // circle stay transparent.
        pPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        pCanvas.drawBitmap(originBitmap, pSrcRect, pDstRect, pPaint);

        return pBitmap;
    }

    /**
     * Keeps the full size and rounds the corners with a 12-pixel radius, using the same
     * mask-then-SRC_IN order as toCircleBitmap. Only the mask colour's opaque alpha affects the
     * result.
     */
    public static Bitmap toRoundedBitmap(Bitmap originBitmap) {
        float roundPx = 12.0f;
        float left, top, right, bottom, dstLeft, dstTop, dstRight, dstBottom;
        left = 0;
        top = 0;
        right = originBitmap.getWidth();
        bottom = originBitmap.getHeight();
        dstLeft = 0;
        dstTop = 0;
        dstRight = originBitmap.getWidth();
        dstBottom = originBitmap.getHeight();

        Bitmap pBitmap = Bitmap.createBitmap((int) right, (int) bottom, Bitmap.Config.ARGB_8888);
        Canvas pCanvas = new Canvas(pBitmap);

        Paint pPaint = new Paint();
        Rect pSrcRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect pDstRect = new Rect((int) dstLeft, (int) dstTop, (int) dstRight, (int) dstBottom);
        RectF pDstRectF = new RectF(pDstRect);

        pPaint.setAntiAlias(true);

        pCanvas.drawARGB(0, 0, 0, 0);

        pPaint.setColor(0xff424242);
        pCanvas.drawRoundRect(pDstRectF, roundPx, roundPx, pPaint);

        pPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        pCanvas.drawBitmap(originBitmap, pSrcRect, pDstRect, pPaint);

        return pBitmap;
    }

    public static void loadAvatar(Context context, ImageView imageView, String imageUrl) {
        // The old bitmap is cleared before either branch, so nothing stale stays shown while
        // loading or when the default background is used.
        imageView.setImageBitmap(null);

        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setBackgroundResource(R.drawable.img_com_head_icon);
        } else {
            if (null == imageLoader) {
                imageLoader = new ImageLoader(context);
            }

            imageView.setTag(R.id.tag_avatar, imageUrl);
            imageLoader.loadAvatar(imageView, imageUrl);
        }
    }

    public static void loadSubjectIcon(Context context, ImageView imageView, String imageUrl) {
        imageView.setImageBitmap(null);

        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setBackgroundResource(R.drawable.img_com_default_subject);
        } else {
            if (null == imageLoader) {
                imageLoader = new ImageLoader(context);
            }

            imageView.setTag(R.id.tag_subject, imageUrl);
            imageLoader.loadSubjectImage(imageView, imageUrl);
        }
    }

    /**
     * With an empty URL nothing happens, and the callback is never handed to the loader.
     */
    public static void loadImage(Context context, String imageUrl, ImageLoader.ImageCallback imageCallback) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if (null == imageLoader) {
                imageLoader = new ImageLoader(context);
            }

            imageLoader.loadImage(imageUrl, imageCallback);
        }
    }

    /**
     * Writes the values under fixed extra keys. confirm_view is always set to View.VISIBLE,
     * whatever the caller passes.
     */
    public static void fillDialogExtras(Intent targetIntent, String titleContent,
                                        String confirmText, String editContent,
                                        String editHint, String editType,
                                        int inputLen, int inputType) {
        targetIntent.putExtra("title_content", titleContent);
        targetIntent.putExtra("confirm_view", View.VISIBLE);
        targetIntent.putExtra("confirm_text", confirmText);
        targetIntent.putExtra("edit_content", editContent);
        targetIntent.putExtra("edit_hint", editHint);
        targetIntent.putExtra("edit_type", editType);
        targetIntent.putExtra("input_len", inputLen);
        targetIntent.putExtra("input_type", inputType);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. A time at least one full day ago
     * gives "MM-dd"; otherwise the result is the largest nonzero of hours, minutes or seconds with
     * its suffix. Future times and unparsable text give an empty string.
     */
    public static String formatTime(String strpublishdate) {
        String timeText = "";

        long curTime = System.currentTimeMillis();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(strpublishdate);
            long time = date.getTime();
            if (curTime >= time) {
                long delta = curTime - time;
                // Each step removes the whole units already counted, so the next unit is taken
                // from the remainder: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                long day = delta / (24 * 60 * 60 * 1000);
                delta -= day * (24 * 60 * 60 * 1000);
                long hour = delta / (60 * 60 * 1000);
                delta -= hour * (60 * 60 * 1000);
                long minute = delta / (60 * 1000);
                delta -= minute * (60 * 1000);
                long second = delta / 1000;

                if (0 < day) {
                    // Date months are zero-based, hence the +1 below; March yields "03".
                    int intMonth = date.getMonth();
                    String strMonth = String.format("%02d", intMonth + 1) + "-";
                    int intDate = date.getDate();
                    String strDate = strMonth + String.format("%02d", intDate);

                    timeText = strDate;
                } else if (0 < hour) {
                    timeText = hour + "小时前";
                } else if (0 < minute) {
                    timeText = minute + "分钟前";
                } else {
                    timeText = second + "秒前";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeText;
    }

    /**
     * -1 maps to allText and a positive n to entry n-1. Zero or any other negative value leaves
     * that part null, which the concatenation prints as "null". For example (-1, 2) gives allText,
     * " | ", then the second subject name.
     */
    public static String getGradeSubjectLabel(int gradeValue, int subjectValue) {
        String gradeLabel = null;
        if (-1 == gradeValue) {
            gradeLabel = allText;
        } else if (0 < gradeValue) {
            gradeLabel = gradeNames[gradeValue - 1];
        }

        String subjectLabel = null;
        if (-1 == subjectValue) {
            subjectLabel = allText;
        } else if (0 < subjectValue) {
            subjectLabel = subjectNames[subjectValue - 1];
        }

        String label = gradeLabel + " | " + subjectLabel;

        return label;
    }

    /**
     * Types 2, 3 and 4 map to indices 1, 2 and 3; every other type, 1 included, uses index 0.
     */
    public static String getAfterClassTitle(int homeworkType) {
        int index = 0;
        if (2 == homeworkType) {
            index = 1;
        } else if (3 == homeworkType) {
            index = 2;
        } else if (4 == homeworkType) {
            index = 3;
        }

        String title = afterClassTitles[index];

        return title;
    }

    public static Object getJsonAny(JSONObject json, String name) {
        return getJsonValue(json, name);
    }

    /**
     * isNull is true both for a missing key and for a JSON null value, so either case returns null
     * without going through get.
     */
    public static Object getJsonValue(JSONObject json, String name) {
        Object object = null;
        if (!json.isNull(name)) {
            try {
                object = json.get(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    /**
     * A null or empty array gives null, and an out-of-range index is caught, so it also gives
     * null.
     */
    public static Object getJsonArrayItem(JSONArray array, int index) {
        Object object = null;
        if (null != array && 0 != array.length()) {
            try {
                object = array.get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    public static JSONArray getJsonArray(JSONObject json, String name) {
        JSONArray array = null;
        if (!json.isNull(name)) {
            try {
                array = json.getJSONArray(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return array;
    }

    /**
     * A null or empty value is not written, so the key stays absent rather than holding an empty
     * string.
     */
    public static void putJsonString(JSONObject jobject, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                jobject.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns defValue when the key is missing, when its value is null, when it converts to an
     * empty string, or on error.
     */
    public static String getJsonString(JSONObject json, String name, String defValue) {
        if (!json.isNull(name)) {
            try {
                String value = json.getString(name);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    /**
     * The string is parsed as an int; text such as "12a" throws NumberFormatException, which is
     * caught, and nothing is written.
     */
    public static void putJsonInt(JSONObject jobject, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                jobject.put(name, Integer.valueOf(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing key, a null value or a value that getInt cannot convert gives defValue.
     */
    public static int getJsonInt(JSONObject json, String name, int defValue) {
        if (!json.isNull(name)) {
            try {
                return json.getInt(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    /**
     * Boolean.valueOf maps "true" in any letter case to true and any other non-empty text to
     * false, and that false is still written.
     */
    public static void putJsonBoolean(JSONObject jobject, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                jobject.put(name, Boolean.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean getJsonBoolean(JSONObject json, String name,
                                         boolean defValue) {
        if (!json.isNull(name)) {
            try {
                return json.getBoolean(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    /**
     * A value that Long.valueOf cannot parse is caught, and the key is not written.
     */
    public static void putJsonLong(JSONObject jobject, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                jobject.put(name, Long.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static long getJsonLong(JSONObject json, String name, long defValue) {
        if (!json.isNull(name)) {
            try {
                return json.getLong(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    public static void setCachedBitmap(Bitmap image) {
        cachedBitmap = image;
    }

    public static Bitmap getCachedBitmap() {
        return (cachedBitmap);
    }

    /**
     * Acts only when the focused view is an EditText that has a window token; in every other case
     * the keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        View editText = activity.getCurrentFocus();
        if (!(editText instanceof EditText)) {
            editText = null;
        }

        IBinder token = null;
        if (null != editText) {
            token = editText.getWindowToken();
        }

        if (null != token) {
            Object obj = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager manager = (InputMethodManager) obj;
            manager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * A value of -1 shows the secrecy string instead of the number.
     */
    public static void setTextOrSecrecy(TextView textView, int value) {
        if (-1 == value) {
            textView.setText(R.string.common_secrecy);
        } else {
            textView.setText(String.valueOf(value));
        }
    }

    /**
     * True only for non-empty text of 10 or more characters; null and "" give false.
     */
    public static boolean isLongEnough(String text) {
        boolean isEnough = false;

        if (!TextUtils.isEmpty(text) && text.length() >= 10) {
            isEnough = true;
        }

        return isEnough;
    }

    public static void showLoginRequired(Activity activity) {
        showToastByResId(activity, R.string.logged_can_use_this);
    }

    /**
     * Plays the default notification sound once on each call.
     */
    public static void playRingtone(Context context) {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, notificationUri);
        ringtone.play();
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Activity.VIBRATOR_SERVICE);
        // Vibrates once for 200 ms.
        vibrator.vibrate(200);
    }
}
