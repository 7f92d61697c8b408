// Stand-in for DragSortListView (bundled in the app maker's com.handmark.pulltorefresh extras): a
// ListView whose items are moved by a long press and a drag; on release the drop listener is told
// the item's old and new positions.
package com.handmark.pulltorefresh.library.extras.dragsort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;
    private View draggedView;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (dropListener == null) {
                    return false;
                }
                dragFrom = position - getHeaderViewsCount();
                draggedView = view;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (draggedView != null) {
                    draggedView.setTranslationY(event.getY() - draggedView.getTop() - draggedView.getHeight() / 2f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = dragFrom;
                dragFrom = INVALID_POSITION;
                if (draggedView != null) {
                    draggedView.setAlpha(1f);
                    draggedView.setTranslationY(0f);
                    draggedView = null;
                }
                int to = pointToPosition((int) event.getX(), (int) event.getY());
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dropListener != null) {
                    int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
                    to = to == INVALID_POSITION ? count - 1 : to - getHeaderViewsCount();
                    to = Math.max(0, Math.min(count - 1, to));
                    dropListener.drop(from, to);
                }
                return true;
            default:
                return true;
        }
    }
}
