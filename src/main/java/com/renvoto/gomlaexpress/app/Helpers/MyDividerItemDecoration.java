/*
 * Draws a divider drawable under each RecyclerView child currently laid out, spanning the list's
 * width inside its left and right padding. The constructor loads the drawable once, and
 * `onDrawOver` moves that single instance to each child's position and draws it again.
 */
package com.renvoto.gomlaexpress.app.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoto.gomlaexpress.app.R;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration{
    private Drawable mDivider;

    /**
     * Default divider will be used
     */
    public MyDividerItemDecoration(Context context) {
        // `ContextCompat` resolves the drawable using the context's theme on every API level.
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider);
    }


    /**
     * `onDrawOver` paints after the items, so the dividers appear on top of item content. No item
     * offsets are reserved, so a divider covers whatever lies below the child's bottom margin.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // For a child with bottom 200, bottom margin 8 and a 2 px drawable, the bounds run
            // from top 208 to bottom 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }
}
