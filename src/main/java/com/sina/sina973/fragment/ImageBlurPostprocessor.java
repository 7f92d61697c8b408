package com.sina.sina973.fragment;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Blurs a decoded image in place (three passes of a box blur of radius 8), for the blurred
 * backgrounds of the recommendation feed.
 */
class ImageBlurPostprocessor extends BasePostprocessor {
    private static final int RADIUS = 8;
    private static final int PASSES = 3;

    final MvpRecommendListFragment fragment;

    ImageBlurPostprocessor(MvpRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getName() {
        return "ImageBlurPostprocessor";
    }

    @Override
    public void process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            blur(pixels, temp, w, h, 1, w);
            blur(temp, pixels, h, w, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * One box blur along lines of length len (count lines, next pixel step apart, next line
     * lineStep apart), from src into dst.
     */
    private static void blur(int[] src, int[] dst, int len, int count, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = src[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                dst[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
