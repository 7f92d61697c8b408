/*
 * TextView that turns anchor tags in a string into clickable spans. parseLinks extracts each
 * anchor's text, href, data-type, data-param and offsets into a six-row table. setLinkText
 * rebuilds the shown text by appending the plain text between anchors and one AlbumLinkSpan per
 * anchor, and each span reads that same table when clicked.
 */
package com.sina.sina973.bussiness.album;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlbumLinkTextView extends AppCompatTextView {

	public AlbumLinkTextView(Context context) {
		super(context);
	}

	public AlbumLinkTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 解析超链接文本
	 */
	public static Object[][] parseLinks(String text) {
		// Parallel lists filled at the same index i, so one index describes one anchor across all
		// six rows of the result.
		List<String> textList = new ArrayList<String>();
		List<String> urlList = new ArrayList<String>();
		List<String> typeList = new ArrayList<String>();
		List<String> dataList = new ArrayList<String>();
		List<Integer> startList = new ArrayList<Integer>();
		List<Integer> endList = new ArrayList<Integer>();

		// Group 0 is the whole anchor tag; group 1 is the visible text between the first
		// quote-and-bracket and </a>.
		Pattern p_script = Pattern.compile("<a.*?\">(.*?)</a>");
		Matcher m_script = p_script.matcher(text);

		int i = 0;
		while (m_script.find()) {

			String str = m_script.group(0);

			// The href matches only when a data-param attribute follows it directly; otherwise
			// null is stored to keep the lists aligned.
			Pattern p = Pattern.compile("href=\"(.*?)\" data-param");
			Matcher m = p.matcher(str);
			try {
				if (m.find()) {
					urlList.add(i, m.group(1));
				} else {
					urlList.add(i, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Pattern p3 = Pattern.compile("data-type=\"(.*?)\"");
			Matcher m3 = p3.matcher(str);
			try {
				if (m3.find()) {
					typeList.add(i, m3.group(1));
				} else {
					typeList.add(i, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Pattern p5 = Pattern.compile("data-param=\"(.*?)\"");
			Matcher m5 = p5.matcher(str);
			try {
				if (m5.find()) {
					dataList.add(i, m5.group(1));
				} else {
					dataList.add(i, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				textList.add(i, m_script.group(1));
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			// These are offsets of the whole anchor in the original text, which setLinkText uses
			// to cut out the plain text around it.
			startList.add(i, m_script.start());
			endList.add(i, m_script.end());
			i++;
		}

		
		if(textList.size() == 0){
			Log.i("Jordan","没有发现url");
			return null;
		}
		// Rows are 0 text, 1 href, 2 data-type, 3 data-param, 4 start and 5 end; null is returned
		// above when no anchor was found.
		Object[][] result = new Object[6][textList.size()];
		result[0] = textList.toArray(new String[textList.size()]);
		result[1] = urlList.toArray(new String[urlList.size()]);
		result[2] = typeList.toArray(new String[typeList.size()]);
		result[3] = dataList.toArray(new String[dataList.size()]);
		result[4] = startList.toArray(new Integer[startList.size()]);
		result[5] = endList.toArray(new Integer[endList.size()]);

		return result;
	}

	
	public void setLinkText(String text) {
		
		// Cleared first because everything below appends; otherwise the new content would follow
		// the old text.
		super.setText("");
		//把背景设为透明色（没有高亮）
		this.setHighlightColor(Color.parseColor("#00000000"));
		if (text == null || text.length() == 0) {
			return;
		}

		Object[][] result = parseLinks(text);

		if (result == null || result.length == 0 || result[0] == null || result[0].length == 0) {
			super.setText(text);
			return;
		}

		int length = result[0].length;
		String leftText = text; // 每次循环都是对这个作修改
		int start, end;
		int lastStart = 0;
		for (int i = 0; i < length; i += 1) {
			final String linkText = (String) result[0][i];
			String linkUrl = (String) result[1][i];
			start = (Integer) result[4][i];
			end = (Integer) result[5][i];

			SpannableString spanText = new SpannableString(linkText);
			spanText.setSpan(new AlbumLinkSpan(this,result,i), 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// leftText always begins at original offset lastStart, so subtracting lastStart maps
			// original offsets into it. For "ab<a ...>X</a>cd" with start 2, left is "ab" and
			// leftText becomes "cd", so the output is "ab", then the span "X", then the tail "cd".
			String left = leftText.substring(0, start - lastStart);
			leftText = leftText.substring(end - lastStart, leftText.length());
			lastStart = end;
			if (left.length() > 0) {
				super.append(left);
			}
			super.append(spanText);

		}
		if (leftText != null && leftText.length() > 0) {
			super.append(leftText);
		}

		this.setMovementMethod(LinkMovementMethod.getInstance());// 这行必须加上，否则，不可点击。URLSpan不响应事件
		
	}

	
}
