/*
 * Walks a chain of no-argument public getters by reflection, starting from target, and judges the
 * final value. A null link, a failed call, null, or an empty CharSequence, Collection or Map all
 * count as empty. The other two methods are aliases.
 */
package com.sina.sina973.utils;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * Tells whether a value reached through a chain of getters, written as "getA().getB()", is
 * missing: any step null, or an empty text, collection or map at the end.
 */
public class EmptyUtils {

    public static boolean isEmpty(Object target, String getterPath) {
        Object value = target;
        if (getterPath != null && getterPath.length() > 0) {
            // Splitting on dots turns "getA().getB()" into the steps "getA()" and "getB()". A null
            // or empty path checks the target itself.
            for (String step : getterPath.split("\\.")) {
                if (value == null) {
                    return true;
                }
                // Only one trailing "()" is removed, so a step may be written with or without it.
                String name = step.endsWith("()") ? step.substring(0, step.length() - 2) : step;
                try {
                    // getMethod finds only public methods without parameters, inherited ones
                    // included. A missing method or a call that throws counts as empty.
                    Method method = value.getClass().getMethod(name);
                    value = method.invoke(value);
                } catch (Exception e) {
                    return true;
                }
            }
        }
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Any other object that is not null, such as an Integer 0, counts as present.
        return false;
    }

    public static boolean isNullPath(Object target, String getterPath) {
        return isEmpty(target, getterPath);
    }

    public static boolean isFieldEmpty(Object target, String getterPath) {
        return isEmpty(target, getterPath);
    }
}
