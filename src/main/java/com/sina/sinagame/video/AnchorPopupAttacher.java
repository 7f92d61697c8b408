/*
 * Shows a popup with an anchor's avatar, nickname and a follow button whose label combines a
 * formatted fan count with the follow state. setAnchorObject stores the anchor and asks
 * VideoManager for its follow state, passing this object as the listener. The listener callbacks
 * set `words`, may swap in the manager's Anchor, and redraw the button while the popup is showing.
 * A click sends a follow request only when the button reads "+关注", and then logs an analytics
 * event. Formatted fan counts are cached in a static map shared by every instance.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.custom.view.CustomToastDialog;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.R;
import com.sina.sinagame.request.process.AnchorAttentionProcess;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sinagame.windowattacher.PopupWindowAttacher;

import java.util.HashMap;
import java.util.Map;

public class AnchorPopupAttacher extends PopupWindowAttacher implements OnAttentionedAnchorListener {
    /**
     * Null disables the popup in adjustContentView; the follow callbacks may replace it with the
     * manager's object.
     */
    protected Anchor anchorObj;
    /**
     * Uid of the bound anchor; callbacks and request results for any other id are ignored, so late
     * replies after a rebind change nothing.
     */
    protected String hostessId;
    protected VideoContent videoObj;

    protected String account;
    final String yiguanzhu = "已关注";//状态，已关注
    final String jiaguanzhu = "+关注";//状态，未关注
    /**
     * Follow-state label; null until a callback or request result sets it, and then the button
     * shows only the fan count.
     */
    protected String words;

    protected SimpleDraweeView icon;
    protected TextView nickname;
    protected Button btn;
    /**
     * Static, so a uid's first formatted count is reused by later popups even after that anchor's
     * fan count changes.
     */
    private static HashMap<String, String> fansCounts = new HashMap<String, String>();
    private PostAnchorChangedListener stateListener;

    public interface PostAnchorChangedListener {
        void postAnchorChanged(Anchor anchor);
    }

    public void setStateListener(PostAnchorChangedListener listener) {
        stateListener = listener;
    }

    private AnchorPopupAttacher(Activity activity, int layout) {
        super(activity, R.layout.anchor_popupwindow);
    }

    public AnchorPopupAttacher(Activity activity) {
        this(activity, R.layout.anchor_popupwindow);
        // Guid of the current user, used when onAccountMissing looks up the anchor in
        // VideoManager.
        account = UserManager.getInstance().getCurrentGuid();
    }

    @Override
    public void findViewByContentView(View v) {
        // These views are used by adjustContentView and refreshButton, so they must be found
        // before either runs.
        icon = (SimpleDraweeView) v.findViewById(R.id.anchor_pop_icon);
        nickname = (TextView) v.findViewById(R.id.anchor_pop_nickname);
        btn = (Button) v.findViewById(R.id.anchor_pop_btn);
    }

    @Override
    public void adjustContentView(View contentView) {
        super.adjustContentView(contentView);

        if (anchorObj == null) {
            disable();
            return;
        }

        icon.setImageURI(Uri.parse(getAnchorImgUrl()));
        nickname.setText(getAnchorNickname());
        refreshButton();
    }

    protected void refreshButton() {
        btn.setText(getCurrentBtnText());
        // A new listener is built on each refresh so its flag matches the current label.
        btn.setOnClickListener(
                new AnchorPopBtnListener(getCurrentFlag())
        );
    }

    protected void refreshButtonAndInvalidate() {
        refreshButton();
        btn.invalidate();
    }


    public void setAnchorObject(Anchor anchor) {
        anchorObj = anchor;
        hostessId = null;
        if (anchorObj != null) {
            hostessId = anchorObj.getUid();
        }
        // The follow state arrives later through this object's listener methods; hostessId may be
        // null here when anchor is null.
        VideoManager.getInstance().requestAttentionedAnchor(hostessId, this);
    }

    public void setViewContent(VideoContent video) {
        videoObj = video;
    }

    public String getAnchorImgUrl() {
        return anchorObj != null ? anchorObj.getHeadImg() : "";
    }

    public String getAnchorNickname() {
        return anchorObj != null ? anchorObj.getNickname() : "";
    }

    protected boolean getCurrentFlag() {
        // True only while the button shows the not-followed label; false when words is null or
        // "已关注".
        return jiaguanzhu.equalsIgnoreCase(words);
    }

    protected String getCurrentBtnText() {
        // With words "+关注" and fans "1.5 K" the string resource is formatted with both; without
        // words only the count is shown.
        return words != null && words.length() != 0 ? String
                .format(getActivity().getString(R.string.kan_anchor_pop_text),
                        parseFansCount(anchorObj), words)
                : parseFansCount(anchorObj);
    }

    private static String formatToK(long fans) {
        StringBuilder sb = new StringBuilder();
        // Divides by 1000 and keeps one decimal, so 2500 gives "2.5 K".
        sb.append(formatDouble(fans / 1000d)).append(" K");
        return sb.toString();
    }

    @SuppressLint("DefaultLocale")
    private static String formatDouble(double num) {
        int count = 1;
        // Builds the pattern "%.1f" from count.
        String format = String.format("%%.%df", count);
        return String.format(format, num);
    }

    // The formatted count is cached per anchor uid
    protected String parseFansCount(Anchor anchor) {
        if (anchor == null) {
            return "";
        }
        String fansStr = fansCounts.get(anchor.getUid());
        // An empty cached string is treated as a miss and recomputed.
        if (fansStr != null && fansStr.length() != 0) {
            return fansStr;
        }

        int fans = anchor.getFansCount();
        // 1000 stays "1000", 1500 becomes "1.5 K", and 1000000 or more becomes "100W+".
        if (fans <= 1000) {
            fansStr = String.valueOf(fans);
        } else if (1000 < fans && fans < 1000000) {
            fansStr = formatToK(fans);
        } else if (fans >= 1000000) {
            fansStr = "100W+";
        }
        fansCounts.put(anchor.getUid(), fansStr);
        return fansStr;
    }

    @Override
    public void onAttentionedAnchorError(String account, String anchorId) {

    }

    @Override
    public void onAttentionedAnchorTimeout(String account, String anchorId) {

    }

    @Override
    public void onAnchorAttentioned(String account, String anchorId) {
        // hostessId may be null, and then equalsIgnoreCase returns false and the event is ignored.
        if (anchorId.equalsIgnoreCase(hostessId)) {
            words = new String(yiguanzhu);
            Object obj = VideoManager.getInstance().getAnchorObject(account,
                    anchorId);
            if (obj != null && obj instanceof Anchor) {
                anchorObj = (Anchor) obj;
                int num = anchorObj.getFansCount();
                // Adds one to the manager's anchor, but a count already cached in fansCounts is
                // still shown unchanged.
                anchorObj.setFansCount(++num);
            }
            if (isShowing())
                refreshButtonAndInvalidate();
            if (stateListener != null) {
                stateListener.postAnchorChanged(anchorObj);
            }
        }
    }

    @Override
    public void onAnchorUnattentioned(String account, String anchorId) {

        if (anchorId.equalsIgnoreCase(hostessId)) {
            words = new String(jiaguanzhu);
            Object obj = VideoManager.getInstance().getAnchorObject(account,
                    anchorId);
            if (obj != null && obj instanceof Anchor) {
                anchorObj = (Anchor) obj;
            }
            if (isShowing())
                refreshButtonAndInvalidate();
            if (stateListener != null) {
                stateListener.postAnchorChanged(anchorObj);
            }
        }
    }

    @Override
    public void onAccountMissing(String anchorId) {
        if (anchorId.equalsIgnoreCase(hostessId)) {
            // Unlike the other callbacks, this one does not notify stateListener.
            words = new String(jiaguanzhu);
            Object obj = VideoManager.getInstance().getAnchorObject(
                    account, anchorId);
            if (obj != null && obj instanceof Anchor) {
                anchorObj = (Anchor) obj;
            }
            if (isShowing())
                refreshButtonAndInvalidate();
        }
    }

    class AnchorPopBtnListener implements View.OnClickListener {
        /**
         * Captured from getCurrentFlag when the listener is built.
         */
        boolean flag = false;

        public AnchorPopBtnListener(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing when there is no anchor or the button shows the followed state.
            if (anchorObj == null || !flag) {
                Log.d("VIDEOLOG", "已关注");
                return;
            } else {
                Log.d("VIDEOLOG", "+关注");
            }

            int isLive = 0;
            if (videoObj != null) {
                isLive = videoObj.getIsLive();
            }

            // Runs before the analytics event, so the event is logged even when this only opens
            // the login screen.
            attentionAnchor(anchorObj.getUid());

            String name = anchorObj.getNickname();
            String id = anchorObj.getUid();

            Map<String, String> map = new HashMap<String, String>();
            map.put("name", name);
            map.put("id", id);

            // isLive 1 marks a live stream; any other value, or no video, counts as a video page.
            String thePage = isLive == 1 ? "in_live" : "in_video";

            AnalyticsHelper.onEvent(getActivity().getApplicationContext(),
                    "attention_livevideo", thePage, map);
        }
    }

    protected void attentionAnchor(final String anchorId) {

        if (!UserManager.getInstance().isLogin()) {
            // The follow request is not sent; the user has to click again after logging in.
            UserManager.getInstance().doLogin(getActivity());
        } else if (!TextUtils.isEmpty(anchorId)) {

            AnchorAttentionProcess.requestAttention(anchorId, UserManager.getInstance()
                    .getPlatformAccount(PlatformType.SinaWeibo),
                    new RequestCallback() {

                        @Override
                        public void resultCallBack(TaskModel model) {
                            // Drops the reply if the popup was rebound to another anchor
                            // meanwhile.
                            if (anchorId.equalsIgnoreCase(hostessId)) {
                                // Only the result string "200" counts as success; any other result
                                // shows the failure toast.
                                if (String.valueOf(200).equalsIgnoreCase(
                                        model.getResult())) {
                                    words = new String(yiguanzhu);
                                    if (isShowing())
                                        refreshButtonAndInvalidate();
                                } else {
                                    CustomToastDialog dialog = new CustomToastDialog(
                                            getActivity());
                                    dialog.setWaitTitle("关注主播失败");
                                    dialog.showMe();
                                }
                            }
                        }
                    });
        }
    }
}
