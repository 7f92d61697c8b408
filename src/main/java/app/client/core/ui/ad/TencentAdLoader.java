package app.client.core.ui.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

/**
 * Shows a Tencent banner ad in a container.
 */
public class TencentAdLoader {

    private final Activity activity;
    private final ViewGroup container;
    private BannerView bannerView;

    public TencentAdLoader(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Loads a banner for the ad position posId into the container; the container is shown when
     * an ad arrives and hidden when there is none.
     */
    public void loadAd(int count, String appId, String posId) {
        destroy();
        if (activity == null || container == null) {
            return;
        }
        bannerView = new BannerView(activity, ADSize.BANNER, appId, posId);
        bannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onADReceiv() {
                container.setVisibility(View.VISIBLE);
            }
        });
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAD();
    }

    public void loadBanner(int count, String appId, String posId) {
        loadAd(count, appId, posId);
    }

    /**
     * Takes the banner out of the container.
     */
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            if (container != null) {
                container.removeView(bannerView);
            }
            bannerView = null;
        }
    }

    public void release() {
        destroy();
    }
}
