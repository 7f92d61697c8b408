package common.framework.mvp.data.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keys of the list items already handled (shown, counted).
 */
public class ItemKeyCache {

    private static final Set<String> keys = Collections.synchronizedSet(new HashSet<String>());

    public static void remove(Collection<String> removed) {
        if (removed != null) {
            keys.removeAll(removed);
        }
    }
}
