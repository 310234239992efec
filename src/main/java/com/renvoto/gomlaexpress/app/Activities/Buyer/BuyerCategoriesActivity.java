/*
 * Loads every document of the Firestore "categories" collection into a grid of categories, with a
 * progress overlay while loading and a text view shown instead when nothing came back. onCreate
 * binds the views and then calls init, which builds one list and one adapter over it. onResume
 * then calls getCategories, which empties and refills that same list and notifies the adapter.
 * toggleLayout is the only place that switches between the overlay, the grid and the empty text,
 * so each load path ends by calling it.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvoto.gomlaexpress.app.Adapters.CategoriesAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Category;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;

import java.util.ArrayList;

public class BuyerCategoriesActivity extends AppCompatActivity {
    private static final String TAG = BuyerCategoriesActivity.class.getSimpleName();

    /**
     * Bound views are package-private rather than private because
     * BuyerCategoriesActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.activity_buyer_categories_products_recycler)
    RecyclerView categoriesRecycler;
    @BindView(R.id.activity_buyer_categories_empty_recycler)
    TextView emptyRecyclerTxt;

@BindView(R.id.progress_layout)
RelativeLayout progressLayout;
@BindView(R.id.progress_bar)
ContentLoadingProgressBar progressBar;

    private FirebaseFirestore firestore;
    private AppConfig appConfig;

    private CategoriesAdapter categoriesAdapter;
    /**
     * The adapter holds this exact list, so results are cleared and added in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private ArrayList<Category> categoriesArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_categories);

        // Must run before init, which uses categoriesRecycler, and before any load, which uses the
        // progress views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();


        categoriesArrayList = new ArrayList<Category>();
        categoriesAdapter = new CategoriesAdapter(this, categoriesArrayList, appConfig, false);
        categoriesRecycler.setAdapter(categoriesAdapter);
        categoriesRecycler.setNestedScrollingEnabled(false);
        new BuildViews().setupGridRecView(categoriesRecycler, BuyerCategoriesActivity.this, 2);

    }

    @Override
    public void onResume() {
        super.onResume();
       // Reloading on every resume means the grid reflects the collection each time the screen
       // comes back into view, not just on first creation.
       getCategories();
    }


    private void getCategories() {
        // Only shows the overlay; the grid and empty text keep their current visibility until the
        // query finishes.
        toggleLayout(false);

        // The query is asynchronous and its listeners run on the main thread, so they can touch
        // the list, adapter and views directly.
        firestore.collection("categories")
              .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
          @Override
          public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
              // Reloaded on every resume, so drop the previous results first
              categoriesArrayList.clear();
              categoriesAdapter.notifyDataSetChanged();
              // With no documents the loop is skipped, the list stays empty, and
              // toggleLayout(true) then shows the empty text.
              if (!queryDocumentSnapshots.isEmpty()) {
                  for (QueryDocumentSnapshot doc : queryDocumentSnapshots
                  ) {
                      // Fields of each document are mapped onto a Category object.
                      Category category = doc.toObject(Category.class);
                      Log.d(TAG, "category  : " + category.getName());
                      categoriesArrayList.add(category);
                      categoriesAdapter.notifyDataSetChanged();

                  }
              }
              // Called after the list is filled so its empty check sees the new results.
              toggleLayout(true);

          }
        }).addOnFailureListener(e -> {
            // On failure the list is not touched; whatever it held before stays, and toggleLayout
            // picks the view that matches it.
            Toast.makeText(BuyerCategoriesActivity.this,"Error"+e.toString(), Toast.LENGTH_LONG).show();
            toggleLayout(true);
        });
    }

    /**
     * loaded=false shows the overlay; loaded=true hides it and shows the grid when the list has
     * items, otherwise the empty text.
     */
    private void toggleLayout(boolean loaded) {
        if (loaded) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();

            if (categoriesArrayList.isEmpty()) {
                emptyRecyclerTxt.setVisibility(View.VISIBLE);
                categoriesRecycler.setVisibility(View.GONE);
            } else {
                emptyRecyclerTxt.setVisibility(View.GONE);
                categoriesRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
