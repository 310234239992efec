/*
 * Shows products as RecyclerView rows, filters them by name, and lets the user set each product's
 * cart amount and favourite flag in Firestore. onBindViewHolder fills a row from
 * filteredProductsList and attaches click handlers. Those handlers call the private helpers, which
 * read, set or delete documents under user_cart/{user}/products/{product} and
 * user_fav_products/{user}/products/{product} and show a toast when a write completes. The filter
 * swaps filteredProductsList, and getItemCount and onBindViewHolder both read whichever list is
 * current.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daasuu.cat.CountAnimationTextView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerProductActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.CartProduct;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ProductHolder> implements Filterable {
    private static final String TAG = SearchResultsAdapter.class.getSimpleName();
    private Context context;
    /**
     * The full list that every search runs over. It is never replaced, only read.
     */
    private ArrayList<Product> productArrayList;
    /**
     * The list the rows are drawn from. It is the same object as productArrayList until a
     * non-empty search publishes a new list, and it becomes that same object again after an empty
     * search.
     */
    private ArrayList<Product> filteredProductsList;
    private AppConfig appConfig;
    private FirebaseFirestore firestore;
    /**
     * The document id under both user_cart and user_fav_products, so every cart and favourite path
     * is scoped to this user.
     */
    private String currentUserId;



    public SearchResultsAdapter(Context context, ArrayList<Product> productArrayList, AppConfig appConfig, FirebaseFirestore firestore, String currentUserId) {
        this.context = context;
        this.productArrayList = productArrayList;
        this.appConfig = appConfig;
        // Both fields start as one shared list, so the first layout shows every product before any
        // filter has run.
        this.filteredProductsList = productArrayList;
        this.firestore = firestore;
        this.currentUserId = currentUserId;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product,parent,false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        // The position indexes the filtered list, not the full one.
        Product product =   filteredProductsList.get(position);
        // A recycled row starts again with the cart button and the count layout's zero.
        holder.addToCart.setVisibility(View.VISIBLE);
        holder.cartCountLayout.setVisibility(View.GONE);
        holder.cartCount.setText(R.string.label_zero);
        holder.name.setText(product.getName());
        // The price shown is getPriceAfterPercentage followed by a fixed suffix. The same value is
        // what addToCart saves as the cart price.
        holder.price.setText(product.getPriceAfterPercentage() + " ج");
        // Reads as the min_amount label, the minimum, then the unit, separated by spaces.
        holder.minAmount.setText(context.getResources().getString(R.string.min_amount) + " " + product.getMinAmount() + " " +product.getUnit());
        // Only the first product image is shown, so the product needs at least one image.
        ImageViewUtils.fitImage(context,holder.img,product.getProductImages().get(0));
        // The favourite icons are set only when the Firestore read returns. Until then the row
        // keeps the visibility from its layout or from an earlier bind, and a read that returns
        // after the row was bound to another product is ignored.
        holder.isFav.setTag(product);
        getUserFav(product,holder.isFav,holder.addToFav);

        // Each icon flips immediately, without waiting for the Firestore write to finish.
        holder.isFav.setOnClickListener(v -> {
            holder.addToFav.setVisibility(View.VISIBLE);
            holder.isFav.setVisibility(View.GONE);
            removeFromFav(product);
        });
        holder.addToFav.setOnClickListener(v -> {
            holder.isFav.setVisibility(View.VISIBLE);
            holder.addToFav.setVisibility(View.GONE);
            addToFav(product);
        });
        holder.img.setOnClickListener(v -> goToProductPage(product));
        holder.name.setOnClickListener(v -> goToProductPage(product));
        holder.price.setOnClickListener(v -> goToProductPage(product));
        // The count layout appears at once, but its text stays at label_zero until getCart's read
        // returns and animates it to the stored amount or to the minimum.
        holder.addToCart.setOnClickListener(v -> {
            getCart(product,holder.cartCount);
            holder.addToCart.setVisibility(View.GONE);
            holder.cartCountLayout.setVisibility(View.VISIBLE);
        });
        holder.cartIncrease.setOnClickListener(v -> {
            // Until getCart's read has filled it in, the count is below the minimum and taps on
            // either button are ignored.
            if(Integer.parseInt(holder.cartCount.getText().toString()) < product.getMinAmount()){
                return;
            }
            // Adds one and saves the new total. For example, with a minimum of 5 and a count of 5,
            // the text becomes 6 and the cart document's amount is set to 6.
            holder.cartCount.setText("" + (Integer.parseInt(holder.cartCount.getText().toString()) + 1));
            addToCart(product,Integer.parseInt(holder.cartCount.getText().toString()));
        });
        holder.cartDecrease.setOnClickListener(v -> {
            if(Integer.parseInt(holder.cartCount.getText().toString()) < product.getMinAmount()){
                return;
            }
            // At exactly the minimum, decreasing removes the product from the cart instead of
            // going below it. For example, with a minimum of 5 and a count of 5, the document is
            // deleted and the add button returns; with a count of 7, the count becomes 6 and 6 is
            // saved.
            if(Integer.parseInt(holder.cartCount.getText().toString()) == product.getMinAmount()){
                holder.addToCart.setVisibility(View.VISIBLE);
                holder.cartCountLayout.setVisibility(View.GONE);
                // The text is left at the minimum rather than zero. The next bind of this row
                // resets it to label_zero anyway.
                holder.cartCount.setText("" + product.getMinAmount());
                removeFromCart(product);
            } else {
                holder.cartCount.setText("" + (Integer.parseInt(holder.cartCount.getText().toString()) - 1));
                addToCart(product,Integer.parseInt(holder.cartCount.getText().toString()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the filtered list, so the row count shrinks while a search is active.
        return filteredProductsList.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and are read again on every
     * bind, because holders are reused across products.
     */
    class ProductHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_product_img)
        ImageView img;
        @BindView(R.id.item_product_name)
        TextView name;
        @BindView(R.id.item_product_price)
        TextView price;
        @BindView(R.id.item_product_add_to_cart)
        ImageView addToCart;
        @BindView(R.id.item_product_cart_count_layout)
        LinearLayout cartCountLayout;
        @BindView(R.id.item_product_cart_decrease)
        ImageView cartDecrease;
        @BindView(R.id.item_product_cart_count)
        CountAnimationTextView cartCount;
        @BindView(R.id.item_product_cart_increase)
        ImageView cartIncrease;
        @BindView(R.id.item_product_min_amount)
        TextView minAmount;
        @BindView(R.id.item_product_is_fav)
        ImageView isFav;
        @BindView(R.id.item_product_add_to_fav)
        ImageView addToFav;
        ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens the product page with the whole Product under the key "product_obj". putSerializable
     * requires Product to be Serializable.
     */
    private void goToProductPage(Product product) {
        Intent intent = new Intent(context, BuyerProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_obj", product);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Writes a full CartProduct snapshot with merge. Each call therefore overwrites the amount
     * with cartCount and refreshes the copied product fields, and the same call both creates and
     * updates the entry.
     */
    private void addToCart(Product product,int cartCount) {
        firestore.collection("user_cart").document(currentUserId).collection("products").document(product.getId()).set(new CartProduct(product.getId(), product.getName(), product.getDescription(), product.getCategory(), product.getPriceAfterPercentage(), product.getMinAmount(), cartCount, product.getUnit(), product.getProductImages(), product.getSellerId()), SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(context,R.string.added_to_cart,Toast.LENGTH_SHORT).show();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(context,"failed",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the whole cart document for this product. The toast reports only whether the delete
     * succeeded.
     */
    private void removeFromCart(Product product) {
        firestore.collection("user_cart").document(currentUserId).collection("products").document(product.getId()).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(context,R.string.removed_from_cart,Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(context,R.string.failed,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If a cart entry exists, its stored amount is saved again; otherwise the entry is created at
     * the product's minimum. Either way the count animates from 0 up to that amount. If the read
     * fails, only a toast shows.
     */
    private void getCart(Product product, CountAnimationTextView cartCountTextView) {
        firestore.collection("user_cart").document(currentUserId).collection("products").document(product.getId()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if(documentSnapshot.exists()){
                            // The stored amount is read through its string form, so it must parse
                            // as an int; a stored 7 gives 7.
                            int amount = Integer.parseInt(documentSnapshot.get("amount").toString());
                            addToCart(product,amount);
                            // This animation is what first raises the count text to at least the
                            // minimum, and only after that do the increase and decrease buttons
                            // respond.
                            cartCountTextView.setInterpolator(new AccelerateInterpolator()).countAnimation(0, amount);
                        } else {
                            addToCart(product,product.getMinAmount());
                            cartCountTextView.setInterpolator(new AccelerateInterpolator()).countAnimation(0, product.getMinAmount());
                        }
                    }
                }).addOnFailureListener(e ->
                Toast.makeText(context,R.string.failed,Toast.LENGTH_SHORT).show()
        );
    }

    /**
     * Stores the whole Product as the favourite document. getUserFav only checks whether that
     * document exists.
     */
    private void addToFav(Product product) {
        firestore.collection("user_fav_products").document(currentUserId).collection("products").document(product.getId()).set(product)
                .addOnSuccessListener(aVoid ->
                        Toast.makeText(context,"added to fav",Toast.LENGTH_LONG).show()
                ).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
                // The failure message is both shown to the user and logged.
                Log.d(TAG,e.getMessage());
            }
        });
    }

    /**
     * Deletes the favourite document. Its toasts are plain strings, not string resources.
     */
    private void removeFromFav(Product product) {
        firestore.collection("user_fav_products").document(currentUserId).collection("products").document(product.getId()).delete()
                .addOnSuccessListener(aVoid ->
                        Toast.makeText(context,"deleting from fav",Toast.LENGTH_LONG).show()
                ).addOnFailureListener(e ->
                Toast.makeText(context,"error deleting from fav",Toast.LENGTH_LONG).show()
        );
    }

    /**
     * Only whether the document exists matters; its content is never read. If the read fails, or
     * the row has been bound to another product since, both icons stay as they were.
     */
    private void getUserFav(Product product, ImageView isFav, ImageView addToFav) {
        firestore.collection("user_fav_products").document(currentUserId).collection("products").document(product.getId()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if(isFav.getTag() != product){
                            return;
                        }
                        if(documentSnapshot.exists()){
                            addToFav.setVisibility(View.GONE);
                            isFav.setVisibility(View.VISIBLE);
                        } else {
                            isFav.setVisibility(View.GONE);
                            addToFav.setVisibility(View.VISIBLE);
                            Log.d(TAG, "getUserFav: addToFav visible");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    /**
     * Returns a new Filter on each call. A product matches when its trimmed, lowercased name
     * contains the trimmed, lowercased query; for example, " Rice " becomes "rice" and matches
     * "Basmati Rice".
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString().toLowerCase().trim();
                ArrayList<Product> filteredList = new ArrayList<>();
                if(searchString.isEmpty()){
                    // An empty or blank query publishes the full list object itself, not a copy.
                    filteredList = productArrayList;
                } else {
                    for(Product product: productArrayList){
                        if(product.getName().toLowerCase().trim().contains(searchString)){
                            filteredList.add(product);
                        }
                    }
                }
                // This runs on a worker thread, so the list the rows read is swapped only in
                // publishResults, on the main thread.
                FilterResults filteredResults = new FilterResults();
                filteredResults.values = filteredList;
                return filteredResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering only ever stores an
                // ArrayList<Product>. notifyDataSetChanged then rebinds every visible row.
                filteredProductsList = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
