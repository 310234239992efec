/*
 * Shows the products whose "category" field equals the name of a Category passed in the intent
 * extras under "category_obj". onCreate binds the views, gets the Firestore, auth and AppConfig
 * instances, and reads the category. It then stores the signed-in user's id and calls updateUi,
 * which builds the adapter and starts the query. getCurrentUser must run before updateUi, because
 * the adapter receives the id when it is constructed. Products load once per onCreate, with
 * toggleLayout switching between the progress overlay, the grid and the empty text.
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvoto.gomlaexpress.app.Adapters.ProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Category;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;

import java.util.ArrayList;

public class BuyerCategoryActivity extends AppCompatActivity {
    private static final String TAG = BuyerCategoryActivity.class.getSimpleName();

    @BindView(R.id.activity_buyer_category_products_recycler)
    RecyclerView productsRecyclerView;
    @BindView(R.id.activity_buyer_category_empty_recycler)
    TextView emptyRecyclerTxt;

@BindView(R.id.progress_layout)
RelativeLayout progressLayout;
@BindView(R.id.progress_bar)
ContentLoadingProgressBar progressBar;


    /**
     * The category read from the intent; only its name is used, as the query value.
     */
    private Category categoryObj;
    private FirebaseFirestore firestore;
    private FirebaseAuth mAuth;
    private AppConfig appConfig;
    /**
     * Stays null when nobody is signed in, and the adapter then receives null.
     */
    private String currentUserId;
    private ProductsAdapter productsAdapter;
    private ArrayList<Product> productsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_category);

        // Must precede updateUi, which uses the recycler and progress views.
        ButterKnife.bind(this);

        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();
        mAuth = FirebaseAuth.getInstance();

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // The extra must hold a Serializable Category under this key for the cast to succeed.
            categoryObj = (Category) extras.getSerializable("category_obj");
            // Runs before updateUi so the adapter is created with the user id already set.
            getCurrentUser();
            updateUi(categoryObj);
        } else {
            Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void updateUi(Category category) {

        productsArrayList = new ArrayList<Product>();
        // The adapter gets the value currentUserId holds at this moment.
        productsAdapter = new ProductsAdapter(this, productsArrayList, appConfig, firestore, this.currentUserId);
        productsRecyclerView.setAdapter(productsAdapter);
        new BuildViews().setupGridRecView(productsRecyclerView, BuyerCategoryActivity.this, 2);

        // The products are matched on the category name alone.
        getCategoryProducts(category.getName());

    }


    private void getCategoryProducts(String category){
        toggleLayout(false);

        // whereEqualTo keeps only documents whose "category" value is exactly equal to the given
        // name.
        firestore.collection("products")
                .whereEqualTo("category", category)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // An empty result skips the loop, so toggleLayout(true) shows the empty text.
                if (!queryDocumentSnapshots.isEmpty()) {
                    for (QueryDocumentSnapshot doc : queryDocumentSnapshots
                    ) {
                        Product product = doc.toObject(Product.class);
                        Log.d(TAG, "product  : " + product.getId());
                        productsArrayList.add(product);
                        // Notifies after each added product so the adapter's count matches the
                        // list.
                        productsAdapter.notifyDataSetChanged();

                    }
                }
                // Runs after all products are added so the empty check reflects the full result.
                toggleLayout(true);

            }
        }).addOnFailureListener(e -> {
            // On failure nothing is added, so the list stays empty and the empty text appears
            // after the error toast.
            Toast.makeText(BuyerCategoryActivity.this,"Error"+e.toString(), Toast.LENGTH_LONG).show();
            toggleLayout(true);
        });
    }

    /**
     * Leaves currentUserId unchanged when there is no signed-in user.
     */
    private void getCurrentUser() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            this.currentUserId = user.getUid();
        }
    }


    /**
     * loaded=false only shows the overlay; loaded=true hides it and shows the grid if any product
     * was added, otherwise the empty text.
     */
    private void toggleLayout(boolean loaded) {
        if (loaded) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();

            if (productsArrayList.isEmpty()) {
                emptyRecyclerTxt.setVisibility(View.VISIBLE);
                productsRecyclerView.setVisibility(View.GONE);
            } else {
                emptyRecyclerTxt.setVisibility(View.GONE);
                productsRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

}
