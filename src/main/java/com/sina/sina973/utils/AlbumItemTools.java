package com.sina.sina973.utils;

/**
 * Album item checks on a getter chain such as "getAnchor().getAbsImage()".
 */
public class AlbumItemTools {

    public static boolean isEmptyitem(Object item, String getterPath) {
        return EmptyUtils.isEmpty(item, getterPath);
    }
}
