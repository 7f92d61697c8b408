package com.sina.sina973.bussiness.gamedownload;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.sina973.custom.textview.TextColorChangeView;

/**
 * The view of a download button. Callers use the first group of methods; the button views name
 * the same parts in their own words (the subtitle or primary text is the button's own text, the
 * title the label shown instead of it), so each method of the first group passes on to the next
 * name of the same part until a view implements one.
 */
public interface DownloadBtnView {

    default void setButtonText(String text) {
        showSubtitle(text);
    }

    default void setLabelText(String text) {
        setTitle(text);
    }

    default void setPrimaryVisibility(int visibility) {
        setSubtitleVisibility(visibility);
    }

    default void setSecondaryVisibility(int visibility) {
        setTitleVisibility(visibility);
    }

    default void setTextColor(int color) {
        setSubtitleColor(color);
    }

    /**
     * Despite the name, the colour of the label text.
     */
    default void setTextSize(int color) {
        setTitleColor(color);
    }

    default void setSpeedValue(float value) {
        setTextColorProgress(value);
    }

    default void setProgressPercent(float percent) {
        setProgress(percent);
    }

    default void setActionVisibility(int visibility) {
        setSecondaryProgressVisibility(visibility);
    }

    default void setTextWithFlag(String label, boolean flag) {
        setSubtitle(label, flag);
    }

    default TextView getPrimaryTextView() {
        return getSubtitleView();
    }

    default TextView getSecondaryTextView() {
        return getTitleView();
    }

    default TextColorChangeView getTextColorChangeView() {
        return null;
    }

    default ProgressBar getProgressBar() {
        return null;
    }

    default void setTitle(String text) {
    }

    default void setPrimaryText(String text) {
    }

    default void showSubtitle(String text) {
        setPrimaryText(text);
    }

    default void setTitleVisibility(int visibility) {
    }

    default void setSubtitleVisibility(int visibility) {
    }

    default void setTitleColor(int color) {
    }

    default void setSubtitleColor(int color) {
    }

    default void setTextColorProgress(float value) {
        setSecondaryProgress(value);
    }

    default void setSecondaryProgress(float value) {
    }

    default void setProgress(float percent) {
    }

    default void setSecondaryProgressVisibility(int visibility) {
        setLayoutVisibility(visibility);
    }

    default void setLayoutVisibility(int visibility) {
    }

    default void setSubtitle(String label, boolean flag) {
        setButtonText(label, flag);
    }

    default void setButtonText(String label, boolean flag) {
    }

    default TextView getSubtitleView() {
        return null;
    }

    default TextView getTitleView() {
        return null;
    }
}
