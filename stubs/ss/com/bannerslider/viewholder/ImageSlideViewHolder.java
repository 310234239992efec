// Stand-in for the banner slider library's ImageSlideViewHolder (no registry serves it here).
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.Slider;

/** The image view of one slide. */
public class ImageSlideViewHolder {

  public final ImageView imageView;

  public ImageSlideViewHolder(ImageView imageView) {
    this.imageView = imageView;
  }

  /** Loads {@code url} through the ImageLoadingService given to Slider.init. */
  public void bindImageSlide(String url) {
    Slider.getImageLoadingService().loadImage(url, imageView);
  }
}
