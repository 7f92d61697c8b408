// Stand-in for Vitamio (io.vov.vitamio): its native decoder libraries are not loaded here; the
// player plays through the platform's own. initialize() only checks that the library package
// resource is there.
package io.vov.vitamio;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public class Vitamio {

    private static boolean initialized;

    public static boolean initialize(Context context, int rawLibsId) {
        try {
            InputStream in = context.getResources().openRawResource(rawLibsId);
            in.close();
            initialized = true;
        } catch (Resources.NotFoundException e) {
            initialized = false;
        } catch (IOException e) {
            initialized = false;
        }
        return initialized;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
