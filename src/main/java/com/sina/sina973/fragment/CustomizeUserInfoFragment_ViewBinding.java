/*
 * Constructed with the fragment and its root view, the binding looks up five required views,
 * stores them in the fragment's fields and attaches a listener to each one. It also keeps its own
 * reference to each view so that unbind() can detach those listeners later. unbind() works only
 * once, because the first call clears target.
 */
package com.sina.sina973.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.sina973.R;

/**
 * Binds the fragment's view fields by id and hooks the gender checks and the clicks; unbind()
 * undoes both.
 */
public class CustomizeUserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind() sets it to null, and a repeated unbind is detected by finding
     * it already null.
     */
    private CustomizeUserInfoFragment target;

    /**
     * The binding keeps these view references because unbind() nulls the fragment's fields before
     * it removes the listeners from the views.
     */
    private View maleView;
    private View femaleView;
    private View birthdayView;
    private View nextView;
    private View skipView;

    @UiThread
    public CustomizeUserInfoFragment_ViewBinding(final CustomizeUserInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming this description, when source has
        // no view with this id, and castView throws when the view is not a RadioButton; a layout
        // mismatch therefore fails here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.check, "field 'rbMale' and method 'onCheckedChanged'");
        target.rbMale = Utils.castView(view, R.id.check, "field 'rbMale'", RadioButton.class);
        maleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CustomizeCheckedChangeListener(this, target));
        view = Utils.findRequiredView(source, R.id.check_mark, "field 'rbFemale' and method 'onCheckedChanged'");
        target.rbFemale = Utils.castView(view, R.id.check_mark, "field 'rbFemale'", RadioButton.class);
        femaleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CustomizeCheckedListener(this, target));
        view = Utils.findRequiredView(source, R.id.user_birthday_text, "field 'tvBirthday' and method 'onClick'");
        target.tvBirthday = Utils.castView(view, R.id.user_birthday_text, "field 'tvBirthday'", TextView.class);
        birthdayView = view;
        // The birthday and next views each get their own instance of the same listener class, and
        // the skip view uses a different class.
        view.setOnClickListener(new CustomizeUserInfoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.submit_button, "field 'tvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new CustomizeUserInfoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.close, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(view, R.id.close, "field 'tvSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new CustomizeUserInfoClickListener2(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomizeUserInfoFragment target = this.target;
        // After the first call target is null, so a second call throws before it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from keeping views that belonged to this bound
        // hierarchy.
        target.rbMale = null;
        target.rbFemale = null;
        target.tvBirthday = null;
        target.tvNext = null;
        target.tvSkip = null;

        ((CompoundButton) maleView).setOnCheckedChangeListener(null);
        maleView = null;
        ((CompoundButton) femaleView).setOnCheckedChangeListener(null);
        femaleView = null;
        // The listeners were built with target, so removing them means the views no longer
        // reference the fragment or this binding.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
