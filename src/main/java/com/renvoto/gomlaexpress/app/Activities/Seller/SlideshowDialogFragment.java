/*
 * Shows a list of image URLs as a full-screen, swipeable dialog. The caller supplies the URLs and
 * the starting index as fragment arguments. onCreateView reads them into the images field and
 * hands the pager a SlideshowAdapter. The adapter creates one ImageView per page and loads its URL
 * with Picasso. The adapter reads images directly, so it sees whatever list onCreateView stored.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvoto.gomlaexpress.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs in the "images" argument, opened at "position". Back
 * closes it.
 */
public class SlideshowDialogFragment extends DialogFragment {

    @BindView(R.id.fragment_slideshow_pager)
    ViewPager viewPager;

    /**
     * Filled in onCreateView before the adapter is attached; getCount and instantiateItem read it
     * on demand.
     */
    private ArrayList<String> images;

    /**
     * Sets no arguments itself; the caller must add "images" (a serializable ArrayList of URL
     * strings) and "position" before showing it, because onCreateView calls requireArguments().
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slideshow, container, false);
        ButterKnife.bind(this, rootView);
        // Unchecked cast: the argument must be an ArrayList holding only strings.
        images = (ArrayList<String>) requireArguments().getSerializable("images");
        // getInt returns 0 when "position" is absent, opening the first image.
        int position = requireArguments().getInt("position");

        viewPager.setAdapter(new SlideshowAdapter());
        // false jumps straight to the page with no scroll animation; ViewPager clamps an index
        // outside 0..count-1.
        viewPager.setCurrentItem(position, false);
        return rootView;
    }

    /**
     * One full-screen ImageView per URL, scaled to fit inside the page.
     */
    private class SlideshowAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // fit() defers loading until the view has a size and then resizes to it. centerInside
            // keeps the whole picture visible inside the page.
            Picasso.get().load(images.get(position)).fit().centerInside().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the ImageView added in instantiateItem, so removing it frees that
            // page.
            container.removeView((View) object);
        }
    }
}
