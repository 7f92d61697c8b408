/*
 * Gives small helpers that share no state: the signed-in user's id from UserManager, the device
 * model, a plain-text clipboard copy and a cut of text to a GBK byte budget. Each method stands
 * alone, so they can be called in any order.
 */
package com.sina.sina973.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.sina.sina973.sharesdk.UserManager;

import java.nio.charset.Charset;

/**
 * The signed-in user's id, the device model, clipboard copy and byte-length truncation.
 */
public class CommonUtils2 {

    public static String getCurrentUid() {
        return UserManager.getInstance().getCurrentGuid();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void copyToClipboard(Context context, String text) {
        // The clipboard service can come back null, so the copy is skipped quietly instead of
        // failing.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Cuts text so that its GBK bytes fit maxBytes, never splitting a character. */
    public static String truncateByBytes(String text, int maxBytes) {
        if (text == null) {
            return null;
        }
        Charset gbk = Charset.forName("GBK");
        int bytes = 0;
        for (int i = 0; i < text.length(); i++) {
            // Each UTF-16 unit is encoded on its own and its byte count is added up. For "ab中"
            // with maxBytes 3, the count goes 1, 2, then 4 at i=2, so the result is "ab".
            bytes += String.valueOf(text.charAt(i)).getBytes(gbk).length;
            if (bytes > maxBytes) {
                // When the unit that overflows is the low half of a surrogate pair, the cut moves
                // back one place so the high half is not left alone at the end.
                return text.substring(0, i > 0 && Character.isLowSurrogate(text.charAt(i))
                        && Character.isHighSurrogate(text.charAt(i - 1)) ? i - 1 : i);
            }
        }
        // The whole text fits, so it is returned unchanged, even when it is empty.
        return text;
    }
}
