package common.framework.app.core.ad;

import android.app.Activity;
import android.view.ViewGroup;
import app.client.core.ui.ad.TencentAdLoader;

/**
 * Shows a Tencent banner ad in a container.
 */
public class TencentAdManager extends TencentAdLoader {

    public TencentAdManager(Activity activity, ViewGroup container) {
        super(activity, container);
    }
}
