/*
 * Holds a list of AlbumContentItemLayout rows that grows around the row being edited. It starts
 * with one text row in edit mode, and splitItem turns a row into the chosen item type while
 * inserting empty text rows directly before and after it. Each row gets its own ItemTextWatcher,
 * which calls back into removeItemAndNeighbors and the counter and focus setters here. The loops
 * here cast children without checks, so every child is expected to be an AlbumContentItemLayout.
 */
package com.sina.sina973.custom.view.album;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.sina973.returnmodel.AlbumItemModel;

public class AutoLinearLayout extends LinearLayout {

    /**
     * Positions of the two rows added by the last split; the second is index + 2 because inserting
     * the first row shifts the split row down by one.
     */
    private int insertIndex;
    private int secondInsertIndex;
    private AlbumContentItemLayout newItemBefore;
    private AlbumContentItemLayout newItemAfter;
    private Context context;
    /**
     * Child index that splitItem falls back to when it is given no view; set from outside through
     * setFocusIndex.
     */
    private int focusIndex;
    /**
     * Both counters are only decremented in this class, never below zero.
     */
    private int imageItemCount;
    private int gameItemCount;

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addInitialItem();
    }

    public AutoLinearLayout(Context context) {
        super(context);
        this.context = context;
        addInitialItem();
    }

    @TargetApi(11)
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addInitialItem();
    }

    /**
     * Runs from every constructor, so the layout is never empty after construction: it holds one
     * text row at index 0, already in text edit state.
     */
    private void addInitialItem() {
        // 初始添加一个显示文本的子控件,并且自动进入文本编辑状态
        AlbumContentItemLayout initItem = new AlbumContentItemLayout(this.context, true);
        initItem.setViewState(ViewState.EDIT_TEXT_EDIT);
        //text state listener
        initItem.setItemListener(new ItemTextWatcher(this, initItem));
        addView(initItem, 0);
    }

    /**
     * Example: with rows [A] and v = A at index 0, A takes targetState, newItemBefore goes to
     * index 0 (A shifts to 1), then newItemAfter goes to index 2, giving [before, A, after]. A
     * null v uses the child at focusIndex, and a null targetState means VIEW_TXT.
     */
    public void splitItem(View v, ItemState targetState, AlbumItemModel content) {

        if (v == null) {
            v = getChildAt(focusIndex);

        }
        if (targetState == null) {
            targetState = ItemState.VIEW_TXT;
        }
        int index = indexOfChild(v);

        if (v instanceof AlbumContentItemLayout) {
            ((AlbumContentItemLayout) v).setItemState(targetState);
        }
        // content is applied through a cast, so v must be an AlbumContentItemLayout whenever
        // content is non-null.
        if (content != null) {
            ((AlbumContentItemLayout) v).setContent(content);
        }
        insertIndex = index;
        secondInsertIndex = index + 2;
        //分裂
        newItemBefore = new AlbumContentItemLayout(this.context, true);
        newItemBefore.setItemListener(new ItemTextWatcher(this, newItemBefore));
        newItemAfter = new AlbumContentItemLayout(this.context, true);
        newItemAfter.setItemListener(new ItemTextWatcher(this, newItemAfter));
        addView(newItemBefore, insertIndex);
        addView(newItemAfter, secondInsertIndex);
        resetSelection(targetState);

    }

    /**
     * A text split clears nothing; any other type deselects and resets every selected child,
     * including the split row if it reports being selected.
     */
    private void resetSelection(ItemState removeType) {
        // 清除其它已经选择的项
        if (removeType != ItemState.VIEW_TXT) {
            for (int i = 0, len = getChildCount(); i < len; i++) {
                AlbumContentItemLayout childView = (AlbumContentItemLayout) getChildAt(i);
                if (childView.isItemSelected()) {
                    childView.setItemSelected(false);
                    childView.onReset();
                }
            }
        }

    }

    /**
     * Removes the row at removeIndex + 1 first, so removeIndex - 1 still points at the original
     * left neighbour. Example: [a, X, b, c] with X at 1 removes b and then a, leaving [X, c].
     * Nothing is removed when the view is at index 0 or is not a child (-1).
     */
    public void removeItemAndNeighbors(View layout) {
        int removeIndex = indexOfChild(layout);
        // remove the items on both sides of the given one
        if (removeIndex > 0) {
            removeViewAt(removeIndex + 1);
            removeViewAt(removeIndex - 1);
        }
        // When one row is left and it is text, it goes back into text edit mode, matching the
        // initial single-row state.
        if (getChildCount() == 1) {
            AlbumContentItemLayout childView = (AlbumContentItemLayout) getChildAt(0);
            if (childView.getItemState() == ItemState.VIEW_TXT) {
                childView.setViewState(ViewState.EDIT_TEXT_EDIT);
            }
        }
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    public void decrementImageCount() {
        if (imageItemCount > 0) {
            imageItemCount--;
        }
    }

    public void decrementGameCount() {
        if (gameItemCount > 0) {
            gameItemCount--;
        }
    }


    /**
     * For each image row with content, empties the image URL and passes the same model back
     * through setContent so the row receives the changed model.
     */
    public void clearImages() {
        for (int i = 0; i < getChildCount(); i++) {
            AlbumContentItemLayout childView = (AlbumContentItemLayout) getChildAt(i);
            if (childView.getItemState() == ItemState.VIEW_IMG) {
                if (childView.getContent() != null) {
                    childView.getContent().getImage().setUrl("");
                    childView.setContent(childView.getContent());
                }
            }
        }
    }
}
