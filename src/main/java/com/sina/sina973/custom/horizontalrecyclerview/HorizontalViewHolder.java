package com.sina.sina973.custom.horizontalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a card in a horizontal list; rootView is the card's view. A listener set with
 * setOnItemClickListener is told taps on the card with its adapter position.
 */
public class HorizontalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected View rootView;
    private HorizontalItemClickListener itemClickListener;

    public HorizontalViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        itemView.setOnClickListener(this);
    }

    public void setOnItemClickListener(HorizontalItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
