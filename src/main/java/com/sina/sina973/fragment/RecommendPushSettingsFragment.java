/*
 * Notification settings screen with three slide switches, for replies, praise and follows. When
 * the view is built, it reads the stored push-state JSON, falling back to all enabled, and sets
 * each switch to match. Toggling a switch sends updatePushState with 1 or 0 and the matching field
 * name. Leaving the screen finishes the activity with a slide-out animation, and destroying the
 * fragment requests an account info sync with SyncReason.ALL.
 */
package com.sina.sina973.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.SlideSwitch;
import com.sina.sina973.returnmodel.PushState;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.upush.PushSettingManager;
import com.sina.sina973.utils.ViewHelper2;

public class RecommendPushSettingsFragment extends BaseFragment2 implements View.OnClickListener {
    private View titleBar;
    private View rightButton;
    private ViewGroup emptyView;

    SlideSwitch replySwitch;
    SlideSwitch praiseSwitch;
    SlideSwitch attentionSwitch;

    /**
     * Must run after initView has bound the three switch fields, since it calls setState on each
     * of them.
     */
    private void applyPushState() {
        String push_state;
        push_state = UserManager.getInstance().getPushState();
        // no stored state: every notification is enabled
        if (push_state == null || push_state.equals("")) {
            push_state = "{\"reply_me\":1,\"praise_me\":1,\"attention_me\":1}";
        }
        // fastjson parseObject throws on stored text that is not valid JSON.
        PushState pushState = JSON.parseObject(push_state, PushState.class);
        // Only a stored value of exactly 1 turns a switch on; 0 or any other number turns it off.
        if (pushState.getReply_me() == 1) {
            replySwitch.setState(true);
        } else {
            replySwitch.setState(false);
        }

        if (pushState.getAttention_me() == 1) {
            attentionSwitch.setState(true);
        } else {
            attentionSwitch.setState(false);
        }

        if (pushState.getPraise_me() == 1) {
            praiseSwitch.setState(true);
        } else {
            praiseSwitch.setState(false);
        }
    }
    @Override
    public void onClick(View v) {
        // Only ibFirstIcon registers this fragment as its click listener, and it closes the
        // screen.
        switch (v.getId()){
            case R.id.ibFirstIcon:
                finishActivity();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The slide-in transition is applied on each call, paired with the slide-out in
        // finishActivity.
        getActivity().overridePendingTransition(R.anim.slide_in_right,
                R.anim.stay);
        // When shouldCreateView is false, the previously built mView is returned, and initView and
        // applyPushState are not run again.
        if(shouldCreateView()){
            mView = inflater.inflate(R.layout.fragment_recommend_push_settings,container,false);
            initView(mView);
            return mView;
        }
        return mView;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // The sync is requested after the super call, once the fragment is being destroyed.
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
    }
    /**
     * finish is called before overridePendingTransition so that the slide-out animation applies to
     * this closing activity.
     */
    public void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay,
                R.anim.slide_out_right);
    }
    private void initTitleBar(android.view.View view) {
        titleBar = view.findViewById(R.id.title_bar_0520);
        ViewHelper2.setBackgroundResource2(titleBar , R.color.white);
        ViewHelper2.setIconResource(titleBar, R.drawable.title_back_black);
        ViewHelper2.setTitleColor(titleBar, Color.parseColor("#343434"));
        ViewHelper2.setTitleText(titleBar,"通知设置");

        rightButton = view.findViewById(R.id.ibFirstIcon);
        rightButton.setVisibility(android.view.View.VISIBLE);
        rightButton.setOnClickListener(this);
        ViewHelper2.addContentView(getActivity(), titleBar, R.layout.title_bar_add_content_view);

        // The empty-state container is hidden here, and nothing in this fragment shows it again.
        emptyView = (ViewGroup)view.findViewById(R.id.empty_container_084b);
        emptyView.setVisibility(android.view.View.GONE);
    }
    private void initView(android.view.View view) {
        initTitleBar(view);
        replySwitch = (SlideSwitch) view.findViewById(R.id.reply_switch);
        praiseSwitch = (SlideSwitch) view.findViewById(R.id.praise_switch);
        attentionSwitch = (SlideSwitch) view.findViewById(R.id.attention_switch);
        // Initial states are set before any slide listener is attached, so no listener sees these
        // changes.
        applyPushState();
        // The keys "reply", "zan" and "attend" choose the push field in SwitchChangeListener.
        replySwitch.setSlideListener(new SwitchChangeListener("reply"));
        praiseSwitch.setSlideListener(new SwitchChangeListener("zan"));
        attentionSwitch.setSlideListener(new SwitchChangeListener("attend"));
    }

    /**
     * Binds one switch to its push field. open sends updatePushState with 1, and close sends it
     * with 0.
     */
    class SwitchChangeListener implements SlideSwitch.SlideListener {
        final RecommendPushSettingsFragment outer = RecommendPushSettingsFragment.this;
        private String key = "";
        private boolean enabled = true;
        public SwitchChangeListener(String key){
            this.key = key;
        }
        @Override
        public void close() {
            // Each branch passes its own callback class; the praise callback gets the fragment,
            // while the others get this listener.
            if(key.equals("reply")){
                PushSettingManager.getInstance().updatePushState(0,"reply_me",getActivity(),new SuccessStatusListener(this));
            }else if(key.equals("zan")){
                PushSettingManager.getInstance().updatePushState(0,"praise_me",getActivity(),new LoadStateCallback(RecommendPushSettingsFragment.this));
            }else{
                PushSettingManager.getInstance().updatePushState(0,"attention_me",getActivity(),new AttentionPushCloseCallback(this));
            }
        }
        @Override
        public void open() {
            if(key.equals("reply")){
                PushSettingManager.getInstance().updatePushState(1,"reply_me",getActivity(),new WithdrawResultListener(this));
            }else if(key.equals("zan")){
                PushSettingManager.getInstance().updatePushState(1,"praise_me",getActivity(),new TaskResultListener(this));
            }else{
                PushSettingManager.getInstance().updatePushState(1, "attention_me", getActivity(), new ResultCallback2(this));
            }
        }
    }
}
