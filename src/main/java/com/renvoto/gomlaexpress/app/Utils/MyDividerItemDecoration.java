/*
 * Draws the same divider under each laid-out RecyclerView child as its counterpart in Helpers. The
 * drawable is fetched once from the context's resources, and each child reuses it with new bounds.
 */
package com.renvoto.gomlaexpress.app.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoto.gomlaexpress.app.R;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration{
    private Drawable mDivider;

    /**
     * Default divider will be used
     */
    public MyDividerItemDecoration(Context context) {
        // `Resources.getDrawable(int)` resolves the drawable without applying the context's theme.
        mDivider =context.getResources().getDrawable(R.drawable.divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // For a 1080 px wide list with 16 px padding on each side, the divider spans x from 16 to
        // 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The top edge sits past the child's bottom margin, and the height comes from the
            // drawable itself, not from the child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }
}
