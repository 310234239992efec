/*
 * Feeds the banner slider one slide per entry in the given URL list; the slider asks for the count
 * and then binds each slide by loading the URL at that position.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.content.Context;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class BannerImageSliderAdapter extends SliderAdapter {

    private Context context;
    private ArrayList<String> bannerImagesUrlsArrayList;


    public BannerImageSliderAdapter(Context context, ArrayList<String> bannerImagesUrlsArrayList) {
        this.context = context;
        this.bannerImagesUrlsArrayList = bannerImagesUrlsArrayList;
    }

    @Override
    public int getItemCount() {
        // An empty list gives a slider with no slides.
        return bannerImagesUrlsArrayList.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {

        viewHolder.bindImageSlide(bannerImagesUrlsArrayList.get(position));

    }

}
