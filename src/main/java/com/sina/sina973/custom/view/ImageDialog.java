/*
 * Shows a remote image in a full-window dialog with a close control, built by Builder.create().
 * The builder inflates custom_image_dialog, loads the URL into a SimpleDraweeView and optionally
 * sizes it. It routes the close view to ImageDialogListener.onConfirm and the image to onCancel
 * through the two click listener classes. The builder never sets the listener, so callers must
 * call setListener before either view is clicked. Keys are swallowed and outside touches ignored,
 * so the dialog does not close on back or outside taps.
 */
package com.sina.sina973.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.utils.UiUtils;

/**
 * 全屏显示图片的对话框
 */

public class ImageDialog extends Dialog {

    /**
     * Read by ConfirmClickListener and CancelClickListener on each click; it is null until
     * setListener is called.
     */
    private ImageDialogListener listener;

    public ImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImageDialogListener getListener() {
        return listener;
    }

    @Override
    public void show() {
        super.show();
        // The window is forced to fill the screen after super.show(), and the decor padding is
        // zeroed so the content reaches the edges.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    public void setListener(ImageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true for every key, including back, so key presses never reach Dialog's default
     * handling and cannot cancel it.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return true;
    }

    public interface ImageDialogListener {
        void onConfirm(ImageDialog dialog);
        void onCancel(ImageDialog dialog);
    }

    /**
     * Width and height default to 0, which skips sizing in create(); activity is needed only when
     * both are set.
     */
    public static class Builder {

        private Context context;
        private String imageUrl;
        private Activity activity;
        private int width;
        private int height;
        private String confirmText;
        private String cancelText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageUrl(String url) {
            this.imageUrl = url;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }


        public Builder setButtons(String confirmText, String cancelText) {
            this.confirmText = confirmText;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ImageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ImageDialog dialog = new ImageDialog(context, R.style.alert_dialog);

            View view = inflater.inflate(R.layout.custom_image_dialog, null);

            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The close view is wired to onConfirm, not onCancel.
            view.findViewById(R.id.tv_close).setOnClickListener(new ConfirmClickListener(this, dialog));

            SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.image);
            // imageUrl is parsed as given, so set it before create().
            iv.setImageURI(Uri.parse(imageUrl));

            // Sizing runs only when both dimensions are non-zero; wh[0] and wh[1] are used as the
            // width and height that calcItemSize computes.
            if (height != 0 && width != 0) {
                int[] wh = UiUtils.calcItemSize(activity, width, height, 1, 0, 25, 25);
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                // An image narrower than the computed width keeps its own size, otherwise it takes
                // the computed one. A width of 300 against a wh[0] of 680 stays 300 wide, while a
                // width of 900 becomes 680 by wh[1].
                if (width < wh[0]) {
                    lp.width = width;
                    lp.height = height;
                } else {
                    lp.width = wh[0];
                    lp.height = wh[1];
                }
                iv.setLayoutParams(lp);
            }
            // Clicking the image calls onCancel.
            iv.setOnClickListener(new CancelClickListener(this, dialog));

            dialog.setContentView(view);
            // Outside touches do not cancel, and keys are swallowed as well, so the dialog stays
            // until code dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
