/*
 * Shows the signed-in user's redeem codes in a pull-to-refresh list and lets the user reveal or
 * share a single code. loadRedeemCodes sends a paged GET request whose result goes to
 * RedeemCodeListTaskCallback. requestViewCode asks the server for one code's value, and
 * updateCodeInList writes that value into the matching row. A bottom share panel slides in and
 * out, guarded by shareState, and holds the chosen UserRedeemCode as its view tag; shareCode reads
 * that tag and hands the item to RedeemCodeShareHelper. View fields are filled by the generated
 * ButterKnife binding and stay valid only between onCreateView and onDestroyView.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.config.HttpRequestConfig;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.share.ShareActionDispatcher;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.UserRedeemCodeListRequest;
import com.sina.sina973.requestmodel.ViewRedeemCodeRequest;
import com.sina.sina973.returnmodel.GameDetailModel;
import com.sina.sina973.returnmodel.UserRedeemCode;
import com.sina.sina973.returnmodel.UserRedeemCodeList;
import com.sina.sina973.returnmodel.ViewRedeemCodeResponse;
import com.sina.sina973.sharesdk.Sina973ShareToWeiboAdapterActivity;
import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.WeiboShareHelper;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the loading-state view can report its error/retry click back
 * here through onClick.
 */
public class MyRedeemCodeListFragment extends BaseFragment2 implements View.OnClickListener {
    RecyclerView mRecylerview;
    SmartRefreshLayout mRefreshLayout;
    FrameLayout mTitleLeftLayout;
    TextView mTitleContent;
    FrameLayout mLoadingLayout;
    ConstraintLayout mShareWeibo;
    ConstraintLayout mShareWechatFriends;
    ConstraintLayout mShareWechat;
    ConstraintLayout mShareQq;
    ConstraintLayout mShareContentLayout;
    ConstraintLayout mShareBgCoverLayout;
    Unbinder unbinder;

    /**
     * Page index and server cursor sent with each list request; maxId is sent only when it is
     * non-empty.
     */
    int page = 1;
    String maxId = "";
    /**
     * Requested page size, taken from the shared API constant.
     */
    private int pageCount = ApiConstants.pageSize;
    RedeemCodeAdapter adapter;
    LoadingStateView loadingHelper;
    /**
     * Share-panel state: showShareLayout starts only from 0, hideShareLayout only from 2, and both
     * set -1 while their slide is running, so taps during a slide are ignored.
     */
    int shareState = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldInflateView is false, the earlier mView is reused, but it is still bound and
        // initialised again below.
        if (shouldInflateView()) {
            mView = inflater.inflate(R.layout.fragment_my_redeem_code_list, container, false);
        }
        unbinder = ButterKnife.bind(this, mView);
        initViews();

        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first refresh is started from onCreate, before any view exists, so the request does
        // not depend on the list views being bound.
        loadRedeemCodes(true);
    }

    /**
     * Sets up the loading overlay and the refresh layout, then the list. The adapter must exist
     * before any list result arrives, because updateCodeInList and onClick read it.
     */
    private void initViews(){
        if(mTitleContent!=null)mTitleContent.setText("我的兑换码");
        loadingHelper = new LoadingStateView(getContext());
        loadingHelper.attachTo(mLoadingLayout, this);
        loadingHelper.setTitle(R.string.empty_view_title);
        loadingHelper.setState(0);
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more happens only when the user pulls at the bottom, not on its own when the end of
        // the list is reached.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // Disables the content while loading, so rows cannot be tapped during a refresh or a
        // load-more.
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setOnRefreshListener(new RedeemCodeRefreshListener(this));
        mRefreshLayout.setOnLoadMoreListener(new RedeemCodeRefreshListener2(this));
        mRefreshLayout.setReboundInterpolator(new AccelerateDecelerateInterpolator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        mRecylerview.setLayoutManager(layoutManager);
        mRecylerview.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        adapter = new RedeemCodeAdapter(new ArrayList<>());
        // Item animation plays only the first time a row appears, not on every rebind.
        adapter.isFirstOnly(true);
        mRecylerview.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecylerview);
        // The adapter's own load-more is turned off because SmartRefreshLayout's load-more
        // listener handles paging.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new RedeemCodeItemClickListener(this));
        adapter.setOnItemChildClickListener(new ItemChildClickListener2(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and listener. Calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Builds the list request from the current page, pageCount, optional maxId and the user's auth
     * values. isRefresh and page go to the dispatcher along with the request. The request is a
     * GET, parsed into one UserRedeemCodeList object, with the cache neither read nor written.
     */
    final void loadRedeemCodes(boolean isRefresh) {
        UserRedeemCodeListRequest request = new UserRedeemCodeListRequest(ApiConstants.maozhuarV3ApiUrl, "app/redeem/userCodeList");
        request.setPage(page);
        request.setCount(pageCount);
        if (!TextUtils.isEmpty(maxId))
            request.setMax_id(maxId);
        request.setGuid(UserManager.getInstance().getCurrentGuid());
        request.setGtoken(UserManager.getInstance().getCurrentGtoken());
        request.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setNeedParse(true);
        config.setSaveCache(false);
        config.setUseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnDataClass(UserRedeemCodeList.class);
        RequestDispatcher.dispatchRequest(isRefresh, page, request, config,
                new RedeemCodeListTaskCallback(this), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the loading view's error state happens only when the list is still empty.
            // After a failed load-more, rows are already shown, so this click does nothing.
            case R.id.error:
                if (adapter.getData().size() <= 0) {
                    loadingHelper.setState(0);
                    loadRedeemCodes(true);
                }
                break;
            default:break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.share_bg_cover_layout:
                // A tap on the dimmed cover closes the panel only once it is fully open (state 2);
                // during a slide it is ignored.
                if(shareState==2)hideShareLayout();
                break;
            case R.id.share_weibo:
                // Each share target reads the item stored as the panel's tag by showShareLayout;
                // before the panel is first shown that tag is null and shareCode returns early.
                shareCode(ShareMethod.SinaWeibo, (UserRedeemCode) mShareContentLayout.getTag());
                break;
            case R.id.share_wechat_friends:
                shareCode(ShareMethod.WechatMoment, (UserRedeemCode) mShareContentLayout.getTag());
                break;
            case R.id.share_wechat:
                shareCode(ShareMethod.Wechat, (UserRedeemCode) mShareContentLayout.getTag());
                break;
            case R.id.share_qq:
                shareCode(ShareMethod.QQ, (UserRedeemCode) mShareContentLayout.getTag());
                break;
            default:break;
        }
    }

    /**
     * Closes the hosting activity and plays the slide-right exit animation in place of the default
     * one.
     */
    public void finish() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_null, R.anim.slide_right_out);
    }

    /**
     * Asks the server to reveal one code. When the item has no game, an empty GameDetailModel
     * supplies the game id, and a null or empty sharePlatform is sent as "". The reply is parsed
     * as ViewRedeemCodeResponse and handled by RedeemCodeTaskListener.
     */
    void requestViewCode(UserRedeemCode model, String sharePlatform){
        ViewRedeemCodeRequest request = new ViewRedeemCodeRequest(ApiConstants.maozhuarV3ApiUrl, "app/redeem/viewCode");
        GameDetailModel game = model.getGame()!=null?model.getGame():new GameDetailModel();
        request.setGameid(game.getAbsId());
        request.setAbsId(model.getAbsId());
        request.setSharePlatform(TextUtils.isEmpty(sharePlatform) ? "" : sharePlatform);
        request.setGuid(UserManager.getInstance().getCurrentGuid());
        request.setGtoken(UserManager.getInstance().getCurrentGtoken());
        request.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setNeedParse(true);
        config.setSaveCache(false);
        config.setUseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnDataClass(ViewRedeemCodeResponse.class);
        RequestDispatcher.dispatchRequest(true, request, config,
                new RedeemCodeTaskListener(this), null);
    }

    /**
     * Finds the first row whose absId equals the request's absId, stores the code, and sets status
     * to 1 so convert shows the code and the copy action. Only that row is redrawn, and when no
     * row matches nothing changes.
     */
    void updateCodeInList(ViewRedeemCodeRequest request, String code){
        if(adapter==null)return;
        int pos = -1;
        List<UserRedeemCode> list = adapter.getData();
        if(list!=null&&list.size()>0){
            for(int i = 0; i<list.size(); i++){
                UserRedeemCode model = list.get(i);
                if(model!=null&&!TextUtils.isEmpty(model.getAbsId())&&model.getAbsId().equals(request.getAbsId())){
                    pos = i;
                    model.setCode(code);
                    model.setStatus(1);
                    break;
                }
            }
            if(pos!=-1){
                adapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Shows the cover and the panel, stores the model as the panel tag, and slides the panel up
     * from one parent height below its place to its resting position over 350 ms. fillAfter keeps
     * the final position once the animation ends.
     */
    void showShareLayout(UserRedeemCode model){
        if(shareState!=0)return;
        if(model==null)return;
        // Setting -1 before the animation starts blocks a second open or a close until the
        // listener moves the state on.
        shareState = -1;
        mShareBgCoverLayout.setVisibility(View.VISIBLE);
        mShareContentLayout.setVisibility(View.VISIBLE);
        mShareContentLayout.setTag(model);
        mShareContentLayout.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(350);//设置动画持续时间
        animation.setFillAfter(true);
        animation.setAnimationListener(new ShowShareAnimationListener(this));
        mShareContentLayout.setAnimation(animation);
        animation.start();
    }

    /**
     * Reverse slide: from the resting position down by one parent height. The visibility of the
     * cover and panel is not changed here.
     */
    final void hideShareLayout(){
        if(shareState!=2)return;
        shareState = -1;
        mShareContentLayout.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1f);
        animation.setDuration(350);//设置动画持续时间
        animation.setFillAfter(true);
        animation.setAnimationListener(new ShareAnimationListener(this));
        mShareContentLayout.setAnimation(animation);
        animation.start();
    }

    private void shareCode(ShareMethod shareMethod, UserRedeemCode model){
        if(model==null)return;
        // Registers this fragment's callback on the shared holder before sharing starts, so the
        // platform result comes back to this screen.
        ShareCallbackHolder.getInstance().setListener(new SharePlatformCallback(this));
        new RedeemCodeShareHelper(getActivity()).share(shareMethod, model);
    }

    //适配器
    class RedeemCodeAdapter extends BaseQuickAdapter<UserRedeemCode, BaseViewHolder> {
        final MyRedeemCodeListFragment fragment = MyRedeemCodeListFragment.this;

        public RedeemCodeAdapter(@Nullable List<UserRedeemCode> data) {
            super(data);
            setMultiTypeDelegate(new RedeemCodeTypeDelegate(this, MyRedeemCodeListFragment.this));
            getMultiTypeDelegate().registerItemType(0, R.layout.item_my_redeem_code);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserRedeemCode model) {
            GameDetailModel game = model.getGame();
            helper.setText(R.id.tv_code_content, TextUtils.isEmpty(model.getContent()) ? ""
                    : model.getContent());
            ColorSimpleDraweeView sdvIcon = helper.getView(R.id.sdv_game_icon);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvSubTitle = helper.getView(R.id.tv_sub_title);
            TextView tvAction = helper.getView(R.id.tv_action);
            View vCodeBg = helper.getView(R.id.v_code_bg);
            TextView tvCode = helper.getView(R.id.tv_code);
            View vActionBg = helper.getView(R.id.v_action_bg);

            if (sdvIcon != null)
                sdvIcon.setImageURI(Uri.parse(game != null
                        && !TextUtils.isEmpty(game.getAbsImage()) ? game.getAbsImage()
                        : ""));
            if (tvTitle != null)
                tvTitle.setText(game != null && !TextUtils.isEmpty(game.getAbstitle()) ? game.getAbstitle()
                        : "");
            if (tvSubTitle != null)
                tvSubTitle.setText(TextUtils.isEmpty(model.getAbstitle()) ? "" : model.getAbstitle());
            if (tvAction != null)
                tvAction.setText(model.getStatus() == 1 ? "复制" : "查看");
            if(vActionBg!=null)vActionBg.setVisibility(model.getStatus()==1?View.INVISIBLE:View.VISIBLE);
            if (tvCode != null) {
                vCodeBg.setVisibility(model.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
                tvCode.setVisibility(model.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
                tvCode.setText(model.getStatus() == 1 && !TextUtils.isEmpty(model.getCode()) ? model.getCode() : "");
            }
            // Makes the action button report through the child-click listener set in initViews
            // rather than the whole-row click listener.
            helper.addOnClickListener(R.id.tv_action);
        }
    }

    /**
     * Turns a UserRedeemCode into a ShareSelectModel and sends it to one of four share methods;
     * any other ShareMethod builds the model but shares nothing.
     */
    class RedeemCodeShareHelper extends ShareActionDispatcher {

        public RedeemCodeShareHelper(Activity activity) {
            super(activity);
        }

        public void share(ShareMethod shareMethod, UserRedeemCode model) {
            ShareSelectModel selectModel = new ShareSelectModel();

            GameDetailModel game = model.getGame()!=null?model.getGame():new GameDetailModel();
            String strUrl = !TextUtils.isEmpty(game.getShareUrl()) ? game.getShareUrl() : "";

            Bitmap bitmap = null;
            // The game image is passed as a URL, while the thumbnail bitmap is built from the
            // bundled share logo, and only when the game has an image. The decoded logo is
            // recycled as soon as createThumbnail returns.
            if (!TextUtils.isEmpty(game.getAbsImage())) {
                selectModel.setImgUrl(game.getAbsImage());
                Bitmap logo = BitmapFactory.decodeResource(
                        MyRedeemCodeListFragment.this.getResources(),
                        R.drawable.ic_share_logo);
                bitmap = ImageUtils.createThumbnail(logo);
                logo.recycle();
            }
            if (bitmap != null) {
                selectModel.setImage(bitmap);
            }
            selectModel.setTitle(buildShareTitle(model));
            selectModel.setContent(buildShareContent(model));
            selectModel.setWeb_url(strUrl);
            if (shareMethod == ShareMethod.SinaWeibo) {
                selectModel.setMethod(shareMethod);
                this.shareSinaWeibo(selectModel);
            } else if (shareMethod == ShareMethod.QQ) {
                selectModel.setMethod(shareMethod);
                this.shareQq(selectModel);
            } else if (shareMethod == ShareMethod.Wechat) {
                selectModel.setMethod(shareMethod);
                this.shareWechat(selectModel);
            } else if (shareMethod == ShareMethod.WechatMoment) {
                selectModel.setMethod(shareMethod);
                this.shareWechatMoment(selectModel);
            }
        }

        private String buildShareTitle(UserRedeemCode model) {
            String title = "来示例游戏免费领取游戏兑换码啦！";
            return title;
        }

        /**
         * Builds the share text from the fixed wording, an optional price clause, and the game and
         * item titles inside quotes. Example: price "30", game title "G" and item title "VIP" give
         * …原价30的"G-VIP",… followed by the fixed ending. With no game, the "G-" part is left out
         * entirely.
         */
        private String buildShareContent(UserRedeemCode model) {
            String content = "我在猫抓中免费领取了";
            if(!TextUtils.isEmpty(model.getPrice()))content += "原价" + model.getPrice() + "的";
            content += "\"";
            if (model.getGame() != null)
                content += (TextUtils.isEmpty(model.getGame().getAbstitle()) ? "" : model.getGame()
                        .getAbstitle()) + "-";
            content += (!TextUtils.isEmpty(model.getAbstitle()) ? model.getAbstitle() : "") + "\",你也快来领取吧！数量有限，先到先得";
            return content;
        }

        @Override
        public void onShareSelected(ShareSelectModel data) {

        }

        @Override
        public void shareSinaWeibo(ShareSelectModel selectModel) {
            if (PlatformManager.getInstance().getPlatform(activity, PlatformType.SinaWeibo, null) != null
                    && PlatformManager.getInstance().getPlatform(activity, PlatformType.SinaWeibo, null) instanceof WeiboShareHelper) {
                WeiboShareHelper sinaWeiboShareHelper = (WeiboShareHelper) PlatformManager.getInstance()
                        .getPlatform(activity, PlatformType.SinaWeibo, null);
                SinaWeiboShareMediaModel shareMediaModel = new SinaWeiboShareMediaModel();
                String content = "" + selectModel.getTitle();
                String description = selectModel.getContent();
                String url = selectModel.getWeb_url();
                shareMediaModel.setShareType(Sina973ShareToWeiboAdapterActivity.ShareType.NORMAL_WEIBO.name());
                shareMediaModel.setContent(description);
                shareMediaModel.setContent(content + "   "
                        + description + url + " " + "来自 @星玩精选");
                shareMediaModel.setTitle(content);
                shareMediaModel.setDescription(description);
                shareMediaModel.setActionUrl(url);
                shareMediaModel.setImg(selectModel.getImgUrl());
                shareMediaModel.setVideoNetPath(selectModel.getVideoUrl());
                sinaWeiboShareHelper.shareMedia(shareMediaModel);
            }
        }
    }
}
