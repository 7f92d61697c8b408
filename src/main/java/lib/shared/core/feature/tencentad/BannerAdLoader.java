package lib.shared.core.feature.tencentad;

import android.app.Activity;
import android.view.ViewGroup;
import app.client.core.ui.ad.TencentAdLoader;

/**
 * Shows a Tencent banner ad in a container.
 */
public class BannerAdLoader extends TencentAdLoader {

    public BannerAdLoader(Activity activity, ViewGroup container) {
        super(activity, container);
    }
}
