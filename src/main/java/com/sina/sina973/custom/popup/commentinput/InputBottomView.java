/*
 * Builds a horizontal bar in code. A weighted input label fills the free width, followed by
 * comment-count, collect, attention and share labels made by item(). Taps on the input label are
 * routed by priority: the forbid listener beats the login listener, which beats the plain input
 * listener, so setting either of the first two keeps taps away from the input listener until it is
 * set back to null. The attention label stays hidden until a click listener is given. Several
 * setters are aliases that write the same field or call the same method.
 */
package com.sina.sina973.custom.popup.commentinput;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bar at the bottom of a detail page: a box that opens the comment input, then the comment count,
 * collect/favourite, attention and share actions. Each part can be hidden; the collect state shows
 * as "已收藏"/"收藏".
 */
public class InputBottomView extends LinearLayout {
    private final TextView inputText;
    private final TextView commentText;
    private final TextView collectText;
    private final TextView attentionText;
    private final TextView shareText;
    private View.OnClickListener inputClickListener;
    private View.OnClickListener forbidClickListener;
    private View.OnClickListener loginClickListener;
    private boolean optionEnabled = true;
    private boolean expandable = true;
    private boolean emojiVisible = true;
    private boolean imageVisible = true;
    private boolean scoreVisible = true;
    private String replyName;

    public InputBottomView(Context context) {
        this(context, null);
    }

    public InputBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Empty text, so only the hint shows. Zero width with weight 1 takes whatever space the
        // other labels leave.
        inputText = item(context, "");
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        commentText = item(context, "0");
        collectText = item(context, "收藏");
        attentionText = item(context, "关注");
        shareText = item(context, "分享");
        addView(commentText);
        addView(collectText);
        addView(attentionText);
        addView(shareText);
        // Hidden until setOnAttentionClickListener gives it a target.
        attentionText.setVisibility(GONE);
        inputText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: forbid is checked before login, and login before input, so
                // exactly one listener runs per tap.
                if (forbidClickListener != null) {
                    forbidClickListener.onClick(v);
                } else if (loginClickListener != null) {
                    loginClickListener.onClick(v);
                } else if (inputClickListener != null) {
                    inputClickListener.onClick(v);
                }
            }
        });
    }

    private static TextView item(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 10dp to pixels, truncated; density 1.5 gives 15 px and 2.75 gives 27 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setHint(String hint) {
        inputText.setHint(hint);
    }

    public void setReplyName(String name) {
        replyName = name;
        // Replaces any hint set by setHint. For example, the name "abc" shows 回复 abc, while null
        // clears the hint.
        inputText.setHint(name == null ? "" : "回复 " + name);
    }

    /**
     * This and the next two setters all write the same field; the last call wins.
     */
    public void setInputClickListener(View.OnClickListener listener) {
        inputClickListener = listener;
    }

    public void setOnInputClickListener(View.OnClickListener listener) {
        inputClickListener = listener;
    }

    public void setOnCommentClickListener(View.OnClickListener listener) {
        inputClickListener = listener;
    }

    /** While set, a tap on the box goes to this listener instead (posting not allowed yet). */
    public void setOnForbidClickListener(View.OnClickListener listener) {
        forbidClickListener = listener;
    }

    /** While set, a tap on the box goes to this listener (sign-in first). */
    public void setOnLoginClickListener(View.OnClickListener listener) {
        loginClickListener = listener;
    }

    /**
     * Setting a listener also makes the label visible, even if setOptionEnabled(false) had hidden
     * it.
     */
    public void setOnAttentionClickListener(View.OnClickListener listener) {
        attentionText.setVisibility(VISIBLE);
        attentionText.setOnClickListener(listener);
    }

    public void setCollectClickListener(View.OnClickListener listener) {
        collectText.setOnClickListener(listener);
    }

    public void setCommentCount(int count) {
        commentText.setText(String.valueOf(count));
    }

    /**
     * Writes the count into the same label as setCollectState, so whichever is called last decides
     * what the label shows.
     */
    public void setFavoriteCount(int count) {
        collectText.setText(String.valueOf(count));
    }

    /** collected: shown as collected; enabled: the action can be tapped. */
    public void setCollectState(boolean collected, boolean enabled) {
        // With enabled false the label stays visible but does not take taps.
        collectText.setText(collected ? "已收藏" : "收藏");
        collectText.setEnabled(enabled);
    }

    /**
     * This and setFavorited only forward to setCollectState.
     */
    public void setFavoriteState(boolean favorited, boolean enabled) {
        setCollectState(favorited, enabled);
    }

    public void setFavorited(boolean favorited, boolean enabled) {
        setCollectState(favorited, enabled);
    }

    /**
     * A later setOptionEnabled call overrides this, showing or hiding collect along with the other
     * options.
     */
    public void setCollectVisible(boolean visible) {
        collectText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareVisible(boolean visible) {
        shareText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Without options only the input box shows. */
    public void setOptionEnabled(boolean enabled) {
        optionEnabled = enabled;
        int v = enabled ? VISIBLE : GONE;
        commentText.setVisibility(v);
        collectText.setVisibility(v);
        shareText.setVisibility(v);
        // Hiding always applies, but the attention label is shown again only if it has a listener.
        // So after setOptionEnabled(false) and then true, a label with no listener stays GONE.
        if (!enabled || attentionText.hasOnClickListeners()) {
            attentionText.setVisibility(v);
        }
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setEmojiVisible(boolean visible) {
        emojiVisible = visible;
    }

    public void setImageVisible(boolean visible) {
        imageVisible = visible;
    }

    public void setScoreVisible(boolean visible) {
        scoreVisible = visible;
    }

    /** Shows or hides the option actions next to the box. */
    public void showPanel(boolean show) {
        // Only forwards to setOptionEnabled.
        setOptionEnabled(show);
    }
}
