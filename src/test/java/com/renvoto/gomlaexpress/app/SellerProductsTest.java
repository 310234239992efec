/*
 * Drives the seller screens under Robolectric against the backend started by
 * AppLauncher.startProviders, and checks views, started intents, toasts and the Firestore
 * documents the screens leave behind. Each test signs in a seller through Backend, seeds products
 * with store, launches SellerMainActivity or AddProductActivity, and pops each started intent with
 * next so the following screen can be built from it. Robolectric only records service starts, so
 * tests find the MyUploadService start with uploadIntent and run the service themselves.
 * Backend.idle then lets pending work finish before results are read through the shared db field.
 */
package com.renvoto.gomlaexpress.app;

import static com.renvoto.gomlaexpress.app.Backend.click;
import static com.renvoto.gomlaexpress.app.Backend.error;
import static com.renvoto.gomlaexpress.app.Backend.notification;
import static com.renvoto.gomlaexpress.app.Backend.text;
import static com.renvoto.gomlaexpress.app.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.karumi.dexter.DexterActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.AddProductActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.App.ImagePickerActivity;
import com.renvoto.gomlaexpress.app.App.MyUploadService;
import com.renvoto.gomlaexpress.app.Fragments.Seller.SellerOrdersFragment;
import com.renvoto.gomlaexpress.app.Fragments.Seller.SellerProductsFragment;
import com.renvoto.gomlaexpress.app.Fragments.Seller.SellerProfileFragment;
import com.renvoto.gomlaexpress.app.Models.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The seller's main screen, product grid, and adding, editing and deleting a product. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerProductsTest {

  /**
   * Firestore instance used by store to seed products and by ids and the tests to read documents
   * back; set fresh in setUp.
   */
  private FirebaseFirestore db;

  /**
   * Runs before every test, so each test begins with the providers started and db set.
   */
  @Before
  public void setUp() throws Exception {
    AppLauncher.startProviders();
    db = FirebaseFirestore.getInstance();
  }

  @Test
  public void mainNavigationLoadsTabsAndSignedOutOpensStart() throws Exception {
    // Tests sign in as seller s1 first; a later launch of the main screen with no user goes to
    // StartActivity instead.
    Backend.signIn("s1", true);
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().get();
    BottomNavigationView nav = main.findViewById(R.id.home_nav);
    // The products fragment is the tab shown on launch, before any navigation.
    assertTrue(shown(main) instanceof SellerProductsFragment);
    // Each setSelectedItemId is followed by Backend.idle so the fragment change has run before
    // content_frame is read.
    nav.setSelectedItemId(R.id.nav_orders);
    Backend.idle();
    assertTrue(shown(main) instanceof SellerOrdersFragment);
    nav.setSelectedItemId(R.id.nav_profile);
    Backend.idle();
    assertTrue(shown(main) instanceof SellerProfileFragment);
    nav.setSelectedItemId(R.id.nav_store);
    Backend.idle();
    assertTrue(shown(main) instanceof SellerProductsFragment);

    // After sign-out, a freshly built SellerMainActivity is expected to start StartActivity and
    // finish itself, checked through the next recorded activity start.
    FirebaseAuth.getInstance().signOut();
    main = Robolectric.buildActivity(SellerMainActivity.class).setup().get();
    assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
    assertTrue(main.isFinishing());
  }

  @Test
  public void noProductsShowsEmptyText() throws Exception {
    Backend.signIn("s1", true);
    // Only a product of another seller, s2, is stored, so the empty text here shows the grid is
    // limited to the signed-in seller's products, not just that storage is empty.
    store(product("p2", "Sugar", "s2"));
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().get();
    // idle lets the products query answer before the two visibilities are read.
    Backend.idle();
    assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_seller_products_empty_recycler).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.fragment_seller_products_recycler).getVisibility());
  }

  @Test
  @Config(qualifiers = "w360dp-h900dp")
  public void addProductPicksChoicesAndImagesThenUploadsIt() throws Exception {
    Backend.signIn("s1", true);
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().get();
    // The add button's recorded intent is popped with next and passed to buildActivity, so the add
    // screen gets exactly what the main screen sent.
    click(main, R.id.fragment_seller_products_add_product);
    AddProductActivity add =
        Robolectric.buildActivity(AddProductActivity.class, next()).setup().visible().get();
    Backend.idle();

    // Opening the category field shows a dialog; choose checks its buttons against the expected
    // list in order, checks the last one and presses done.
    click(add, R.id.activity_seller_add_product_category_edit_text);
    // The shipped catalogue's categories and units.
    choose(R.id.dialog_select_category_radio_group, R.id.dialog_select_category_done,
        BuyerShopTest.CATEGORIES.toArray(new String[0]));
    click(add, R.id.activity_seller_add_product_unit_edit_text);
    choose(R.id.dialog_select_unit_radio_group, R.id.dialog_select_unit_done,
        "Box", "Carton", "Piece", "Sack");
    // choose always checks the last button, so index 4 is the chosen category only when the
    // catalogue lists five.
    String women = BuyerShopTest.CATEGORIES.get(4);
    assertEquals(women, text(add, R.id.activity_seller_add_product_category_edit_text));
    assertEquals("Sack", text(add, R.id.activity_seller_add_product_unit_edit_text));

    // Adding images first goes through Dexter: the test builds the DexterActivity the click
    // started, checks it asks for camera and storage write, grants both on the shadow application
    // and feeds the granted result back.
    click(add, R.id.activity_seller_add_product_add_images);
    DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, next()).setup().get();
    String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
    assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        Arrays.asList(asked));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
    dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
        asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    Backend.idle();
    // Only after the grant does the screen start ImagePickerActivity, asking for a 3:4 crop
    // through the aspect_ratio_x and aspect_ratio_Y extras.
    Intent picker = next();
    assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
    assertEquals(3, picker.getIntExtra("aspect_ratio_x", 0));
    assertEquals(4, picker.getIntExtra("aspect_ratio_Y", 0));
    // Three pictures are picked, the later two through the add-more button, each delivered with
    // pick against the intent that asked for it.
    pick(add, picker, "front");
    click(add, R.id.activity_seller_add_product_add_more_images);
    pick(add, next(), "back");
    click(add, R.id.activity_seller_add_product_add_more_images);
    pick(add, next(), "side");
    RecyclerView images = add.findViewById(R.id.activity_seller_add_product_images_recycler);
    // idle lets the recycler lay out its rows before they are counted.
    Backend.idle();
    assertEquals(3, images.getChildCount());
    // Removing the middle row, "back", leaves two images, which are stored as product_img_0 and
    // product_img_1.
    images.getChildAt(1).findViewById(R.id.item_add_new_product_remove).performClick();
    Backend.idle();
    assertEquals(2, images.getChildCount());

    type(add, R.id.activity_seller_add_product_name_edit_text, "Rice");
    type(add, R.id.activity_seller_add_product_description_edit_text, "White rice");
    type(add, R.id.activity_seller_add_product_price_edit_text, "50");
    type(add, R.id.activity_seller_add_product_min_amount_edit_text, "3");
    // Runs main-looper tasks posted with delays of up to one second before savePicture.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppLauncher.savePicture(add, "add_product");
    // Saving a new product finishes the screen and records a MyUploadService start; the test runs
    // that service itself with the intent uploadIntent finds.
    click(add, R.id.activity_seller_add_product_button);
    assertTrue(add.isFinishing());
    Intent upload = uploadIntent();
    MyUploadService service = Robolectric.buildService(MyUploadService.class).create().get();
    service.onStartCommand(upload, 0, 1);
    // notification(true) is expected to show the uploading text while the service has not stopped;
    // after idle the service has stopped itself and the product_added toast is shown.
    assertEquals(add.getString(R.string.progress_uploading), notification(true));
    assertTrue(!shadowOf(service).isStoppedBySelf());
    Backend.idle();
    assertTrue(shadowOf(service).isStoppedBySelf());
    assertEquals(add.getString(R.string.product_added), ShadowToast.getTextOfLatestToast());

    // The document is looked up by the id of the product carried in the upload intent.
    Product stored = ((Product) upload.getSerializableExtra("product_obj"));
    Map<String, Object> doc = db.collection("products").document(stored.getId()).get().getResult().getData();
    assertEquals("Rice", doc.get("name"));
    assertEquals(women, doc.get("category"));
    assertEquals("Sack", doc.get("unit"));
    assertEquals("s1", doc.get("seller_id"));
    // The stored price is expected to be the entered price plus ten percent: 50 gives 55.0.
    assertEquals(55.0, ((Number) doc.get("priceAfterPercentage")).doubleValue(), 0.001);
    assertEquals(3L, ((Number) doc.get("minAmount")).longValue());
    List<?> urls = (List<?>) doc.get("productImages");
    assertEquals(2, urls.size());
    for (int i = 0; i < urls.size(); i++) {
      String url = (String) urls.get(i);
      // Each URL must end in storage/products/s1/<product id>/product_img_<index>.jpg, with index
      // 0 and 1 following the kept pictures, and must point at an existing local file.
      assertTrue(url, url.endsWith("storage/products/s1/" + stored.getId() + "/product_img_" + i + ".jpg"));
      assertTrue(new File(Uri.parse(url).getPath()).isFile());
    }
    // When the upload is done, notification(true) is expected to be gone and notification(false)
    // to carry the success text.
    assertNull(notification(true));
    assertEquals(add.getString(R.string.upload_success), notification(false));
  }

  @Test
  public void gridOpensOwnProductFilledThenUpdatesAndDeletesIt() throws Exception {
    Backend.signIn("s1", true);
    // p1 belongs to s1 and p2 to s2, so the grid is expected to hold one row.
    store(product("p1", "Rice", "s1"));
    store(product("p2", "Sugar", "s2"));
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().visible().get();
    Backend.idle();
    RecyclerView grid = main.findViewById(R.id.fragment_seller_products_recycler);
    assertEquals(1, grid.getAdapter().getItemCount());
    View row = grid.getChildAt(0);
    assertEquals("Rice", text(row, R.id.item_product_name));
    // The grid shows priceAfterPercentage, 110 from product, with an EGP suffix, while the edit
    // form below shows the base price 100.0.
    assertEquals("110.0 EGP", text(row, R.id.item_product_price));
    row.performClick();
    // The edit intent is kept so the same product can be opened again for the delete step.
    Intent edit = next();
    AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, edit).setup().get();
    Backend.idle();
    assertEquals("Rice", text(add, R.id.activity_seller_add_product_name_edit_text));
    assertEquals("100.0", text(add, R.id.activity_seller_add_product_price_edit_text));
    assertEquals("Box", text(add, R.id.activity_seller_add_product_unit_edit_text));
    // For an existing product the button reads update_product and the delete button is visible.
    assertEquals(add.getString(R.string.update_product), text(add, R.id.activity_seller_add_product_button));
    assertEquals(View.VISIBLE, add.findViewById(R.id.activity_seller_delete_product_button).getVisibility());

    type(add, R.id.activity_seller_add_product_name_edit_text, "Brown rice");
    type(add, R.id.activity_seller_add_product_price_edit_text, "200");
    // Updating with no new pictures writes directly: no upload starts, the new name and 200 plus
    // ten percent, 220.0, are stored, the image list stays as seeded, and no document is added.
    click(add, R.id.activity_seller_add_product_button);
    assertEquals(add.getString(R.string.product_updated), ShadowToast.getTextOfLatestToast());
    assertTrue(add.isFinishing());
    assertNull(uploadIntent());
    Map<String, Object> doc = db.collection("products").document("p1").get().getResult().getData();
    assertEquals("Brown rice", doc.get("name"));
    assertEquals(220.0, ((Number) doc.get("priceAfterPercentage")).doubleValue(), 0.001);
    // product is rebuilt here only for its image list, which relies on Backend.picture giving the
    // same URI for the same id.
    assertEquals(product("p1", "Rice", "s1").getProductImages(), doc.get("productImages"));
    assertEquals("s1", doc.get("seller_id"));
    assertEquals(Arrays.asList("p1", "p2"), ids("products"));

    // A fresh screen from the saved edit intent deletes p1, leaving only p2 of the other seller.
    add = Robolectric.buildActivity(AddProductActivity.class, edit).setup().get();
    click(add, R.id.activity_seller_delete_product_button);
    assertEquals(add.getString(R.string.product_deleted), ShadowToast.getTextOfLatestToast());
    assertTrue(add.isFinishing());
    assertEquals(Arrays.asList("p2"), ids("products"));
  }

  @Test
  public void emptyOrInvalidFieldsShowErrorsAndNothingIsSaved() throws Exception {
    Backend.signIn("s1", true);
    // Launched without a product extra, the screen is in add mode.
    AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class).setup().get();
    // With every field empty and no images, one press sets all five field errors and toasts the
    // add-images message.
    click(add, R.id.activity_seller_add_product_button);
    assertEquals(add.getString(R.string.empty_product_name), error(add, R.id.activity_seller_add_product_name_input_layout));
    assertEquals(add.getString(R.string.empty_product_description), error(add, R.id.activity_seller_add_product_description_input_layout));
    assertEquals(add.getString(R.string.empty_product_category), error(add, R.id.activity_seller_add_product_category_input_layout));
    assertEquals(add.getString(R.string.empty_product_price), error(add, R.id.activity_seller_add_product_price_input_layout));
    assertEquals(add.getString(R.string.empty_product_unit), error(add, R.id.activity_seller_add_product_unit_input_layout));
    assertEquals(add.getString(R.string.add_product_images), ShadowToast.getTextOfLatestToast());

    // "!!" and "." are expected to be rejected as name and price, while "Good" clears the
    // description error.
    type(add, R.id.activity_seller_add_product_name_edit_text, "!!");
    type(add, R.id.activity_seller_add_product_description_edit_text, "Good");
    type(add, R.id.activity_seller_add_product_price_edit_text, ".");
    click(add, R.id.activity_seller_add_product_button);
    assertEquals(add.getString(R.string.invalid_product_name), error(add, R.id.activity_seller_add_product_name_input_layout));
    assertNull(error(add, R.id.activity_seller_add_product_description_input_layout));
    assertEquals(add.getString(R.string.invalid_product_price), error(add, R.id.activity_seller_add_product_price_input_layout));
    // A rejected form leaves the screen open, starts no upload and writes no product.
    assertTrue(!add.isFinishing());
    assertNull(uploadIntent());
    assertTrue(ids("products").isEmpty());
  }

  /**
   * Asserts that the latest dialog's radio group lists exactly the expected labels in order, then
   * checks the last button and presses done, so the last label is always the one chosen.
   */
  private static void choose(int groupId, int doneId, String... expected) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    RadioGroup group = dialog.findViewById(groupId);
    assertEquals(expected.length, group.getChildCount());
    for (int i = 0; i < expected.length; i++) {
      assertEquals(expected[i], ((RadioButton) group.getChildAt(i)).getText().toString());
    }
    ((RadioButton) group.getChildAt(expected.length - 1)).setChecked(true);
    dialog.findViewById(doneId).performClick();
  }

  /**
   * Delivers an OK result carrying a Backend picture URI in the "path" extra, as if the image
   * picker started by that intent had returned.
   */
  private static void pick(Activity activity, Intent picker, String name) throws Exception {
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putExtra("path", Backend.picture(name)));
  }

  /**
   * The fragment now in content_frame, which is the selected tab's screen.
   */
  private static Fragment shown(SellerMainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
  }

  /** The last start of the upload service (the Facebook SDK also binds a service at start). */
  static Intent uploadIntent() {
    Intent upload = null;
    // Every recorded service start is scanned and the last match kept, so repeated uploads give
    // the newest; starts without a component are skipped, and null when none match lets tests
    // assert that no upload started.
    for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
      if (intent.getComponent() != null
          && intent.getComponent().getClassName().equals(MyUploadService.class.getName())) {
        upload = intent;
      }
    }
    return upload;
  }

  /**
   * Pops the next recorded activity start, so each call consumes one intent in start order; it
   * gives null when none is left.
   */
  private static Intent next() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /**
   * Builds a product with fixed fields: category Grains, price 100, priceAfterPercentage 110,
   * minimum 5, unit Box, and one image URI from Backend.picture(id).
   */
  private Product product(String id, String name, String seller) throws Exception {
    return new Product(id, name, name + " description", "Grains", 100f, 110f, 5, "Box",
        new ArrayList<>(Arrays.asList(Backend.picture(id).toString())), seller);
  }

  /**
   * getResult is read at once, and Task.getResult throws if the query has not yet completed.
   */
  private List<String> ids(String collection) {
    List<String> ids = new ArrayList<>();
    db.collection(collection).get().getResult().forEach(doc -> ids.add(doc.getId()));
    return ids;
  }

  /**
   * Writes the product under its own id without waiting on the returned task.
   */
  private void store(Product product) {
    db.collection("products").document(product.getId()).set(product);
  }

  @Test
  public void editWithAnAddedPictureUpdatesTheSameProduct() throws Exception {
    AddProductActivity add = edit();
    // The picker result goes straight to onActivityResult with request code 100 and a new picture,
    // giving the product a second image.
    add.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("path", Backend.picture("new")));
    type(add, R.id.activity_seller_add_product_name_edit_text, "Brown rice");
    click(add, R.id.activity_seller_add_product_button);
    // With an added picture the update runs through the upload service; p1 is expected to be
    // overwritten rather than a new document added, with the new image as product_img_1 under p1.
    Robolectric.buildService(MyUploadService.class).create().get().onStartCommand(uploadIntent(), 0, 1);
    Backend.idle();
    assertEquals(Arrays.asList("p1"), ids("products"));
    Map<String, Object> doc = db.collection("products").document("p1").get().getResult().getData();
    assertEquals("Brown rice", doc.get("name"));
    List<?> urls = (List<?>) doc.get("productImages");
    assertEquals(2, urls.size());
    assertTrue(urls.get(1).toString().endsWith("storage/products/s1/p1/product_img_1.jpg"));
  }

  @Test
  public void emptyMinimumAmountShowsItsError() throws Exception {
    AddProductActivity add = edit();
    // Clearing the prefilled minimum of 5 is enough on its own to block saving with the min-amount
    // error.
    type(add, R.id.activity_seller_add_product_min_amount_edit_text, "");
    click(add, R.id.activity_seller_add_product_button);
    assertEquals(add.getString(R.string.empty_product_min_amount),
        error(add, R.id.activity_seller_add_product_min_amount_input_layout));
    assertTrue(!add.isFinishing());
  }

  @Test
  public void failedProductsQueryHidesProgress() throws Exception {
    Backend.signIn("s1", true);
    // The network is disabled before launch so the products query fails; the progress layout must
    // still end GONE.
    db.disableNetwork();
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().get();
    Backend.idle();
    assertEquals(View.GONE, main.findViewById(R.id.progress_layout).getVisibility());
  }

  @Test
  public void backOnTheFirstTabLeaves() throws Exception {
    Backend.signIn("s1", true);
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().get();
    // Back on the first tab finishes the activity.
    main.getOnBackPressedDispatcher().onBackPressed();
    Backend.idle();
    assertTrue(main.isFinishing());
  }

  /** The edit screen of the stored product p1 of the signed-in seller s1. */
  private AddProductActivity edit() throws Exception {
    // Signs in s1, stores p1 and opens AddProductActivity with it as product_obj, which puts the
    // screen in edit mode.
    Backend.signIn("s1", true);
    Product rice = product("p1", "Rice", "s1");
    store(rice);
    return Robolectric.buildActivity(AddProductActivity.class,
        new Intent().putExtra("product_obj", rice)).setup().get();
  }
}
