/*
 * Sets up the buyer's main screen, which either hands the first launch to onboarding or shows the
 * bottom-navigation home. On the home path, onCreate binds the views, attaches the tab listener
 * and loads the store fragment. Each tab tap then routes through loadFragment, which swaps a new
 * fragment into content_frame. onStart sends the user to StartActivity whenever FirebaseAuth
 * reports no signed-in user. That check relies on mAuth, which onCreate sets only on the home
 * path.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.renvoto.gomlaexpress.app.Activities.Start.OnBoardingActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.BuyerOrdersFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.CartFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.ProfileFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.SearchFragment;
import com.renvoto.gomlaexpress.app.Fragments.Buyer.StoreFragment;
import com.renvoto.gomlaexpress.app.Helpers.SessionManager;
import com.renvoto.gomlaexpress.app.R;

/**
 * Buyer home screen: a toolbar and a bottom navigation that swaps the store, search, cart, orders
 * and profile fragments into content_frame.
 */
public class BuyerMainActivity extends AppCompatActivity {

  /**
   * Log tag for the sign-out check in onStart.
   */
  private static final String TAG = BuyerMainActivity.class.getSimpleName();

  @BindView(R.id.toolbar_home)
  Toolbar toolbar;

  @BindView(R.id.content_frame)
  FrameLayout contentFrame;

  @BindView(R.id.home_nav)
  BottomNavigationView homeNav;

  private FirebaseAuth mAuth;
  private SessionManager sessionManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buyer_main);
    ButterKnife.bind(this);

    sessionManager = new SessionManager(this);
    // As in SellerMainActivity: the first launch shows onboarding instead, and finish() inside
    // onCreate skips onStart.
    if (sessionManager.isFirstTime()) {
      startActivity(new Intent(BuyerMainActivity.this, OnBoardingActivity.class));
      // The flag is cleared before finishing, so the next launch takes the home path even if
      // onboarding is left before its last page.
      sessionManager.setFirstTime(false);
      finish();
    } else {
      // mAuth is assigned only on this branch; onStart dereferences it, which the early finish()
      // above avoids reaching.
      mAuth = FirebaseAuth.getInstance();
      setSupportActionBar(toolbar);
      homeNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
      // Marks the store tab as selected, matching the store fragment loaded on the next line.
      homeNav.setSelectedItemId(R.id.nav_store);
      loadFragment(new StoreFragment());
    }
  }

  /**
   * Each tap builds a new fragment instance, so a tab keeps no state between visits. Returning
   * true marks the tapped item selected; an unknown id returns false and leaves the selection
   * unchanged.
   */
  private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
      = item -> {
    switch (item.getItemId()) {
      case R.id.nav_store:
        loadFragment(new StoreFragment());
        return true;
      case R.id.nav_search:
        loadFragment(new SearchFragment());
        return true;
      case R.id.nav_cart:
        loadFragment(new CartFragment());
        return true;
      case R.id.nav_orders:
        loadFragment(new BuyerOrdersFragment());
        return true;
      case R.id.nav_profile:
        loadFragment(new ProfileFragment());
        return true;
    }
    return false;
  };

  /**
   * Replaces whatever content_frame holds and records the step on the back stack, so Back first
   * returns to the previously shown fragment before it leaves the activity.
   */
  private void loadFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.content_frame, fragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Checked on every start, so a user signed out elsewhere is sent to StartActivity on return.
    if (mAuth.getCurrentUser() == null) {
      Log.d(TAG, "Current user : " + "null");
      startActivity(new Intent(BuyerMainActivity.this, StartActivity.class));
      finish();
    }
  }
}
