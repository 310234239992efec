/*
 * Collects the buyer's contact and delivery details for a batch of orders passed in through the
 * starting intent, then writes each order to Firestore. On creation it binds the views, reads the
 * order list from the "bundle_args" bundle extra, and prefills email, username, phone and location
 * from the signed-in user's "users" document. Pressing the done button runs validateInput, which
 * copies the form into fields only when all five checked inputs pass. makeOrder then stamps those
 * values onto every order and writes each one. The ordersCreated counter, shared by the write
 * callbacks, decides when the success dialog appears, and toggleLayout shows or hides the loading
 * overlay around the profile read.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.Validation;

import java.util.ArrayList;

public class BuyerConfirmOrderActivity extends AppCompatActivity {

    // logs
    private static final String TAG = BuyerConfirmOrderActivity.class.getSimpleName();
    /**
     * Validation helper used both to check each field and to read its text.
     */
    private Validation validation;
    /**
     * Form values that validateInput sets only after every check passes and that makeOrder reads.
     * They stay null until the first successful validation and then hold the last validated input.
     */
    private String email, username, phone, location, detailedLocation, notes;
    /**
     * UID of the signed-in user, set by getUserCredentials. It names the user_cart document whose
     * products makeOrder deletes, and it stays null when no user is signed in.
     */
    private String currentUserId;
    // Orders of the current batch written so far.
    private int ordersCreated;
    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;

    // helper class
    private AppConfig appConfig;

    /**
     * Orders read from the intent in init. makeOrder changes each one in place and uses the list
     * size as the target count for ordersCreated.
     */
    ArrayList<Order> ordersArrayList;

    @BindView(R.id.activity_confirm_order_username_text_input_layout)
    TextInputLayout usernameInputLayout;

    @BindView(R.id.activity_confirm_order_username_edit_text)
    TextInputEditText usernameEditText;

    @BindView(R.id.activity_confirm_order_email_text_input_layout)
    TextInputLayout emailInputLayout;

    @BindView(R.id.activity_confirm_order_email_edit_text)
    TextInputEditText emailEditText;

    @BindView(R.id.activity_confirm_order_phone_text_input_layout)
    TextInputLayout phoneInputLayout;

    @BindView(R.id.activity_confirm_order_phone_edit_text)
    TextInputEditText phoneEditText;

    @BindView(R.id.activity_confirm_order_location_text_input_layout)
    TextInputLayout locationInputLayout;

    @BindView(R.id.activity_confirm_order_location_edit_text)
    TextInputEditText locationEditText;

    @BindView(R.id.activity_confirm_order_detailed_location_text_input_layout)
    TextInputLayout detailedLocationInputLayout;

    @BindView(R.id.activity_confirm_order_detailed_location_edit_text)
    TextInputEditText detailedLocationEditText;

    @BindView(R.id.activity_confirm_order_notes_text_input_layout)
    TextInputLayout notesInputLayout;

    @BindView(R.id.activity_confirm_order_notes_edit_text)
    TextInputEditText notesEditText;

    @BindView(R.id.activity_confirm_order_done_btn)
    Button doneBtn;

    /**
     * Click handler for the done button. Nothing is written unless validateInput returns true, and
     * that call also fills the fields makeOrder reads.
     */
    @OnClick(R.id.activity_confirm_order_done_btn)
    void confirmOrder() {
        if (validateInput()) makeOrder();
    }

    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_confirm_order);
        // Views must be bound before init, because init shows the bound overlay and the profile
        // read fills the bound edit texts.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Creates the Firebase and helper instances, then reads the order list stored under
     * "order_obj" inside the "bundle_args" bundle extra. The list is cast unchecked to an
     * ArrayList of Order.
     */
    private void init() {
        validation = new Validation();
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle_args");
            ordersArrayList = (ArrayList<Order>) bundle.getSerializable("order_obj");
        }
        // Loaded once here, so fields the buyer edits are kept when the screen returns.
        getUserCredentials();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first launch, so the slide animation also plays when
        // the screen comes back into view.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Looks up the signed-in user. With no user, currentUserId stays null, no read is started and
     * the form is left empty.
     */
    private void getUserCredentials() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUid();
            getUserData(currentUserId);
        }
    }

    /**
     * Reads users/{userId} once and copies four string fields into the form. The detailed location
     * and notes fields are never prefilled.
     */
    private void getUserData(String userId) {
        // The overlay is hidden once the read ends. A missing document leaves the fields empty.
        toggleLayout(false);
        firestore.collection("users")
                .document(userId)
                .get()
                .addOnSuccessListener(documentSnapshot -> {
                    if (documentSnapshot.exists()) {
                        emailEditText.setText(documentSnapshot.getString("email"));
                        usernameEditText.setText(documentSnapshot.getString("username"));
                        phoneEditText.setText(documentSnapshot.getString("phone"));
                        locationEditText.setText(documentSnapshot.getString("location"));
                    }
                    toggleLayout(true);
                })
                .addOnFailureListener(e -> {
                    // After a failed read the overlay is hidden again, so the buyer can still type
                    // the details by hand.
                    Toast.makeText(this, R.string.error_getting_info, Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });

    }

    /**
     * Starts one Firestore set per order, all in flight at once. Each write uses the order's own
     * id as the document id, so writing the same order again overwrites it rather than adding a
     * copy.
     */
    private void makeOrder() {
        // Reset so each press counts from zero. For example, with three orders the dialog opens on
        // the third successful write of this run.
        ordersCreated = 0;
        for (Order order : ordersArrayList) {

            // All orders in the batch share the contact details, address and notes taken from the
            // form.
            order.setEmail(email);
            order.setUsername(username);
            order.setPhone(phone);
            order.setLocation(location);
            order.setDetailedLocation(detailedLocation);
            order.setNotes(notes);
            firestore.collection("orders")
                    .document(order.getId())
                    .set(order)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // Each successful write then removes only this order's product from
                            // user_cart/{currentUserId}/products, so cart items outside the batch
                            // remain.
                            Log.d(TAG, "Order created");
                            // The dialog is shown once every order of the batch is written.
                            if (++ordersCreated == ordersArrayList.size()) buildOrderCreatedDialog();
                            // Empty user's cart
                            firestore
                                    .collection("user_cart")
                                    .document(currentUserId)
                                    .collection("products")
                                    .document(order.getProduct().getId())
                                    .delete()
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            Log.d(TAG, "Cart is empty now!");
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Log.d(TAG, "Cart empty failed! => " + e.getMessage());
                                        }
                                    });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed write does not raise ordersCreated, so the dialog does not
                            // show for this batch. Orders already written stay in Firestore, and
                            // pressing done again rewrites every order by id.
                            Log.d(TAG, "Order failed");
                            Toast.makeText(BuyerConfirmOrderActivity.this, R.string.failed, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Runs all five checks before combining them, so every invalid field shows its error at once
     * instead of stopping at the first. Notes are not checked and may be empty. Location and
     * detailed location both use validateName and share the same error strings.
     */
    private boolean validateInput() {
        boolean isEmailValid = validation.validate(
                validation.validateEmail(validation.getInput(emailEditText)),
                emailInputLayout,
                emailEditText,
                getString(R.string.empty_email),
                getString(R.string.invalid_email)
        );

        boolean isUsernameValid = validation.validate(
                validation.validateName(validation.getInput(usernameEditText)),
                usernameInputLayout,
                usernameEditText,
                getString(R.string.empty_username),
                getString(R.string.invalid_username)
        );

        boolean isPhoneValid = validation.validate(
                validation.validatePhone(validation.getInput(phoneEditText)),
                phoneInputLayout,
                phoneEditText,
                getString(R.string.empty_phone),
                getString(R.string.invalid_phone)
        );

        boolean isLocationValid = validation.validate(
                validation.validateName(validation.getInput(locationEditText)),
                locationInputLayout,
                locationEditText,
                getString(R.string.empty_location),
                getString(R.string.invalid_location)
        );

        boolean isDetailedLocationValid = validation.validate(
                validation.validateName(validation.getInput(detailedLocationEditText)),
                detailedLocationInputLayout,
                detailedLocationEditText,
                getString(R.string.empty_location),
                getString(R.string.invalid_location)
        );

        // Fields are assigned only when every check passes, so a failed attempt leaves the
        // previous values untouched.
        if (isEmailValid && isUsernameValid && isPhoneValid && isLocationValid && isDetailedLocationValid) {
            email = validation.getInput(emailEditText);
            username = validation.getInput(usernameEditText);
            phone = validation.getInput(phoneEditText);
            location = validation.getInput(locationEditText);
            detailedLocation = validation.getInput(detailedLocationEditText);
            notes = validation.getInput(notesEditText);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the success dialog from dialog_order_created. Its done text dismisses the dialog and
     * finishes the activity, returning to the previous screen.
     */
    private void buildOrderCreatedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //getting the view
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_created, null);

        builder.setView(view);

        AlertDialog dialog = builder.create();

        TextView dismissDialog = view.findViewById(R.id.dialog_confirm_order_done);

        dismissDialog.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        dialog.show();
        // These flags are set right after show, so back presses and outside taps cannot close the
        // dialog; the done text is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * true hides both the overlay and the progress bar, false shows both. The single flag drives
     * the two views, so they always change together.
     */
    private void toggleLayout(boolean toggle) {
        if (toggle) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
