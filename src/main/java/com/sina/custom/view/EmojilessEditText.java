package com.sina.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojilessEditText extends EditText {

	protected boolean allowEmojiInput = false;

	public EmojilessEditText(Context context) {
		super(context);
	}

	public EmojilessEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojilessEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 是否允许表情输入
	 */
	public void allowEmojiInput(boolean allow){
		allowEmojiInput = allow;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new InputConnectionWrapper(
				super.onCreateInputConnection(outAttrs), true) {

			@Override
			public boolean commitText(CharSequence text, int newCursorPosition) {
				if (!allowEmojiInput) {
					if (null != text && null != text.toString()) {
						String textString = text.toString();
						Pattern pattern = Pattern
								.compile("[^\\u0000-\\uFFFF]");
						Matcher matcher = pattern.matcher(textString);
						if (matcher.matches()) {
							// 过滤表情
							return false;
						}
					}
				}
				return super.commitText(text, newCursorPosition);
			}
		};
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		
		if (!allowEmojiInput) {
			if (lengthBefore != lengthAfter) {
				if (null != text && null != text.toString()) {
					String textString = text.toString();
					int length = textString.length();
					String new_text = textString.replaceAll(
							"[^\\u0000-\\uFFFF]", "");
					if (new_text.length() != length) {
						setText(new_text);
					}
					
				}
			}
			
		 }
		
	}
}
