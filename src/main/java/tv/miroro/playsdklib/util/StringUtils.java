package tv.miroro.playsdklib.util;

public class StringUtils {

    /**
     * Null, empty and the text "null" (what String.valueOf gives for null) count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
