/*
 * Drives StartActivity under Robolectric through each way into the app and checks where it sends
 * the user. Helpers launch the screen, tap a provider button, take the intent it started for a
 * result and feed back a made-up answer. They then read which fragment start_content shows, which
 * activity started next, the latest toast and the progress overlay. The routing checked is that a
 * signed-in user with a document in users goes to the seller or buyer main screen by that profile,
 * and one without goes to SignUpFragment. StartActivity.fragment is static, so it is cleared
 * before each test and before relaunches.
 */
package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.ProfileInformationCache;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.OnBoardingActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.Fragments.Start.SignInFragment;
import com.renvoto.gomlaexpress.app.Fragments.Start.SignUpFragment;
import com.renvoto.gomlaexpress.app.Helpers.SessionManager;
import com.renvoto.gomlaexpress.app.Models.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;

/** The launcher's sign-in screen: Google, Facebook, a returning user, and first-start onboarding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

  @Before
  public void setUp() throws Exception {
    // A value left in this static field decides which fragment the next StartActivity shows, as
    // the tests that set it rely on; null gives the normal sign-in route.
    StartActivity.fragment = null;
    AppLauncher.startProviders();
  }

  /** The start screen's fragment is static: leave none behind for the next test. */
  @After
  public void tearDown() {
    StartActivity.fragment = null;
  }

  /**
   * Builds StartActivity through setup (create, start, resume) and idles Backend before returning,
   * so callers see the screen after its launch-time routing has run.
   */
  private static FragmentActivity launch() {
    FragmentActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    Backend.idle();
    return activity;
  }

  /**
   * The fragment now in the start_content container, which tells sign-in, sign-up and the other
   * start screens apart.
   */
  private static Object shown(FragmentActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.start_content);
  }

  /**
   * Class name of the next activity this one started, or null if none; each call takes that entry
   * off Robolectric's list, so a second call sees the one after.
   */
  private static String started(Activity activity) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  /** The intent the screen started for a result, taken off the list of started activities. */
  private static Intent startedForResult(Activity activity) {
    // Robolectric records a startActivityForResult in both lists; the assertion checks both hold
    // the same Intent object, since Intent does not override equals, and takes it off the plain
    // list so a later started() call does not report the provider's screen.
    Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(intent, shadowOf(activity).getNextStartedActivity());
    return intent;
  }

  /**
   * Writes the users document under uid that routing reads; the last argument marks a seller, and
   * a uid never stored here stands for a new user.
   */
  private static void storeProfile(String uid, boolean isSeller) {
    FirebaseFirestore.getInstance().collection("users").document(uid).set(
        new User(uid, uid + "@example.com", "User " + uid, "1001234567", "Cairo", "default", "",
            isSeller));
  }

  /** From a fresh start, taps Google and answers for Google's sign-in screen with {@code answer}. */
  private static FragmentActivity answerGoogle(Intent answer) {
    // Signing out first keeps launch from routing a returning user straight to a main screen,
    // which would leave no Google button to tap; clearing the static fragment drops a screen left
    // by the previous call.
    FirebaseAuth.getInstance().signOut();
    StartActivity.fragment = null;
    FragmentActivity activity = launch();
    activity.findViewById(R.id.fragment_sign_in_google_sing_in).performClick();
    Intent signInIntent = startedForResult(activity);
    assertEquals(SignInHubActivity.class.getName(), signInIntent.getComponent().getClassName());
    // Delivers answer as RESULT_OK for that same intent, so the screen handles it as Google's
    // reply; the idle lets the work it starts finish before the caller asserts.
    shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK, answer);
    Backend.idle();
    return activity;
  }

  private static Intent googleAccount(String uid) throws Exception {
    String email = uid + "@example.com";
    GoogleSignInAccount account = GoogleSignInAccount.zaa(uid, Backend.googleIdToken(uid, email,
        "User " + uid), email, "User " + uid, null, null, null, 0L, uid, Collections.emptySet());
    return new Intent().putExtra("googleSignInAccount", account)
        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
  }

  @Test
  public void googleAnswerRoutesByProfile() throws Exception {
    storeProfile("seller1", true);
    storeProfile("buyer1", false);

    // A reply with only the SIGN_IN_CANCELLED status and no account must keep the user on sign-in,
    // signed out, with a toast.
    FragmentActivity activity = answerGoogle(new Intent().putExtra("googleSignInStatus",
        new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
    assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());
    assertTrue(shown(activity) instanceof SignInFragment);
    assertNull(FirebaseAuth.getInstance().getCurrentUser());

    // seller1 and buyer1 have profiles stored above, so each reaches its own main screen and the
    // start screen finishes.
    activity = answerGoogle(googleAccount("seller1"));
    assertEquals(SellerMainActivity.class.getName(), started(activity));
    assertTrue(activity.isFinishing());

    activity = answerGoogle(googleAccount("buyer1"));
    assertEquals(BuyerMainActivity.class.getName(), started(activity));
    assertTrue(activity.isFinishing());

    // new1 has no profile: the user stays signed in under the Google uid but is shown
    // SignUpFragment, and no activity starts.
    activity = answerGoogle(googleAccount("new1"));
    assertTrue(shown(activity) instanceof SignUpFragment);
    assertNull(started(activity));
    assertEquals("new1", FirebaseAuth.getInstance().getCurrentUser().getUid());
  }

  /**
   * Taps Facebook and answers for Facebook's login screen: a login with {@code token}, or a cancel
   * when it is null.
   */
  private static void answerFacebook(FragmentActivity activity, String token) {
    // The tap must start FacebookActivity for a result; the LoginClient.Request it carries is read
    // back out of the intent so the answer is built for that very request.
    activity.findViewById(R.id.fragment_sign_in_fb_sing_in).performClick();
    Intent login = startedForResult(activity);
    assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
    LoginClient.Request request =
        login.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
    // A null token gives a cancel result with RESULT_CANCELED; otherwise a token result granting
    // the requested permissions, expiring at new Date(Long.MAX_VALUE) so it never counts as
    // expired.
    LoginClient.Result result = token == null
        ? LoginClient.Result.createCancelResult(request, "cancelled")
        : LoginClient.Result.createTokenResult(request, new AccessToken(token,
            FacebookSdk.getApplicationId(), token, request.getPermissions(), null, null, null,
            new Date(Long.MAX_VALUE), null, null));
    // The result rides under LoginFragment.RESULT_KEY in the reply intent, where Facebook's login
    // code reads it.
    shadowOf(activity).receiveResult(login,
        token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
        new Intent().putExtra(LoginFragment.RESULT_KEY, result));
    Backend.idle();
  }

  @Test
  public void facebookSignsInOrUpAndCancelChangesNothing() throws Exception {
    // Facebook's own profile of the token, as its SDK holds it after a login.
    ProfileInformationCache.putProfileInformation("fb-token-1", new JSONObject().put("id", "fb-1"));
    // The token's account signed up as a seller before.
    FirebaseAuth auth = FirebaseAuth.getInstance();
    // FacebookAuthProvider derives the uid from "facebook.com:" plus the token, so signing in
    // directly makes the same account the screen will use and yields its uid for the seller
    // profile; signing out leaves the screen on sign-in.
    String uid = auth.signInWithCredential(FacebookAuthProvider.getCredential("fb-token-1"))
        .getResult().getUser().getUid();
    auth.signOut();
    storeProfile(uid, true);
    FragmentActivity activity = launch();

    // A cancel must change nothing: sign-in shown, overlay hidden, nobody signed in, nothing
    // started.
    answerFacebook(activity, null);
    assertTrue(shown(activity) instanceof SignInFragment);
    assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
    assertNull(auth.getCurrentUser());
    assertNull(started(activity));

    // FirebaseAuth keeps accounts by "facebook.com:" plus token and returns the existing one, so
    // the uid matches the seller profile stored above.
    answerFacebook(activity, "fb-token-1");
    assertEquals(uid, auth.getCurrentUser().getUid());
    assertEquals(SellerMainActivity.class.getName(), started(activity));
    assertTrue(activity.isFinishing());

    // A new account signs up with the name and e-mail of its Facebook profile.
    auth.signOut();
    StartActivity.fragment = null;
    // This token has no account yet, so FacebookAuthProvider makes one with this cached profile's
    // name and e-mail, which the sign-up form then shows.
    ProfileInformationCache.putProfileInformation("fb-token-2", new JSONObject().put("id", "fb-2")
        .put("name", "Fb User").put("email", "fb2@example.com"));
    activity = launch();
    answerFacebook(activity, "fb-token-2");
    assertTrue(shown(activity) instanceof SignUpFragment);
    assertEquals("Fb User", Backend.text(activity, R.id.fragment_sign_up_username_edit_text));
    assertEquals("fb2@example.com", Backend.text(activity, R.id.fragment_sign_up_email_edit_text));
    Backend.type(activity, R.id.fragment_sign_up_phone_edit_text, "1001234567");
    Backend.type(activity, R.id.fragment_sign_up_location_edit_text, "Giza");
    Backend.click(activity, R.id.fragment_sign_up_buyer_layout);
    Backend.click(activity, R.id.fragment_sign_up_next_btn);
    String newUid = auth.getCurrentUser().getUid();
    assertEquals("Fb User", FirebaseFirestore.getInstance().collection("users").document(newUid)
        .get().getResult().getString("username"));
    assertEquals(BuyerMainActivity.class.getName(), started(activity));
  }

  @Test
  public void returningUserGoesStraightToMainScreen() throws Exception {
    // With seller2 set up before launch, StartActivity must forward to the seller main screen and
    // finish with no tap at all.
    Backend.signIn("seller2", true);

    FragmentActivity activity = launch();

    assertEquals(SellerMainActivity.class.getName(), started(activity));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void firstStartOfMainScreenShowsOnboardingOnce() throws Exception {
    Backend.signIn("buyer2", false);
    // As a new user's sign-up left the start screen.
    StartActivity.fragment = new SignUpFragment();
    SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
    // The flag set here must be cleared by the buyer main screen, which sends the user to
    // onboarding and finishes.
    session.setFirstTime(true);

    // Finishing in onCreate, the screen is never started (as on Android).
    Activity main = Robolectric.buildActivity(BuyerMainActivity.class).create().get();
    assertTrue(main.isFinishing());
    assertFalse(session.isFirstTime());
    Intent onBoarding = shadowOf(main).getNextStartedActivity();
    assertEquals(OnBoardingActivity.class.getName(), onBoarding.getComponent().getClassName());
    Activity pages = Robolectric.buildActivity(OnBoardingActivity.class, onBoarding).setup().get();
    ViewPager pager = pages.findViewById(R.id.activity_on_boarding_pager);
    // Three pages: two Next taps reach the last, where the button reads on_boarding_start, and the
    // third tap leaves for StartActivity.
    assertEquals(3, pager.getAdapter().getCount());
    assertEquals(pages.getString(R.string.on_boarding_title_1),
        ((TextView) pager.findViewById(R.id.item_on_borading_header)).getText().toString());
    Backend.click(pages, R.id.activity_on_boarding_next);
    Backend.click(pages, R.id.activity_on_boarding_next);
    assertEquals(pages.getString(R.string.on_boarding_start),
        Backend.text(pages, R.id.activity_on_boarding_next));
    Backend.click(pages, R.id.activity_on_boarding_next);
    // The start screen shows sign-in, which sends the signed-in buyer on.
    Activity start = Backend.next(pages, StartActivity.class);
    assertEquals(BuyerMainActivity.class.getName(), started(start));

    // With the flag now false, a second main screen survives setup and starts nothing, the "once"
    // of the test name.
    main = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
    assertFalse(main.isFinishing());
    assertNull(started(main));
  }

  @Test
  public void failedSignInHidesTheOverlay() throws Exception {
    // An id token of "not-a-token" and no e-mail or name make the credential sign-in fail; the
    // overlay must not stay covering sign-in.
    GoogleSignInAccount bad = GoogleSignInAccount.zaa("bad1", "not-a-token", null, null, null,
        null, null, 0L, "bad1", Collections.emptySet());
    FragmentActivity activity = answerGoogle(new Intent().putExtra("googleSignInAccount", bad)
        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
    assertEquals("signInWithCredential:failure", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());

    // A returning user whose profile cannot be read.
    Backend.signIn("seller3", true);
    // With Firestore offline the profile read fails and its message is toasted; the overlay must
    // still hide and nothing start.
    FirebaseFirestore.getInstance().disableNetwork();
    StartActivity.fragment = null;
    activity = launch();
    assertEquals("UNAVAILABLE: The client is offline.", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
    assertNull(started(activity));
  }
}
