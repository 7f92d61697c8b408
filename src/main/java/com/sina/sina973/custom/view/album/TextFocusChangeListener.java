/*
 * Focus handler for a text item's edit field. On focus it hides the hint, notifies the text view,
 * posts a GameSelectedEvent for the item's model, and records in AutoLinearLayout where the next
 * split should happen. On losing focus it restores the hint.
 */
package com.sina.sina973.custom.view.album;

import android.text.Editable;
import android.view.View;

import common.framework.app.event.model.GameSelectedEvent;

import org.greenrobot.eventbus.EventBus;

class TextFocusChangeListener implements View.OnFocusChangeListener {
    final AlbumTextView textView;

    TextFocusChangeListener(AlbumTextView view) {
        textView = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AlbumEditTextView editTextView = (AlbumEditTextView) v;
        if (hasFocus) {
            // The hint is kept in the view's tag so the focus-loss branch can restore it; that
            // branch reads the tag back, so a focus gain must have set it first.
            editTextView.setTag(editTextView.getHint().toString());

            editTextView.setHint("");
            textView.onInputFocused();
            if (textView.itemModel != null) {
                textView.editText.getSelectionStart();
                GameSelectedEvent event = new GameSelectedEvent();
                event.setItemModel(textView.itemModel);
                EventBus.getDefault().post(event);
            }
        } else {
            if (textView.itemModel != null) {
                textView.editText.getSelectionStart();
            }
            editTextView.setHint(editTextView.getTag().toString());
        }
        if (v.getId() == textView.editText.getId() && hasFocus) {
            if (null != textView.itemListener) {
                if (textView.itemListener instanceof ItemTextWatcher) {
                    int index = ((ItemTextWatcher) textView.itemListener).getAutoLinearLayout().indexOfChild(((ItemTextWatcher) textView.itemListener).getItemView());
                    Editable editable = textView.editText.getText();
                    // An empty field sets focusIndex to its own index, so a later splitItem with
                    // no view targets this row; non-empty text targets the row after it.
                    if (editable != null && editable.length() == 0) {
                        ((ItemTextWatcher) textView.itemListener).getAutoLinearLayout().setFocusIndex(index);
                    } else {
                        ((ItemTextWatcher) textView.itemListener).getAutoLinearLayout().setFocusIndex(index + 1);
                    }

                }
            }
        }
    }
}
