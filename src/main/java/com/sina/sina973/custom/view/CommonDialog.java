package com.sina.sina973.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * Confirm dialog of the newer screens; its Builder can also show an amount ("x元") in large red
 * text above the message.
 */
public class CommonDialog extends com.sina.custom.view.CommonDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder extends com.sina.custom.view.CommonDialog.Builder {
        private String amount;

        public Builder(Context context) {
            super(context);
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        @Override
        protected void addBody(LinearLayout root) {
            if (amount != null) {
                android.widget.TextView tv = text(amount + "元", Color.parseColor("#e95a5a"), null);
                tv.setTextSize(28);
                root.addView(tv);
            }
            super.addBody(root);
        }
    }
}
