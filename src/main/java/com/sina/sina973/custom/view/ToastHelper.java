/*
 * Shows a centred short toast with a custom layout holding a tip text and an icon. The constructor
 * inflates the layout once and binds it to a single Toast. The setters edit that same view, so
 * content persists between shows until it is changed. Setters return this for chaining before
 * show().
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sina973.R;

public class ToastHelper {

    private Context context;
    private View view;
    private Toast toast;
    private LayoutInflater inflater;

    public ToastHelper(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.view = inflater.inflate(R.layout.view_custom_toast, null);

        // The empty text is not seen, because setView replaces the toast's default content.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
    }

    public ToastHelper setContent(int desResId, int iconResId) {
        if (this.view == null) {
            return this;
        }

        // Ids of 0 or less leave the current text or icon untouched.
        if(desResId>0)
            ((TextView) this.view.findViewById(R.id.customtoast_tip)).setText(desResId);
        if(iconResId>0)
            ((ImageView) this.view.findViewById(R.id.customtoast_icon)).setImageResource(iconResId);

        return this;
    }

    public void show(){
        if(toast!=null)
            toast.show();
    }

    public ToastHelper setText2(int desResId) {
        // Passes -1 so the icon is kept.
        setContent(desResId, -1);
        return this;
    }

    public ToastHelper setText3(String text) {
        if (this.view == null) {
            return this;
        }

        // Null or empty text leaves the previous tip in place.
        if (text != null && text.length() > 0) {
            ((TextView) this.view.findViewById(R.id.customtoast_tip)).setText(text);
        }

        return this;
    }

    /**
     * setText, setMessage and setTipText all delegate to setText3.
     */
    public ToastHelper setText(String text) {
        return setText3(text);
    }

    public ToastHelper setMessage(String text) {
        return setText3(text);
    }

    public ToastHelper setTipText(String text) {
        return setText3(text);
    }

    public void showTip() {
        show();
    }

    public void cancel(){
        if(toast!=null)
            toast.cancel();
    }
}
