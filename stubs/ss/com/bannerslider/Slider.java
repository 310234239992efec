// Stand-in for the banner slider library's Slider view (no registry serves it here).
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/** Shows one image slide per adapter item; the user swipes between them. */
public class Slider extends FrameLayout {

  private static ImageLoadingService imageLoadingService;

  private final ViewPager viewPager;

  public Slider(Context context, AttributeSet attrs) {
    super(context, attrs);
    viewPager = new ViewPager(context);
    addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /** Sets how every slider loads its images; call before setAdapter. */
  public static void init(ImageLoadingService imageLoadingService) {
    Slider.imageLoadingService = imageLoadingService;
  }

  public static ImageLoadingService getImageLoadingService() {
    return imageLoadingService;
  }

  public void setAdapter(SliderAdapter adapter) {
    viewPager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return adapter.getItemCount();
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        adapter.onBindImageSlide(position, new ImageSlideViewHolder(imageView));
        return imageView;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }
    });
  }

  /** Scrolls to slide {@code position} (the last one when there are fewer). */
  public void setSelectedSlide(int position) {
    viewPager.setCurrentItem(position);
  }
}
