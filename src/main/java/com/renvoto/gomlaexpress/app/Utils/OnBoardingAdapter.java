/*
 * Supplies ViewPager pages for an onboarding sequence, one page per item in the list. Each page
 * inflates `item_on_boarding` and fills its image, header and description from the
 * `OnBoardingItem` at the same position. The page count is read from the list's size on every
 * `getCount` call. The inflated view doubles as the page key, which `isViewFromObject` matches by
 * identity, and `destroyItem` removes it from the container again.
 */
package com.renvoto.gomlaexpress.app.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renvoto.gomlaexpress.app.Models.OnBoardingItem;
import com.renvoto.gomlaexpress.app.R;

import java.util.ArrayList;

public class OnBoardingAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<OnBoardingItem> onBoardItems;

    public OnBoardingAdapter(Context context, ArrayList<OnBoardingItem> onBoardItems) {
        this.context = context;
        this.onBoardItems = onBoardItems;
    }

    @Override
    public int getCount() {
        return onBoardItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by `instantiateItem` is the page view itself, so a reference comparison
        // is enough to pair them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with `attachToRoot` false returns the page unattached; it is added to the
        // container explicitly before returning, as `PagerAdapter` requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_on_boarding, container, false);
        OnBoardingItem onBoardItem = onBoardItems.get(position);
        ImageView imageView = view.findViewById(R.id.item_on_borading_img);
        // `getImg` is used as a drawable resource id.
        imageView.setImageResource(onBoardItem.getImg());
        TextView textView = view.findViewById(R.id.item_on_borading_header);
        textView.setText(onBoardItem.getTitle());
        textView =  view.findViewById(R.id.item_on_borading_desc);
        textView.setText(onBoardItem.getDesc());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of `item_on_boarding` to be a `LinearLayout`; any other root
        // type throws a `ClassCastException` here.
        container.removeView((LinearLayout) object);
    }
}
