/*
 * Closes the popup on a click, first passing the click to the popup's optional clickListener so it
 * runs before dismiss().
 */
package com.sina.sina973.custom.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TextPopup owner;

    DismissClickListener(TextPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null)
            owner.clickListener.onClick(v);
        owner.dismiss();
    }

}
