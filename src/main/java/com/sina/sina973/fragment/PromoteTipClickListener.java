/*
 * Shows a small popup below a game's promotion icon. It explains, from the promotion code, on
 * which phones installs earn a share, and links to the promoted-games list. It reads the model and
 * views through the owning GameItemClickListener, so it works only while that listener's fragment
 * is attached to an activity.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import lib.shared.core.widget.popup.PopupPositionHelper;

import com.sina.sina973.R;
import com.sina.sina973.activity.PromoteGameListActivity;
import com.sina.sina973.utils.UiUtils;

 class PromoteTipClickListener implements View.OnClickListener {
    final GameItemClickListener owner;

     PromoteTipClickListener(GameItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        // Codes 1, 2 and 3 choose the text; any other code leaves the tip blank.
        String tips = "";
        if (owner.model.getPromot() == 1) {
            tips = "该游戏处于推广中，可通过分享获得分成收入\nAndroid、ios手机安装游戏均可获得分成收入\n";
        } else if (owner.model.getPromot() == 2) {
            tips = "该游戏处于推广中，可通过分享获得分成收入\n仅安卓手机安装游戏可获得分成收入\n";
        } else if (owner.model.getPromot() == 3) {
            tips = "该游戏处于推广中，可通过分享获得分成收入\n仅ios手机安装游戏可获得分成收入\n";
        }
        View view = LayoutInflater.from(owner.holder.fragment.getActivity()).inflate(R.layout.promote_tip_view, null);
        AppCompatTextView tipText = (AppCompatTextView) view.findViewById(R.id.promote_tip);
        TextView promoteList = (TextView) view.findViewById(R.id.promote_list);
        // The popup is 180 by 140 dp, converted to pixels for the current screen, and does not
        // take focus.
        PopupWindow window = new PopupWindow(view,
                UiUtils.dp2px(owner.holder.fragment.getActivity(), 180.0F), UiUtils.dp2px(owner.holder.fragment.getActivity(), 140.0F), false);
        // Outside taps, together with a transparent background drawable, let a tap outside the
        // popup close it.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        PopupPositionHelper pos = new PopupPositionHelper(288);
        int[] offset = pos.calculateOffset(owner.viewHolder.promotIcon, window);
        tipText.setText(tips);
        // The link opens the promoted-games list from the fragment's activity.
        promoteList.setOnClickListener(v1 -> {
            Intent intent = new Intent(owner.holder.fragment.getActivity(), PromoteGameListActivity.class);
            owner.holder.fragment.getActivity().startActivity(intent);
        });
        // Placed under the promotion icon at the helper's computed offset, moved down a further 25
        // dp.
        window.showAsDropDown(owner.viewHolder.promotIcon, offset[0], offset[1]
                + UiUtils.dp2px(owner.holder.fragment.getActivity(), 25.0F));
    }
}
