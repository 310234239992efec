/*
 * Launches the app through AppLauncher and checks its first screen is sign-in with the progress
 * overlay hidden, then saves a picture of it.
 */
package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: launches the app and writes the screen it shows to target/screens/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

  @Test
  public void launcherShowsSignInWithOverlayHidden() throws Exception {
    Activity activity = AppLauncher.launch();
    Backend.idle();

    assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
    assertTrue(activity.findViewById(R.id.fragment_sign_in_google_sing_in).isShown());
    // Only requires that what savePicture returns for the name start is not empty.
    assertTrue(AppLauncher.savePicture(activity, "start").length() > 0);
  }
}
