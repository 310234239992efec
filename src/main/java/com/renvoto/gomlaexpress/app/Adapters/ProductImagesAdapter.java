/*
 * Shows a product's images from a list of URL strings and opens a slideshow dialog at the tapped
 * image. Each tap builds a bundle holding the whole URL list and the tapped index. It attaches the
 * bundle to a new SlideshowDialogFragment and shows it through the hosting activity's fragment
 * manager. The context passed in must therefore be a FragmentActivity.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvoto.gomlaexpress.app.Activities.Seller.SlideshowDialogFragment;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class ProductImagesAdapter extends RecyclerView.Adapter<ProductImagesAdapter.ProductImageHolder> {
    private Context context;
    private ArrayList<String> productImagesUrlsArrayList;
    private AppConfig appConfig;

    public ProductImagesAdapter(Context context, ArrayList<String> productImagesUrlsArrayList, AppConfig appConfig) {
        this.context = context;
        this.productImagesUrlsArrayList = productImagesUrlsArrayList;
        this.appConfig = appConfig;
    }

    @NonNull
    @Override
    public ProductImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_image, parent, false);
        return new ProductImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductImageHolder holder, int position) {
        String productImageUrl = productImagesUrlsArrayList.get(position);
        ImageViewUtils.fitImage(context, holder.productImage, productImageUrl);
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The dialog gets every URL, not just the tapped one, so it can page through all
            // images. ArrayList is Serializable, which lets the list go in as one extra.
            bundle.putSerializable("images", productImagesUrlsArrayList);
            // The bound position tells the dialog where to start; tapping the third image passes
            // 2.
            bundle.putInt("position", position);
            // The cast fails with a ClassCastException if the adapter was built with a context
            // that is not a FragmentActivity, such as the application context.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            SlideshowDialogFragment slideshowDialogFragment = SlideshowDialogFragment.newInstance();
            slideshowDialogFragment.setArguments(bundle);
            slideshowDialogFragment.show(fragmentTransaction, "slideshow");
        });
    }

    @Override
    public int getItemCount() {
        return productImagesUrlsArrayList.size();
    }

    class ProductImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_product_page_img)
        ImageView productImage;

        public ProductImageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
