/*
 * ListView adapter over HotTopicDetail items. getItemViewType picks each row's kind from the
 * fields the item carries, and getView builds or recycles the matching view: a FrameLayout that
 * TencentAdLoader fills, a MaozhuaAdView, or an inflated topic row. Taps on an image ad go through
 * AdActionRouter, and taps on a topic open TopicDetailFragment; both act only when the context is
 * an Activity. setData does not notify the list, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package common.framework.base.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdFlushEvent;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.MaozhuaImgView;
import com.sina.sina973.fragment.TopicDetailFragment;
import com.sina.sina973.returnmodel.HotTopicDetail;
import app.client.core.ui.ad.TencentAdLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot topics of a list. Row type 0 is a topic (its anchor and title; a tap opens the topic),
 * 1 the app's own image ad and 2 a Tencent ad put into the list in a topic's place.
 */
public class HotTopicAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * This field is never null, because setData swaps null for an empty list. getCount then
     * returns 0 instead of throwing.
     */
    protected List<HotTopicDetail> data = new ArrayList<HotTopicDetail>();

    /** Where the list is shown: 0 a user's topics, 1 a section, 2 a user's own. */
    protected final int type;

    public HotTopicAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<HotTopicDetail> data) {
        // The caller's list is kept itself, not copied, so later changes to it reach the adapter.
        this.data = data == null ? new ArrayList<HotTopicDetail>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotTopicDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow its item when the data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the three values getItemViewType returns (0, 1, 2). ListView keeps a
        // recycle pool per type, so an ad view is never handed to a topic row.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        HotTopicDetail item = getItem(position);
        // The Tencent ad is checked first, so an item that carries both ad fields is shown as a
        // Tencent ad.
        if (item.getMzDisplayTencentAd() != null) {
            return 2;
        }
        return item.getMzDisplayImageModel() != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HotTopicDetail item = getItem(position);
        int rowType = getItemViewType(position);
        if (rowType == 2) {
            // A Tencent ad row loads its ad once, into the frame made for it.
            if (convertView == null) {
                convertView = new FrameLayout(context);
            }
            AdFlushEvent ad = item.getMzDisplayTencentAd();
            // The tag remembers the AdFlushEvent already loaded into this frame. If a recycled
            // frame shows the same ad object, the load is skipped; a different ad clears the old
            // views first. With a non-Activity context nothing is loaded.
            if (convertView.getTag() != ad && context instanceof Activity) {
                convertView.setTag(ad);
                ((ViewGroup) convertView).removeAllViews();
                new TencentAdLoader((Activity) context, (ViewGroup) convertView).loadAd(1, ad.getAppMediaId(), ad.getAdMidId());
            }
            return convertView;
        }
        if (rowType == 1) {
            // A recycled view is reused only if it is a MaozhuaAdView; anything else is replaced
            // by a new one.
            MaozhuaAdView adView = convertView instanceof MaozhuaAdView ? (MaozhuaAdView) convertView
                    : new MaozhuaAdView(context);
            adView.setAdInfo(item.getMzDisplayImageModel());
            // The click listener is set on every bind, so a recycled ad view acts on the ad it now
            // shows.
            adView.setOnAdClickListener(new MaozhuaImgView.ImageClickCallback() {
                @Override
                public void onImageClick(MaozhuaImgView img, AdInfo adInfo) {
                    // adInfo and its model are checked before routing, and the Activity check is
                    // needed because openAdTarget takes an Activity.
                    if (adInfo != null && adInfo.getAdModel() != null && context instanceof Activity) {
                        AdActionRouter.openAdTarget(adInfo.getAdModel().getType(), adInfo.getAdModel().getParam(), (Activity) context);
                    }
                }
            });
            return adView;
        }
        if (convertView == null) {
            // Only type-0 views reach this point, so a recycled view is always an item_hot_topic
            // row with these ids.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_topic, parent, false);
        }
        ColorSimpleDraweeView avatar = (ColorSimpleDraweeView) convertView.findViewById(R.id.hot_topic_avatar);
        TextView anchorName = (TextView) convertView.findViewById(R.id.hot_topic_anchor);
        TextView title = (TextView) convertView.findViewById(R.id.hot_topic_title);
        title.setText(item.getAbstitle());
        if (item.getAnchor() != null) {
            // Views are set to VISIBLE again as well as to GONE, because rows are recycled.
            // Without this, a row that last showed an item without an anchor would keep the avatar
            // and name hidden.
            anchorName.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);
            anchorName.setText(item.getAnchor().getAbstitle());
            if (!TextUtils.isEmpty(item.getAnchor().getAbsImage())) {
                avatar.setImageUrl(item.getAnchor().getAbsImage(), avatar, false);
            } else {
                // No picture: the recycled row's image is cleared so the default avatar shows.
                avatar.setImageUrl(null, avatar, false);
            }
        } else {
            anchorName.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this row's item, so a recycled row opens its
        // current topic rather than the previous one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    TopicDetailFragment.openTopicDetail((Activity) context, item.getAbsId());
                }
            }
        });
        return convertView;
    }
}
