/*
 * A Robolectric test runs ImagePickerActivity with the extras AddProductActivity sends: option 1
 * with the aspect ratio locked at 3:4. The picker must open an ACTION_PICK request. When the
 * gallery answers, it must crop the picture and return the cropped file's Uri under the path extra
 * with RESULT_OK. A cancelled pick must finish with RESULT_CANCELED.
 */
package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renvoto.gomlaexpress.app.App.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.io.InputStream;

/** The image picker as AddProductActivity starts it: a gallery pick cut to 3:4, or a cancel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {

  /**
   * Launch extras shared by both runs; option 1 is the choice that leads to the gallery pick
   * checked below.
   */
  private static Intent request() {
    return new Intent().putExtra("image_picker_option", 1).putExtra("lock_aspect_ratio", true)
        .putExtra("aspect_ratio_x", 3).putExtra("aspect_ratio_Y", 4);
  }

  @Test
  public void pickedImageIsCroppedToTheAskedRatioAndCancelGivesNothing() throws Exception {
    // A 40x40 picture from the gallery.
    Uri picked = Uri.parse(Backend.image("square", 0xFF00FF00));

    Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request()).setup().get();
    ShadowActivity shadow = shadowOf(picker);
    Intent gallery = shadow.getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, gallery.getAction());
    // The test answers the gallery request itself, giving the picture's Uri as the result data.
    shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    Uri cropped = shadow.getResultIntent().getParcelableExtra("path");
    Bitmap result;
    try (InputStream in = new FileInputStream(cropped.getPath())) {
      result = BitmapFactory.decodeStream(in);
    }
    // A 40x40 square cut to 3:4 keeps its full height: the width becomes 40 × 3 / 4 = 30 and the
    // height stays 40.
    assertEquals(30, result.getWidth());
    assertEquals(40, result.getHeight());

    Activity cancelled = Robolectric.buildActivity(ImagePickerActivity.class, request()).setup().get();
    shadow = shadowOf(cancelled);
    // The cancel returns no data at all, and the picker must pass the cancel on.
    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
  }
}
