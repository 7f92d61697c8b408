package common.framework.core.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import java.util.HashMap;
import java.util.Map;

/**
 * Follows the scrolling of a list and tells a callback its direction and distance.
 */
public class ListScrollHelper {

    /**
     * Told how the list scrolls. offset is how far the list is from its top, in pixels; the
     * direction comes in each callers' form, every method has a default that does nothing.
     */
    public interface ScrollCallback {
        default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        default void onScrollIdle() {
        }

        default void onScrollFinished() {
        }

        /** toBottom: the content moves up, toward the end of the list. */
        default void onScrollDirection(boolean toBottom, int offset) {
        }

        /** isDown: as in onScrollDirection. */
        default void onScrollDirectionChanged(boolean isDown, int offset) {
        }

        /** toTop: the list scrolls back toward its start. */
        default void onScrollChanged(boolean toTop, int offset) {
        }
    }

    /**
     * Told how the list scrolls; see ScrollCallback.
     */
    public interface OnScrollStateListener {
        default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        default void onScrollIdle() {
        }

        /** toBottom: the content moves up, toward the end of the list. */
        default void onScrolled(boolean toBottom, int offset) {
        }
    }

    private final AbsListView listView;
    private final Map<Integer, Integer> itemHeights = new HashMap<Integer, Integer>();
    private ScrollCallback callback;
    private OnScrollStateListener stateListener;
    private int lastOffset;

    public ListScrollHelper(AbsListView listView, Context context) {
        this.listView = listView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (callback != null) {
                        callback.onScrollIdle();
                        callback.onScrollFinished();
                    }
                    if (stateListener != null) {
                        stateListener.onScrollIdle();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (callback != null) {
                    callback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (stateListener != null) {
                    stateListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                int offset = scrollOffset(firstVisibleItem);
                if (offset == lastOffset) {
                    return;
                }
                boolean toBottom = offset > lastOffset;
                lastOffset = offset;
                if (callback != null) {
                    callback.onScrollDirection(toBottom, offset);
                    callback.onScrollDirectionChanged(toBottom, offset);
                    callback.onScrollChanged(!toBottom, offset);
                }
                if (stateListener != null) {
                    stateListener.onScrolled(toBottom, offset);
                }
            }
        });
    }

    /**
     * Distance of the list from its top: the heights of the rows above the first visible one,
     * as seen so far, plus how far that one is scrolled out.
     */
    private int scrollOffset(int firstVisibleItem) {
        View first = listView.getChildAt(0);
        if (first == null) {
            return 0;
        }
        itemHeights.put(firstVisibleItem, first.getHeight());
        int offset = -first.getTop();
        for (int i = 0; i < firstVisibleItem; i++) {
            Integer height = itemHeights.get(i);
            offset += height != null ? height : first.getHeight();
        }
        return offset;
    }

    public void setOnScrollListener(ScrollCallback callback) {
        this.callback = callback;
    }

    public void setScrollListener(ScrollCallback callback) {
        this.callback = callback;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        this.stateListener = listener;
    }
}
