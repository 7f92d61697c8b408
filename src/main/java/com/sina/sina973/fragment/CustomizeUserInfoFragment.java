/*
 * Lets the user pick a gender with two radio buttons and a birth month through DatePickerDialog;
 * next is enabled only when both are set. Next saves the gender and birthday in the "customize"
 * preferences, sets the "isCustomize" flag, posts RefreshCustomizeEvent and closes the activity.
 * The no-argument onClick closes it without saving. The views are made in code with fixed ids and
 * handed, with the root, to CustomizeUserInfoFragment_ViewBinding, which onDestroy unbinds.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import common.framework.app.event.message.RefreshCustomizeEvent;

import com.sina.sina973.R;
import com.sina.sina973.bussiness.promotion.DatePickerDialog;
import com.sina.sina973.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * First page of customizing the app: the user's gender and birth month. They are kept in the
 * "customize" preferences, and the recommendation lists are asked to load again for them.
 */
public class CustomizeUserInfoFragment extends BaseFragment2 implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    static final String PREF_NAME = "customize";
    RadioButton rbMale;
    RadioButton rbFemale;
    TextView tvBirthday;
    TextView tvNext;
    TextView tvSkip;
    /**
     * 0 not chosen, 1 male, 2 female.
     */
    int gender;
    /**
     * Empty until a date is picked; isComplete treats an empty birthday as not chosen.
     */
    String birthday = "";
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            // These ids are the ones onClick compares against; the next button, for example, is
            // matched by R.id.submit_button.
            root.addView(newView(new RadioButton(getActivity()), R.id.check, "男"));
            root.addView(newView(new RadioButton(getActivity()), R.id.check_mark, "女"));
            root.addView(newView(new TextView(getActivity()), R.id.user_birthday_text, "请选择出生年月"));
            root.addView(newView(new TextView(getActivity()), R.id.submit_button, "下一步"));
            root.addView(newView(new TextView(getActivity()), R.id.close, "跳过"));
            mView = root;
            unbinder = new CustomizeUserInfoFragment_ViewBinding(this, mView);
            // Runs once the binding is made, so tvNext starts disabled while gender is 0 and
            // birthday is empty.
            onUserInfoChanged(false);
        }
        return mView;
    }

    private View newView(TextView view, int id, String text) {
        view.setId(id);
        view.setText(text);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The two gender buttons exclude each other.
     */
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            return;
        }
        // Any checked button other than rbMale counts as female.
        if (button == rbMale) {
            gender = 1;
            // Clearing the other button keeps a single gender chosen.
            rbFemale.setChecked(false);
        } else {
            gender = 2;
            rbMale.setChecked(false);
        }
        onUserInfoChanged(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_birthday_text) {
            // The current birthday is passed as the starting value, and the picked text comes back
            // through BirthdayPickerListener.onTextPicked.
            new DatePickerDialog(getActivity(), birthday, false, new BirthdayPickerListener(this)::onTextPicked).show();
        } else if (view.getId() == R.id.submit_button && isComplete()) {
            // Saves the gender as its number, for example 2 for female, next to the birthday text.
            PreferenceUtils.saveInt(getActivity(), PREF_NAME, "gender", gender);
            PreferenceUtils.putString(getActivity(), PREF_NAME, "birthday", birthday);
            PreferenceUtils.putBoolean(getActivity(), "isCustomize", "isCustomize", true);
            EventBus.getDefault().post(new RefreshCustomizeEvent());
            // The activity closes only after the preferences are written and the event is posted.
            getActivity().finish();
        }
    }

    /**
     * Skips customizing: nothing is kept.
     */
    public void onClick() {
        getActivity().finish();
    }

    private boolean isComplete() {
        // For example, gender 1 with birthday "" is not complete, so next stays disabled.
        return gender != 0 && !TextUtils.isEmpty(birthday);
    }

    /**
     * Called after the gender (true) or the birthday (false) changed: next is enabled once both
     * are chosen.
     */
    void onUserInfoChanged(boolean genderChanged) {
        // Both callers end here, so the next button always follows the current gender and birthday
        // through isComplete.
        tvNext.setEnabled(isComplete());
    }
}
