/*
 * An EditText whose hint is drawn at its own size by wrapping the hint text in an AbsoluteSizeSpan
 * measured in dip. The constructor reads the size from the styleable's first attribute, falling
 * back to the text size, converts it from px to dip, and applies it to the XML hint. setHintText
 * and setHintTextSize reapply the span.
 */
package com.sina.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sina.sinagame.R;
import com.sina.sinagame.util.ImageSizeUtils;

/**
 * 自定义输入框，可以改变提示文字大小
 */
public class HintSeperateEditText extends EditText {

	private String mHintText;
	private int mHintTextSize;

	public HintSeperateEditText(Context context) {
		this(context, null);
	}

	public HintSeperateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = getTextSize();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HintSeperateEditText);
		// Index 0 is the first attribute of the styleable. Without it, the EditText's text size in
		// pixels is used.
		mHintTextSize = (int) a.getDimension(0, textSize);
		a.recycle();
		mHintTextSize = ImageSizeUtils.pxToDip(context, mHintTextSize);
		// A missing hint becomes an empty string, so the span below always has text to wrap.
		mHintText = getHint() == null ? "" : getHint().toString();
		setHintText(mHintText, mHintTextSize);
	}

	public void setHintText(String hintText, int size) {
		// A null text keeps the current hint, and a size of -1 keeps the current size. This is how
		// setHintTextSize changes only the size.
		if (hintText != null)
			mHintText = hintText;
		if (size != -1)
			mHintTextSize = size;
		SpannableString ss = new SpannableString(mHintText);
		// The true flag reads the size as dip, matching the pxToDip conversion done in the
		// constructor.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(mHintTextSize, true);
		ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setHint(new SpannedString(ss));
	}

	public void setHintTextSize(int size) {
		setHintText(null, size);
	}
}
