package com.renvoto.gomlaexpress.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.renvoto.gomlaexpress.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Loads images into ImageViews with Picasso, cropped to fill the view or cut to a circle.
 */
public class ImageViewUtils {

    public static void fitImage(Context context, ImageView imageView, String url) {
        Picasso.get().load(url).fit().centerCrop().into(imageView);
    }

    public static void fitImage(Context context, ImageView imageView, Uri uri) {
        Picasso.get().load(uri).fit().centerCrop().into(imageView);
    }

    /**
     * "default" marks a user without an uploaded picture: the placeholder drawable is shown.
     */
    public static void circularImage(Context context, ImageView imageView, String url) {
        if ("default".equals(url)) {
            url = getURLForResource(R.drawable.profile_pic_placeholder);
        }
        Picasso.get().load(url).fit().centerCrop().transform(new CircleTransformation()).into(imageView);
    }

    /**
     * An android.resource:// URL for a drawable of this app, so Picasso can load it like a remote
     * image.
     */
    public static String getURLForResource(int resId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resId).toString();
    }

    /**
     * Cuts the centre square of the image into a circle.
     */
    private static class CircleTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            if (squared != source) {
                source.recycle();
            }

            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = size / 2f;
            new Canvas(output).drawCircle(radius, radius, radius, paint);
            squared.recycle();
            return output;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
