/*
 * Encodes the text's UTF-8 bytes as Base64 with Android's DEFAULT flags, which wrap lines and add
 * a trailing newline.
 */
package com.rallalio.mylibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
