/*
 * Robolectric tests cover the buyer's shopping screens: the bottom-navigation tabs, the store's
 * categories, banners and product list, the categories grid and a single category, product cards
 * in the store and in search, search filtering, and the product page with its seller section.
 * setUp signs in buyer b1 and keeps the Firestore handle. Each test seeds products or profiles,
 * opens a screen and acts on its views, then checks both what is shown and what sits under b1's
 * user_cart and user_fav_products. Switching the handle's network off makes reads fail, which is
 * how the tests check that recycled cards and progress overlays recover.
 */
package com.renvoto.gomlaexpress.app;

import static com.renvoto.gomlaexpress.app.Backend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerCategoriesActivity;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerCategoryActivity;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerProductActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerProfile;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.BuyerOrdersFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.CartFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.ProfileFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.SearchFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.StoreFragment;
import com.renvoto.gomlaexpress.app.Models.CartProduct;
import com.renvoto.gomlaexpress.app.Models.Category;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The buyer's shop: main tabs, store, categories, product cards, search and product page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h880dp")
public class BuyerShopTest {

  /**
   * Category names given to seeded products; both are entries of CATEGORIES, and BuyerProfileTest
   * also uses MEN to seed its product.
   */
  static final String MEN = "ملابس رجالى";
  static final String SHOES = "أحذية";
  /** The shipped catalogue's categories, in the order of their ids. */
  static final List<String> CATEGORIES =
      Arrays.asList("مواد غذائية", "أدوات منزلية", MEN, SHOES, "ملابس حريمى");
  /**
   * Firestore handle taken after b1 signs in; seller() and the category reads use it.
   */
  private FirebaseFirestore db;

  @Before
  public void setUp() throws Exception {
    AppLauncher.startProviders();
    Backend.signIn("b1", false);
    Backend.loadImagesInline();
    db = FirebaseFirestore.getInstance();
  }

  /**
   * Stores seller s1's profile. The product page reads the seller's name "Nile Traders" and
   * location "Giza" from here, so tests that check them call this first.
   */
  private void seller() {
    db.collection("users").document("s1").set(
        new User("s1", "s@x.com", "Nile Traders", "1001234567", "Giza", "default", "", true));
  }

  @Test
  public void cardsRecycledForAnotherProductShowOnlyTheirOwn() throws Exception {
    // p1 starts as a favourite and p2 does not, so a card that showed p1 before showing p2 must
    // not carry p1's favourite icon over.
    Product red = product("p1", "Red Shirt", MEN, "s1", 5);
    product("p2", "Blue Shirt", MEN, "s1", 3);
    mine("user_fav_products", "p1").set(red);
    Activity main = show(BuyerMainActivity.class, null);
    // Returns the Blue Shirt card after it has been bound to Red Shirt and back.
    View blue = checkRecycledCard(main.findViewById(R.id.store_fragment_products_recycler));
    // Red Shirt's favourite read, answered after the card went back to Blue Shirt, is dropped.
    assertTrue(shown(blue, R.id.item_product_add_to_fav) && !shown(blue, R.id.item_product_is_fav));
    // The same check on the search list, after a query that matches both shirts.
    click(main, R.id.nav_search);
    type(main, R.id.search_src_text, "shirt");
    settle();
    checkRecycledCard(main.findViewById(R.id.search_frag_products_recycler));
  }

  /**
   * Offline, the Blue Shirt card's cart read fails and + then stores nothing; bound to Red Shirt
   * and back (offline again), the card shows its cart button again.
   */
  private View checkRecycledCard(RecyclerView list) {
    // Names are read once, before any rebind, so indexOf gives each product's position in the
    // adapter.
    List<String> names = texts(list, R.id.item_product_name);
    View blue = row(list, R.id.item_product_name, "Blue Shirt");
    // With the network off, the card's cart read fails; pressing + afterwards, even back online,
    // must not create a cart entry for p2.
    db.disableNetwork();
    click(blue, R.id.item_product_add_to_cart);
    db.enableNetwork();
    click(blue, R.id.item_product_cart_increase);
    assertFalse(stored("user_cart", "p2").exists());
    // The same view is bound to Red Shirt and then back to Blue Shirt, the second bind offline.
    // After settling it must show the plain cart button and no counter left over from the failed
    // state.
    rebind(list, blue, names.indexOf("Red Shirt"));
    db.disableNetwork();
    rebind(list, blue, names.indexOf("Blue Shirt"));
    db.enableNetwork();
    settle();
    assertTrue(shown(blue, R.id.item_product_add_to_cart));
    assertFalse(shown(blue, R.id.item_product_cart_count_layout));
    return blue;
  }

  /** Filtering, a worker thread's part on a device, leaves the rows to publishResults. */
  @Test
  public void searchFilteringLeavesTheShownListAlone() throws Exception {
    product("p1", "Red Shirt", MEN, "s1", 5);
    product("p2", "Boot", SHOES, "s1", 5);
    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.nav_search);
    RecyclerView.Adapter<?> results =
        ((RecyclerView) main.findViewById(R.id.search_frag_products_recycler)).getAdapter();
    // Calls performFiltering on the filter directly, as the worker thread would, without
    // publishResults. The adapter must still report both products, so filtering alone may not
    // touch the rows being shown.
    ReflectionHelpers.callInstanceMethod(((Filterable) results).getFilter(), "performFiltering",
        ReflectionHelpers.ClassParameter.from(CharSequence.class, "boot"));
    assertEquals(2, results.getItemCount());
  }

  @Test
  public void bottomNavigationLoadsEachTab() {
    FragmentActivity main = show(BuyerMainActivity.class, null);
    // Tabs and expected fragments are paired by index. Store comes last, which checks that
    // returning to it from another tab works too.
    int[] tabs =
        {R.id.nav_search, R.id.nav_cart, R.id.nav_orders, R.id.nav_profile, R.id.nav_store};
    Class<?>[] screens = {SearchFragment.class, CartFragment.class, BuyerOrdersFragment.class,
        ProfileFragment.class, StoreFragment.class};
    for (int i = 0; i < tabs.length; i++) {
      click(main, tabs[i]);
      assertEquals(screens[i],
          main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
    }
  }

  @Test
  public void storeShowsCategoriesBannersAndEightMenProducts() throws Exception {
    // Nine men's products and one shoe are seeded; the store must list exactly eight cards, none
    // of them the shoe.
    for (int i = 1; i <= 9; i++) {
      product("p" + i, "Shirt " + i, MEN, "s1", 5);
    }
    product("p0", "Boot", SHOES, "s1", 5);

    Activity main = show(BuyerMainActivity.class, null);
    RecyclerView categories = main.findViewById(R.id.store_fragment_categories_recycler);
    assertEquals(CATEGORIES.size(), categories.getAdapter().getItemCount());
    View first = categories.getChildAt(0);
    assertEquals(CATEGORIES.get(0), text(first, R.id.item_category_name));
    assertNotNull(((ImageView) first.findViewById(R.id.item_category_img)).getDrawable());
    // The slider's first child is a ViewPager expected to hold three banner pages, the first with
    // a loaded image.
    ViewPager banners =
        (ViewPager) ((ViewGroup) main.findViewById(R.id.store_fragment_banners_slider)).getChildAt(0);
    assertEquals(3, banners.getAdapter().getCount());
    assertNotNull(((ImageView) banners.getChildAt(0)).getDrawable());
    RecyclerView products = main.findViewById(R.id.store_fragment_products_recycler);
    List<String> names = texts(products, R.id.item_product_name);
    assertEquals(8, names.size());
    assertFalse(names.contains("Boot"));
    // The card's price is the product's price followed by EGP.
    assertEquals("110.0 EGP",
        text(row(products, R.id.item_product_name, "Shirt 1"), R.id.item_product_price));
    assertFalse(shown(main, R.id.store_fragment_empty_recycler));
    AppLauncher.savePicture(main, "store");

    // Tapping the categories header opens BuyerCategoriesActivity.
    click(main, R.id.store_fragment_categories_header);
    next(main, BuyerCategoriesActivity.class);
  }

  @Test
  public void categoriesListAllAndOneOpensItsProducts() throws Exception {
    product("p1", "Shirt", MEN, "s1", 5);
    product("p2", "Boot", SHOES, "s1", 5);
    // Two shoes from different sellers, s1 and s2, so the category page must list by category
    // rather than by seller.
    product("p3", "Sandal", SHOES, "s2", 5);

    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.store_fragment_categories_header);
    Activity all = next(main, BuyerCategoriesActivity.class);
    RecyclerView grid = all.findViewById(R.id.activity_buyer_categories_products_recycler);
    // The grid lists every category in CATEGORIES order, the order of their ids.
    assertEquals(CATEGORIES, texts(grid, R.id.item_category_name));

    // Opening SHOES must list both shoes, Boot then Sandal.
    row(grid, R.id.item_category_name, SHOES).performClick();
    Activity shoes = next(all, BuyerCategoryActivity.class);
    RecyclerView products = shoes.findViewById(R.id.activity_buyer_category_products_recycler);
    assertEquals(Arrays.asList("Boot", "Sandal"), texts(products, R.id.item_product_name));
  }

  @Test
  public void emptyListsShowTheirEmptyText() throws Exception {
    // The home category has no seeded product, so its page shows the empty text in place of the
    // list.
    Activity home = show(BuyerCategoryActivity.class, new Intent().putExtra("category_obj",
        db.collection("categories").document("home").get().getResult().toObject(Category.class)));
    assertTrue(shown(home, R.id.activity_buyer_category_empty_recycler));
    assertFalse(shown(home, R.id.activity_buyer_category_products_recycler));

    // Deleting all five category documents empties the store's product list and the categories
    // screen alike.
    for (String id : Arrays.asList("food", "home", "men_clothes", "shoes", "women_clothes")) {
      db.collection("categories").document(id).delete();
    }
    Activity main = show(BuyerMainActivity.class, null);
    assertTrue(shown(main, R.id.store_fragment_empty_recycler));
    assertFalse(shown(main, R.id.store_fragment_products_recycler));
    click(main, R.id.store_fragment_categories_header);
    assertTrue(shown(next(main, BuyerCategoriesActivity.class),
        R.id.activity_buyer_categories_empty_recycler));

    // The seller has no other products: "more from this seller" is hidden.
    seller();
    Activity page = show(BuyerProductActivity.class,
        new Intent().putExtra("product_obj", product("p1", "Shirt", MEN, "s1", 5)));
    assertFalse(shown(page, R.id.activity_buyer_product_more_from_seller));
  }

  /**
   * Add-to-cart starts at the stored amount or the minimum (5), + and − write the new amount, and
   * − at the minimum removes the entry.
   */
  private static void checkCartCounter(Object parent, int add, int plus, int minus, int count) {
    // Buttons and expected amounts are paired: add gives 5, + gives 6 and − gives 5. After each
    // click both the counter text and the stored amount must match, and Firestore returns whole
    // numbers as long, hence the cast. parent is an Object so that one routine serves both a card
    // view and a whole activity.
    int[] buttons = {add, plus, minus};
    int[] amounts = {5, 6, 5};
    for (int i = 0; i < buttons.length; i++) {
      click(parent, buttons[i]);
      assertEquals("" + amounts[i], text(parent, count));
      assertEquals((long) amounts[i], stored("user_cart", "p1").get("amount"));
    }
    // A second − at 5 deletes the cart entry and brings the add button back.
    click(parent, minus);
    assertFalse(stored("user_cart", "p1").exists());
    assertTrue(shown(parent, add));
  }

  @Test
  public void productCardsKeepFavouritesAndCartInStoreAndSearch() throws Exception {
    product("p1", "Red Shirt", MEN, "s1", 5);
    // p2 is stored as a favourite and in the cart with an amount of 7, so the cards must start
    // from stored state and not from defaults.
    Product blue = product("p2", "Blue Shirt", MEN, "s1", 3);
    mine("user_fav_products", "p2").set(blue);
    mine("user_cart", "p2").set(new CartProduct("p2", "Blue Shirt", "", MEN, 110, 3, 7, "box",
        blue.getProductImages(), "s1"));

    Activity main = show(BuyerMainActivity.class, null);
    // The identical checks then run on search results for "shirt", so both adapters must behave
    // alike.
    checkCards(main, main.findViewById(R.id.store_fragment_products_recycler));
    click(main, R.id.nav_search);
    type(main, R.id.search_src_text, "shirt");
    settle();
    checkCards(main, main.findViewById(R.id.search_frag_products_recycler));
  }

  /** What ProductsAdapter and SearchResultsAdapter cards alike do. */
  private static void checkCards(Activity activity, RecyclerView list) {
    View red = row(list, R.id.item_product_name, "Red Shirt");
    View blue = row(list, R.id.item_product_name, "Blue Shirt");
    // Exactly one of the two favourite icons is visible at a time, and which one follows the
    // stored favourite.
    assertTrue(shown(blue, R.id.item_product_is_fav) && !shown(blue, R.id.item_product_add_to_fav));
    assertTrue(shown(red, R.id.item_product_add_to_fav) && !shown(red, R.id.item_product_is_fav));
    // Tapping the add icon writes user_fav_products/p1; tapping the filled icon deletes it; the
    // icons swap each time.
    click(red, R.id.item_product_add_to_fav);
    assertTrue(stored("user_fav_products", "p1").exists());
    assertTrue(shown(red, R.id.item_product_is_fav) && !shown(red, R.id.item_product_add_to_fav));
    click(red, R.id.item_product_is_fav);
    assertFalse(stored("user_fav_products", "p1").exists());
    assertTrue(shown(red, R.id.item_product_add_to_fav) && !shown(red, R.id.item_product_is_fav));

    checkCartCounter(red, R.id.item_product_add_to_cart, R.id.item_product_cart_increase,
        R.id.item_product_cart_decrease, R.id.item_product_cart_count);
    // Blue already has 7 in the cart, so add shows and keeps 7 instead of the minimum.
    click(blue, R.id.item_product_add_to_cart);
    assertEquals("7", text(blue, R.id.item_product_cart_count));
    assertEquals(7L, stored("user_cart", "p2").get("amount"));

    // Each of image, name and price must open BuyerProductActivity with p1 as product_obj.
    for (int id :
        new int[] {R.id.item_product_img, R.id.item_product_name, R.id.item_product_price}) {
      click(red, id);
      Intent page = shadowOf(activity).getNextStartedActivity();
      assertEquals(BuyerProductActivity.class.getName(), page.getComponent().getClassName());
      assertEquals("p1", ((Product) page.getSerializableExtra("product_obj")).getId());
    }
  }

  @Test
  public void searchShowsMatchingNamesOnly() throws Exception {
    product("p1", "Red Shirt", MEN, "s1", 5);
    product("p2", "Blue SHIRT", MEN, "s1", 5);
    // Boot's category "Shoes" is not in CATEGORIES, yet search must still find it, so search
    // matches by name alone.
    product("p3", "Boot", "Shoes", "s1", 5);
    Activity main = show(BuyerMainActivity.class, null);
    click(main, R.id.nav_search);
    RecyclerView results = main.findViewById(R.id.search_frag_products_recycler);
    assertTrue(shown(main, R.id.fragment_search_placeholder));

    // Matching ignores case and surrounding spaces: "  sHirt " finds both shirts and "boo" finds
    // only Boot. Queries and expected results are paired by index.
    String[] queries = {"  sHirt ", "boo"};
    List<?>[] found = {Arrays.asList("Red Shirt", "Blue SHIRT"), Collections.singletonList("Boot")};
    for (int i = 0; i < queries.length; i++) {
      type(main, R.id.search_src_text, queries[i]);
      settle();
      assertEquals(found[i], texts(results, R.id.item_product_name));
      assertFalse(shown(main, R.id.fragment_search_placeholder));
    }
    // Clearing the query must bring back the placeholder and hide the list.
    type(main, R.id.search_src_text, "");
    settle();
    assertTrue(shown(main, R.id.fragment_search_placeholder));
    assertFalse(shown(main, R.id.search_frag_products_recycler));
  }

  @Test
  public void productPageShowsProductSellerAndMoreFromSeller() throws Exception {
    seller();
    // p2 has p1's seller but another category, and p3 has p1's category but seller s2. Only p2 may
    // appear under more from this seller, so that list picks by seller and leaves out p1 itself.
    product("p1", "Red Shirt", MEN, "s1", 5);
    product("p2", "Green Shirt", "Shirts", "s1", 2);
    product("p3", "Boot", MEN, "s2", 1);
    Activity main = show(BuyerMainActivity.class, null);
    click(row(main.findViewById(R.id.store_fragment_products_recycler), R.id.item_product_name,
        "Red Shirt"), R.id.item_product_name);
    // The page is built from the intent the card started. The controller is kept so the page's
    // lifecycle can be cycled at the end.
    ActivityController<BuyerProductActivity> controller = Robolectric.buildActivity(
        BuyerProductActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible();
    settle();
    FragmentActivity page = controller.get();

    // Expected texts and view ids are paired by index; the seller name and location come from
    // seller().
    String[] expected = {"Red Shirt", "About Red Shirt", "110.0", "Min. order 5 box",
        "Nile Traders", "Giza"};
    int[] ids = {R.id.activity_buyer_product_name, R.id.activity_buyer_product_description,
        R.id.activity_buyer_product_price, R.id.activity_buyer_product_min_amount,
        R.id.activity_buyer_product_seller_name, R.id.activity_buyer_product_seller_description};
    for (int i = 0; i < ids.length; i++) {
      assertEquals(expected[i], text(page, ids[i]));
    }
    // "default": the placeholder picture.
    assertNotNull(((ImageView) page.findViewById(R.id.activity_buyer_product_seller_image))
        .getDrawable());
    assertTrue(shown(page, R.id.activity_buyer_product_images_recycler_indicator));
    RecyclerView more = page.findViewById(R.id.activity_buyer_product_more_products);
    assertEquals(Collections.singletonList("Green Shirt"), texts(more, R.id.item_product_name));
    assertTrue(shown(page, R.id.activity_buyer_product_more_from_seller));
    // A card there opens that product's page.
    click(row(more, R.id.item_product_name, "Green Shirt"), R.id.item_product_name);
    Intent other = shadowOf(page).getNextStartedActivity();
    assertEquals(BuyerProductActivity.class.getName(), other.getComponent().getClassName());
    assertEquals("p2", ((Product) other.getSerializableExtra("product_obj")).getId());
    AppLauncher.savePicture(page, "product");

    checkCartCounter(page, R.id.activity_buyer_product_add_to_cart,
        R.id.activity_buyer_product_cart_increase, R.id.activity_buyer_product_cart_decrease,
        R.id.activity_buyer_product_cart_count);

    // Tapping the second image must open a fragment tagged slideshow whose pager starts on that
    // image, index 1.
    RecyclerView images = page.findViewById(R.id.activity_buyer_product_images_recycler);
    assertEquals(2, images.getAdapter().getItemCount());
    images.scrollToPosition(1);
    settle();
    images.findViewHolderForAdapterPosition(1).itemView.performClick();
    settle();
    View slideshow =
        page.getSupportFragmentManager().findFragmentByTag("slideshow").requireView();
    assertEquals(1, ((ViewPager) slideshow.findViewById(R.id.fragment_slideshow_pager))
        .getCurrentItem());

    // The seller name opens SellerProfile, which lists both of s1's products.
    click(page, R.id.activity_buyer_product_seller_name);
    Activity seller = next(page, SellerProfile.class);
    RecyclerView sellers = seller.findViewById(R.id.activity_seller_profile_products_recycler);
    assertEquals(Arrays.asList("Red Shirt", "Green Shirt"), texts(sellers, R.id.item_product_name));
    // Back from the seller's profile, each other product is still listed once.
    controller.pause().stop().restart().resume();
    settle();
    assertEquals(Collections.singletonList("Green Shirt"), texts(more, R.id.item_product_name));
  }

  @Test
  public void storeAndSearchOfflineHideTheirProgress() {
    // With every read failing, neither the store nor search may leave its progress overlay
    // showing.
    db.disableNetwork();
    Activity main = show(BuyerMainActivity.class, null);
    assertFalse(shown(main, R.id.progress_layout));
    click(main, R.id.nav_search);
    assertFalse(shown(main, R.id.progress_layout));
  }

  @Test
  public void leavingTheStoreWhileItsBannersWaitDoesNotCrash() {
    // Set up, the store has read the banners; the slider is filled 500 ms later.
    ActivityController<BuyerMainActivity> controller =
        Robolectric.buildActivity(BuyerMainActivity.class).setup().visible();
    // Destroying the activity before the delayed fill, then idling the looper, must not throw.
    controller.pause().stop().destroy();
    settle();
  }
}
