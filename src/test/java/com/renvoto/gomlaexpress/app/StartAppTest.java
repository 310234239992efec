package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: launches the app and writes the screen it shows to target/screens/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

  @Test
  public void launcherShowsSignInScreen() throws Exception {
    Activity activity = AppLauncher.launch();

    assertNotNull(activity.findViewById(R.id.fragment_sign_in_google_sing_in));
    assertTrue(AppLauncher.savePicture(activity, "start").length() > 0);
  }
}
