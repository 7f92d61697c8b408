package tv.miroro.playsdklib.constants;

import android.widget.ImageView;

/**
 * The host app's own image loader; when set, it loads every SDK image.
 */
public interface CSImageLoaderCallback {

    void loadView(ImageView view, String url, int placeholderRes);
}
