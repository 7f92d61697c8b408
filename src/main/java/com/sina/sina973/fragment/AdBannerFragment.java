package com.sina.sina973.fragment;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows a boot ad's picture, handed to it by AdImageCallback: a GIF in the GIF view, any other
 * picture in the drawee view. A tap on the picture runs the ad's click handler.
 */
public class AdBannerFragment extends BaseFragment2 {

    /**
     * path is a local file path or a URL.
     */
    private Uri toUri(String path) {
        return path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    }

    final void showGifAd(GifImageView gifView, String path, View.OnClickListener onClickListener) {
        gifView.setImageURI(toUri(path));
        gifView.setOnClickListener(onClickListener);
    }

    final void showImageAd(SimpleDraweeView imageView, String path, View.OnClickListener onClickListener) {
        imageView.setImageURI(toUri(path));
        imageView.setOnClickListener(onClickListener);
    }
}
