/*
 * A clickable text span that opens the topic detail page for the about-forum id in the current
 * configuration. It draws its text underlined, in a fixed red, with no shadow.
 */
package com.sina.sina973.fragment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.usercredit.ConfigurationManager;

class AboutMForumSpan extends ClickableSpan {
    final AboutLinkBuilder owner;

    AboutMForumSpan(final AboutLinkBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        // If either the configuration or its id is null, the click does nothing.
        if (ConfigurationManager.getInstance().getCurrentConfig() != null
                && ConfigurationManager.getInstance().getCurrentConfig().getAboutMForumId() != null) {
            String aboutForumId = ConfigurationManager.getInstance().getCurrentConfig().getAboutMForumId();
            TopicDetailFragment.openTopicDetail(owner.fragment.getActivity(), aboutForumId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call runs first so the underline and colour set below replace its defaults.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(Color.parseColor("#CE5151"));
        ds.clearShadowLayer();
    }
}
