package com.sina.sina973.custom.photoDraweeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen image view of the image browser. A single tap on it is handed to its
 * OnViewTapListener with the tap's position in the view.
 */
public class PhotoDraweeView extends FitSizeSimpleDraweeView {

    private OnViewTapListener viewTapListener;
    private GestureDetector tapDetector;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewTapListener != null) {
            if (tapDetector == null) {
                tapDetector = new GestureDetector(getContext(), new TapGestureListener(this));
            }
            tapDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Told of a single tap on the view, with its position in the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    static class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        final PhotoDraweeView view;

        TapGestureListener(PhotoDraweeView view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (view.viewTapListener != null) {
                view.viewTapListener.onViewTap(view, e.getX(), e.getY());
            }
            return true;
        }
    }
}
