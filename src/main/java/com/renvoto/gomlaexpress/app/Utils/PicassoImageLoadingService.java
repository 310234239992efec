/*
 * Implements the banner slider's image-loading hook with Picasso's shared instance. It handles
 * three cases: a URL, a resource id, and a URL with placeholder and error drawables. Each call
 * starts an asynchronous load into the given ImageView.
 */
package com.renvoto.gomlaexpress.app.Utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {
    @Override
    public void loadImage(String url, ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.get().load(resource).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // `placeHolder` is shown while loading, and `errorDrawable` replaces it if the URL fails
        // to load.
        Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
