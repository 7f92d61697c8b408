/*
 * Ad variant of MaozhuaImgView that inflates its own ad layout and looks up three tag labels. It
 * wires the static and GIF image views to the view's inherited click handling. setTagType shows
 * exactly one tag, and setCornerRadius rounds the static image's corners through Fresco.
 */
package com.sina.sina973.bussiness.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.MaozhuaImgView;

import pl.droidsonroids.gif.GifImageView;

public class MaozhuaAdView extends MaozhuaImgView {
    private TextView roundCornerTag;
    private TextView defaultTag;
    private TextView normalTopTag;

    public MaozhuaAdView(Context context) {
        this(context, null);
    }

    public MaozhuaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_view_maozhua_ad_layout;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // Inflating with this as root attaches the layout to this view. The inherited contentView,
        // imageView and gifImageView fields must be set here, because the overridden method
        // replaces the parent's setup.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        imageView = (SimpleDraweeView) contentView.findViewById(R.id.simpleDraweeView);
        gifImageView = (GifImageView) contentView.findViewById(R.id.gif_image_view);
        // Both image views report clicks to this view, which inherits the OnClickListener role
        // from MaozhuaImgView.
        imageView.setOnClickListener(this);
        gifImageView.setOnClickListener(this);
        roundCornerTag = (TextView) contentView.findViewById(R.id.round_corner_tag);
        defaultTag = (TextView) contentView.findViewById(R.id.tag);
        normalTopTag = (TextView) contentView.findViewById(R.id.normal_top_tag);
    }

    /**
     * The radius is in pixels and applies only to the SimpleDraweeView, not to the GIF view.
     */
    public void setCornerRadius(int radius) {
        RoundingParams params = RoundingParams.fromCornersRadius(radius);
        imageView.getHierarchy().setRoundingParams(params);
    }

    /**
     * The literal comes first in equals, so a null type is allowed and falls through to the
     * default tag, as does any unknown string. Every branch sets all three tags, so a tag shown by
     * an earlier call is always hidden again.
     */
    public void setTagType(String type) {
        if ("tag_type_normal_top".equals(type)) {
            normalTopTag.setVisibility(View.VISIBLE);
            defaultTag.setVisibility(View.GONE);
            roundCornerTag.setVisibility(View.GONE);
        } else if ("tag_type_round_corner".equals(type)) {
            normalTopTag.setVisibility(View.GONE);
            defaultTag.setVisibility(View.GONE);
            roundCornerTag.setVisibility(View.VISIBLE);
        } else {
            defaultTag.setVisibility(View.VISIBLE);
            roundCornerTag.setVisibility(View.GONE);
            normalTopTag.setVisibility(View.GONE);
        }
    }
}
