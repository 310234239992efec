/*
 * Lets a seller create a new product or edit or delete an existing one, with fields and images.
 * onCreate runs init, which wires Firebase, the image list and its adapter, and starts async loads
 * of categories and units for the picker dialogs. If the launching intent has extras, updateUi
 * fills the form from the passed Product. Picked images come back through onActivityResult and set
 * isImagesUpdated. Pressing the button runs validateInput, which copies the fields into the
 * product* members, and then addProduct, which either writes to Firestore directly or hands the
 * product and images to MyUploadService. sellerId is refreshed in onResume.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.renvoto.gomlaexpress.app.Adapters.NewProductImagesAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.App.ImagePickerActivity;
import com.renvoto.gomlaexpress.app.App.MyDownloadService;
import com.renvoto.gomlaexpress.app.App.MyUploadService;
import com.renvoto.gomlaexpress.app.Models.Category;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.Models.Unit;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.Validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The image list, adapter and Firestore listeners all share this activity's fields, and callbacks
 * run on the main thread after the calls that started them have returned.
 */
public class AddProductActivity extends AppCompatActivity {
    private static final String TAG = AddProductActivity.class.getSimpleName();
    /**
     * Used only as the request code for the app-settings screen, and onActivityResult ignores that
     * result.
     */
    private static final int REQUEST_PRODUCT_IMAGES = 101;
    /**
     * Request code for ImagePickerActivity; onActivityResult acts only on results that carry this
     * code and RESULT_OK.
     */
    private static final int REQUEST_IMAGE = 100;

    @BindView(R.id.activity_seller_add_product_name_input_layout)
    TextInputLayout nameInputLayout;
    @BindView(R.id.activity_seller_add_product_description_input_layout)
    TextInputLayout descriptionInputLayout;
    @BindView(R.id.activity_seller_add_product_category_input_layout)
    TextInputLayout categoryInputLayout;
    @BindView(R.id.activity_seller_add_product_price_input_layout)
    TextInputLayout priceInputLayout;
    @BindView(R.id.activity_seller_add_product_min_amount_input_layout)
    TextInputLayout minAmountInputLayout;
    @BindView(R.id.activity_seller_add_product_unit_input_layout)
    TextInputLayout unitInputLayout;

    @BindView(R.id.activity_seller_add_product_name_edit_text)
    TextInputEditText nameEditText;
    @BindView(R.id.activity_seller_add_product_description_edit_text)
    TextInputEditText descriptionEditText;
    @BindView(R.id.activity_seller_add_product_category_edit_text)
    TextInputEditText categoryEditText;
    @BindView(R.id.activity_seller_add_product_price_edit_text)
    TextInputEditText priceEditText;
    @BindView(R.id.activity_seller_add_product_min_amount_edit_text)
    TextInputEditText minAmountEditText;
    @BindView(R.id.activity_seller_add_product_unit_edit_text)
    TextInputEditText unitEditText;

    @BindView(R.id.activity_seller_add_product_add_images)
    RoundRectView addImagesPlaceholder;
    @BindView(R.id.activity_seller_add_product_add_more_images)
    TextView addMoreImagesPlaceholder;

    @BindView(R.id.activity_seller_add_product_button)
    Button addProductButton;

    @BindView(R.id.activity_seller_delete_product_button)
    Button deleteProductButton;

    @BindView(R.id.activity_seller_add_product_images_recycler)
    RecyclerView productImagesRecyclerView;

    // Models
    private ArrayList<Category> categoriesArrayList;
    private ArrayList<Unit> unitsArrayList;

    private Validation validation;
    private FirebaseFirestore firestore;
    private FirebaseAuth firebaseAuth;
    private BroadcastReceiver mBroadcastReceiver;

    private AppConfig appConfig;

    /**
     * Filled only by validateInput (sellerId by getUserCredentials), so addProduct must run after
     * a successful validateInput.
     */
    private String productName, productDescription, productCategory, productUnit, sellerId;
    private float productPrice; // per unit
    private int productMinAmount;
    /**
     * Stored image URLs that go into the Product; for an existing product it is replaced by the
     * product's own list in updateUi.
     */
    private ArrayList<String> productImagesUrlsArrayList;

    private NewProductImagesAdapter newProductImagesAdapter;

    /**
     * Images shown in the recycler: Uris parsed from stored URLs for an existing product, plus
     * local Uris returned by the picker.
     */
    private ArrayList<Uri> productImagesArrayList;
    private Product productObj;

    /**
     * True once updateUi has loaded a passed product; it selects the reused id in addProduct and
     * is handed to the adapter.
     */
    private boolean isExisted;
    /**
     * Set only when the picker returns an image; it decides whether addProduct writes directly or
     * goes through MyUploadService.
     */
    private boolean isImagesUpdated = false;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Percent added on top of the seller's price, read from remote config in init.
     */
    private double sellingPercentage;
    /**
     * Assigned inside the Product constructor calls as price plus the percentage.
     */
    private float priceAfterPercentage;

    @OnClick(R.id.activity_seller_add_product_category_edit_text)
    void showCategoriesDialog() {
        buildChooseCategoryDialog();
    }

    @OnClick(R.id.activity_seller_add_product_unit_edit_text)
    void showUnitsDialog() {
        buildChooseUnitDialog();
    }

    @OnClick(R.id.activity_seller_add_product_add_images)
    void getAlbumPhotos() {
        selectGalleryImages();
    }

    @OnClick(R.id.activity_seller_add_product_add_more_images)
    void getMoreAlbumPhotos() {
        selectGalleryImages();
    }

    @OnClick(R.id.activity_seller_add_product_button)
    void startUpload() {

        // validateInput also fills the product* fields that addProduct reads, so it must pass
        // first.
        if (validateInput()) {
            addProduct();
            // The activity closes without waiting for the Firestore write or the upload service to
            // finish.
            finish();
        }
    }

    @OnClick(R.id.activity_seller_delete_product_button)
    void deleteProduct() {
        removeProduct();
    }

    /**
     * Starts in new-product mode; updateUi switches it to true.
     */
    public AddProductActivity() {
        isExisted = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);

        ButterKnife.bind(this);

        init();

        // Only extras mean edit mode; without them the form stays empty and the adapter from init
        // is kept.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productObj = (Product) bundle.getSerializable("product_obj");
            updateUi();
            // The adapter is rebuilt because the one made in init got isExisted as false, before
            // updateUi set it.
            newProductImagesAdapter = new NewProductImagesAdapter(this, productImagesArrayList, isExisted);
            productImagesRecyclerView.setAdapter(newProductImagesAdapter);
        }
    }

    private void init() {
        firestore = FirebaseFirestore.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        appConfig = AppConfig.getInstance();

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode with fetch(0) asks for a fresh fetch each time, skipping the cache
        // expiry.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(R.xml.default_map);
        // The fetch is async, so the completion listener runs after init has returned.
        firebaseRemoteConfig.fetch(0).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Once the config is successfully fetched it must be activated before newly fetched
                // values are returned.
                firebaseRemoteConfig.activateFetched();
            }
        });
        // Read right after starting the fetch, so this is the value active at that moment (the
        // default_map value or one activated earlier); a later activation does not change this
        // field.
        sellingPercentage = firebaseRemoteConfig.getDouble("selling_percentage");

        validation = new Validation();

        productImagesUrlsArrayList = new ArrayList<>();
        productImagesArrayList = new ArrayList<>();
        // The adapter holds this list, so later add calls on it followed by notifyDataSetChanged
        // show up in the recycler.
        newProductImagesAdapter = new NewProductImagesAdapter(this, productImagesArrayList, isExisted);
        productImagesRecyclerView.setAdapter(newProductImagesAdapter);

        // Images wrap in rows and are centred; nested scrolling is off so the recycler scrolls
        // with its parent.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.BASELINE);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);

        productImagesRecyclerView.setLayoutManager(flexboxLayoutManager);
        productImagesRecyclerView.setNestedScrollingEnabled(false);

        categoriesArrayList = new ArrayList<>();
        unitsArrayList = new ArrayList<>();

        onNewIntent(getIntent());

        // Local broadcast receiver
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver only logs; no upload or download event changes this screen.
                Log.d(TAG, "onReceive:" + intent);
            }

        };

        // Both loads are async, so a dialog opened before they finish shows fewer or no options.
        getCategories();
        getUnits();
    }

    /**
     * Requires productObj to be set; it also flips the screen to edit mode by showing delete and
     * relabeling the button.
     */
    private void updateUi() {
        isExisted = true;
        nameEditText.setText(productObj.getName());
        descriptionEditText.setText(productObj.getDescription());
        categoryEditText.setText(productObj.getCategory());
        // Numbers are shown by string joining, e.g. a price of 12.5 shows "12.5", and
        // validateInput parses them back.
        priceEditText.setText(productObj.getPrice() + "");
        minAmountEditText.setText(productObj.getMinAmount() + "");
        unitEditText.setText(productObj.getUnit());

        // The URL list now comes from the product, so an update without new images writes the same
        // URLs back.
        productImagesUrlsArrayList = productObj.getProductImages();
        for (String uri : productImagesUrlsArrayList) {
            productImagesArrayList.add(Uri.parse(uri));
            // Notifies once per URL; with three URLs the adapter is refreshed three times.
            newProductImagesAdapter.notifyDataSetChanged();
        }

        deleteProductButton.setVisibility(View.VISIBLE);
        addProductButton.setText(getString(R.string.update_product));

        // Hidden in edit mode, so images can't be added from this placeholder for an existing
        // product.
        addMoreImagesPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register download and upload receivers
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // The same receiver is registered for both services' filters and removed once in onStop.
        IntentFilter filter = MyDownloadService.getIntentFilter();
        manager.registerReceiver(mBroadcastReceiver, filter);
        filter = MyUploadService.getIntentFilter();
        manager.registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        // Runs on every resume; if no user is signed in, sellerId keeps its earlier value, which
        // may be null.
        getUserCredentials();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and the settings screen's result (REQUEST_PRODUCT_IMAGES) fall through
        // without effect.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the image Uri under the "path" extra.
                Uri uri = data.getParcelableExtra("path");
                productImagesArrayList.add(uri);
                newProductImagesAdapter.notifyDataSetChanged();
                // Even one new image sends the whole save through MyUploadService.
                isImagesUpdated = true;
            }
        }
    }

    private void addProduct() {
        // document() only generates a random id on the client. Nothing is written to Firestore
        // here. An existing product keeps its own id, so saving it updates it in place.
        String productId = isExisted ? productObj.getId() : firestore.collection("products").document().getId();
        // Price after percentage is price * (1 + percent/100); for price 100 and
        // selling_percentage 10 this gives 100 + 100*10/100 = 110.
        Product product = new Product(productId, productName, productDescription, productCategory, productPrice,
                priceAfterPercentage = (float) (productPrice + (productPrice * sellingPercentage / 100)), productMinAmount, productUnit,
                productImagesUrlsArrayList, sellerId);

        // A new product only gets images from the picker, which sets isImagesUpdated, so this
        // direct path is taken just for an existing product with no new images.
        if (!isImagesUpdated) {
            sendProductToFireStore(productObj);
        } else {
            // New or changed images go to MyUploadService with the local Uris and the update flag.
            // The product passed along has the id from above and the current URL list, and the
            // service does the write.
            Bundle bundle = new Bundle();
            bundle.putSerializable("product_obj", product);
            Intent intent = new Intent(this, MyUploadService.class).putExtras(bundle);
            // The whole list goes to the service, including any Uris parsed from stored URLs in
            // updateUi.
            intent.putExtra("product_images_extras", productImagesArrayList);
            intent.putExtra("extra_update_product_images", isImagesUpdated);
            intent.setAction("action_upload");
            startService(intent);
        }

        // Runs right after the write or the service start has been begun; both continue after the
        // activity finishes.
        hideKeyboard(this, this);
    }

    private void sendProductToFireStore(Product product) {

        // Only the id is taken from the passed product; every other value comes from the fields
        // set in validateInput, and priceAfterPercentage is worked out again.
        Product productObj = new Product(product.getId(), productName, productDescription, productCategory,
                productPrice, priceAfterPercentage = (float) (productPrice + (productPrice * sellingPercentage / 100)), productMinAmount,
                productUnit, productImagesUrlsArrayList, sellerId);
        // set() overwrites the whole document under this id, so fields not in the new Product are
        // dropped.
        FirebaseFirestore.getInstance()
                .collection("products")
                .document(product.getId())
                .set(productObj)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Either way the toast wording speaks of an update, since this path serves
                        // existing products.
                        if (task.isSuccessful()) {
                            Toast.makeText(AddProductActivity.this, R.string.product_updated, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.error_updating_info, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private boolean validateInput() {
        // All six checks run before the combined test, so every invalid field shows its error at
        // the same time rather than only the first one.
        boolean isNameValid = validation.validate(validation.validateName(validation.getInput(nameEditText)), nameInputLayout, nameEditText, getString(R.string.empty_product_name), getString(R.string.invalid_product_name));
        boolean isDescriptionValid = validation.validate(validation.validateName(validation.getInput(descriptionEditText)), descriptionInputLayout, descriptionEditText, getString(R.string.empty_product_description), getString(R.string.invalid_product_description));
        boolean isCategoryValid = validation.validate(validation.validateName(validation.getInput(categoryEditText)), categoryInputLayout, categoryEditText, getString(R.string.empty_product_category), getString(R.string.invalid_product_category));
        boolean isPriceValid = validation.validate(validation.validateName(validation.getInput(priceEditText)), priceInputLayout, priceEditText, getString(R.string.empty_product_price), getString(R.string.invalid_product_price));
        boolean isMinAmountValid = validation.validate(validation.validateName(validation.getInput(minAmountEditText)), minAmountInputLayout, minAmountEditText, getString(R.string.empty_product_min_amount), getString(R.string.invalid_product_min_amount));
        boolean isUnitValid = validation.validate(validation.validateName(validation.getInput(unitEditText)), unitInputLayout, unitEditText, getString(R.string.empty_product_unit), getString(R.string.invalid_product_unit));

        // The image warning shows whether or not the text fields are valid.
        if (productImagesArrayList.isEmpty()) {
            Toast.makeText(this, R.string.add_product_images, Toast.LENGTH_LONG).show();
        }

        // Empty images block the save even when all six fields pass.
        if (isNameValid && isDescriptionValid && isCategoryValid && isPriceValid && isMinAmountValid && isUnitValid && !productImagesArrayList.isEmpty()) {

            productName = validation.getInput(nameEditText);
            productDescription = validation.getInput(descriptionEditText);
            productCategory = validation.getInput(categoryEditText);
            // Price and minimum amount are parsed only after all checks pass; a price of "2.5"
            // becomes 2.5f and a minimum of "10" becomes 10.
            productPrice = Float.parseFloat(validation.getInput(priceEditText));
            productMinAmount = Integer.parseInt(validation.getInput(minAmountEditText));
            productUnit = validation.getInput(unitEditText);
            return true;
        }
        return false;
    }

    private void getCategories() {
        // Results are appended; the list is built once in init, so each call adds to it rather
        // than replacing it.
        firestore.collection("categories").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // An empty collection leaves the list empty and the dialog with no
                        // choices.
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                                Category category = doc.toObject(Category.class);
                                Log.d(TAG, "category  : " + category.getId());
                                categoriesArrayList.add(category);
                            }
                        }
                    }
                }).addOnFailureListener(e -> Toast.makeText(AddProductActivity.this, "Error" + e.toString(), Toast.LENGTH_LONG).show());
    }

    private void getUnits() {
        firestore.collection("units").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                                Unit unit = doc.toObject(Unit.class);
                                Log.d(TAG, "category  : " + unit.getId());
                                unitsArrayList.add(unit);
                            }
                        }
                    }
                }).addOnFailureListener(e -> Toast.makeText(AddProductActivity.this, "Error" + e.toString(), Toast.LENGTH_LONG).show());
    }

    /**
     * Selects image objects from phone's gallery
     */
    private void selectGalleryImages() {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted before the picker opens.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // The permanent-denial check below runs on its own, so a denial both
                            // skips the picker and offers the settings dialog.
                            launchGalleryIntent();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request goes on at once, with no rationale shown first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(AddProductActivity.this, ImagePickerActivity.class);
        // Options for ImagePickerActivity: no circle crop and a locked 3:4 crop, with the result
        // coming back to onActivityResult under REQUEST_IMAGE.
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("circle_crop", false);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 3);
        intent.putExtra("aspect_ratio_Y", 4);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * get user id needed for products
     */
    private void getUserCredentials() {
        // Only a signed-in user gives a seller id; it is stored in every Product that is built.
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            sellerId = user.getUid();
        }
    }

    private void removeProduct() {
        // Needs productObj, which exists only in edit mode, the only mode where the delete button
        // is visible.
        firestore.collection("products").document(productObj.getId())
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(AddProductActivity.this, R.string.product_deleted, Toast.LENGTH_SHORT).show();
                        // The screen closes only after a successful delete; on failure it stays
                        // open.
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(AddProductActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        // Shown after a permanent denial, since the system will no longer prompt and the user must
        // grant access in app settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void buildChooseCategoryDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_category, null);

        RadioGroup radioGroup = view.findViewById(R.id.dialog_select_category_radio_group);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Resize mode lets the dialog shrink when the soft keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // One radio button per category loaded so far, in load order.
        for (int i = 0; i < categoriesArrayList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(categoriesArrayList.get(i).getName());
            radioButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf"));
            // Ids are list indexes 0..n-1, unique within the group and used to find the checked
            // button again.
            radioButton.setId(i);
            radioGroup.addView(radioButton);
            // Pre-checks the entry matching the field's current text, so reopening the dialog
            // shows the prior choice.
            if (radioButton.getText().equals(categoryEditText.getText().toString())) {
                radioButton.setChecked(true);
            }
        }

        TextView done = view.findViewById(R.id.dialog_select_category_done);
        done.setOnClickListener(v -> {
            // With nothing checked the id is -1, which finds no view, so the field keeps its text.
            int id = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = view.findViewById(id);
            // nothing may be checked yet
            if (radioButton != null) {
                categoryEditText.setText(radioButton.getText());
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    private void buildChooseUnitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_unit, null);

        RadioGroup radioGroup = view.findViewById(R.id.dialog_select_unit_radio_group);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Same scheme as the category dialog: index ids, pre-check by matching text, and no change
        // if nothing is checked on Done.
        for (int i = 0; i < unitsArrayList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(unitsArrayList.get(i).getName());
            radioButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf"));
            radioButton.setId(i);
            radioGroup.addView(radioButton);
            if (radioButton.getText().equals(unitEditText.getText().toString())) {
                radioButton.setChecked(true);
            }
        }

        TextView done = view.findViewById(R.id.dialog_select_unit_done);
        done.setOnClickListener(v -> {
            int id = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = view.findViewById(id);
            // nothing may be checked yet
            if (radioButton != null) {
                unitEditText.setText(radioButton.getText());
            }
            dialog.dismiss();
        });

        dialog.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens this app's system details page where the user can grant the denied permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PRODUCT_IMAGES);
    }

    private void hideKeyboard(Activity activity, Context context) {
        // hide soft keyboard
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token, and the keyboard is left as is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
