/*
 * Lists top sellers in a RecyclerView, one row per User. onCreateViewHolder inflates the top
 * seller row and binds its views through ButterKnife in SellerHolder. onBindViewHolder fills the
 * row with the user's name, bio and a circular profile image. Rows have no click handling.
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

import com.renvoto.gomlaexpress.app.Models.User;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class TopSellersAdapter extends RecyclerView.Adapter<TopSellersAdapter.SellerHolder> {
  private Context context;
  /**
   * Held by reference, so its size at each getItemCount call sets how many rows show.
   */
  private ArrayList<User> sellersArrayList;

  public TopSellersAdapter(Context context, ArrayList<User> sellersArrayList) {
    this.context = context;
    this.sellersArrayList = sellersArrayList;
  }

  @NonNull
  @Override
  public SellerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_seller, parent, false);
    return new SellerHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull SellerHolder holder, final int position) {
    final User user = sellersArrayList.get(position);
    holder.name.setText(user.getUsername());
    // The bio is passed through String.valueOf before it is set as text.
    holder.description.setText(String.valueOf(user.getBio()));
    // The image is loaded in circular form from the user's image value.
    ImageViewUtils.circularImage(context, holder.image, user.getImage());
  }

  @Override
  public int getItemCount() {
    return sellersArrayList.size();
  }

  class SellerHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_top_seller_name)
    TextView name;
    @BindView(R.id.item_top_seller_description)
    TextView description;
    @BindView(R.id.item_top_seller_image)
    ImageView image;

    SellerHolder(@NonNull View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }
}
