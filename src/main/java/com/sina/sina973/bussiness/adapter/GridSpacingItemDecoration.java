/*
 * Adds a bottom gap under every grid cell and a left gap before every cell except those in the
 * first column.
 */
package com.sina.sina973.bussiness.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  private int bottomSpacing;
  private int leftSpacing;
  private int spanCount;


  public GridSpacingItemDecoration(int leftSpacing, int bottomSpacing, int spanCount) {
    this.bottomSpacing = bottomSpacing;
    this.leftSpacing = leftSpacing;
    this.spanCount = spanCount;
  }


  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.bottom = bottomSpacing;
    // A position divisible by spanCount starts a row. With spanCount 3, positions 0, 3 and 6 get
    // no left gap, and 1, 2, 4 and 5 get leftSpacing. spanCount must not be zero.
    if (parent.getChildLayoutPosition(view) % spanCount == 0) {
      outRect.left = 0;
    } else {
      outRect.left = leftSpacing;
    }
  }


}
