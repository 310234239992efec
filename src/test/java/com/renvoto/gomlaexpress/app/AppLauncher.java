/*
 * Starts the app under Robolectric in the order the system would. startProviders installs each
 * content provider the package declares, and launch calls it before building the launcher
 * activity, so that activity's code finds the providers already running. savePicture renders a
 * running activity's window to a PNG so a screen can be looked at after a test.
 */
package com.renvoto.gomlaexpress.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way Android does: the content providers that the manifest declares first,
 * then the launcher activity.
 */
public final class AppLauncher {

  /**
   * Holds only static helpers, so it is never instantiated.
   */
  private AppLauncher() {
  }

  public static void startProviders() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // GET_PROVIDERS is needed, or the providers array is not filled in.
    ProviderInfo[] providers = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
    for (ProviderInfo provider : providers) {
      // Each provider is created from its class name and registered under the authority its
      // manifest entry gives.
      Robolectric.setupContentProvider(
          Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
    }
  }

  public static Activity launch() throws Exception {
    startProviders();
    Context context = RuntimeEnvironment.getApplication();
    // This is the intent a home screen would send, naming the MAIN/LAUNCHER activity.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs create, start and resume, so the returned activity is already showing.
    return Robolectric.buildActivity(launcher, intent).setup().get();
  }

  /** Draws the activity's window into target/screens/{name}.png. */
  public static File savePicture(Activity activity, String name) throws IOException {
    View root = activity.getWindow().getDecorView();
    // The decor view must already be laid out; a zero width or height makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // This relative path resolves against the test's working directory, and mkdirs below creates
    // the folder on first use.
    File file = new File("target/screens", name + ".png");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }
}
