/*
 * Per-row callback that links one AlbumContentItemLayout to its AutoLinearLayout. Typing the first
 * character into an empty row splits the row. Clearing the text, or a reported state change, turns
 * the row back into text and removes its two neighbouring rows. It also deselects every other row
 * when one row is selected.
 */
package com.sina.sina973.custom.view.album;

import android.text.Editable;
import android.view.View;

public class ItemTextWatcher implements AlbumItemCallback {

    private AutoLinearLayout autoLinearLayout;
    private AlbumContentItemLayout itemLayout;
    /**
     * Text length captured in beforeTextChanged, so that onTextChanged can detect an
     * empty-to-non-empty change; it starts at 0.
     */
    private int previousLength = 0;
    public ItemTextWatcher(AutoLinearLayout linearLayout, AlbumContentItemLayout v) {
        this.autoLinearLayout = linearLayout;
        this.itemLayout = v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s == null) {
            previousLength = 0;
        } else {
            previousLength = s.toString().length();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Splits only when the text goes from empty to non-empty, so typing more characters does
        // not split again. Example: "" to "a" splits, but "a" to "ab" does not.
        if (s != null && s.toString() != null && s.toString().length() > 0 && previousLength == 0) {
            commitItem(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the text is handled the same way as a reported change back to text.
        if (s != null && s.toString() != null && s.toString().length() == 0) {
            onItemStateChanged(ItemState.VIEW_TXT);
        }
    }

    public View getItemView() {
        return itemLayout;
    }

    @Override
    public void onItemStateChanged(ItemState s) {
        itemLayout.setItemState(ItemState.VIEW_TXT);
        itemLayout.setItemSelected(false);
        autoLinearLayout.removeItemAndNeighbors(itemLayout);
        if (s == ItemState.VIEW_GAME) {
            autoLinearLayout.decrementGameCount();
            autoLinearLayout.setFocusIndex(autoLinearLayout.getChildCount() - 1);
        } else if (s == ItemState.VIEW_IMG) {
            autoLinearLayout.decrementImageCount();
            autoLinearLayout.setFocusIndex(autoLinearLayout.getChildCount() - 1);
        }
    }

    public void commitItem(String s) {
        // Splits this row as a text item with no new content.
        autoLinearLayout.splitItem(itemLayout, null, null);
    }

    @Override
    public void deselectOthers(AlbumContentItemLayout itemView) {
        if (autoLinearLayout != null) {
            int cnt = autoLinearLayout.getChildCount();
            int position = autoLinearLayout.indexOfChild(itemView);
            for (int index = 0; index < cnt; index++) {
                if (index != position) {
                    AlbumContentItemLayout childView = (AlbumContentItemLayout) autoLinearLayout.getChildAt(index);
                    if (childView.isItemSelected()) {
                        childView.setItemSelected(false);
                        childView.onReset();   // deselect content
                    }
                }
            }
        }
    }

    public AutoLinearLayout getAutoLinearLayout() {
        return autoLinearLayout;
    }


}
