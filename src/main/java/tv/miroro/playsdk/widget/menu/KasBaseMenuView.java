package tv.miroro.playsdk.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the player's pop-up menus: subclasses inflate menuView once (initialized) and show or
 * hide the whole menu through onShow / onHide.
 */
public class KasBaseMenuView extends RelativeLayout {

    protected Context menuContext;

    protected View menuView;

    protected boolean initialized = false;

    public KasBaseMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        menuContext = context;
    }

    public void onShow() {
        setVisibility(View.VISIBLE);
    }

    public void onHide() {
        setVisibility(View.GONE);
    }
}
