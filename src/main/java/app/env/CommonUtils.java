/*
 * Static helpers used independently by the app: switching a window's fullscreen flag by
 * orientation, hex MD5 hashing, number and speed formatting, lenient number parsing, password,
 * phone and code checks, punctuation stripping, and ACTION_VIEW intents that install an APK or
 * open a file. The methods share no state. formatSpeed builds on formatDecimal, and both intent
 * helpers take their data URI from FileUtils.getUriForFile.
 */
package app.env;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.filetype.FileTypes;
import toast.ToastUtils;
import app.util.AppLogger;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for common methods
 */
public abstract class CommonUtils {

    /**
     * On configuration changed, adjust full screen flags accordingly
     *
     * @param config Configuration
     * @param window Window
     */
    public static void applyFullscreenFlag(Configuration config, Window window) {
        // Only landscape sets the flag; portrait and an undefined orientation both clear it.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppLogger.logInfo("QLog", "onConfigurationChanged: 现在是横屏.........");
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            AppLogger.logInfo("QLog", "onConfigurationChanged: 现在是竖屏..........");
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Compute MD5 hash string
     *
     * @param cryptStr Original string
     * @return MD5 encoded string
     */
    public static String md5(String cryptStr) {
        // Because the result starts as the input, any failure returns the input unchanged; a null
        // input throws inside the try and so returns null.
        String newStr = cryptStr;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] results = digest.digest(cryptStr.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(results.length * 2);
            for (byte aResult : results) {
                int digit = aResult & 0xFF;
                // Bytes below 16 get a leading zero so each byte yields two hex digits (0x0A gives
                // "0a"), which makes a successful result 32 characters long.
                if (digit < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(digit));
            }
            newStr = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newStr;
    }

    /**
     * Format double to keep a max of 2 decimal places
     *
     * @param val Double value
     * @return Formatted string
     */
    public static String formatDecimal(double val) {
        // Drops trailing zeros and keeps at most two decimals: 3.14159 gives "3.14" and 2.50 gives
        // "2.5". The decimal separator follows the default locale.
        DecimalFormat fnum = new DecimalFormat("#.##");
        return fnum.format(val);
    }

    /**
     * Safely parses a numeric string into int
     *
     * @param number Number string
     * @return int value if number string is valid, otherwise return -1
     */
    public static int parseIntSafe(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
        }

        // Null, empty, non-numeric and out-of-range text all end up here, and a genuine "-1"
        // returns the same value.
        return -1;
    }

    /**
     * Safely parses a numeric string into long
     *
     * @param number Number string
     * @return long value if number string is valid, otherwise return -1
     */
    public static long parseLongSafe(String number) {
        try {
            return Long.parseLong(number);
        } catch (Exception e) {
        }

        return -1;
    }

    /**
     * Format speed value into a friendly string
     *
     * @param speed Speed value
     * @return Formatted speed string
     */
    public static String formatSpeed(long speed) {
        // Below 1000 the raw value gets a kb/s suffix. From 1000 up to 1,024,000 it is divided by
        // 1024, so 1500 gives "1.46M/s" and 1010 gives "0.99M/s".
        if (speed < 1000) {
            return speed + "kb/s";
        }

        if (speed < 1024 * 1000) {
            float length = speed / (float) 1024;
            return formatDecimal(length) + "M/s";
        }

        // From 1,024,000 up the divisor is 1024*1024, so 2,000,000 gives "1.91G/s".
        float length = speed / (float) (1024 * 1024);
        return formatDecimal(length) + "G/s";
    }

    /**
     * Returns false only for a null or empty path; otherwise it sends the package-archive view
     * intent and returns true. NEW_TASK allows starting from a non-Activity context, and the grant
     * flags give the handling app access to the URI.
     */
    public static boolean installApk(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        File file = new File(filePath);

        Uri uri = FileUtils.getUriForFile(context, file);
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(i);
        return true;
    }

    /**
     * 验证密码
     */
    public static boolean isValidPassword(String password) {
        if (password.length() < 6 || password.length() > 16) {
            return false;
        }
        // The lookaheads reject all-digit and all-letter strings, and the class allows only ASCII
        // letters and digits: "abc123" passes, while "123456", "abcdef" and "abc_12" fail. A null
        // password throws at length() above.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(password).matches();
    }

    /**
     * Only null, length and the leading "1" are checked, so "1abcdefghij" also passes.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }

        if(phone.length() != 11) {
            return false;
        }

        if(!phone.startsWith("1")) {
            return false;
        }

        return true;
    }

    /**
     * 检测验证码是否有效
     */
    public static boolean isSixDigitCode(String code) {
        if (code == null) {
            return false;
        }

        // Only the length is checked, so "abc123" is accepted too.
        if (code.length() != 6) {
            return false;
        }
        return true;
    }

    public static void openFile(File file, Activity activity) {
        if (null == file || null == activity) {
            return;
        }

        String type = FileUtils.getExtension(file.getAbsolutePath());
        // The MIME type comes from the extension via FileTypes. An empty one means no known type,
        // so the user gets a toast and no intent is sent.
        String MIME = FileTypes.mimeTypeFromExtension(type);
        // 如果MIME为空，则提示用户
        if (TextUtils.isEmpty(MIME)) {
            ToastUtils.show(activity, "未发现可打开此文件的应用");
            return;
        }

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriForFile(activity, file), MIME);
        try {
            // A known type can still have no app to handle it; the catch shows the same toast
            // instead of letting the exception escape.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "未发现可打开此文件的应用");
        }
    }

    /**
     * 去掉特殊字符
     */
    public static String removeSpecialChars(String str) {
        if (str == null || "".equals(str)) {
            return "";
        }
        // The class covers ASCII and full-width punctuation. Hyphen, underscore, period, the ASCII
        // double quote and inner spaces are kept, so " a-b.c!（x） " becomes "a-b.cx".
        String REGEX_SPECIAL_CHARS = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(REGEX_SPECIAL_CHARS);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }
}
