/*
 * Applies LoadingStateView states on the handler's thread. For each message code sent by
 * sendState, it switches the visibility of the owner's cached views. The shimmer animation starts
 * only in the loading state and is stopped in the error and empty states. Codes it does not
 * recognise are ignored.
 */
package com.sina.sina973.custom.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sina.sina973.custom.view.shimmer.ShimmerFrameLayout;

class StateHandler extends Handler {

    final LoadingStateView owner;

    StateHandler(LoadingStateView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123455) {//错误信息
            owner.loadingContainer.setVisibility(View.VISIBLE);
            owner.errorView.setVisibility(View.VISIBLE);
            owner.shimmerView.setVisibility(View.GONE);
            // The shimmer is stopped as well as hidden, in the error and empty states alike.
            owner.shimmerView.stopShimmerAnimation();
            owner.emptyView.setVisibility(View.GONE);

        } else if (msg.what == 123456) {// 成功

            // Success and hide only hide the container, leaving the child visibilities as the last
            // state set them.
            owner.loadingContainer.setVisibility(View.GONE);
        } else if (msg.what == 123457) {// 开始读取

            owner.loadingContainer.setVisibility(View.VISIBLE);

            owner.errorView.setVisibility(View.GONE);
            owner.shimmerView.setVisibility(View.VISIBLE);
            // The angle is reset to CW_0 before each start.
            owner.shimmerView.setAngle(ShimmerFrameLayout.MaskAngle.CW_0);
            owner.shimmerView.startShimmerAnimation();
            owner.emptyView.setVisibility(View.GONE);

        } else if (msg.what == 123458) {// 空数据

            owner.loadingContainer.setVisibility(View.VISIBLE);

            owner.errorView.setVisibility(View.GONE);
            owner.shimmerView.setVisibility(View.GONE);
            owner.shimmerView.stopShimmerAnimation();
            owner.emptyView.setVisibility(View.VISIBLE);

        }else if (msg.what == 123459) {// 隐藏loading

           owner.loadingContainer.setVisibility(View.GONE);
        }

    }

}
