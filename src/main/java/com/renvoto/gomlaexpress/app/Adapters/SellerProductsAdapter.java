/*
 * Shows a seller's own products in a RecyclerView and opens the product editor when a row is
 * tapped. onCreateViewHolder inflates the shared product row layout into a SellerProductHolder,
 * whose views ButterKnife fills. onBindViewHolder writes the name, price, minimum order and first
 * image of the product at that position into the row. A tap passes the whole product to
 * AddProductActivity as a serialized extra.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvoto.gomlaexpress.app.Activities.Seller.AddProductActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class SellerProductsAdapter extends RecyclerView.Adapter<SellerProductsAdapter.SellerProductHolder> {
  private Context context;
  /**
   * Kept by reference, not copied, so the caller's later changes to this list show once the
   * adapter is notified.
   */
  private ArrayList<Product> productsArrayList;
  private AppConfig appConfig;

  public SellerProductsAdapter(Context context, ArrayList<Product> productsArrayList,
                               AppConfig appConfig) {
    this.context = context;
    this.productsArrayList = productsArrayList;
    this.appConfig = appConfig;
  }

  @NonNull
  @Override
  public SellerProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
    return new SellerProductHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull SellerProductHolder holder, final int position) {
    final Product product = productsArrayList.get(position);
    holder.name.setText(product.getName());
    // Price after the percentage, followed by the currency string, e.g. 25.5 gives "25.5 " plus
    // the egp resource text.
    holder.price.setText(
        product.getPriceAfterPercentage() + " " + context.getResources().getString(R.string.egp));
    // Label, amount and unit joined by spaces, e.g. amount 10 and unit kg give the min_amount text
    // then "10 kg".
    holder.minAmount.setText(context.getResources().getString(R.string.min_amount) + " " +
        product.getMinAmount() + " " + product.getUnit());

    // Only the first product image is shown, so each product needs at least one image here.
    ImageViewUtils.fitImage(context, holder.img, product.getProductImages().get(0));

    // The favourite and cart controls are hidden on every bind, so a recycled row never shows them
    // for a seller's product.
    holder.addToFav.setVisibility(View.GONE);
    holder.isFav.setVisibility(View.GONE);
    holder.addToCart.setVisibility(View.GONE);

    // The listener captures this bind's product, so rebinding a recycled row replaces the earlier
    // target.
    holder.itemView.setOnClickListener(view -> goToProductPage(product));
  }

  @Override
  public int getItemCount() {
    return productsArrayList.size();
  }

  private void goToProductPage(Product product) {
    // The editor receives the product under the key "product_obj" and must read it with that same
    // key.
    Intent intent = new Intent(context, AddProductActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("product_obj", product);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Not static, as RecyclerView.ViewHolder subclasses here need no outer access beyond the
   * adapter's binding.
   */
  class SellerProductHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_product_name)
    TextView name;
    @BindView(R.id.item_product_price)
    TextView price;
    @BindView(R.id.item_product_img)
    ImageView img;
    @BindView(R.id.item_product_min_amount)
    TextView minAmount;
    @BindView(R.id.item_product_add_to_cart)
    ImageView addToCart;
    @BindView(R.id.item_product_is_fav)
    ImageView isFav;
    @BindView(R.id.item_product_add_to_fav)
    ImageView addToFav;

    SellerProductHolder(@NonNull View view) {
      super(view);
      // Fills the @BindView fields below, which onBindViewHolder reads straight away.
      ButterKnife.bind(this, view);
    }
  }
}
