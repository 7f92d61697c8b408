package com.sina.sina973.custom.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import java.util.regex.Pattern;

class EmojiFilterInputConnection extends InputConnectionWrapper {

    final EmojilessEditText editText;

    EmojiFilterInputConnection(EmojilessEditText editText, InputConnection target, boolean mutable) {
        super(target, mutable);
        this.editText = editText;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // reject characters outside the BMP (emoji) unless they are allowed
        if (editText.allowEmoji == false
                && text != null
                && text.toString() != null
                && Pattern.compile("[^\\u0000-\\uFFFF]").matcher(text.toString()).find()) {
            return false;
        } else {
            return super.commitText(text, newCursorPosition);
        }
    }

}
