/*
 * Attaches a SearchFragment to the five views of its layout and detaches it again. The constructor
 * looks up each view by id, failing if one is missing or of another type, and assigns it to the
 * fragment field of the same name. unbind clears the target and those fields, and a second call
 * throws because the target is already null.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_frag_search_view, "field 'searchView'", SearchView.class);
    target.placeholderLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_placeholder, "field 'placeholderLayout'", LinearLayout.class);
    target.productsRecycler = Utils.findRequiredViewAsType(source, R.id.search_frag_products_recycler, "field 'productsRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.placeholderLayout = null;
    target.productsRecycler = null;
    target.progressBar = null;
    target.progressLayout = null;
  }
}
