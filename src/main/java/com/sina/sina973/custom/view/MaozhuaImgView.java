/*
 * Frame view that inflates a layout holding a Fresco drawee and a gif view, and shows at most one
 * of them for the ad set through setAdInfo. Local ".gif" paths go to the gif view; every other
 * url, including http and https gifs, goes to the drawee with animation autoplay. Taps on either
 * child reach onClick. onClick passes the stored ad to the ImageClickCallback, then calls the
 * plain click listener; both may be set.
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.ad.AdInfo;

import pl.droidsonroids.gif.GifImageView;

/**
 * Image view of an ad or banner: shows the AdInfo's image (a local ".gif" in the gif view, others,
 * remote gifs too, in the static view) and reports a tap on either to its ImageClickCallback or
 * click listener.
 */
public class MaozhuaImgView extends FrameLayout implements View.OnClickListener {

    /** Told when the image is tapped, with the ad it shows. */
    public interface ImageClickCallback {
        void onImageClick(MaozhuaImgView view, AdInfo adInfo);
    }

    protected Context context;
    protected View contentView;
    protected SimpleDraweeView imageView;
    protected GifImageView gifImageView;
    private AdInfo adInfo;
    private ImageClickCallback imageClickCallback;
    private View.OnClickListener imgClickListener;

    public MaozhuaImgView(Context context) {
        this(context, null);
    }

    public MaozhuaImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Subclasses may return another layout, but it must hold a SimpleDraweeView with id
     * simpleDraweeView and a GifImageView with id gif_image_view; otherwise the casts or listener
     * calls in initView fail.
     */
    protected int getLayoutId() {
        return R.layout.item_view_maozhua_ad_layout;
    }

    /**
     * Runs from the constructor, so an override of this method or of getLayoutId runs before a
     * subclass's own field initialisers.
     */
    protected void initView() {
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        imageView = (SimpleDraweeView) contentView.findViewById(R.id.simpleDraweeView);
        gifImageView = (GifImageView) contentView.findViewById(R.id.gif_image_view);
        imageView.setOnClickListener(this);
        gifImageView.setOnClickListener(this);
    }

    public void setAdInfo(AdInfo info) {
        adInfo = info;
        // A null ad, a null image or an empty url hides both views; the ad is still stored.
        String url = info == null || info.getAdImage() == null ? null : info.getAdImage().getUrl();
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.GONE);
            return;
        }
        Uri uri = Uri.parse(url);
        // The scheme check ignores case: a url with scheme HTTPS ending in ".GIF" counts as remote
        // and goes to the drawee. A file path ending in ".gif" has no http scheme and goes to the
        // gif view.
        boolean remote = "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
        if (!remote && url.toLowerCase().endsWith(".gif")) {
            imageView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.setImageURI(uri);
        } else {
            gifImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Passing the old controller lets the drawee reuse it when a new ad is bound.
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setOldController(imageView.getController())
                    .build());
        }
    }

    public void bindAd(AdInfo info) {
        setAdInfo(info);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setImageClickCallback(ImageClickCallback callback) {
        imageClickCallback = callback;
    }

    public void setAdListener(ImageClickCallback callback) {
        setImageClickCallback(callback);
    }

    public void setOnAdClickListener(ImageClickCallback callback) {
        setImageClickCallback(callback);
    }

    public void setOnImgClickListener(View.OnClickListener listener) {
        imgClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (imageClickCallback != null) {
            imageClickCallback.onImageClick(this, adInfo);
        }
        if (imgClickListener != null) {
            // The listener receives this whole view, not the child that was tapped.
            imgClickListener.onClick(this);
        }
    }
}
