/*
 * Shows products as list rows and keeps each row's favourite icons and cart controls in step with
 * the signed-in buyer's Firestore data. Binding a row fills its text and image, starts an
 * asynchronous favourite read and wires the taps. Image, name and price open the product page, and
 * the two favourite icons write or delete user_fav_products/{user}/products/{product}. The cart
 * controls read, write or delete user_cart/{user}/products/{product}, and between writes the
 * quantity lives only in the count view's text. Cart and favourite writes report success or
 * failure with a toast.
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
import java.util.Random;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductHolder>
{
    private static final String TAG = ProductsAdapter.class.getSimpleName();
    private Context context;
    /**
     * The caller's list, kept as passed. Rows are read from it by position, and its size is the
     * row count.
     */
    private ArrayList<Product> productsArrayList;
    private AppConfig appConfig;
    private FirebaseFirestore firestore;
    /**
     * Document id of the buyer under both user_cart and user_fav_products, and every read and
     * write here goes through it.
     */
    private String currentUserId;
    private ArrayList<String> userFavProductIDsList;

    public ProductsAdapter(Context context, ArrayList<Product> productsArrayList, AppConfig appConfig, FirebaseFirestore firestore, String currentUserId) {
        this.context = context;
        this.productsArrayList = productsArrayList;
        this.appConfig = appConfig;
        this.firestore = firestore;
        this.currentUserId = currentUserId;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new ProductHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductHolder holder, int position) {
        // Every listener below captures this product, and each bind replaces all listeners of a
        // recycled row, so taps act on the product the row now shows.
        final Product product = productsArrayList.get(position);

        // a recycled row starts again with the cart button and the count layout's zero
        holder.addToCart.setVisibility(View.VISIBLE);
        holder.cartCountLayout.setVisibility(View.GONE);
        holder.cartCount.setText(R.string.label_zero);

        holder.name.setText(product.getName());
        // The price shown is the adjusted price, the same value that addToCart writes into the
        // cart entry.
        holder.price.setText("" + product.getPriceAfterPercentage() + " " + context.getResources().getString(R.string.egp));
        holder.minAmount.setText("" + context.getResources().getString(R.string.min_amount) + " " + product.getMinAmount() + " " + product.getUnit());
        // get default image in position number 0
        ImageViewUtils.fitImage(context, holder.img, product.getProductImages().get(0));

        // check if product favoured or not
        holder.isFav.setTag(product);
        // The tag is set first so that getUserFav, whose read finishes later, can tell whether
        // this row still shows the same product.
        getUserFav(product, holder.isFav, holder.addToFav);

        // Product removed from fav
        holder.isFav.setOnClickListener(v ->
        {
            // The icons switch before the delete is sent, and a failed delete only shows a toast
            // and leaves them switched.
            holder.addToFav.setVisibility(View.VISIBLE);
            holder.isFav.setVisibility(View.GONE);
            removeFromFav(product);
        });

        holder.addToFav.setOnClickListener(v ->
        {
            // Same order as above: the icons switch at once and addToFav writes afterwards.
            holder.isFav.setVisibility(View.VISIBLE);
            holder.addToFav.setVisibility(View.GONE);
            addToFav(product);
        });

        // Image, name and price all open the same product page.
        holder.img.setOnClickListener(v -> goToProductPage(product));

        holder.name.setOnClickListener(v -> goToProductPage(product));

        holder.price.setOnClickListener(v -> goToProductPage(product));

        // getCart answers asynchronously, so the count layout appears at once with its old text,
        // and the animation to the real quantity follows when the read returns.
        holder.addToCart.setOnClickListener(v ->
        {
            // read quantity from db if exist or start with minAmount
            getCart(product, holder.cartCount);

            // ui changes
            holder.addToCart.setVisibility(View.GONE);
            holder.cartCountLayout.setVisibility(View.VISIBLE);
        });

        // The text of cartCount is the only local record of the quantity. It is parsed,
        // incremented, written back, then parsed again for the write, so both always match.
        // Example: "5" becomes "6" and the cart gets qty 6. Until getCart's read has filled it in,
        // the count is below minAmount and taps on either button are ignored.
        holder.cartIncrease.setOnClickListener(v ->
        {
            if (Integer.parseInt(holder.cartCount.getText().toString()) < product.getMinAmount()) {
                return;
            }
            // increase qty
            holder.cartCount.setText("" + (Integer.parseInt(holder.cartCount.getText().toString()) + 1));

            // increase qty to db
            addToCart(product, Integer.parseInt(holder.cartCount.getText().toString()));
        });

        holder.cartDecrease.setOnClickListener(v ->
        {
            if (Integer.parseInt(holder.cartCount.getText().toString()) < product.getMinAmount()) {
                return;
            }
            // if already at min qty allowed, remove from cart
            if (Integer.parseInt(holder.cartCount.getText().toString()) == product.getMinAmount()) {
                // ui changes
                holder.addToCart.setVisibility(View.VISIBLE);
                holder.cartCountLayout.setVisibility(View.GONE);
                // The text is reset to minAmount, not zero, so if the row is added to the cart
                // again the plus and minus buttons respond before getCart's read returns.
                holder.cartCount.setText("" + product.getMinAmount());

                // remove from db
                removeFromCart(product);

            } else { // if decrease
                // Example with minAmount 5: a tap at "7" gives "6" and writes qty 6, while a tap
                // at "5" takes the branch above and deletes the entry instead.
                holder.cartCount.setText("" + (Integer.parseInt(holder.cartCount.getText().toString()) - 1));

                // decrease from db
                addToCart(product, Integer.parseInt(holder.cartCount.getText().toString()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * ButterKnife fills the row views through the generated binding class when the holder is
     * constructed, so none of them is null afterwards.
     */
    class ProductHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_product_name)
        TextView name;
        @BindView(R.id.item_product_price)
        TextView price;
        @BindView(R.id.item_product_img)
        ImageView img;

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

        ProductHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Passes the whole product as a Serializable extra under "product_obj", so the opened page
     * receives it under that key.
     */
    private void goToProductPage(Product product) {
        Intent buyerProductActivityIntent = new Intent(context, BuyerProductActivity.class);
        Bundle productBundle = new Bundle();
        productBundle.putSerializable("product_obj", product);
        buyerProductActivityIntent.putExtras(productBundle);
        context.startActivity(buyerProductActivityIntent);
    }

    /**
     * Used for the first add and for every later change of quantity. With merge, the listed fields
     * replace the stored ones and any other fields already in the entry are kept. The same "added
     * to cart" toast also shows on a decrease.
     */
    private void addToCart(Product product, int qty){
        // merge the given qty into the buyer's cart entry for this product
        firestore.collection("user_cart")
                .document(currentUserId)
                .collection("products")
                .document(product.getId())
                .set(new CartProduct(product.getId(), product.getName(), product.getDescription(), product.getCategory(), product.getPriceAfterPercentage(), product.getMinAmount(), qty, product.getUnit(), product.getProductImages(), product.getSellerId()), SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(context, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes the whole cart entry, and the minus button calls it when the count sits at
     * minAmount.
     */
    private void removeFromCart(Product product){
        firestore.collection("user_cart")
                .document(currentUserId)
                .collection("products")
                .document(product.getId())
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(context, R.string.removed_from_cart, Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * On success the stored quantity (or minAmount when there is no entry) is written back and
     * animated from 0. On a failed read nothing is written, a toast shows and the count keeps
     * its previous text.
     */
    private void getCart(Product product, CountAnimationTextView cartCountTextView){
        firestore.collection("user_cart")
                .document(currentUserId)
                .collection("products")
                .document(product.getId())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        int qty;
                        if(documentSnapshot.exists()){ // product exist
                            // The entry must have an "amount" field whose text is a whole number.
                            // A stored 6 reads as "6" and parses, while a missing field throws on
                            // toString and text such as "6.5" fails to parse.
                            qty = Integer.parseInt(documentSnapshot.get("amount").toString());
                            // Writes the same quantity back, which merges the product's current
                            // name, price and other details into the existing entry.
                            addToCart(product, qty);
                            cartCountTextView.setInterpolator(new AccelerateInterpolator())
                                    .countAnimation(0, qty);
                        } else{
                            // product not in cart add to cart with min qty allowed
                            addToCart(product, product.getMinAmount());
                            cartCountTextView.setInterpolator(new AccelerateInterpolator())
                                    .countAnimation(0, product.getMinAmount());
                        }
                    }
                })
                .addOnFailureListener(e -> Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show());
    }

    /**
     * Without merge, set replaces any existing favourite entry with the whole product as it is
     * now.
     */
    private void addToFav(Product product) {
        // user_fav_products/{userId}/products/{productId}
        firestore.collection("user_fav_products")
                .document(currentUserId)
                .collection("products")
                .document(product.getId())
                .set(product)
        .addOnSuccessListener(aVoid -> Toast.makeText(context, "added to fav", Toast.LENGTH_LONG).show())
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                Log.d(TAG, e.getMessage());
            }
        });
    }

    /**
     * Firestore reports success for a delete even when no entry exists, so the toast does not
     * prove that one was there.
     */
    private void removeFromFav(Product product) {
        // user_fav_products/{userId}/products/{productId}
        firestore.collection("user_fav_products")
                .document(currentUserId)
                .collection("products")
                .document(product.getId())
                .delete()
                .addOnSuccessListener(aVoid -> Toast.makeText(context, "deleting from fav", Toast.LENGTH_LONG).show())
                .addOnFailureListener(e -> Toast.makeText(context, "error deleting from fav", Toast.LENGTH_LONG).show());
    }

    /**
     * The two icons are always set to opposite visibility. On a failed read, or when the row
     * has been bound to another product since, both stay as they were.
     */
    private void getUserFav(Product product, ImageView isFav, ImageView addToFav){
        // Runs one read per bind, so scrolling back to a row reads its favourite state again.
        firestore.collection("user_fav_products")
                .document(currentUserId)
                .collection("products")
                .document(product.getId())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // Compared by reference with the tag set in onBindViewHolder, so a
                        // different object means the row was bound again while the read was
                        // pending.
                        if (isFav.getTag() != product) { // row recycled for another product
                            return;
                        }
                        if (documentSnapshot.exists()){ // product favoured
                            addToFav.setVisibility(View.GONE);
                            isFav.setVisibility(View.VISIBLE);
                        } else {
                            addToFav.setVisibility(View.VISIBLE);
                            isFav.setVisibility(View.GONE);
                            Log.d(TAG, "getUserFav: addToFav visible");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }

    private int usingRandomClass(){
        Random random = new Random();
        return random.nextInt(50) + 1;
    }
}
