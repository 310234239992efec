// Stand-in for the banner slider library's SliderAdapter (no registry serves it here).
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/** The slides a Slider shows. */
public abstract class SliderAdapter {

  public abstract int getItemCount();

  public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
