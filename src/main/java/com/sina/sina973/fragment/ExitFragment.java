package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.game.app.ui.widget.TipCountDown;

import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.RewardPasswordSettingsActivity;
import com.sina.sina973.activity.WithDrawAccountSettingsActivity;
import com.sina.sina973.activity.WithDrawActivity;
import com.sina.sina973.custom.view.TextPopup;
import com.sina.sina973.custom.view.gesturelock.base.BaseGestureLockViewGroup;
import com.sina.sina973.request.process.PhoneBindRequest;
import com.sina.sina973.utils.UiUtils;

import java.util.List;

import core.sdk.app.event.pay.VerifiedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Gesture password check of GestureVerifyActivity. The drawn gesture goes to the server; once it
 * passes, the page named by the "to" extra opens: 2000 withdraw, 2001 withdraw account settings,
 * 2002 reward password, 2004 changing the gesture password (given the drawn one as "oldgpw" and
 * the server's "seed"). With 0 or any other value the check closes and posts a passed
 * VerifiedEvent for the payment that asked for it. A wrong gesture shows the attempts left today;
 * with none left a popup says so.
 */
public class ExitFragment extends BaseFragment2 {
    LoadingDialog loadingDialog;
    BaseGestureLockViewGroup lockView;
    /**
     * The cells of the last drawn gesture.
     */
    List<Integer> pattern;
    TextView messageView;
    TipCountDown countDownTimer;
    TextPopup textPopup;
    /**
     * Attempts left today, as the server gave them with the last wrong gesture.
     */
    int availableTime;
    /**
     * Gestures sent from this screen; all but a passed one were wrong, as a passed one leaves it.
     */
    int errorCount;
    private int target;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            target = intent.getIntExtra("to", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return mView;
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtils.dp2px(getActivity(), 40);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(getActivity());
        titleView.setText("请绘制手势密码");
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        messageView = new TextView(getActivity());
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        lockView = new BaseGestureLockViewGroup(getActivity());
        lockView.setOnPatternListener(new GestureLockListener3(this));
        root.addView(lockView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mView = root;
        return mView;
    }

    /**
     * Sends the drawn gesture to the server; GestureVerifyCallback gets the answer.
     */
    final void checkGesture(String password) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        errorCount++;
        PhoneBindRequest.getInstance().verifyGesturePassword(password, new GestureVerifyCallback(this, password));
    }

    /**
     * The gesture passed: opens the page of the "to" extra and closes the check. Changing the
     * password takes the place of the check in the same activity.
     */
    final void verifyForExit(String password, String seed) {
        Activity activity = getActivity();
        if (target == 2004) {
            activity.getIntent().putExtra("oldgpw", password);
            activity.getIntent().putExtra("seed", seed);
            getFragmentManager().beginTransaction().replace(getId(), new ModifyGesturePasswordFragment()).commit();
            return;
        }
        Class<?> page = null;
        if (target == 2000) {
            page = WithDrawActivity.class;
        } else if (target == 2001) {
            page = WithDrawAccountSettingsActivity.class;
        } else if (target == 2002) {
            page = RewardPasswordSettingsActivity.class;
        }
        if (page != null) {
            activity.startActivity(new Intent(activity, page));
        } else {
            VerifiedEvent event = new VerifiedEvent();
            event.setVerified(true);
            EventBus.getDefault().post(event);
        }
        activity.finish();
    }

    /**
     * Closes the popup and clears the gesture pad and message for a new gesture.
     */
    final void reload() {
        if (textPopup != null) {
            textPopup.dismiss();
        }
        lockView.reset();
        messageView.setText("");
    }
}
