/*
 * Sets a RecyclerView's layout manager: a vertical grid with a given column count, or a horizontal
 * or vertical linear list. Each call replaces whatever manager the view had before.
 */
package com.renvoto.gomlaexpress.app.Utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a RecyclerView its layout manager: a grid, a horizontal list or a vertical list.
 */
public class BuildViews {

    /**
     * span is the number of columns, because GridLayoutManager lays out vertically by default; it
     * must be at least 1.
     */
    public void setupGridRecView(RecyclerView recyclerView, Context context, int span) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, span));
    }

    public void setupLinearHorizontalRecView(RecyclerView recyclerView, Context context) {
        // false keeps items in normal order rather than reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setupLinearVerticalRecView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
