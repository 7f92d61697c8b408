/*
 * Builds a send-gift panel for a game gift, with four fixed amount buttons, one custom amount
 * field, a cost line, the user's coin balance and a send button. setup must run first, because it
 * stores the VideoPlayer used for resources, strings and the keyboard, looks up the child views
 * and then builds the items. setGiftInfo must supply a gift before any amount is chosen, because a
 * choice multiplies by the gift's price and appends its unit. Every item click goes through one
 * GiftSelectListener, which moves the selection and sets the amount and cost texts; the send
 * button then passes the last amount to MiroRoTVLib.sendGameGift.
 */
package tv.miroro.playsdk.widget.gifts;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.GameGiftInfo;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.utils.CommonUtils;
import tv.miroro.playsdk.utils.UserManager2;
import tv.miroro.playsdk.widget.HttpThumbnailView;
import tv.miroro.playsdklib.MiroRoTVLib;

public class GameGiftViewL extends RelativeLayout {
    private LinearLayout giftContainer;
    private LinearLayout customContainer;
    private HorizontalScrollView giftScroll;
    private RelativeLayout titleLayout;

    private TextView numText;
    private TextView coinText;
    private HttpThumbnailView giftIcon;

    private TextView myCoinText;

    private TextView rechargeText;

    VideoPlayer player;

    private InputMethodManager inputManager;
    GameGiftInfo giftInfo;
    public interface OnSendListener {
        void onSend();
    }

    OnSendListener callback;

    /**
     * Starts at 1 and is replaced by setup. A value of 1 makes the amount buttons use the _p width
     * and margin dimensions, and any value other than 0 makes adjustLayout rearrange the title,
     * the gift row and the custom field.
     */
    private int orientation = 1;

    private EditText customEdit;

    private Button sendButton;

    /**
     * The amount button chosen last. It starts as the first button, so reset always has an item it
     * can click again.
     */
    private View selectedView;

    private GiftSelectListener selectListener;

    /**
     * Each entry becomes one button, and its string serves as both the label and the tag that is
     * read back as the selected amount.
     */
    private String[] amounts = {"10", "100", "1000", "10000"};

    public GameGiftViewL(Context context) {
        super(context);
        initView(context);
    }

    public GameGiftViewL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameGiftViewL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cstv_game_send_gift_view_l, this, true);
    }

    public void setup(int deviceOri, VideoPlayer p, OnSendListener listener) {
        player = p;
        callback = listener;
        // The player serves as the Context for the input service, resources and inflation, so it
        // must be non-null before any other method is called.
        inputManager = (InputMethodManager) player
                .getSystemService(player.INPUT_METHOD_SERVICE);
        orientation = deviceOri;
        // The order matters: bindListeners needs the views found here, and addGiftItems and
        // addCustomItem attach the selectListener that bindListeners creates.
        findViews();
        bindListeners();
        addGiftItems();
        addCustomItem();
    }

    public void reset() {
        // Reloads the balance and the gift icon, then clicks the last chosen amount button again
        // so that the amount and cost are recomputed for the current giftInfo.
        refreshCoin();
        if (giftInfo != null && giftInfo.gift != null) {
            giftIcon.loadImage(giftInfo.gift.icon, CommonUtils.getImageKey(giftInfo.gift.icon), R.drawable.cstv_default_gift);
        }
        if (selectedView != null)
            selectedView.performClick();
    }

    public void setGiftInfo(GameGiftInfo info) {
        giftInfo = info;
    }

    private void bindListeners() {
        selectListener = new GiftSelectListener();
        rechargeText.setOnClickListener(new GameRechargeClickListener(this));
        sendButton.setOnClickListener(new SendClickListener());
    }

    public void refreshCoin() {
        String uid = UserManager2.getInstance().getCachedCoin();
        // A cached coin value is shown at once and also starts a fresh query; with no cached value
        // the balance reads 0 and no query is made.
        if (uid != null) {
            setMyCoinText(player.getString(
                    R.string.cstv_str_miroro_mycount,
                    CommonUtils.parseLong(uid)));
            MiroRoTVLib.instance().queryMyCoin(new MyCoinCallback(this));
        } else {
            setMyCoinText(player.getString(
                    R.string.cstv_str_miroro_mycount, "0"));
        }
    }

    /**
     * 隐藏输入法.
     */
    private void hideKeyboard() {
        if (inputManager != null && player.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(
                    player.getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void findViews() {
        giftContainer = (LinearLayout) findViewById(R.id.cstv_ll_gifts);
        customContainer = (LinearLayout) findViewById(R.id.cstv_ll_gifts_custom);
        coinText = (TextView) findViewById(R.id.cstv_tvNumMiroRoBi);
        numText = (TextView) findViewById(R.id.cstv_tvNumGe);

        sendButton = (Button) findViewById(R.id.cstv_btn_present);

        rechargeText = (TextView) findViewById(R.id.cstv_dlg_send_gift_recharge);
        // The recharge link is shown only when the cp_currency option is not enabled.
        boolean rechargeVisible = !CommonUtils.isEnabled(MiroRoTVLib.instance().mConfigParam.getOption("cp_currency"));
        rechargeText.setVisibility(rechargeVisible ? View.VISIBLE : View.GONE);

        myCoinText = (TextView) findViewById(R.id.cstv_tvMyMiroRoBi);

        rechargeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rechargeText.getPaint().setAntiAlias(true);

        giftIcon = (HttpThumbnailView) findViewById(R.id.cstv_htvGameGiftIcon);

        adjustLayout();
    }

    private void adjustLayout() {
        // The title and the gift scroll are looked up only in this branch, so titleLayout and
        // giftScroll stay null when orientation is 0. The branch stretches the title to full
        // width, pins the recharge link to the parent's right edge, and puts the gift row and the
        // custom container below the title.
        if (orientation != 0) {
            titleLayout = (RelativeLayout) findViewById(R.id.cstv_dlg_send_gift_title);
            giftScroll = (HorizontalScrollView) findViewById(R.id.cstv_hsvGifts);
            LayoutParams lp1 = (LayoutParams) titleLayout.getLayoutParams();
            lp1.width = LayoutParams.MATCH_PARENT;
            lp1.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.cstv_c_page_spac_v_10);

            LayoutParams lp2 = (LayoutParams) rechargeText.getLayoutParams();
            lp2.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.NO_ID);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            LayoutParams titlelp = (LayoutParams) giftScroll.getLayoutParams();
            titlelp.addRule(RelativeLayout.BELOW, R.id.cstv_dlg_send_gift_title);
            titlelp.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.NO_ID);
            titlelp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.cstv_c_page_spac_v_10);

            LayoutParams customLP = (LayoutParams) customContainer.getLayoutParams();
            customLP.addRule(RelativeLayout.BELOW, R.id.cstv_dlg_send_gift_title);
        }
    }

    /**
     * Created during field initialization, before any constructor body runs, so it already exists
     * when addCustomItem registers it on the custom field.
     */
    private final TextWatcher numWatcher = new GiftNumTextWatcher(this);

    private void addGiftItems() {
        LinearLayout.LayoutParams lp = null;

        int margin = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_margin);
        int width = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_width);
        int height = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_height);

        if (orientation == 1) {
            width = player.getResources().getDimensionPixelOffset(
                    R.dimen.cstv_send_gift_item_width_p);
            margin = player.getResources().getDimensionPixelOffset(
                    R.dimen.cstv_send_gift_item_margin_p);
        }

        for (int i = 0; i < amounts.length; ++i) {
            String num = amounts[i];

            View o = LayoutInflater.from(player).inflate(
                    R.layout.cstv_game_gift_view_item, null, false);

            TextView tv = (TextView) o.findViewById(R.id.cstv_tv_game_gift_num);
            tv.setText(num);

            o.setClickable(true);
            o.setTag(num);

            // The label is tagged with its item so that the GiftNumClickListener on the label can
            // reach that item; a click on the item itself goes straight to selectListener.
            tv.setTag(o);
            tv.setOnClickListener(new GiftNumClickListener(this));
            o.setOnClickListener(selectListener);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT);

            tv.setLayoutParams(lp1);

            lp = new LinearLayout.LayoutParams(width, height);

            // Only the first button starts selected and has no left margin, while the others are
            // spaced by margin. selectedView is set only while it is still null.
            if (i == 0) { // 默认选中第一个
                if (selectedView == null) selectedView = o;
                o.setSelected(true);
            } else {
                lp.leftMargin = margin;
            }

            o.setLayoutParams(lp);
            giftContainer.addView(o);
        }
    }

    private void addCustomItem() {
        LinearLayout.LayoutParams lp = null;

        int margin = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_margin);
        int height = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_height);
        int width = player.getResources().getDimensionPixelOffset(
                R.dimen.cstv_send_gift_item_view_custom_width_p);

        View v = LayoutInflater.from(player).inflate(
                R.layout.cstv_game_gift_view_item_custom, null, false);

        EditText tv = (EditText) v.findViewById(R.id.cstv_tv_game_gift_num);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen extract editor,
        // so the field itself stays in view while typing.
        tv.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        tv.setHint(player.getString(R.string.cstv_str_send_gift_num_custom));

        LayoutParams lp1 = (LayoutParams) tv.getLayoutParams();
        lp1.leftMargin = margin;

        tv.setLayoutParams(lp1);
        tv.addTextChangedListener(numWatcher);
        // A click on the field runs the same selection logic as the buttons, and that logic marks
        // the field as the custom choice.
        tv.setOnClickListener(selectListener);

        lp = new LinearLayout.LayoutParams(width, height);

        v.setLayoutParams(lp);
        customContainer.addView(v);
    }

    private void setMyCoinText(String text) {
        myCoinText.setText(Html.fromHtml(CommonUtils.formatText(text)));
    }
    private String selectedTag = "";
    private String amount = "0";

    /**
     * 设置数量.
     */
    final void setAmountText(String count) {
        // This amount is the value SendClickListener sends, so the shown count and the sent count
        // come from the same place; giftInfo and its gift must already be set.
        amount = count;
        numText.setText(CommonUtils.formatText(amount) + giftInfo.gift.unit);
    }

    final void setCoinText(String text) {
        coinText.setText(CommonUtils.formatText(text) + player.getString(R.string.cstv_chushoumoney));
    }

    class GiftSelectListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Deselects each custom child and looks up customEdit from the first child only once.
            // When the clicked view is that field, selectedTag becomes "-1" and the field's
            // container child is selected.
            if (customContainer != null) {
                int count = customContainer.getChildCount();
                for (int i = 0; i < count; ++i) {
                    customContainer.getChildAt(i).setSelected(false);
                    if (customEdit == null) {
                        customEdit = (EditText) customContainer.getChildAt(i).
                                findViewById(R.id.cstv_tv_game_gift_num);
                    }
                    if (customEdit == v) {
                        selectedTag = "-1";
                        customContainer.getChildAt(i).setSelected(true);
                    }
                }
            }
            // Every amount button is deselected and only the clicked one is selected again. That
            // path hides the keyboard, empties the custom field, records selectedView and its tag,
            // and sets the cost to amount times price: tag "100" with a price of 5 gives "500".
            // customEdit must already have been found by the loop above.
            if (giftContainer != null) {
                int count = giftContainer.getChildCount();
                for (int i = 0; i < count; ++i) {
                    giftContainer.getChildAt(i).setSelected(false);
                    if (giftContainer.getChildAt(i) == v) {
                        hideKeyboard();
                        customEdit.setText("");
                        giftContainer.getChildAt(i).setSelected(true);
                        selectedView = v;
                        selectedTag = (String) giftContainer.getChildAt(i).getTag();
                        setCoinText(String.valueOf(CommonUtils.parseInt(selectedTag) * giftInfo.gift.price));
                    }
                }
            }
            // "-1" marks the custom field, so the amount and cost both go to 0; otherwise the tag
            // becomes the amount. If v matched no item, selectedTag keeps its earlier value.
            if (selectedTag.equals("-1")) {
                setAmountText("0");
                setCoinText("0");
            } else {
                setAmountText(selectedTag);
            }
        }
    }

    class SendClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Sends only when checkCanSend allows it for the player's room, using the target id,
            // the amount last set by setAmountText and the gift id.
            if (CommonUtils.checkCanSend(player, player.roomInfo)) {
                MiroRoTVLib.instance().sendGameGift(new SendGiftCallback(this), giftInfo.targetId, amount, giftInfo.gift.id);
            }
        }
    }
}
