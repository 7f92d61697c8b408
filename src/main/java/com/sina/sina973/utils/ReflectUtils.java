package com.sina.sina973.utils;

/**
 * Reflection checks on request models.
 */
public class ReflectUtils {

    /** True when the object's class or a superclass declares a field named "guid". */
    public static boolean hasGuidField(Object model) {
        if (model == null) {
            return false;
        }
        for (Class<?> c = model.getClass(); c != null; c = c.getSuperclass()) {
            try {
                c.getDeclaredField("guid");
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return false;
    }
}
