/*
 * Shows a bottom menu with two pager pages, a prop page at index 0 and a gift page at index 1,
 * along with the balance, a recharge link and a present button. initView inflates the menu and
 * wires the tabs, pages, adapter and buttons, and the base class's initialized flag keeps that
 * wiring from running twice. Each onShow calls refreshData, which reloads the gift list from
 * cached JSON. It reads the balance from the CP account callback, or else shows the cached coin
 * and starts a fresh query. setGiftList, setCoinCallback and setSelectable forward to the pages
 * that initView creates.
 */
package tv.miroro.playsdk.widget.gifts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.CoinCallback;
import tv.miroro.playsdk.constants.GiftItem;
import tv.miroro.playsdk.parser.GiftParser;
import tv.miroro.playsdk.utils.CommonUtils;
import tv.miroro.playsdk.utils.UserManager2;
import tv.miroro.playsdk.widget.KasViewPager;
import tv.miroro.playsdk.widget.menu.KasBaseMenuView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CPAccountBalance;

public class NormalGiftViewP extends KasBaseMenuView {

    KasViewPager viewPager;

    public View contentView;

    public ArrayList<Object> pages;

    GiftPageView giftPage;
    PropPageView propPage;

    int selectedTab = 0;

    int selectedIndex = -1;

    private View daojuLine;
    private View giftLine;

    private TextView myCoinText;

    Object pendingPage = null;
    Object pendingItem = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, String amount);
    }

    OnItemClickListener itemClickListener;   //item点击事件.
    public CoinCallback coinCallback;

    private TextView rechargeText;//充值按钮
    boolean cpCurrencyEnabled;    //是否开启CP自定义货币
    boolean payCallbackEnabled;   //是否使用实时支付

    HorizontalScrollView giftScroll;
    HorizontalScrollView daojuScroll;

    private TextView giftTab;
    private TextView daojuTab;

    RelativeLayout daojuTabLayout;   //道具 tab view
    private RelativeLayout giftTabLayout;  //礼物  tab view

    LinearLayout topContainer;
    LinearLayout bottomContainer;

    View daojuBg;
    View giftBg;

    private Button presentButton;

    int screenWidth;
    private boolean enabled = true;

    public void setSelectable(boolean selectable) {
        // Forwards to both pages, so initView must already have created them.
        enabled = selectable;
        propPage.setSelectable(selectable);
        giftPage.setSelectable(selectable);
    }

    public NormalGiftViewP(Context ctx) {
        this(ctx, null);
    }

    public NormalGiftViewP(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public NormalGiftViewP(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setPageContext(Context context) {
        menuContext = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void selectPropTab() {
        // selectPropTab and selectGiftTab put the two underline views and the two tab colors into
        // opposite states, so only one tab looks active at a time; only the page switch checks
        // viewPager for null.
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        daojuLine.setVisibility(View.GONE);
        giftLine.setVisibility(View.VISIBLE);
        giftTab.setTextColor(Color.parseColor("#FF5959"));
        daojuTab.setTextColor(Color.parseColor("#2482b6"));
    }

    public void selectGiftTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
        daojuLine.setVisibility(View.VISIBLE);
        giftLine.setVisibility(View.GONE);
        giftTab.setTextColor(Color.parseColor("#2482b6"));
        daojuTab.setTextColor(Color.parseColor("#FF5959"));
    }

    public void initView(Context context) {
        cpCurrencyEnabled = CommonUtils.isEnabled(
                MiroRoTVLib.instance().mConfigParam.getOption("cp_currency"));
        payCallbackEnabled = (MiroRoTVSDK.instance().mCSCPPayCallback != null);

        // Real-time payment counts only when CP currency is on, so payCallbackEnabled being true
        // implies cpCurrencyEnabled is true.
        if (!cpCurrencyEnabled)
            payCallbackEnabled = false;
        menuContext = context;

        // menuView is inflated only while it is null, and the initialized check below returns
        // early on any later call to this public method.
        if (menuView == null) {
            menuView = LayoutInflater.from(getContext()).inflate(
                    R.layout.cstv_noraml_send_gift_view_p, null, false);
        }

        if (initialized)
            return;
        initialized = true;

        screenWidth = CommonUtils.getScreenSize(getContext()).x;

        contentView = menuView.findViewById(R.id.cstv_content);
        viewPager = (KasViewPager) menuView.findViewById(R.id.cstv_gift_kasvp);
        viewPager.setLocked(false);
        daojuTabLayout = (RelativeLayout) menuView.findViewById(R.id.cstv_tab_daoji_all);
        giftTabLayout = (RelativeLayout) menuView.findViewById(R.id.cstv_tab_gift_all);

        daojuTab = (TextView) menuView.findViewById(R.id.cstv_tv_daoju);
        daojuTabLayout.setOnClickListener(new DaojuTabClickListener(this));

        giftTab = (TextView) menuView.findViewById(R.id.cstv_tv_gift);
        giftTabLayout.setOnClickListener(new GiftTabClickListener(this));

        pages = new ArrayList<Object>();

        giftPage = new GiftPageView(menuContext);
        propPage = new PropPageView(menuContext);

        // The insertion order sets the pager indices: the prop page is 0 and the gift page is 1,
        // which are the indices the two tab methods switch to.
        pages.add(propPage);
        pages.add(giftPage);

        adapter = new GiftPagerAdapter();
        viewPager.setAdapter(adapter);

        daojuLine = menuView.findViewById(R.id.cstv_tab_daoju_line);
        giftLine = menuView.findViewById(R.id.cstv_tab_gift_line);

        myCoinText = (TextView) menuView.findViewById(R.id.cstv_tvMyMiroRoBi);
        rechargeText = (TextView) menuView.findViewById(R.id.cstv_recharge);
        rechargeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rechargeText.getPaint().setAntiAlias(true);

        boolean showTip = MiroRoTVSDK.instance().showTip;
        rechargeText.setOnClickListener(new PropRechargeClickListener(this, showTip));
        // The recharge link and the divider share one condition and are hidden only when CP
        // currency is on without a pay callback. With CP currency off, or on with a callback, both
        // show.
        rechargeText.setVisibility((cpCurrencyEnabled &&
                !payCallbackEnabled) ? View.GONE : View.VISIBLE);

        menuView.findViewById(R.id.cstv_diliver).setVisibility(
                (!cpCurrencyEnabled || payCallbackEnabled) ? View.VISIBLE : View.GONE);

        presentButton = (Button) menuView.findViewById(R.id.cstv_btn_present);
        presentButton.setOnClickListener(new PresentClickListener(this));

        // Sets the starting tab, then adds the menu full width at the bottom of this view.
        selectPropTab();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(menuView, lp);
    }

    public void setMyCoinText(String text) {
        if (myCoinText != null)
            myCoinText.setText(Html.fromHtml(text));
    }

    public void refreshData() {
        String uid = UserManager2.getInstance().getCachedCoin();
        String dataJson = UserManager2.getInstance().getGiftJson();

        setMyCoinText("0");
        JSONObject data = null;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                // Empty or unparsable cached JSON leaves data null, and the gift page then
                // receives a null list.
                data = new JSONObject(dataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setGiftList(data != null ? GiftParser.parseGiftList(data) : null, false);
        if (cpCurrencyEnabled) {
            //开启自定义货币时，直接查询CP账户余额
            CPAccountBalance cpAccountBalance = MiroRoTVLib.instance().mConfigParam.mConfigCallback.queryAccountBalance();
            currencyUnit = cpAccountBalance.mUnitDesc;
            setMyCoinText(menuContext.getString(
                    R.string.cstv_str_cp_coin, cpAccountBalance.mUnitDesc, cpAccountBalance.mAmount));
        } else {
            // The SDK's unit is used only when it is non-empty; otherwise currencyUnit keeps its
            // earlier value, which starts as the default below. The cached coin is shown first,
            // then replaced by the query's result.
            if (!TextUtils.isEmpty(MiroRoTVSDK.instance().mCpCurrencyUnit)) {
                currencyUnit = MiroRoTVSDK.instance().mCpCurrencyUnit;
            }
            setMyCoinText(menuContext.getString(
                    R.string.cstv_str_cp_coin, currencyUnit, CommonUtils.parseInt(uid)));
            //未开启自定义货币时，先显示缓存数量，再查询更新
            MiroRoTVLib.instance().queryMyCoin(new CoinQueryCallback(this));
        }
    }

    private GiftPagerAdapter adapter = null;

    /**
     * The default unit, used until the CP account or the SDK supplies another.
     */
    String currencyUnit = "金币";

    private class GiftPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is also its own view, so an identity check is enough to match them.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pages != null) {
                // Pages are cast to RelativeLayout, so every entry in pages must be one.
                container.removeView((RelativeLayout) pages.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout v = null;
            if (pages != null) {
                v = (RelativeLayout) pages.get(position);
                // The page is inserted as the container's first child and is returned itself as
                // the key object.
                container.addView(v, 0);
            }
            return v;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // The gift list and the balance are reloaded on every showing.
        refreshData();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    public void setGiftList(ArrayList<GiftItem> list, boolean giftOrProp) {
        giftPage.setGiftList(list, giftOrProp);
        // A new GiftPageCallback is attached on each call, and refreshData makes one on every
        // showing.
        giftPage.setListener(new GiftPageCallback(this));
    }

    public void setCoinCallback(CoinCallback callback) {
        // A null callback is ignored, which keeps the previous callback and the prop page's
        // listener.
        if (callback != null) {
            coinCallback = callback;
            propPage.setCoinCallback(coinCallback);
            propPage.setListener(new PropPageCallback(this));
        }
    }
}
