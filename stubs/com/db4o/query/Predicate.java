// Stand-in for db4o's native query predicate (com.db4o.query.Predicate): a test an object store
// applies to each stored object of the predicate's extent type, keeping those that match.
package com.db4o.query;

import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class Predicate<ExtentType> implements Serializable {

    private transient Class<? extends ExtentType> extentType;

    public Predicate() {
    }

    public Predicate(Class<? extends ExtentType> extentType) {
        this.extentType = extentType;
    }

    /** Whether the candidate is one of the objects the query asks for. */
    public abstract boolean match(ExtentType candidate);

    /** The class of objects this predicate tests: the parameter type of its match method. */
    @SuppressWarnings("unchecked")
    public Class<? extends ExtentType> extentType() {
        if (extentType == null) {
            Class<?> found = Object.class;
            for (Class<?> c = getClass(); c != null && c != Predicate.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals("match") && m.getParameterTypes().length == 1
                            && m.getReturnType() == boolean.class && m.getParameterTypes()[0] != Object.class) {
                        found = m.getParameterTypes()[0];
                        break;
                    }
                }
                if (found != Object.class) {
                    break;
                }
            }
            extentType = (Class<? extends ExtentType>) found;
        }
        return extentType;
    }

    /** Whether the candidate is of the extent type and matches. */
    @SuppressWarnings("unchecked")
    public boolean appliesTo(Object candidate) {
        return extentType().isInstance(candidate) && match((ExtentType) candidate);
    }
}
