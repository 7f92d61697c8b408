/*
 * A popup that shows one text string with a dismiss control, built on PopupWindowAttacher.
 * onViewCreated wires the dismiss view and caches the details TextView. onShow copies the stored
 * text into it, so a setText change appears the next time the popup is shown.
 * setButtonClickListener adds an action that runs before the popup dismisses.
 */
package com.sina.sina973.custom.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sinagame.windowattacher.PopupWindowAttacher;

/**
 * 悬浮的TextView 窗口
 */

public class TextPopup extends PopupWindowAttacher {

    TextView textView;
    View.OnClickListener clickListener;

    /**
     * Starts empty, so onShow has text to set even if setText was never called.
     */
    String text = "";

    public TextPopup(Activity context) {
        this(context, R.layout.popup_text_base);
        // Only the public constructor sets the bottom slide animations; subclasses using the
        // protected one get none from here.
        setAnimations(R.anim.from_bottom_to_center, R.anim.from_center_to_bottom);
    }

    protected TextPopup(Activity context,int resId) {
        // Subclasses can pass their own layout, which must contain the dismiss and details ids
        // used in onViewCreated.
        super(context, resId, R.id.content);
    }

    @Override
    public void onShow(View view) {
        // Needs the textView cached by onViewCreated.
        textView.setText(text);
    }

    @Override
    public void onViewCreated(View view) {
        view.findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this));
        textView = ((TextView) view.findViewById(R.id.details));
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
