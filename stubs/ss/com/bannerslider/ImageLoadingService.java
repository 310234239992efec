// Stand-in for the banner slider library's ImageLoadingService (no registry serves it here).
package ss.com.bannerslider;

import android.widget.ImageView;

/** Loads slide images into their views; the app supplies it through Slider.init. */
public interface ImageLoadingService {

  void loadImage(String url, ImageView imageView);

  void loadImage(int resource, ImageView imageView);

  void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
