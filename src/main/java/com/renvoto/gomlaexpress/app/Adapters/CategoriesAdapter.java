/*
 * Shows a list of categories in a RecyclerView, each row an image and a name, and opens the buyer
 * category screen for the row that is tapped. The storeFlag given at construction picks one of two
 * row layouts for every row, so both layouts must contain the image and name views the holder
 * binds. The adapter reads the list it was given directly, so that list's size and order are what
 * it shows.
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

import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerCategoryActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Category;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryHolder> {
    private Context context;
    private ArrayList<Category> categoriesArrayList;
    private AppConfig appConfig;
    private boolean storeFlag = false;

    public CategoriesAdapter(Context context, ArrayList<Category> categoriesArrayList, AppConfig appConfig
            , boolean storeFlag) {
        this.context = context;
        this.categoriesArrayList = categoriesArrayList;
        this.appConfig = appConfig;
        this.storeFlag = storeFlag;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The flag is fixed per adapter, so all holders share one layout and viewType is never
        // consulted.
        if (storeFlag) {
            view = LayoutInflater.from(context).inflate(R.layout.item_category_store_page, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        }
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        Category category = categoriesArrayList.get(position);
        ImageViewUtils.fitImage(context, holder.categoryImg, category.getImage());
        holder.categoryName.setText(category.getName());
        // The listener captures this row's Category, so a tap opens the item bound here rather
        // than looking it up by position later.
        holder.itemView.setOnClickListener(view -> {
            goToCategoryActivity(category);
        });
    }

    @Override
    public int getItemCount() {
        return categoriesArrayList.size();
    }

    private void goToCategoryActivity(Category category) {
        Intent intent = new Intent(context, BuyerCategoryActivity.class);
        Bundle b = new Bundle();
        // The receiving activity reads the category under the "category_obj" key, and Category
        // must be Serializable for putSerializable to accept it.
        b.putSerializable("category_obj", category);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_category_img)
        ImageView categoryImg;
        @BindView(R.id.item_category_name)
        TextView categoryName;

        CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
