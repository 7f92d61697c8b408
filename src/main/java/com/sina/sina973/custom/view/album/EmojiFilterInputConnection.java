package com.sina.sina973.custom.view.album;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class EmojiFilterInputConnection extends InputConnectionWrapper {

	final AlbumEditTextView editText;
	
	EmojiFilterInputConnection(AlbumEditTextView target, InputConnection wrapped, boolean mutable) {
		super(wrapped, mutable);
		
		this.editText = target;
	}

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
    	if (!editText.emojiAllowed && (null != text) && (null != text.toString())) {
            String content = text.toString();
            final Pattern pattern= Pattern.compile("[^\\u0000-\\uFFFF]");
            final Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                return false;
            }
        }
    	
    	return super.commitText(text, newCursorPosition);
    }

}
