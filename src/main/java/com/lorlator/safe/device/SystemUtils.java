/*
 * Gathers system facts: the external storage and Downloads paths when storage is in one encoded
 * state, a System settings value under an encoded key, the screen size class, and a
 * user-agent-style string built from a format resource found by reflection plus Build and Locale
 * fields.
 */
package com.lorlator.safe.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorlator.safe.core.common.text.Strings;

import java.util.Locale;

public final class SystemUtils {

    private static String cachedName = null;

    private SystemUtils() {
    }

    public static String getExternalStoragePath() {
        // Both path helpers return null in any other storage state, so callers must check for null
        // before building file paths.
        return Environment.getExternalStorageState().equals(Strings.decode("", ""))? Environment.getExternalStorageDirectory().getPath() : null;
    }

    public static String getSystemSetting(Context context) {
        return Settings.System.getString(context.getContentResolver(), Strings.decode("", ""));
    }

    public static String getDownloadsPath() {
        return Environment.getExternalStorageState().equals(Strings.decode("", ""))? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() : null;
    }

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits, and size constants grow with screen size, so both
        // LARGE and XLARGE pass.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Fills a format string resource, looked up by reflection, with OS version, locale, model and build id
    public static String getUserAgent(Context context) {
        String format = null;
        try {
            Class cls = Class.forName(Strings.decode("", ""));
            // Any failure to find the class, read its static int field or load the string resource
            // leaves format null, which gives an empty result below.
            format = context.getApplicationContext().getString(((Integer) cls.getDeclaredField(Strings.decode("", "")).get(null)).intValue());
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        Locale locale = Locale.getDefault();
        StringBuffer stringBuffer = new StringBuffer();
        if (Build.VERSION.RELEASE.length() > 0) {
            stringBuffer.append(Build.VERSION.RELEASE);
        } else {
            stringBuffer.append(Strings.decode("", ""));
        }
        stringBuffer.append(Strings.decode("", ""));
        String language = locale.getLanguage();
        // The country is appended only after a language, both lowercased, with an encoded
        // separator between them.
        if (language != null) {
            stringBuffer.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                stringBuffer.append(Strings.decode("", ""));
                stringBuffer.append(country.toLowerCase());
            }
        } else {
            stringBuffer.append(Strings.decode("", ""));
        }
        // The model is added only when the build codename equals one encoded value and the model
        // is not empty.
        if (Strings.decode("", "").equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                stringBuffer.append(Strings.decode("", ""));
                stringBuffer.append(model);
            }
        }
        String buildId = Build.ID;
        if (buildId.length() > 0) {
            stringBuffer.append(Strings.decode("", ""));
            stringBuffer.append(buildId);
        }
        // The format gets the built buffer as its first argument and an encoded string as its
        // second, and its placeholders decide where each one appears.
        return String.format(format, stringBuffer, Strings.decode("", ""));
    }
}
