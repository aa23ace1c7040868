/*
 * Two static helpers: one copies text to the clipboard, the other formats epoch seconds as a date.
 */
package com.rallalio.farsi.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
    public static void copyTxt(Context context, String text) {
        // The clip label is fixed; pasting apps read only the text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Formats a time in seconds as its date, for example 1700000000 as 2023-11-14.
     */
    public static String formatTime(long seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds. The date is formatted in
        // the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
