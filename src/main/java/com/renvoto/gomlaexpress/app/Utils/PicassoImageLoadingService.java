package com.renvoto.gomlaexpress.app.Utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Lets the banner slider load images through the shared Picasso instance.
 */
public class PicassoImageLoadingService implements ImageLoadingService {
    @Override
    public void loadImage(String s, ImageView imageView) {
        Picasso.get().load(s).into(imageView);
    }

    @Override
    public void loadImage(int i, ImageView imageView) {
        // Here i is a drawable resource id.
        Picasso.get().load(i).into(imageView);
    }

    @Override
    public void loadImage(String s, int i, int i1, ImageView imageView) {
        // i is shown while loading and i1 is shown if loading fails.
        Picasso.get().load(s).placeholder(i).error(i1).into(imageView);
    }
}
