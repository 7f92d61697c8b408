/*
 * Turns text into a fixed-length hex hash; DeviceInfo uses it to build the device identifier.
 */
package tv.miroro.playsdklib.util;

import java.security.MessageDigest;

public class SignUtils {

    /**
     * MD5 of the UTF-8 text, as 32 lower-case hex digits.
     */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                // Masking with 0xff treats each byte as unsigned, so -1 prints "ff"; %02x pads 10
                // to "0a".
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, yields an empty string.
            return "";
        }
    }
}
