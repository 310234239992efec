/*
 * Shows products as rows with their name, price after percentage and first image. Each
 * ProductHolder gets its three views from ButterKnife when it is created. onBindViewHolder then
 * fills them from the product at the requested position. The list is kept as passed in and read on
 * every bind and count, so the caller must notify the adapter after changing it.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class BestSellingProductsAdapter extends RecyclerView.Adapter<BestSellingProductsAdapter.ProductHolder> {
    private Context context;
    private ArrayList<Product> productsArrayList;

    public BestSellingProductsAdapter(Context context, ArrayList<Product> productsArrayList) {
        this.context = context;
        this.productsArrayList = productsArrayList;

    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still applies the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_best_selling_product, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {


        Product product = productsArrayList.get(position);

        holder.name.setText(product.getName());
        // The price is shown as a bare number with no currency text.
        holder.price.setText(String.valueOf(product.getPriceAfterPercentage()));
        // Only the first image is shown; a product whose image list is empty throws
        // IndexOutOfBoundsException here.
        ImageViewUtils.fitImage(context, holder.img,product.getProductImages().get(0));
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    class ProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_best_selling_product_name)
        TextView name;
        @BindView(R.id.item_best_selling_product_price)
        TextView price;
        @BindView(R.id.item_best_selling_product_img)
        ImageView img;

        ProductHolder(@NonNull View itemView) {
            super(itemView);

            // Fills the three annotated fields from itemView; before this call they are null.
            ButterKnife.bind(this, itemView);
        }
    }
}
