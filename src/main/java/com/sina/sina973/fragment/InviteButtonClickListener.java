package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.returnmodel.WeiboFriendModel;
import com.sina.sina973.sharesdk.Sina973ShareToWeiboAdapterActivity;
import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;

/**
 * "Invite" on a weibo friend row: remembers the row, so onActivityResult can mark it invited, and
 * opens a weibo post that mentions the friend with the invite text.
 */
class InviteButtonClickListener implements View.OnClickListener {
    final WeiboFriendsInviteFragment.FriendsAdapter adapter;
    final int position;
    final WeiboFriendModel model;

    InviteButtonClickListener(WeiboFriendsInviteFragment.FriendsAdapter adapter, int position, WeiboFriendModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        WeiboFriendsInviteFragment fragment = adapter.fragment;
        fragment.selectedPosition = position;
        SinaWeiboShareMediaModel shareModel = new SinaWeiboShareMediaModel();
        shareModel.setShareType(Sina973ShareToWeiboAdapterActivity.ShareType.NORMAL_WEIBO.name());
        shareModel.setContent("@" + model.getName() + " " + fragment.shareText);
        Intent intent = new Intent(fragment.getActivity(), Sina973ShareToWeiboAdapterActivity.class);
        intent.putExtra("share_model", shareModel);
        fragment.startActivityForResult(intent, 1);
    }
}
