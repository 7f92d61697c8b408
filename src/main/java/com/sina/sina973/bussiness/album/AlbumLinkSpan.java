/*
 * Click target for one parsed link inside an AlbumLinkTextView. It reads column index of the table
 * built by parseLinks (row 1 href, row 2 data-type, row 3 data-param) to pick the screen to open,
 * and it draws the link in #26B9C7 without underline or shadow.
 */
package com.sina.sina973.bussiness.album;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.BoardTopicListActivity;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.activity.OtherUserMoreActivity;
import com.sina.sina973.bussiness.web.CommonWebActivity;

class AlbumLinkSpan
    extends ClickableSpan
{

    final AlbumLinkTextView view;
    /**
     * Shared table from parseLinks, indexed [row][link]; every span of the same text holds the
     * same table and differs only in index.
     */
    final Object linkData[][];
    final int index;

	AlbumLinkSpan(AlbumLinkTextView albumLinkTextView, Object[][] result, int i) {
		view = albumLinkTextView;
        linkData = result;
        index = i;
	}

	@Override
	public void onClick(View view) {
		// 点击响应事件，可根据情况做相应的操作
        if (!TextUtils.isEmpty((String) linkData[3][index])) {
            if (linkData[2][index].equals("collect")) {
                Intent intent = new Intent(this.view.getContext(), AlbumDetailActivity.class);
                intent.putExtra("albumId", (String) linkData[3][index]);
                this.view.getContext().startActivity(intent);
            } else if (linkData[2][index].equals("game")) {
                Intent intent = new Intent(this.view.getContext(), GameDetailActivity.class);
                intent.putExtra("gameId", (String) linkData[3][index]);
                this.view.getContext().startActivity(intent);
            } else if (linkData[2][index].equals("user")) {
                Intent intent = new Intent(this.view.getContext(), OtherUserMoreActivity.class);
                intent.putExtra("userid", (String) linkData[3][index]);
                this.view.getContext().startActivity(intent);
            } else if (linkData[2][index].equals("section")) {
                Intent intent = new Intent(this.view.getContext(), BoardTopicListActivity.class);
                intent.putExtra("absId", (String) linkData[3][index]);
                this.view.getContext().startActivity(intent);
            } else if (linkData[2][index].equals("topic")) {
                Intent intent = new Intent(this.view.getContext(), MaoZhuaForumDetailActivity.class);
                intent.putExtra("topicId", (String) linkData[3][index]);
                this.view.getContext().startActivity(intent);
            } else if (linkData[2][index].equals("web")) {
                if (!TextUtils.isEmpty((String) linkData[1][index])) {
                    Intent intent = new Intent(this.view.getContext(), CommonWebActivity.class);
                    intent.putExtra("url", (String) linkData[1][index]);
                    this.view.getContext().startActivity(intent);
                }
            }
        } else if (!TextUtils.isEmpty((String) linkData[1][index])) {
            Intent intent = new Intent(this.view.getContext(), CommonWebActivity.class);
            intent.putExtra("url", (String) linkData[1][index]);
            this.view.getContext().startActivity(intent);
        }
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		// The super call applies the default link styling first; the lines after it override the
		// color, underline and shadow.
		super.updateDrawState(textPaint);

        textPaint.setColor(Color.parseColor("#26B9C7"));
        textPaint.setUnderlineText(false);
        textPaint.clearShadowLayer();
	}

}
