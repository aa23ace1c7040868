package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that Walle-style packaging stores, as JSON under id 0x71777777, in the APK
 * signing block of the app's own apk; "" where there is none.
 */
public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long eocd = apk.length() - 22;
            while (eocd >= 0 && readIntLe(apk, eocd) != 0x06054b50) {
                eocd--;
            }
            long centralDirectory = readIntLe(apk, eocd + 16) & 0xffffffffL;
            // The block ends with its size and magic right before the central directory.
            apk.seek(centralDirectory - 16);
            byte[] magic = new byte[16];
            apk.readFully(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
                return "";
            }
            long end = centralDirectory - 24;
            apk.seek(end);
            long pos = end + 24 - Long.reverseBytes(apk.readLong());
            while (pos < end) {
                apk.seek(pos);
                long length = Long.reverseBytes(apk.readLong());
                if (Integer.reverseBytes(apk.readInt()) == CHANNEL_ID) {
                    byte[] value = new byte[(int) length - 4];
                    apk.readFully(value);
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
                }
                pos += 8 + length;
            }
        } catch (Exception e) {
        }
        return "";
    }

    private static int readIntLe(RandomAccessFile file, long pos) throws java.io.IOException {
        file.seek(pos);
        return Integer.reverseBytes(file.readInt());
    }
}
