/*
 * Robolectric tests cover the seller side, signed in as s1 with buyer b1's profile stored: the
 * orders tab, one order's page with its state changes, and the seller product page. Orders and
 * products are written straight to Firestore through storeOrder and store. Each order wraps one
 * CartProduct built from the local product() helper. settle() idles the main looper for a
 * simulated second so that listeners and posted work run before the assertions. Offline cases
 * switch the network off so that the page's reads, or its state write, fail.
 */
package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renvoto.gomlaexpress.app.Backend.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerOrderActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerProductActivity;
import com.renvoto.gomlaexpress.app.Models.CartProduct;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.Models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/** The seller's orders, one order's page with its state, and the seller product page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SellerOrdersTest {

  /**
   * Firestore handle taken before sign-in; setUp, store, storeOrder and the assertions all use it.
   */
  private FirebaseFirestore db;

  /**
   * b1's profile supplies the buyer name "Mona Buyer" and location "Giza" that order rows and
   * pages show.
   */
  @Before
  public void setUp() throws Exception {
    AppLauncher.startProviders();
    db = FirebaseFirestore.getInstance();
    Backend.signIn("s1", true);
    db.collection("users").document("b1").set(
        new User("b1", "b1@example.com", "Mona Buyer", "1009876543", "Giza", "default", "", false));
  }

  /** A row reused for another order keeps no buyer name from the order it showed before. */
  @Test
  public void orderRowRecycledForAnotherOrderShowsOnlyItsBuyer() throws Exception {
    // Dated 5 January and 9 March, so o2 sorts first. Its buyer is then switched to b9, who has no
    // profile.
    storeOrder("o1", "Rice", 1100f, "s1", "pending", 2024, 0, 5);
    storeOrder("o2", "Oil", 550f, "s1", "pending", 2024, 2, 9);
    // This order's buyer has no profile.
    db.collection("orders").document("o2").update("buyer_id", "b9");
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().visible().get();
    ((BottomNavigationView) main.findViewById(R.id.home_nav)).setSelectedItemId(R.id.nav_orders);
    settle();
    RecyclerView list = main.findViewById(R.id.fragment_orders_orders_recycler);
    // Child 0 is o2, the newest. The view is bound to o1, which has a named buyer, and then back
    // to o2. After settling its name must be empty, so o1's buyer lookup, answered late, may not
    // fill it.
    View oil = list.getChildAt(0);
    Backend.rebind(list, oil, 1, 0);
    settle();
    assertEquals("", text(oil, R.id.item_seller_order_name));
  }

  @Test
  public void ordersListNewestFirstAndOrderPageChangesState() throws Exception {
    storeOrder("o1", "Rice", 1100f, "s1", "pending", 2024, 0, 5);
    storeOrder("o2", "Oil", 550f, "s1", "on_progress", 2024, 2, 9);
    // o3 belongs to seller s2, so s1's list holds two rows. GregorianCalendar months start at 0,
    // so o2 is 9 March and o1 is 5 January, and o2 leads.
    storeOrder("o3", "Tea", 70f, "s2", "pending", 2024, 3, 1);
    SellerMainActivity main = Robolectric.buildActivity(SellerMainActivity.class).setup().visible().get();
    ((BottomNavigationView) main.findViewById(R.id.home_nav)).setSelectedItemId(R.id.nav_orders);
    settle();
    RecyclerView list = main.findViewById(R.id.fragment_orders_orders_recycler);
    assertEquals(2, list.getAdapter().getItemCount());
    View newest = list.getChildAt(0);
    // A row shows the buyer's name, the cost with EGP, and the day and year apart. Only the view
    // matching the order's state is visible.
    assertEquals("Mona Buyer", text(newest, R.id.item_seller_order_name));
    assertEquals("550.0 EGP", text(newest, R.id.item_seller_order_total_cost));
    assertEquals("9", text(newest, R.id.item_seller_order_date_day));
    assertEquals("2024", text(newest, R.id.item_seller_order_date_year));
    assertEquals(View.VISIBLE, newest.findViewById(R.id.item_seller_order_status_on_progress).getVisibility());
    assertEquals(View.GONE, newest.findViewById(R.id.item_seller_order_status_pending).getVisibility());
    View older = list.getChildAt(1);
    assertEquals("1100.0 EGP", text(older, R.id.item_seller_order_total_cost));
    assertEquals(View.VISIBLE, older.findViewById(R.id.item_seller_order_status_pending).getVisibility());
    AppLauncher.savePicture(main, "seller_orders");

    // The stored state changes to delivered after the row was bound as on_progress, and the page
    // must show delivered. It therefore shows the state read from Firestore, not the one carried
    // in the row.
    db.collection("orders").document("o2").update("state", "delivered");
    newest.performClick();
    // The row starts the page through the application, so the intent is captured on the
    // application's shadow.
    Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SellerOrderActivity.class.getName(), open.getComponent().getClassName());
    SellerOrderActivity page = Robolectric.buildActivity(SellerOrderActivity.class, open).setup().visible().get();
    settle();
    assertEquals("Oil", text(page, R.id.seller_order_activity_product_name));
    assertEquals("550.0", text(page, R.id.seller_order_activity_total_price));
    assertEquals("Mona Buyer", text(page, R.id.seller_order_activity_seller_name));
    assertEquals("Giza", text(page, R.id.seller_order_activity_seller_location));
    // The order date is shown as day, short month and year.
    assertEquals("9 Mar 2024", text(page, R.id.seller_order_activity_order_date));
    assertEquals(View.VISIBLE, page.findViewById(R.id.seller_order_activity_order_state_delivered).getVisibility());
    assertTrue(((RadioButton) page.findViewById(
        R.id.seller_order_activity_change_order_state_delivered_radio_button)).isChecked());
    assertEquals(View.GONE, page.findViewById(R.id.progress_layout).getVisibility());

    // Choosing on_progress writes that state to o2 and switches both the visible state view and
    // the checked button. The progress overlay must be gone again afterwards.
    page.findViewById(R.id.seller_order_activity_change_order_state_on_progress_radio_button).performClick();
    settle();
    assertEquals("on_progress", db.collection("orders").document("o2").get().getResult().getString("state"));
    assertEquals(View.VISIBLE, page.findViewById(R.id.seller_order_activity_order_state_on_progress).getVisibility());
    assertEquals(View.GONE, page.findViewById(R.id.seller_order_activity_order_state_delivered).getVisibility());
    assertTrue(((RadioButton) page.findViewById(
        R.id.seller_order_activity_change_order_state_on_progress_radio_button)).isChecked());
    assertEquals(View.GONE, page.findViewById(R.id.progress_layout).getVisibility());
    // Ends running drawable transitions such as the radio button animations before the picture is
    // saved.
    page.getWindow().getDecorView().jumpDrawablesToCurrentState();
    AppLauncher.savePicture(page, "seller_order");
  }

  @Test
  public void productPageShowsProductImagesSellerAndOtherProducts() throws Exception {
    // p1 has two images and p2 shares its seller, while p3 belongs to s2 and must not show among
    // the other products.
    Product shown = product("p1", "Rice", "s1", 2);
    store(shown);
    store(product("p2", "Oil", "s1", 1));
    store(product("p3", "Tea", "s2", 1));
    Bundle extras = new Bundle();
    extras.putSerializable("product_obj", shown);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerProductActivity.class)
        .putExtras(extras);
    SellerProductActivity page = Robolectric.buildActivity(SellerProductActivity.class, intent).setup().visible().get();
    settle();
    assertEquals("Rice", text(page, R.id.activity_seller_product_name));
    assertEquals("Rice description", text(page, R.id.activity_seller_product_description));
    assertEquals("110.0", text(page, R.id.activity_seller_product_price));
    assertEquals(2, ((RecyclerView) page.findViewById(R.id.activity_seller_product_images_recycler)).getAdapter().getItemCount());
    // Seller name and location come from s1's profile stored at sign-in.
    assertEquals("User s1", text(page, R.id.activity_seller_product_seller_name));
    assertEquals("Cairo", text(page, R.id.activity_seller_product_seller_description));
    RecyclerView more = page.findViewById(R.id.activity_seller_product_more_products);
    assertEquals(1, more.getAdapter().getItemCount());
    assertEquals("Oil", text(more.getChildAt(0), R.id.item_product_name));
  }

  /**
   * Runs everything queued on the main looper within one simulated second.
   */
  private static void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Builds a product without storing it. Its images are pictures named id_0 up to id_(images−1),
   * its category is Grains, and of the two prices the pages show 110.0.
   */
  private static Product product(String id, String name, String seller, int images) throws Exception {
    ArrayList<String> urls = new ArrayList<>();
    for (int i = 0; i < images; i++) {
      urls.add(Backend.picture(id + "_" + i).toString());
    }
    return new Product(id, name, name + " description", "Grains", 100f, 110f, 5, "Box", urls, seller);
  }

  /**
   * Stores the product under its own id, so a second call with the same id replaces the first.
   */
  private void store(Product product) {
    db.collection("products").document(product.getId()).set(product);
  }

  /**
   * month is zero-based as GregorianCalendar expects, and the time is fixed at 10:00. The order's
   * product id is "p" followed by the order id, for example "po1", with one image.
   */
  private void storeOrder(String id, String name, float cost, String seller, String state,
      int year, int month, int day) throws Exception {
    Product p = product("p" + id, name, seller, 1);
    Order order = new Order(id, cost, "b1", seller, state, "", new CartProduct(p.getId(), name,
        p.getDescription(), p.getCategory(), 110f, 5, 10, "Box", p.getProductImages(), seller));
    order.setDate(new GregorianCalendar(year, month, day, 10, 0).getTime());
    db.collection("orders").document(id).set(order);
  }

  @Test
  public void missingOrUnreadableOrderClosesItsPage() throws Exception {
    // o9 was never stored, so the page must toast error_getting_info and finish.
    SellerOrderActivity page = order("o9").setup().get();
    settle();
    assertEquals(page.getString(R.string.error_getting_info), ShadowToast.getTextOfLatestToast());
    assertTrue(page.isFinishing());
    // o1 exists, but offline its read fails, and the page must finish all the same.
    storeOrder("o1", "Rice", 1100f, "s1", "pending", 2024, 0, 5);
    db.disableNetwork();
    assertTrue(order("o1").setup().get().isFinishing());
  }

  @Test
  public void unreadableOrMissingBuyerHidesProgressAndFailedStateChangeIsReported() throws Exception {
    storeOrder("o1", "Rice", 1100f, "s1", "pending", 2024, 0, 5);
    // The network goes off between create and start, so what the page reads from start on fails.
    // Even so, the progress overlay must be hidden.
    ActivityController<SellerOrderActivity> offline = order("o1").create();
    db.disableNetwork();
    SellerOrderActivity page = offline.start().resume().visible().get();
    settle();
    assertEquals(View.GONE, page.findViewById(R.id.progress_layout).getVisibility());
    // With the network still off, changing the state fails and the page must toast failed.
    page.findViewById(R.id.seller_order_activity_change_order_state_delivered_radio_button).performClick();
    settle();
    assertEquals(page.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    db.enableNetwork();
    // Back online but with b1's profile deleted, a missing buyer must still leave the overlay
    // hidden.
    db.collection("users").document("b1").delete();
    page = order("o1").setup().get();
    settle();
    assertEquals(View.GONE, page.findViewById(R.id.progress_layout).getVisibility());
  }

  /**
   * Builds a page for an order that carries only its id, buyer b1, seller s1, pending state and no
   * cart product. Everything else the page shows must come from reading Firestore by that id,
   * which is why a stored o1 displays and a missing o9 closes the page.
   */
  private static ActivityController<SellerOrderActivity> order(String id) {
    Order order = new Order(id, 0f, "b1", "s1", "pending", "", null);
    return Robolectric.buildActivity(SellerOrderActivity.class, new Intent().putExtra("order_obj", order));
  }
}
