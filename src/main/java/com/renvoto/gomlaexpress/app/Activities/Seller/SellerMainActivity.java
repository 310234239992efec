/*
 * Runs the seller's home screen: a toolbar, one content frame and a bottom navigation bar that
 * swaps the store, orders and profile fragments into that frame. On creation a first-time user is
 * sent to onboarding, the first-time flag is cleared and this activity closes; otherwise Firebase
 * handles are set up and the store tab is shown. onStart sends anyone not signed in to the start
 * screen and otherwise records their user id.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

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
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Start.OnBoardingActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Fragments.Seller.SellerOrdersFragment;
import com.renvoto.gomlaexpress.app.Fragments.Seller.SellerProductsFragment;
import com.renvoto.gomlaexpress.app.Fragments.Seller.SellerProfileFragment;
import com.renvoto.gomlaexpress.app.Helpers.SessionManager;
import com.renvoto.gomlaexpress.app.R;

public class SellerMainActivity extends AppCompatActivity {

  private static final String TAG = SellerMainActivity.class.getSimpleName();

  @BindView(R.id.toolbar_home)
  Toolbar toolbar;

  @BindView(R.id.content_frame)
  FrameLayout contentFrame;

  @BindView(R.id.home_nav)
  BottomNavigationView homeNav;

  private FirebaseAuth mAuth;
  private FirebaseFirestore db;
  private AppConfig appConfig;
  private SessionManager sessionManager;
  private String currentUserId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_seller_main);
    ButterKnife.bind(this);

    sessionManager = new SessionManager(this);
    // Finishing inside onCreate skips onStart, so the first-time path never reaches onStart's use
    // of mAuth, which init has not set on that path.
    if (sessionManager.isFirstTime()) {
      startActivity(new Intent(SellerMainActivity.this, OnBoardingActivity.class));
      sessionManager.setFirstTime(false);
      finish();
    } else {
      init();
      setSupportActionBar(toolbar);
      homeNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
      homeNav.setSelectedItemId(R.id.nav_store);
      loadFragment(new SellerProductsFragment());
    }
  }

  private void init() {
    mAuth = FirebaseAuth.getInstance();
    appConfig = AppConfig.getInstance();
    db = FirebaseFirestore.getInstance();
  }

  /**
   * Returning true makes the bar show the tapped item as selected; an id other than the three tabs
   * returns false and leaves the selection as it was. Each tap creates a new fragment, so a tab's
   * state is not kept across switches.
   */
  private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
      = item -> {
    switch (item.getItemId()) {
      case R.id.nav_orders:
        loadFragment(new SellerOrdersFragment());
        return true;
      case R.id.nav_profile:
        loadFragment(new SellerProfileFragment());
        return true;
      case R.id.nav_store:
        loadFragment(new SellerProductsFragment());
        return true;
    }
    return false;
  };

  private void loadFragment(Fragment fragment) {
    // load fragment
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace removes whatever fragment the frame holds before adding the new one.
    transaction.replace(R.id.content_frame, fragment);
    // Every tab switch after the first fragment goes onto the back stack, so Back steps through
    // earlier tabs before leaving the activity; Back on the first fragment leaves it.
    if (getSupportFragmentManager().findFragmentById(R.id.content_frame) != null) {
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // sendToStart finishes this activity, so a signed-out seller cannot stay on this screen.
    if (mAuth.getCurrentUser() == null) {
      sendToStart();
      Log.d(TAG, "Current user : " + "null");

    } else {
      Log.d(TAG, "Current user : " + mAuth.getCurrentUser().getUid());
      // currentUserId is set only here, so it stays null until an onStart runs with a signed-in
      // user.
      currentUserId = mAuth.getCurrentUser().getUid();
    }
  }

  private void logoutUser() {
    if (mAuth.getCurrentUser() != null) {
      mAuth.signOut();
      sendToStart();
    }
  }

  /**
   * finish keeps this screen off the back stack, so Back from the start screen does not return
   * here.
   */
  private void sendToStart() {
    startActivity(new Intent(SellerMainActivity.this, StartActivity.class));
    finish();
  }
}
