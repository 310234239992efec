/*
 * Robolectric tests drive the buyer's profile tab and settings screen as user b1, checking both
 * what the screens show and what lands in Firestore. Before each test, setUp starts the providers,
 * signs b1 in, loads images inline and then takes the Firestore handle. The checks read b1's users
 * document back through me() to confirm what a screen wrote or left alone. The tests cover the
 * favourites list, uploading a new picture, editing contact details, sending feedback, sharing and
 * logging out, rejecting bad input, and a profile that is not stored.
 */
package com.renvoto.gomlaexpress.app;

import static com.renvoto.gomlaexpress.app.Backend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerSettingsActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.App.ImagePickerActivity;
import com.renvoto.gomlaexpress.app.App.MyUploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** The buyer's profile and settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BuyerProfileTest {

  /**
   * Firestore handle taken at the end of setUp, after sign-in; me() and the feedback queries share
   * it.
   */
  private FirebaseFirestore db;

  /**
   * Runs before each test; the Firestore handle is fetched only after the providers are up and b1
   * is signed in.
   */
  @Before
  public void setUp() throws Exception {
    AppLauncher.startProviders();
    Backend.signIn("b1", false);
    Backend.loadImagesInline();
    db = FirebaseFirestore.getInstance();
  }

  /**
   * Reads b1's profile afresh on every call, so a later call sees what an action just saved;
   * getResult() throws if the read has not completed, so the read must be finished by the time it
   * returns.
   */
  private DocumentSnapshot me() {
    return db.collection("users").document("b1").get().getResult();
  }

  @Test
  public void profileShowsUserFavouritesAndUploadsANewPicture() throws Exception {
    // One product is seeded so the store has a card to favourite; until then the profile's
    // favourites stay empty, as the next assertion checks.
    product("p1", "Red Shirt", BuyerShopTest.MEN, "s1", 5);
    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.nav_profile);
    assertTrue(shown(main, R.id.fragment_profile_buyer_empty_fav_layout));

    // Favouriting from the store card is what makes the profile's list non-empty when the tab is
    // shown again.
    click(main, R.id.nav_store);
    click(row(main.findViewById(R.id.store_fragment_products_recycler), R.id.item_product_name,
        "Red Shirt"), R.id.item_product_add_to_fav);
    click(main, R.id.nav_profile);
    // Username and location come from the profile stored for b1 at sign-in.
    assertEquals("User b1", text(main, R.id.fragment_profile_buyer_username));
    assertEquals("Cairo", text(main, R.id.fragment_profile_buyer_location));
    // "default": the placeholder picture.
    assertNotNull(((ImageView) main.findViewById(R.id.fragment_profile_buyer_user_pp))
        .getDrawable());
    assertFalse(shown(main, R.id.fragment_profile_buyer_empty_fav_layout));
    // Exactly one name in the list proves the profile reads back the single favourite the store
    // card wrote.
    RecyclerView favourites = main.findViewById(R.id.fragment_profile_buyer_fav_products_recycler);
    assertEquals(Collections.singletonList("Red Shirt"), texts(favourites, R.id.item_product_name));
    AppLauncher.savePicture(main, "profile");

    // The add-picture button must start ImagePickerActivity for a result; the test then plays the
    // picker's part by returning a red test image under the path extra.
    click(main, R.id.fragment_profile_buyer_add_profile_pic);
    ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
    Intent picked = new Intent().putExtra("path", Uri.parse(image("picked", Color.RED)));
    shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
    // Handing back RESULT_OK must start MyUploadService. Robolectric only records started
    // services, so the test builds the service and runs startCommand itself with the captured
    // intent.
    Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(MyUploadService.class.getName(), upload.getComponent().getClassName());
    Robolectric.buildService(MyUploadService.class, upload).create().startCommand(0, 1);
    settle();
    // The upload is expected under the app's files directory at storage/users/b1/image.jpg, and
    // b1's image field must then hold that file's Uri.
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(),
        "storage/users/b1/image.jpg");
    assertTrue(file.isFile());
    assertEquals(Uri.fromFile(file).toString(), me().getString("image"));

    click(main, R.id.fragment_profile_buyer_settings);
    next(main, BuyerSettingsActivity.class);
  }

  @Test
  public void settingsUpdateContactSendFeedbackShareAndLogOut() throws Exception {
    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.nav_profile);
    click(main, R.id.fragment_profile_buyer_settings);
    Activity settings = next(main, BuyerSettingsActivity.class);
    // All four fields are prefilled from b1's stored profile before any edit.
    assertEquals("b1@example.com", text(settings, R.id.activity_settings_email_edit_text));
    assertEquals("User b1", text(settings, R.id.activity_settings_username_edit_text));
    assertEquals("1001234567", text(settings, R.id.activity_settings_phone_edit_text));
    assertEquals("Cairo", text(settings, R.id.activity_settings_location_edit_text));

    // Tapping the location field opens a radio dialog with the first option, the current Cairo,
    // preselected. Picking the second option and Done must close the dialog and put Giza in the
    // field.
    click(settings, R.id.activity_settings_location_edit_text);
    Dialog locations = ShadowDialog.getLatestDialog();
    RadioGroup group = locations.findViewById(R.id.dialog_select_location_radio_group);
    assertEquals(group.getChildAt(0).getId(), group.getCheckedRadioButtonId());
    group.getChildAt(1).performClick();
    click(locations.getWindow().getDecorView(), R.id.dialog_select_location_done);
    assertFalse(locations.isShowing());
    assertEquals("Giza", text(settings, R.id.activity_settings_location_edit_text));

    // The spaces around the typed name must be trimmed before saving, as the stored "Omar Ali"
    // shows.
    type(settings, R.id.activity_settings_username_edit_text, " Omar Ali ");
    type(settings, R.id.activity_settings_phone_edit_text, "1112223334");
    click(settings, R.id.activity_settings_update_btn);
    assertEquals("Omar Ali", me().getString("username"));
    assertEquals("1112223334", me().getString("phone"));
    assertEquals("Giza", me().getString("location"));
    // Email is not editable here, so it must come through the update unchanged.
    assertEquals("b1@example.com", me().getString("email"));

    type(settings, R.id.activity_settings_feedback_edit_text, "Great prices");
    click(settings, R.id.activity_settings_send_feedback_btn);
    // Counting every document in feedback means a duplicate write would fail the check of exactly
    // one. Each document must repeat its own id in the id field and carry b1 and the typed text.
    int sent = 0;
    for (QueryDocumentSnapshot feedback : db.collection("feedback").get().getResult()) {
      assertEquals(feedback.getId(), feedback.getString("id"));
      assertEquals("b1", feedback.getString("userId"));
      assertEquals("Great prices", feedback.getString("feedback"));
      sent++;
    }
    assertEquals(1, sent);
    // The feedback box is cleared after a successful send.
    assertEquals("", text(settings, R.id.activity_settings_feedback_edit_text));

    // Sharing starts a chooser that wraps a send intent, and the text of that send intent must
    // carry the app's store listing.
    click(settings, R.id.activity_settings_share_app);
    Intent chooser = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
        "https://play.google.com/store/apps/details?id=com.renvoto.gomlaexpress.app"));

    // Logging out must sign the user out of FirebaseAuth, finish settings and open StartActivity
    // showing the Google sign-in button.
    click(settings, R.id.activity_settings_logout);
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    assertTrue(settings.isFinishing());
    Activity start = next(settings, StartActivity.class);
    assertNotNull(start.findViewById(R.id.fragment_sign_in_google_sing_in));
  }

  @Test
  public void settingsRejectBadInputAndEmptyFeedback() throws Exception {
    // Settings opened directly with three bad values: an empty username, a five-digit phone and
    // "--" as location, plus an untouched feedback box.
    Activity settings = show(BuyerSettingsActivity.class, null);
    type(settings, R.id.activity_settings_username_edit_text, "");
    type(settings, R.id.activity_settings_phone_edit_text, "12345");
    type(settings, R.id.activity_settings_location_edit_text, "--");
    click(settings, R.id.activity_settings_update_btn);
    click(settings, R.id.activity_settings_send_feedback_btn);
    int[] layouts = {R.id.activity_settings_username_text_input_layout,
        R.id.activity_settings_phone_text_input_layout,
        R.id.activity_settings_location_text_input_layout,
        R.id.activity_settings_feedback_text_input_layout};
    int[] errors = {R.string.empty_username, R.string.invalid_phone, R.string.invalid_location,
        R.string.empty_feedback};
    // Errors and layouts are paired by index: each layout must show its own message. After that,
    // neither the update nor the send may change storage.
    for (int i = 0; i < layouts.length; i++) {
      assertEquals(settings.getString(errors[i]), error(settings, layouts[i]));
    }
    assertEquals("User b1", me().getString("username"));
    assertEquals("1001234567", me().getString("phone"));
    assertEquals("Cairo", me().getString("location"));
    assertTrue(db.collection("feedback").get().getResult().isEmpty());
  }

  @Test
  public void settingsWithoutAStoredProfileShowTheForm() {
    // With b1's profile deleted the settings load finds no document, yet the progress overlay must
    // still be hidden so the form can be used.
    db.collection("users").document("b1").delete();
    Activity settings = show(BuyerSettingsActivity.class, null);
    assertFalse(shown(settings, R.id.progress_layout));
  }
}
