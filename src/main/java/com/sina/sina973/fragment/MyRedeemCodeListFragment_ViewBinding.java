/*
 * ButterKnife view binding for MyRedeemCodeListFragment. The constructor looks up each required
 * view by id, writes it into the fragment's fields, and routes clicks on the title-left view, the
 * four share targets and the share cover to onViewClicked. It also keeps its own references to
 * those six clickable views. unbind reverses all of this and can run only once.
 */
package com.sina.sina973.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.sina973.R;

public class MyRedeemCodeListFragment_ViewBinding implements Unbinder {
  private MyRedeemCodeListFragment target;

  private View viewTitleLeft;

  private View viewShareWeibo;

  private View viewShareWechatFriends;

  private View viewShareWechat;

  private View viewShareQq;

  private View viewShareBgCover;

  @UiThread
  public MyRedeemCodeListFragment_ViewBinding(final MyRedeemCodeListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Clickable views are found once as plain View for the listener and then checked against the
    // field's type. The View reference is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'mTitleLeftLayout' and method 'onViewClicked'");
    target.mTitleLeftLayout = Utils.findRequiredViewAsType(view, R.id.title_left_layout, "field 'mTitleLeftLayout'", FrameLayout.class);
    viewTitleLeft = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.share_weibo, "field 'mShareWeibo' and method 'onViewClicked'");
    target.mShareWeibo = Utils.findRequiredViewAsType(view, R.id.share_weibo, "field 'mShareWeibo'", ConstraintLayout.class);
    viewShareWeibo = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_friends, "field 'mShareWechatFriends' and method 'onViewClicked'");
    target.mShareWechatFriends = Utils.findRequiredViewAsType(view, R.id.share_wechat_friends, "field 'mShareWechatFriends'", ConstraintLayout.class);
    viewShareWechatFriends = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'mShareWechat' and method 'onViewClicked'");
    target.mShareWechat = Utils.findRequiredViewAsType(view, R.id.share_wechat, "field 'mShareWechat'", ConstraintLayout.class);
    viewShareWechat = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'mShareQq' and method 'onViewClicked'");
    target.mShareQq = Utils.findRequiredViewAsType(view, R.id.share_qq, "field 'mShareQq'", ConstraintLayout.class);
    viewShareQq = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShareContentLayout = Utils.findRequiredViewAsType(source, R.id.share_content_layout, "field 'mShareContentLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.share_bg_cover_layout, "field 'mShareBgCoverLayout' and method 'onViewClicked'");
    target.mShareBgCoverLayout = Utils.findRequiredViewAsType(view, R.id.share_bg_cover_layout, "field 'mShareBgCoverLayout'", ConstraintLayout.class);
    viewShareBgCover = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedeemCodeListFragment target = this.target;
    // A null target means unbind already ran; this is why the fragment must call unbind only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer hold the destroyed view hierarchy;
    // fragment code that runs after this sees null views.
    target.mRecylerview = null;
    target.mRefreshLayout = null;
    target.mTitleLeftLayout = null;
    target.mTitleContent = null;
    target.mLoadingLayout = null;
    target.mShareWeibo = null;
    target.mShareWechatFriends = null;
    target.mShareWechat = null;
    target.mShareQq = null;
    target.mShareContentLayout = null;
    target.mShareBgCoverLayout = null;

    // Removes each click listener, which holds the fragment through target, and then drops the
    // stored view reference.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewShareWeibo.setOnClickListener(null);
    viewShareWeibo = null;
    viewShareWechatFriends.setOnClickListener(null);
    viewShareWechatFriends = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareBgCover.setOnClickListener(null);
    viewShareBgCover = null;
  }
}
