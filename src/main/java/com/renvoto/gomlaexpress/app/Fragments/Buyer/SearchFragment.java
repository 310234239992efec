/*
 * Shows a searchable grid of every product for a buyer. onCreateView binds the views and runs
 * init, which reads the signed-in user's id, builds the two-column grid and its adapter over
 * productArrayList, starts one Firestore read of the whole products collection and attaches the
 * search listener. Searching never queries Firestore: each query text goes to the adapter's filter
 * over the loaded list, and the placeholder stays visible while the query is empty. toggleLayout
 * shows the progress overlay while the read is pending and hides it on success or failure.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Adapters.SearchResultsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;
import com.renvoto.gomlaexpress.app.Helpers.MyDividerItemDecoration;

import java.util.ArrayList;

public class SearchFragment extends Fragment {

    private static final String TAG = "SearchFragment";
    @BindView(R.id.search_frag_search_view)
    SearchView searchView;
    @BindView(R.id.fragment_search_placeholder)
    LinearLayout placeholderLayout;

    @BindView(R.id.search_frag_products_recycler)
    RecyclerView productsRecycler;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private FirebaseFirestore firestore;
    /**
     * Stays null when no user is signed in; passed to the adapter unchanged.
     */
    private String currentUserId;
    private FirebaseAuth mAuth;
    private AppConfig appConfig;

    private ArrayList<Product> productArrayList;
    private SearchResultsAdapter searchResultsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must come before init, which uses searchView, productsRecycler and the progress
        // views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();

        productArrayList = new ArrayList<>();

        // Must run before the adapter is built, because the adapter receives currentUserId as a
        // constructor argument.
        getCurrentUser();

        BuildViews buildViews = new BuildViews();
        buildViews.setupGridRecView(productsRecycler, requireContext(), 2);
        // The adapter shares productArrayList, so products added later in getProducts appear after
        // notifyDataSetChanged.
        searchResultsAdapter = new SearchResultsAdapter(requireContext(), productArrayList, appConfig, firestore, currentUserId);
        productsRecycler.setAdapter(searchResultsAdapter);
        productsRecycler.setNestedScrollingEnabled(false);
        MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(requireContext());
        productsRecycler.addItemDecoration(dividerItemDecoration);

        // getProducts returns at once; its results arrive later on the success listener.
        getProducts();
        search();

        Typeface typeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/font_bold.ttf");
        // search_src_text is the text field inside the AppCompat SearchView; setting its typeface
        // applies the bold asset font to the typed query.
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTypeface(typeface);
    }

    private void getProducts() {
        toggleLayout(false);
        firestore.collection("products").get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    // An empty collection adds nothing but still hides the progress overlay below.
                    if (!queryDocumentSnapshots.isEmpty()) {
                        for (QueryDocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                            Product product = documentSnapshot.toObject(Product.class);
                            Log.d(TAG, "product  : " + product.getId());
                            productArrayList.add(product);
                            // Notifying inside the loop refreshes the adapter once per product; 10
                            // products cause 10 refreshes.
                            searchResultsAdapter.notifyDataSetChanged();
                        }
                    }
                    toggleLayout(true);
                }).addOnFailureListener(e -> {
                    // On failure the list keeps whatever it held and the overlay is hidden so the
                    // screen stays usable.
                    Toast.makeText(progressLayout.getContext(), "Error" + e.toString(), Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });
    }

    /**
     * true hides the overlay and spinner, false shows them; getProducts passes true after a
     * failure as well as after success.
     */
    private void toggleLayout(boolean isResultSuccessful) {
        if (isResultSuccessful) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

    private void search() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and text change run the same steps, so pressing search after typing
                // repeats the filter with the same text.
                searchResultsAdapter.getFilter().filter(query);
                // An empty query, such as after clearing the field, brings back the placeholder
                // and hides the grid; any other text does the reverse.
                if (query.equals("")) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    productsRecycler.setVisibility(View.GONE);
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                    productsRecycler.setVisibility(View.VISIBLE);
                }
                // Returning false leaves SearchView to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchResultsAdapter.getFilter().filter(query);
                if (query.equals("")) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    productsRecycler.setVisibility(View.GONE);
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                    productsRecycler.setVisibility(View.VISIBLE);
                }
                // Returning false lets SearchView apply its default handling for text changes.
                return false;
            }
        });
    }

    private void getCurrentUser() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUid();
        }
    }
}
