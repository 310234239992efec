/*
 * Shows the current user's cart lines and lets the user change each line's count or remove it. A
 * row shows the name, minimum amount with unit, unit price, count and line total. Count changes
 * update the amount in user_cart/{currentUserId}/products/{productId}, and removal deletes that
 * document. The model and list change only after Firestore reports success. The count text on
 * screen is the working value: increase and decrease parse it, change it at once and send the new
 * number.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerProductActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.CartProduct;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class CartProductsAdapter extends RecyclerView.Adapter<CartProductsAdapter.ProductHolder> {
    /**
     * Log tag for this adapter.
     */
    private static final String TAG = "CartProductsAdapter";
    private Context context;
    private ArrayList<CartProduct> cartProductsArrayList;
    private FirebaseFirestore firestore;
    private String currentUserId;
    private AppConfig appConfig;

    public CartProductsAdapter(Context context, ArrayList<CartProduct> cartProductsArrayList, AppConfig appConfig, FirebaseFirestore firestore, String currentUserId) {
        this.context = context;
        this.cartProductsArrayList = cartProductsArrayList;
        this.appConfig = appConfig;
        this.firestore = firestore;
        this.currentUserId = currentUserId;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_product, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {


        CartProduct product = cartProductsArrayList.get(position);

        holder.name.setText(product.getName());

        // With a minimum of 10 and unit "box", this shows the min_amount string, then " 10 box".
        holder.minAmount.setText(context.getResources().getString(R.string.min_amount) + " " + product.getMinAmount() + " " + product.getUnit());
        holder.price.setText(product.getPrice() + " " + context.getResources().getString(R.string.egp));
        holder.cartCount.setText(product.getAmount() + "");
        // The line total is amount times price, with no currency text: an amount of 3 at price 20
        // shows "60", or "60.0" if price is a floating type.
        holder.totalPrice.setText(product.getAmount() * product.getPrice() + "");


        ImageViewUtils.fitImage(context, holder.img, product.getProductImages().get(0));


        // The count text is raised before the write so the row reacts at once; the value sent is
        // parsed back from that text. There is no upper bound.
        holder.cartIncrease.setOnClickListener(view -> {
            holder.cartCount.setText((Integer.parseInt(holder.cartCount.getText().toString()) + 1) + "");
            addToCart(product, Integer.parseInt(holder.cartCount.getText().toString()), holder.cartCount, holder.totalPrice);
        });

        holder.cartDecrease.setOnClickListener(view -> {
            // At the minimum the count is rewritten and no write is made. With a minimum of 5, a
            // count of 6 becomes 5 and 5 is sent, while a count of 5 stays 5 with no write.
            if (Integer.parseInt(holder.cartCount.getText().toString()) == product.getMinAmount()) {
                holder.cartCount.setText(product.getMinAmount() + "");
            } else {

                holder.cartCount.setText((Integer.parseInt(holder.cartCount.getText().toString()) - 1) + "");
                addToCart(product, Integer.parseInt(holder.cartCount.getText().toString()), holder.cartCount, holder.totalPrice);
            }
        });

        holder.removeFromCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row stays until the delete succeeds; removeFromCart then updates the list.
                removeFromCart(product);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cartProductsArrayList.size();
    }

    class ProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cart_product_name)
        TextView name;
        @BindView(R.id.item_cart_product_price)
        TextView price;
        @BindView(R.id.item_cart_product_total_price)
        TextView totalPrice;
        @BindView(R.id.item_cart_product_image)
        ImageView img;
        @BindView(R.id.item_cart_product_min_amount)
        TextView minAmount;
        @BindView(R.id.item_cart_product_remove_from_cart)
        ImageView removeFromCart;
        @BindView(R.id.item_cart_product_cart_decrease)
        ImageView cartDecrease;
        @BindView(R.id.item_cart_product_cart_count)
        TextView cartCount;
        @BindView(R.id.item_cart_product_cart_increase)
        ImageView cartIncrease;

        ProductHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Passes the cart line to BuyerProductActivity as a Serializable extra under "product_obj".
     */
    private void goToProductPage(CartProduct product) {
        Intent i = new Intent(context, BuyerProductActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("product_obj", product);

        i.putExtras(b);
        context.startActivity(i);
    }


    /**
     * Updates only the amount field of the existing cart document. The update fails if that
     * document is absent, which shows the "failed" toast and puts the count back to the line's
     * amount. On success, the line's amount, count and total are set to the stored amount.
     */
    private void addToCart(CartProduct product, int amount, TextView cartCount, TextView totalPrice) {

        DocumentReference productReference = firestore.collection("user_cart").document(currentUserId).collection("products")
                .document(product.getId());
        productReference
                .update("amount", amount)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The model is updated first, so later binds and the failure path of the
                        // next change restore from this stored amount.
                        product.setAmount(amount);
                        cartCount.setText(amount + "");
                        // The total is recomputed only here, so it moves only after a successful
                        // write.
                        totalPrice.setText(amount * product.getPrice() + "");


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
                        // The total was not changed before the write, so after this reset it
                        // matches the restored count again.
                        cartCount.setText(product.getAmount() + "");


                    }
                });

    }

    private void removeFromCart(CartProduct product) {

        // A Firestore delete also succeeds when the document is already gone, so the success path
        // runs in that case too.
        firestore.collection("user_cart").document(currentUserId).collection("products")
                .document(product.getId())
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(context, R.string.removed_from_cart, Toast.LENGTH_SHORT).show();
                        // Removes the first list entry whose equals matches this product. Every
                        // row is then rebound, which refreshes the positions the click lambdas
                        // capture.
                        cartProductsArrayList.remove(product);
                        notifyDataSetChanged();


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure the list and row are left unchanged, so the user can tap
                        // remove again.
                        Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show();

                    }
                });

    }
}
