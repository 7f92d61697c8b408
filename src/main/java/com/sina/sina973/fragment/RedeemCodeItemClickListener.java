/*
 * Opens the game detail page for a tapped redeem code entry, reading the entry from the adapter at
 * the tapped position.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.returnmodel.UserRedeemCode;

class RedeemCodeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        final MyRedeemCodeListFragment fragment;

        RedeemCodeItemClickListener(MyRedeemCodeListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 准备跳转至游戏详情页
            UserRedeemCode model = (UserRedeemCode) adapter.getItem(position);
            // Positions with no item, or items with no game attached, are ignored, since there is
            // no game id to pass.
            if (model != null && model.getGame() != null) {
                Intent intent = new Intent(fragment.getContext(), GameDetailActivity.class);
                intent.putExtra("gameId", model.getGame().getAbsId());
                fragment.getContext().startActivity(intent);
            }
        }
    }
