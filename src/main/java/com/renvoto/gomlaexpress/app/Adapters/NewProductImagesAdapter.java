/*
 * Lists picked product photos by Uri and lets the user drop one by tapping its remove icon. The
 * adapter edits the very list passed to its constructor, so the caller sees removals in its own
 * list. When isExisted is true, the remove icon is hidden on each bound row.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class NewProductImagesAdapter extends RecyclerView.Adapter<NewProductImagesAdapter.NewProductHolder> {
    private Context context;
    private ArrayList<Uri> productImagesArrayList;
    private boolean isExisted = false;

    public NewProductImagesAdapter(Context context, ArrayList<Uri> productImagesArrayList, boolean isExisted) {
        this.context = context;
        this.productImagesArrayList = productImagesArrayList;
        this.isExisted = isExisted;
    }

    @NonNull
    @Override
    public NewProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_new_product_photo, parent, false);
        return new NewProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewProductHolder holder, int position) {
        Uri uri = productImagesArrayList.get(position);
        ImageViewUtils.fitImage(context, holder.productImage, uri);

        // The flag is fixed for the adapter's life, so either every bound row hides the icon here
        // or none does.
        if (isExisted) {
            holder.removeImage.setVisibility(View.GONE);
        }
        // Removal deletes the entry at the position this row was bound with, then redraws the
        // whole list, which rebinds every row with fresh positions. For example, removing index 1
        // of three photos leaves two, bound at 0 and 1.
        holder.removeImage.setOnClickListener(v -> {
            productImagesArrayList.remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return productImagesArrayList.size();
    }

    class NewProductHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_add_new_product_img)
        ImageView productImage;
        @BindView(R.id.item_add_new_product_remove)
        ImageView removeImage;

        NewProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
