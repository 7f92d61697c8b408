/*
 * Fresco postprocessor for the recommend list adapter that blurs each image before display and
 * keeps the base class name.
 */
package com.sina.sina973.fragment;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.sina.sina973.utils.CommonUtils;

class BlurPostprocessor extends BasePostprocessor {
    final RecommendFragment.RecommendListAdapter owner;

    BlurPostprocessor(RecommendFragment.RecommendListAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void process(Bitmap bitmap) {
        // Fresco gives process a mutable copy of the bitmap, so fastBlur with radius 7 changes it
        // in place.
        CommonUtils.fastBlur(bitmap, 7);
    }
}
