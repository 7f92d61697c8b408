/*
 * Non-cancelable-on-touch dialog that shows one text line, built from an inflated layout that is
 * set as content when the dialog is created. Callers set the text with setMessage or setProgress
 * and toggle it with showLoading and dismissLoading; an optional listener is told of every show
 * and dismiss request.
 */
package com.sina.sina973.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.sina.sina973.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private int progress;
    /**
     * Optional and package-visible; when set, it is called on each showLoading and dismissLoading
     * call, even when visibility did not change.
     */
    LoadingDialogListener listener;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The view is inflated here rather than in onCreate, so setMessage works before the dialog
        // is first shown.
        initView();
    }

    private void initView() {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dialog_loading, null);
        }
        setCanceledOnTouchOutside(false);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // The int overload of setText reads progress as a string resource id, so the value passed
        // in must be one.
        TextView view = (TextView) contentView.findViewById(R.id.view_0adb);
        view.setText(this.progress);
    }

    /**
     * Calling this while already showing does not show again, but the listener still gets onShow.
     */
    public void showLoading() {
        if (!isShowing()) {
            show();
        }
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the view inflated in the constructor, so text set before the first show is kept.
        setContentView(contentView);
    }


    public void setMessage(CharSequence progress) {
        TextView view = (TextView) contentView.findViewById(R.id.view_0adb);
        view.setText(progress);
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Both this and hideLoading only forward to dismissLoading and behave the same.
     */
    public void dismissDialog() {
        dismissLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public interface LoadingDialogListener {
        void onShow();

        void onDismiss();
    }

}
