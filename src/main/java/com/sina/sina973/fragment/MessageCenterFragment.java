/*
 * Message center screen with four tabs, reply, notice, position and attention, each backed by a
 * child fragment shown in content_container, a badge TextView handed to that fragment's
 * constructor and an indicator layout under the tab title. onCreateView reads the "type" extra
 * from the host activity's intent, finds the views, then initTabs adds all four fragments in one
 * transaction and shows the one picked by type. After that, clicks go through switchTab, which
 * shows the clicked tab's fragment, hides the other three and moves the indicator, and onClick
 * hides the clicked tab's badge. Views must be found before initTabs, as it passes the badges on
 * and sets the layouts.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.SettingInformActivity;

public class MessageCenterFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Only used by initTabs for its one add-and-show transaction.
     */
    private FragmentTransaction transaction;
    private TextView attentionBadge, positionBadge, noticeBadge, replyBadge;
    private MessageReplyFragment replyFragment;
    private MyMessageFragment3 noticeFragment;
    private MyMessageFragment2 positionFragment;
    private MyMessageFragment attentionFragment;
    private LinearLayout replyLayout, noticeLayout, positionLayout, attentionLayout;

    /**
     * Tab to open first, from the activity intent's "type" extra; null falls back to the reply
     * tab.
     */
    private String type;

    private void initViews(View v) {
        TextView attentionTab, noticeTab, positionTab, replyTab;
        replyTab = (TextView) v.findViewById(R.id.tv_reply);
        noticeTab = (TextView) v.findViewById(R.id.tv_notice);
        positionTab = (TextView) v.findViewById(R.id.tv_position);
        attentionTab = (TextView) v.findViewById(R.id.tv_attention);
        noticeTab.setOnClickListener(this);
        replyTab.setOnClickListener(this);
        positionTab.setOnClickListener(this);
        attentionTab.setOnClickListener(this);
        replyBadge = (TextView) v.findViewById(R.id.tv_badge_reply);
        noticeBadge = (TextView) v.findViewById(R.id.tv_badge_notice);
        positionBadge = (TextView) v.findViewById(R.id.tv_badge_position);
        attentionBadge = (TextView) v.findViewById(R.id.tv_badge_attention);

        replyLayout = (LinearLayout) v.findViewById(R.id.layout_reply);
        noticeLayout = (LinearLayout) v.findViewById(R.id.layout_notice);
        positionLayout = (LinearLayout) v.findViewById(R.id.layout_position);
        attentionLayout = (LinearLayout) v.findViewById(R.id.layout_attention);
    }

    private void initTitleButtons(View v) {
        ImageView btnBack, btnSetting;
        btnBack = (ImageView) v.findViewById(R.id.btn_back);
        btnSetting = (ImageView) v.findViewById(R.id.btn_setting);
        btnBack.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
    }

    private void initAllViews(View v) {
        initTitleButtons(v);
        initViews(v);
    }

    /**
     * Called for every click, including back and settings; an id that matches no tab leaves the
     * children as they are and commits an empty transaction.
     */
    private void switchTab(int id) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (id == R.id.tv_reply) {
            // initTabs normally creates and adds this fragment already; the null and isAdded
            // checks create and add it here only when that hasn't happened.
            if (replyFragment == null) {
                this.replyFragment = new MessageReplyFragment(replyBadge);
            }

            if (!replyFragment.isAdded()) {
                ft.add(R.id.content_container, replyFragment);
            }
            ft.show(replyFragment);
            ft.hide(noticeFragment);
            ft.hide(positionFragment);
            ft.hide(attentionFragment);

            replyLayout.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.INVISIBLE);
            attentionLayout.setVisibility(View.INVISIBLE);
            noticeLayout.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_notice) {
            if (noticeFragment == null) {
                this.noticeFragment = new MyMessageFragment3(noticeBadge);
            }

            if (!noticeFragment.isAdded()) {
                ft.add(R.id.content_container, noticeFragment);
            }
            ft.show(noticeFragment);
            ft.hide(replyFragment);
            ft.hide(positionFragment);
            ft.hide(attentionFragment);

            replyLayout.setVisibility(View.INVISIBLE);
            positionLayout.setVisibility(View.INVISIBLE);
            attentionLayout.setVisibility(View.INVISIBLE);
            noticeLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_position) {
            if (positionFragment == null) {
                this.positionFragment = new MyMessageFragment2(positionBadge);
            }

            if (!positionFragment.isAdded()) {
                ft.add(R.id.content_container, positionFragment);
            }
            ft.show(positionFragment);
            ft.hide(replyFragment);
            ft.hide(noticeFragment);
            ft.hide(attentionFragment);

            replyLayout.setVisibility(View.INVISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
            attentionLayout.setVisibility(View.INVISIBLE);
            noticeLayout.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_attention) {
            if (attentionFragment == null) {
                this.attentionFragment = new MyMessageFragment(attentionBadge);
            }

            if (!attentionFragment.isAdded()) {
                ft.add(R.id.content_container, attentionFragment);
            }
            ft.show(attentionFragment);
            ft.hide(replyFragment);
            ft.hide(noticeFragment);
            ft.hide(positionFragment);

            replyLayout.setVisibility(View.INVISIBLE);
            positionLayout.setVisibility(View.INVISIBLE);
            attentionLayout.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.INVISIBLE);
        }
        // commitAllowingStateLoss doesn't throw once the state is saved, at the cost that this
        // change can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    private void initTabs() {
        transaction = getChildFragmentManager().beginTransaction();
        // The child manager can restore tagged fragments, for example after recreation; removing
        // them first keeps the saved copies and the new ones from both sitting in
        // content_container.
        removeTagged(transaction, "reply");
        removeTagged(transaction, "notice");
        removeTagged(transaction, "position");
        removeTagged(transaction, "attention");
        replyFragment = new MessageReplyFragment(replyBadge);
        noticeFragment = new MyMessageFragment3(noticeBadge);
        positionFragment = new MyMessageFragment2(positionBadge);
        attentionFragment = new MyMessageFragment(attentionBadge);
        // The tags are what removeTagged looks up on the next run.
        transaction.add(R.id.content_container, replyFragment, "reply");
        transaction.add(R.id.content_container, noticeFragment, "notice");
        transaction.add(R.id.content_container, positionFragment, "position");
        transaction.add(R.id.content_container, attentionFragment, "attention");
        if (this.type != null) {
            if (this.type.equals("notice")) {
                transaction.hide(replyFragment);
                transaction.show(noticeFragment);
                transaction.hide(positionFragment);
                transaction.hide(attentionFragment);

                replyLayout.setVisibility(View.INVISIBLE);
                positionLayout.setVisibility(View.INVISIBLE);
                attentionLayout.setVisibility(View.INVISIBLE);
                noticeLayout.setVisibility(View.VISIBLE);

                // Opening straight on a tab hides its badge, as a click on that tab does.
                noticeBadge.setVisibility(View.GONE);
            } else if (this.type.equals("reply")) {
                transaction.show(replyFragment);
                transaction.hide(noticeFragment);
                transaction.hide(positionFragment);
                transaction.hide(attentionFragment);

                replyLayout.setVisibility(View.VISIBLE);
                positionLayout.setVisibility(View.INVISIBLE);
                attentionLayout.setVisibility(View.INVISIBLE);
                noticeLayout.setVisibility(View.INVISIBLE);

                replyBadge.setVisibility(View.GONE);
            } else if (this.type.equals("position")) {
                transaction.hide(replyFragment);
                transaction.hide(noticeFragment);
                transaction.show(positionFragment);
                transaction.hide(attentionFragment);

                replyLayout.setVisibility(View.INVISIBLE);
                positionLayout.setVisibility(View.VISIBLE);
                attentionLayout.setVisibility(View.INVISIBLE);
                noticeLayout.setVisibility(View.INVISIBLE);

                positionBadge.setVisibility(View.GONE);
            } else if (this.type.equals("attention")) {
                transaction.hide(replyFragment);
                transaction.hide(noticeFragment);
                transaction.hide(positionFragment);
                transaction.show(attentionFragment);

                replyLayout.setVisibility(View.INVISIBLE);
                positionLayout.setVisibility(View.INVISIBLE);
                attentionLayout.setVisibility(View.VISIBLE);
                noticeLayout.setVisibility(View.INVISIBLE);

                attentionBadge.setVisibility(View.GONE);
            }
        } else {
            // With no type, reply is shown and its badge hidden.
            transaction.show(replyFragment);
            transaction.hide(noticeFragment);
            transaction.hide(positionFragment);
            transaction.hide(attentionFragment);

            replyLayout.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.INVISIBLE);
            attentionLayout.setVisibility(View.INVISIBLE);
            noticeLayout.setVisibility(View.INVISIBLE);

            replyBadge.setVisibility(View.GONE);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // switchTab runs before the switch, so tab ids change tab here; back and settings pass
        // through it without switching.
        switchTab(id);
        switch (id) {
        case R.id.btn_back:
            getActivity().finish();
            // Swaps the default exit animation for the msgboard pair; the call has to follow
            // finish to take effect.
            getActivity().overridePendingTransition(R.anim.msgboard_keep, R.anim.msgboard_exit);
            break;
        case R.id.btn_setting:
            startTargetActivity(SettingInformActivity.class);
            break;
        case R.id.tv_notice:
            noticeBadge.setVisibility(View.GONE);
            break;
        case R.id.tv_position:
            positionBadge.setVisibility(View.GONE);
            break;
        case R.id.tv_reply:
            replyBadge.setVisibility(View.GONE);
            break;
        case R.id.tv_attention:
            attentionBadge.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    private void removeTagged(FragmentTransaction ft, String tag) {
        Fragment f = getChildFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            ft.remove(f);
        }
    }

    private void startTargetActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Read on every view creation, before initTabs, which uses it; getActivity must be
        // non-null here.
        this.type = getActivity().getIntent().getStringExtra("type");
        this.mView = inflater.inflate(R.layout.activity_my_message, container, false);
        initAllViews(mView);
        initTabs();
        return mView;
    }
}
