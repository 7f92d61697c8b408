/*
 * EditText that gives its input method a wrapped connection. onCreateInputConnection passes the
 * framework's InputConnection, together with this view, to EmojiFilterInputConnection, which then
 * receives the keyboard's text before it reaches the field.
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * EditText whose keyboard input drops emoji (characters outside the BMP) unless allowEmoji is set.
 */
public class EmojilessEditText extends EditText {
    boolean allowEmoji = false;

    public EmojilessEditText(Context context) {
        super(context);
    }

    public EmojilessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojilessEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAllowEmoji(boolean allow) {
        allowEmoji = allow;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // A null connection from the framework is returned as null, without a wrapper.
        return target == null ? null : new EmojiFilterInputConnection(this, target, false);
    }
}
