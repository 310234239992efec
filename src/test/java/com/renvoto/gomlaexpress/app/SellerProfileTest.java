/*
 * Exercises the seller profile tab inside SellerMainActivity, the standalone SellerProfile page
 * and failures of MyUploadService, under Robolectric with the backend from
 * AppLauncher.startProviders. setUp signs in seller s1 before every test, and profile opens the
 * main screen on its profile tab. Tests type, click and read views through Backend helpers and
 * check the users and feedback collections through the shared db field. Uploads are found with
 * SellerProductsTest.uploadIntent, or the service is run directly on a cache file named gone.jpg
 * that these tests never create, and the outcome is read from broadcasts, toasts and
 * notifications.
 */
package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renvoto.gomlaexpress.app.Backend.click;
import static com.renvoto.gomlaexpress.app.Backend.error;
import static com.renvoto.gomlaexpress.app.Backend.notification;
import static com.renvoto.gomlaexpress.app.Backend.text;
import static com.renvoto.gomlaexpress.app.Backend.type;
import static com.renvoto.gomlaexpress.app.SellerProductsTest.uploadIntent;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerProfile;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.App.ImagePickerActivity;
import com.renvoto.gomlaexpress.app.App.MyUploadService;
import com.renvoto.gomlaexpress.app.Models.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The seller's profile tab, and the upload service's failure. */
@RunWith(RobolectricTestRunner.class)
public class SellerProfileTest {

  /**
   * Used to read users/s1 and the feedback collection after the screen writes them.
   */
  private FirebaseFirestore db;
  /**
   * Application context, used for strings, the package name and service intents.
   */
  private Context app;

  @Before
  public void setUp() throws Exception {
    AppLauncher.startProviders();
    db = FirebaseFirestore.getInstance();
    app = RuntimeEnvironment.getApplication();
    // Every test here runs as seller s1.
    Backend.signIn("s1", true);
  }

  @Test
  public void profileShowsUploadsPictureAndRunsSettings() throws Exception {
    SellerMainActivity main = profile();
    // These are the stored s1 values, whose phone, 1001234567, is checked in the failed-update
    // test.
    assertEquals("User s1", text(main, R.id.fragment_seller_profile_username));
    assertEquals("Cairo", text(main, R.id.fragment_seller_profile_location));
    assertEquals("s1@example.com", text(main, R.id.fragment_seller_profile_email_edit_text));

    click(main, R.id.fragment_seller_profile_add_profile_pic);
    // The picture picker is started for a result, so its intent is read with
    // getNextStartedActivityForResult.
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
    Uri picture = Backend.picture("me");
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", picture));
    // The picked picture goes to MyUploadService as a profile-picture upload, with the flag, the
    // user id and the file URI as extras.
    Intent upload = uploadIntent();
    assertTrue(upload.getBooleanExtra("extra_pp_flag", false));
    assertEquals("s1", upload.getStringExtra("extra_user_uid"));
    assertEquals(picture, upload.getParcelableExtra("extra_file_uri"));

    click(main, R.id.fragment_seller_profile_location_edit_text);
    Dialog dialog = ShadowDialog.getLatestDialog();
    RadioGroup places = dialog.findViewById(R.id.dialog_select_location_radio_group);
    // The dialog opens with the first place checked and Giza second; checking Giza and pressing
    // done fills the location field.
    assertTrue(((RadioButton) places.getChildAt(0)).isChecked());
    assertEquals("Giza", ((RadioButton) places.getChildAt(1)).getText().toString());
    ((RadioButton) places.getChildAt(1)).setChecked(true);
    dialog.findViewById(R.id.dialog_select_location_done).performClick();
    type(main, R.id.fragment_seller_profile_username_edit_text, "Sam Seller");
    type(main, R.id.fragment_seller_profile_phone_edit_text, "1112223334");
    // One update writes username, location and phone to users/s1, sets the auth display name and
    // refreshes the header texts.
    click(main, R.id.fragment_seller_profile_update_btn);
    DocumentSnapshot user = db.collection("users").document("s1").get().getResult();
    assertEquals("Sam Seller", user.getString("username"));
    assertEquals("Giza", user.getString("location"));
    assertEquals("1112223334", user.getString("phone"));
    assertEquals("Sam Seller", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    assertEquals("Sam Seller", text(main, R.id.fragment_seller_profile_username));
    assertEquals("Giza", text(main, R.id.fragment_seller_profile_location));

    type(main, R.id.fragment_seller_profile_feedback_edit_text, "More categories please");
    // Sending adds one feedback document holding the text and userId, then empties the field.
    click(main, R.id.fragment_seller_profile_send_feedback_btn);
    List<DocumentSnapshot> feedback = new ArrayList<>();
    db.collection("feedback").get().getResult().forEach(feedback::add);
    assertEquals(1, feedback.size());
    assertEquals("More categories please", feedback.get(0).getString("feedback"));
    assertEquals("s1", feedback.get(0).getString("userId"));
    assertEquals("", text(main, R.id.fragment_seller_profile_feedback_edit_text));

    click(main, R.id.fragment_seller_profile_share_app);
    // Sharing starts a chooser wrapping an ACTION_SEND whose text holds id= followed by the
    // package name.
    Intent share = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));

    // Logout signs out of FirebaseAuth, starts StartActivity and finishes.
    click(main, R.id.fragment_seller_profile_logout);
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    assertEquals(StartActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertTrue(main.isFinishing());
  }

  @Test
  public void invalidContactOrEmptyFeedbackShowErrorsAndSaveNothing() throws Exception {
    SellerMainActivity main = profile();
    type(main, R.id.fragment_seller_profile_username_edit_text, "");
    // An empty name and the five-digit "01234" fail together; the location shows no error and
    // users/s1 keeps its stored values.
    type(main, R.id.fragment_seller_profile_phone_edit_text, "01234");
    click(main, R.id.fragment_seller_profile_update_btn);
    assertEquals(main.getString(R.string.empty_username), error(main, R.id.fragment_seller_profile_username_text_input_layout));
    assertEquals(main.getString(R.string.invalid_phone), error(main, R.id.fragment_seller_profile_phone_text_input_layout));
    assertNull(error(main, R.id.fragment_seller_profile_location_text_input_layout));
    DocumentSnapshot user = db.collection("users").document("s1").get().getResult();
    assertEquals("User s1", user.getString("username"));
    assertEquals("1001234567", user.getString("phone"));

    // Whitespace-only feedback counts as empty and nothing is written.
    type(main, R.id.fragment_seller_profile_feedback_edit_text, "  ");
    click(main, R.id.fragment_seller_profile_send_feedback_btn);
    assertEquals(main.getString(R.string.empty_feedback), error(main, R.id.fragment_seller_profile_feedback_text_input_layout));
    assertTrue(db.collection("feedback").get().getResult().isEmpty());
  }

  @Test
  public void failedUploadBroadcastsError() throws Exception {
    List<String> heard = new ArrayList<>();
    // Records the action of every local broadcast matching the upload service's filter, so the
    // list shows both which and how many were sent.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        heard.add(intent.getAction());
      }
    }, MyUploadService.getIntentFilter());
    // A profile-picture upload of gone.jpg, which nothing creates, so the upload fails.
    Intent intent = new Intent(app, MyUploadService.class).setAction("action_upload")
        .putExtra("extra_pp_flag", true).putExtra("extra_user_uid", "s1")
        .putExtra("extra_file_uri", Uri.fromFile(new java.io.File(app.getCacheDir(), "gone.jpg")));
    Robolectric.buildService(MyUploadService.class, intent).create().startCommand(0, 1);
    Backend.idle();
    // Exactly one UPLOAD_ERROR is heard, the user image stays "default", and notification(false)
    // shows upload_failure.
    assertEquals(Arrays.asList(MyUploadService.UPLOAD_ERROR), heard);
    assertEquals("default", db.collection("users").document("s1").get().getResult().getString("image"));
    assertEquals(app.getString(R.string.upload_failure), notification(false));
  }

  /**
   * Opens the seller main screen on its profile tab and runs main-looper work due within one
   * second before returning it.
   */
  private SellerMainActivity profile() {
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().get();
    ((BottomNavigationView) main.findViewById(R.id.home_nav)).setSelectedItemId(R.id.nav_profile);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return main;
  }

  @Test
  public void failedProductUploadShowsNoSuccess() throws Exception {
    // A product with no stored images and one picture to upload from the missing gone.jpg.
    Intent intent = new Intent(app, MyUploadService.class).setAction("action_upload")
        .putExtra("product_obj", new Product("p9", "Rice", "About", "Grains", 100, 110, 5, "Box",
            new ArrayList<>(), "s1"))
        .putParcelableArrayListExtra("product_images_extras", new ArrayList<>(Arrays.asList(
            Uri.fromFile(new java.io.File(app.getCacheDir(), "gone.jpg")))));
    MyUploadService service =
        Robolectric.buildService(MyUploadService.class, intent).create().startCommand(0, 1).get();
    Backend.idle();
    // On failure no toast appears, so product_added is not shown, yet the service still stops
    // itself and notification(false) shows upload_failure.
    assertNull(ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf(service).isStoppedBySelf());
    assertEquals(app.getString(R.string.upload_failure), notification(false));
  }

  @Test
  public void offlineSellerPageHidesProgress() throws Exception {
    db.disableNetwork();
    // The standalone seller page takes the seller id as a string user_obj extra; with the network
    // off its load fails and the progress layout must still end GONE.
    Activity page = Robolectric.buildActivity(SellerProfile.class,
        new Intent().putExtra("user_obj", "s1")).setup().get();
    Backend.idle();
    assertEquals(View.GONE, page.findViewById(R.id.progress_layout).getVisibility());
  }
}
