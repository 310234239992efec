/*
 * Drives the buyer screens under Robolectric against the same Firestore and Auth instances the app
 * uses, and checks what the cart, order confirmation, order list and order detail screens show and
 * write. setUp starts the providers and signs buyer b1 in with a stored buyer profile. It also
 * makes image loads finish inside settle() and stores seller s1's profile. Each test then seeds
 * cart entries and orders through inCart and the Backend helpers before showing an activity, so
 * the screen's first query already sees them. Amounts and prices are small whole numbers so each
 * total can be checked by hand.
 */
package com.renvoto.gomlaexpress.app;

import static com.renvoto.gomlaexpress.app.Backend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerConfirmOrderActivity;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerOrderActivity;
import com.renvoto.gomlaexpress.app.Models.CartProduct;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.Models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/** The buyer's cart, order confirmation and orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BuyerOrderTest {

  /**
   * This is the default instance, the one the screens under test read and write.
   */
  private FirebaseFirestore db;

  @Before
  public void setUp() throws Exception {
    // Starts the declared providers before any sign-in or database call, in the order Android uses
    // when the app launches.
    AppLauncher.startProviders();
    // false stores b1's profile as a buyer, with phone 1001234567 and location Cairo, which the
    // confirm form later shows.
    Backend.signIn("b1", false);
    // Picasso is swapped before any screen loads a picture, so settle() also waits for image
    // loads.
    Backend.loadImagesInline();
    db = FirebaseFirestore.getInstance();
    // s1 sells every product inCart makes; its name and its Giza location are what the order
    // screens show, and "default" gives it the placeholder picture.
    db.collection("users").document("s1").set(
        new User("s1", "s@x.com", "Nile Traders", "1001234567", "Giza", "default", "", true));
  }

  /** Puts a product into b1's cart as the product card does. */
  private CartProduct inCart(String id, String name, float price, int min, int amount)
      throws Exception {
    // The stored product keeps its own 100/110 prices. The cart entry below carries the given
    // price instead, and that price is what the cart totals use: Boot's 2 × 50 = 100.
    Product product = product(id, name, "Shoes", "s1", min);
    // amount is how many b1 has in the cart and min is the least the cart lets them keep; the
    // description and picture URLs are the stored product's.
    CartProduct entry = new CartProduct(id, name, product.getDescription(), "Shoes", price, min,
        amount, "box", product.getProductImages(), "s1");
    // Writes under user_cart/b1/products/{id}, where b1's cart is read from.
    mine("user_cart", id).set(entry);
    return entry;
  }

  private Activity cart() throws Exception {
    // 6 × 110 = 660 and 2 × 50 = 100, so the cart totals 760.
    inCart("p1", "Red Shirt", 110, 5, 6);
    // Boot starts at its minimum of 2, so the decrease test can check that it cannot go lower.
    inCart("p2", "Boot", 50, 2, 2);
    // Both entries exist before the activity starts, so the cart's first load shows them.
    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.nav_cart);
    return main;
  }

  /** A row reused for another order keeps no seller name from the order it showed before. */
  @Test
  public void orderRowRecycledForAnotherOrderShowsOnlyItsSeller() throws Exception {
    // o1 has seller s1, who has a profile, and costs 100.
    db.collection("orders").document("o1").set(
        new Order("o1", 100, "b1", "s1", "pending", "", inCart("p1", "Shirt", 50, 1, 2)));
    // This order's seller has no profile.
    db.collection("orders").document("o2").set(
        new Order("o2", 200, "b1", "s9", "pending", "", inCart("p2", "Boot", 50, 1, 4)));
    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.nav_orders);
    RecyclerView list = main.findViewById(R.id.fragment_orders_orders_recycler);
    // Costs tell the two rows apart: 100.0 EGP is o1 and 200.0 EGP is o2.
    List<String> costs = texts(list, R.id.item_seller_order_total_cost);
    View row = row(list, R.id.item_seller_order_total_cost, "200.0 EGP");
    // Binds the row that shows o2 first to o1's position, which fills in s1's name, then back to
    // o2's position. o2's seller lookup finds no profile, so the name must be cleared rather than
    // left over from o1.
    rebind(list, row, costs.indexOf("100.0 EGP"), costs.indexOf("200.0 EGP"));
    // Lets o2's seller lookup finish before the name is read.
    settle();
    assertEquals("", text(row, R.id.item_seller_order_name));
  }

  @Test
  public void cartShowsLinesKeepsAmountsAndChecksOut() throws Exception {
    Activity main = cart();
    RecyclerView lines = main.findViewById(R.id.fragment_cart_products_recycler);
    assertEquals(Arrays.asList("Red Shirt", "Boot"), texts(lines, R.id.item_cart_product_name));
    assertEquals(Arrays.asList("6", "2"), texts(lines, R.id.item_cart_product_cart_count));
    // Each line total is amount × entry price: 6 × 110 and 2 × 50.
    assertEquals(Arrays.asList("660.0", "100.0"),
        texts(lines, R.id.item_cart_product_total_price));
    // Both totals read the sum 660 + 100.
    assertEquals("760.0", text(main, R.id.fragment_cart_delivery_total_cost));
    assertEquals("760.0", text(main, R.id.fragment_cart_products_price));
    // Only saves the rendered cart for viewing; it asserts nothing.
    AppLauncher.savePicture(main, "cart");

    click(row(lines, R.id.item_cart_product_name, "Red Shirt"),
        R.id.item_cart_product_cart_increase);
    // The increase writes amount + 1 to the stored entry; Firestore returns whole numbers as Long,
    // hence 7L.
    assertEquals(7L, stored("user_cart", "p1").get("amount"));
    assertEquals("770.0", text(row(lines, R.id.item_cart_product_name, "Red Shirt"),
        R.id.item_cart_product_total_price));
    // 7 × 110 = 770, plus Boot's 100, gives 870.
    assertEquals("870.0", text(main, R.id.fragment_cart_delivery_total_cost));
    click(row(lines, R.id.item_cart_product_name, "Red Shirt"),
        R.id.item_cart_product_cart_decrease);
    assertEquals(6L, stored("user_cart", "p1").get("amount"));
    // Boot is at its minimum of 2, and stays there.
    click(row(lines, R.id.item_cart_product_name, "Boot"), R.id.item_cart_product_cart_decrease);
    assertEquals(2L, stored("user_cart", "p2").get("amount"));
    // The shown count stays at 2 as well, not just the stored amount.
    assertEquals("2", text(row(lines, R.id.item_cart_product_name, "Boot"),
        R.id.item_cart_product_cart_count));

    click(main, R.id.fragment_cart_checkout_button);
    // The intent is read directly rather than through next(), so its extras can be inspected
    // without building the activity.
    Intent confirm = shadowOf(main).getNextStartedActivity();
    assertEquals(BuyerConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
    // Checkout passes a serializable list of orders under order_obj, inside a Bundle under
    // bundle_args.
    @SuppressWarnings("unchecked")
    List<Order> orders =
        (List<Order>) confirm.getBundleExtra("bundle_args").getSerializable("order_obj");
    // There is one order per cart line, in cart order.
    assertEquals(2, orders.size());
    assertEquals("p1", orders.get(0).getProduct().getId());
    assertEquals("p2", orders.get(1).getProduct().getId());
    // Each order costs its own product's amount × price.
    assertEquals(660f, orders.get(0).getCost(), 0);
    // 660 = 6 × 110 for Red Shirt, which is back at 6 after the decrease; 100 = 2 × 50 for Boot.
    assertEquals(100f, orders.get(1).getCost(), 0);

    click(row(lines, R.id.item_cart_product_name, "Boot"), R.id.item_cart_product_remove_from_cart);
    // Removing deletes the stored entry, and the list and total drop it; 660 is Red Shirt alone.
    assertFalse(stored("user_cart", "p2").exists());
    assertEquals(Arrays.asList("Red Shirt"), texts(lines, R.id.item_cart_product_name));
    assertEquals("660.0", text(main, R.id.fragment_cart_delivery_total_cost));
  }

  @Test
  public void confirmingWritesPendingOrdersAndEmptiesTheCart() throws Exception {
    Activity main = cart();
    click(main, R.id.fragment_cart_checkout_button);
    // next() checks that checkout started the confirmation screen, then builds it from that
    // intent.
    Activity confirm = next(main, BuyerConfirmOrderActivity.class);
    // The form is prefilled from b1's stored profile and account.
    assertEquals("b1@example.com", text(confirm, R.id.activity_confirm_order_email_edit_text));
    assertEquals("User b1", text(confirm, R.id.activity_confirm_order_username_edit_text));
    assertEquals("1001234567", text(confirm, R.id.activity_confirm_order_phone_edit_text));
    assertEquals("Cairo", text(confirm, R.id.activity_confirm_order_location_edit_text));

    // The typed phone replaces the prefilled one, and the detailed location and notes are added;
    // email, name and location stay as prefilled.
    type(confirm, R.id.activity_confirm_order_phone_edit_text, "1112223334");
    type(confirm, R.id.activity_confirm_order_detailed_location_edit_text, "5 Nile St.");
    type(confirm, R.id.activity_confirm_order_notes_edit_text, "Ring twice");
    click(confirm, R.id.activity_confirm_order_done_btn);
    List<Object> ordered = new ArrayList<>();
    // The test does not rely on the order the documents come back in, so product ids are collected
    // here and compared as a set below.
    for (QueryDocumentSnapshot order : db.collection("orders").get().getResult()) {
      ordered.add(((Map<?, ?>) order.get("product")).get("id"));
      // Each order's id field equals its document id.
      assertEquals(order.getId(), order.getString("id"));
      assertEquals("pending", order.getString("state"));
      assertEquals("Ring twice", order.getString("notes"));
      assertEquals("b1@example.com", order.getString("email"));
      assertEquals("User b1", order.getString("username"));
      assertEquals("1112223334", order.getString("phone"));
      assertEquals("Cairo", order.getString("location"));
      assertEquals("5 Nile St.", order.getString("detailed_location"));
      assertEquals("b1", order.getString("buyer_id"));
    }
    // There is exactly one order for each cart line.
    assertTrue(ordered.size() == 2 && ordered.containsAll(Arrays.asList("p1", "p2")));
    // Confirming also clears b1's cart.
    assertTrue(db.collection("user_cart").document("b1").collection("products").get().getResult()
        .isEmpty());

    // Success ends with a dialog whose done button closes it and finishes the confirm screen.
    Dialog done = ShadowDialog.getLatestDialog();
    assertTrue(done.isShowing());
    done.findViewById(R.id.dialog_confirm_order_done).performClick();
    assertFalse(done.isShowing());
    assertTrue(confirm.isFinishing());
  }

  @Test
  public void confirmingShowsAnErrorForEachEmptyOrInvalidField() throws Exception {
    // The screen is opened directly with a hand-built one-order bundle, bypassing the cart.
    Order order = new Order("o1", 100, "b1", "s1", "pending", "", inCart("p2", "Boot", 50, 2, 2));
    Bundle args = new Bundle();
    args.putSerializable("order_obj", new ArrayList<>(Arrays.asList(order)));
    Activity confirm =
        show(BuyerConfirmOrderActivity.class, new Intent().putExtra("bundle_args", args));
    // fields, layouts, inputs and errors are parallel arrays: index i pairs a field, its layout,
    // the text typed into it and the message expected.
    int[] fields = {R.id.activity_confirm_order_email_edit_text,
        R.id.activity_confirm_order_username_edit_text, R.id.activity_confirm_order_phone_edit_text,
        R.id.activity_confirm_order_location_edit_text,
        R.id.activity_confirm_order_detailed_location_edit_text};
    int[] layouts = {R.id.activity_confirm_order_email_text_input_layout,
        R.id.activity_confirm_order_username_text_input_layout,
        R.id.activity_confirm_order_phone_text_input_layout,
        R.id.activity_confirm_order_location_text_input_layout,
        R.id.activity_confirm_order_detailed_location_text_input_layout};
    // "" is empty; "!!" and "?" have no letter or digit; "012345" is not ten digits starting with
    // 1.
    String[] inputs = {"", "!!", "012345", "", "?"};
    int[] errors = {R.string.empty_email, R.string.invalid_username, R.string.invalid_phone,
        R.string.empty_location, R.string.invalid_location};
    for (int i = 0; i < fields.length; i++) {
      type(confirm, fields[i], inputs[i]);
    }
    click(confirm, R.id.activity_confirm_order_done_btn);
    for (int i = 0; i < fields.length; i++) {
      // All five errors show after a single click, so each field is checked rather than only the
      // first bad one.
      assertEquals(confirm.getString(errors[i]), error(confirm, layouts[i]));
    }
    // The email is now non-empty but malformed, so its empty message turns into the invalid one.
    type(confirm, R.id.activity_confirm_order_email_edit_text, "b1@");
    click(confirm, R.id.activity_confirm_order_done_btn);
    assertEquals(confirm.getString(R.string.invalid_email),
        error(confirm, R.id.activity_confirm_order_email_text_input_layout));
    // A failed check writes no order, keeps the cart entry and opens no success dialog.
    assertTrue(db.collection("orders").get().getResult().isEmpty());
    assertTrue(stored("user_cart", "p2").exists());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void ordersListNewestFirstAndOpenTheirDetails() throws Exception {
    // i = 0, 1, 2 gives costs 100, 200, 300 and amounts 2, 3, 4, so the newest order is the
    // pending one, with cost 300.
    String[] states = {"delivered", "on_progress", "pending"};
    for (int i = 0; i < states.length; i++) {
      Order order = new Order("o" + i, 100 * (i + 1), "b1", "s1", states[i], "",
          inCart("p" + i, "Item " + i, 50, 1, i + 2));
      // Each order is dated one day after the last, on days 14, 15 and 16.
      order.setDate(new GregorianCalendar(2023, Calendar.NOVEMBER, 14 + i, 12, 0).getTime());
      db.collection("orders").document(order.getId()).set(order);
    }
    // o9 belongs to another buyer, b2, and must not appear in b1's list.
    db.collection("orders").document("o9")
        .set(new Order("o9", 1, "b2", "s1", "pending", "", inCart("p9", "Other", 1, 1, 1)));

    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.nav_orders);
    RecyclerView list = main.findViewById(R.id.fragment_orders_orders_recycler);
    // The list is newest first: o2, o1, o0.
    assertEquals(Arrays.asList("300.0 EGP", "200.0 EGP", "100.0 EGP"),
        texts(list, R.id.item_seller_order_total_cost));
    assertEquals(Arrays.asList("Nile Traders", "Nile Traders", "Nile Traders"),
        texts(list, R.id.item_seller_order_name));
    assertEquals(Arrays.asList("16", "15", "14"), texts(list, R.id.item_seller_order_date_day));
    assertEquals(Arrays.asList("2023", "2023", "2023"),
        texts(list, R.id.item_seller_order_date_year));
    // The badges are listed in row order, from pending to delivered, so row i must show only badge
    // i.
    int[] badges = {R.id.item_seller_order_status_pending,
        R.id.item_seller_order_status_on_progress, R.id.item_seller_order_status_delivered};
    for (int i = 0; i < 3; i++) {
      for (int badge = 0; badge < 3; badge++) {
        assertEquals(i == badge, shown(list.getChildAt(i), badges[badge]));
      }
    }

    // The top row is o2.
    list.getChildAt(0).performClick();
    Activity detail = next(main, BuyerOrderActivity.class);
    // These are o2's values: entry price 50, amount 4, cost 300, and seller s1's name and
    // location.
    String[] expected = {"Item 2", "50.0", "4", "300.0", "Nile Traders", "Giza"};
    int[] ids = {R.id.buyer_order_activity_product_name, R.id.buyer_order_activity_product_price,
        R.id.buyer_order_activity_product_amount, R.id.buyer_order_activity_total_price,
        R.id.buyer_order_activity_seller_name, R.id.buyer_order_activity_seller_location};
    for (int i = 0; i < ids.length; i++) {
      assertEquals(expected[i], text(detail, ids[i]));
    }
    // "default": the placeholder picture.
    assertNotNull(((ImageView) detail.findViewById(R.id.buyer_order_activity_seller_image))
        .getDrawable());
    // Only the badge for o2's pending state shows.
    assertTrue(shown(detail, R.id.buyer_order_activity_order_state_pending));
    assertFalse(shown(detail, R.id.buyer_order_activity_order_state_delivered));
  }

  @Test
  public void cartFollowsChangesOnlyWhileShown() throws Exception {
    inCart("p1", "Red Shirt", 110, 5, 6);
    inCart("p2", "Boot", 50, 2, 2);
    // A controller is kept so the test can pause and resume the activity.
    ActivityController<BuyerMainActivity> controller =
        Robolectric.buildActivity(BuyerMainActivity.class).setup().visible();
    click(controller.get(), R.id.nav_cart);
    TextView total = controller.get().findViewById(R.id.fragment_cart_delivery_total_cost);
    // While the activity is paused, deleting Boot must not reach the screen.
    controller.pause();
    mine("user_cart", "p2").delete();
    settle();
    assertEquals("760.0", total.getText().toString());
    controller.resume();
    settle();
    // After resume the total catches up: 660, Red Shirt alone.
    assertEquals("660.0", total.getText().toString());
  }

  @Test
  public void confirmingWithoutAProfileOrOfflinePlacesNothing() throws Exception {
    Activity main = cart();
    click(main, R.id.fragment_cart_checkout_button);
    // The profile is deleted after checkout but before the confirm screen is built, so that
    // screen's profile lookup finds nothing.
    db.collection("users").document("b1").delete();
    Activity confirm = next(main, BuyerConfirmOrderActivity.class);
    // No stored profile: the empty form shows, not the progress overlay.
    assertFalse(shown(confirm, R.id.progress_layout));
    int[] fields = {R.id.activity_confirm_order_email_edit_text,
        R.id.activity_confirm_order_username_edit_text, R.id.activity_confirm_order_phone_edit_text,
        R.id.activity_confirm_order_location_edit_text,
        R.id.activity_confirm_order_detailed_location_edit_text};
    // Every value is valid, so only the write itself can fail.
    String[] inputs = {"b1@example.com", "Omar", "1001234567", "Cairo", "5 Nile St."};
    for (int i = 0; i < fields.length; i++) {
      type(confirm, fields[i], inputs[i]);
    }
    // With the network off, confirming must end in the failed toast rather than the success
    // dialog.
    db.disableNetwork();
    click(confirm, R.id.activity_confirm_order_done_btn);
    assertEquals(confirm.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());
    // The confirm screen stays open.
    assertFalse(confirm.isFinishing());
  }

  @Test
  public void orderDetailShowsWhenItsSellerIsMissingOrOffline() throws Exception {
    // s9 has no stored profile.
    Order order = new Order("o1", 100, "b1", "s9", "pending", "", inCart("p1", "Boot", 50, 1, 2));
    // Pass 0 runs online with the seller missing, and pass 1 runs offline; both must end with the
    // error toast and no progress overlay.
    for (int i = 0; i < 2; i++) {
      if (i == 1) {
        db.disableNetwork();
      }
      Activity detail = show(BuyerOrderActivity.class, new Intent().putExtra("order_obj", order));
      assertFalse(shown(detail, R.id.progress_layout));
      assertEquals(detail.getString(R.string.error_getting_info),
          ShadowToast.getTextOfLatestToast());
      // The toast record is cleared so the second pass sees only its own toast.
      ShadowToast.reset();
    }
  }
}
