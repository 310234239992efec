/*
 * Uploads images to Firebase Storage and stores their download URLs in Firestore, running as a
 * started service. onStartCommand picks one of two paths from the intent's "extra_pp_flag" extra.
 * One path uploads a single user picture to users/<uid>/image.jpg and writes its URL to the user
 * document's "image" field. The other uploads a product's image list under
 * products/<sellerId>/<productId>/ and merges the product, with its growing URL list, into the
 * "products" collection. Both paths call taskStarted before starting and taskCompleted when
 * finished, and report progress and results through notifications. Failures also send a local
 * UPLOAD_ERROR broadcast, which receivers can match with getIntentFilter.
 */
package com.renvoto.gomlaexpress.app.App;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerMainActivity;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;

import java.util.ArrayList;
import java.util.List;

public class MyUploadService extends MyBaseTaskService {

    private static final String TAG = "MyUploadService";

    /**
     * Set in onCreate and fetched again from FirebaseFirestore.getInstance() before each Firestore
     * write.
     */
    private FirebaseFirestore firebaseFirestore;
    private AppConfig appConfig;
    /**
     * Root of the default storage bucket; every upload path is built as a child of it.
     */
    private StorageReference storageReference;

    /**
     * userImgUri and userUid are filled by onStartCommand on the picture path and must be set
     * before uploadSingleFile reads them; userImgDownloadUrl is set only after a successful
     * upload, just before sendUserImgToFireStore uses it.
     */
    private Uri userImgUri;
    private String userUid, userImgDownloadUrl;

    /**
     * Replaced by the intent's list on every product request; a picture's position in this list
     * becomes the number in its storage file name.
     */
    private ArrayList<Uri> productImagesArrayList;

    /*** Broadcast actions */
    public static final String UPLOAD_COMPLETED = "upload_completed";
    /**
     * broadcastUploadFinished sends UPLOAD_COMPLETED for a non-null URL and UPLOAD_ERROR for null.
     */
    public static final String UPLOAD_ERROR = "upload_error";



    /**
     * Runs once per service instance, before any onStartCommand, so the Firebase handles are ready
     * for every request.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        appConfig = AppConfig.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        // Initialize Storage
        storageReference = FirebaseStorage.getInstance().getReference();

        productImagesArrayList = new ArrayList<>();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, "onStartCommand:" + intent + ":" + startId);

        // Only the "action_upload" action starts work; any other action just returns the restart
        // mode.
        if ("action_upload".equals(intent.getAction())) {

            // The flag defaults to false, so an intent without it takes the product path.
            if (intent.getBooleanExtra("extra_pp_flag",false)){
                //upload single file (user pp)
                userUid = intent.getStringExtra("extra_user_uid");
                userImgUri = intent.getParcelableExtra("extra_file_uri");
                uploadSingleFile();
            }else {
                // upload product images
                Bundle bundle = intent.getExtras();
                // The product travels as a Serializable under "product_obj"; if it is missing, the
                // request is only logged and no upload or task is started.
                Product userProduct = (Product) bundle.getSerializable("product_obj");

                if (userProduct == null ){
                    Log.d(TAG, "onStartCommand: null");
                }else {
                    Log.d(TAG, "onStartCommand: not null");
                    productImagesArrayList = intent.getParcelableArrayListExtra("product_images_extras");
                    uploadProductImages(userProduct);
                }
            }
        }

        // If the process is killed before this start is stopped, the system restarts the service
        // and re-delivers the same intent, so the upload runs again from the start.
        return START_REDELIVER_INTENT;
    }

    /**
     * Counts as one task: taskStarted here is matched only by the taskCompleted in the final
     * whenAll listener. uploads collects one download-URL task per new image, and writes collects
     * the Firestore writes that success listeners add.
     */
    private void uploadProductImages(Product userProduct) {
        taskStarted();
        List<Task<Uri>> uploads = new ArrayList<>();
        List<Task<Void>> writes = new ArrayList<>();

        // Each image is uploaded separately to
        // products/<sellerId>/<productId>/product_img_<i>.jpg, so the third image becomes
        // product_img_2.jpg. The uploads run concurrently. URLs are added to the product as each
        // finishes, so their order follows completion, not the list index. Pictures an edited
        // product already has are in its URL list and are not uploaded again.
        for (int i = 0; i < productImagesArrayList.size(); i++) {
            // The index i still advances for skipped pictures, so names keep list positions: if
            // image 0 is already stored, the next new one is still product_img_1.jpg.
            if (userProduct.getProductImages().contains(productImagesArrayList.get(i).toString())) {
                continue;
            }
            showProgressNotification(getString(R.string.progress_uploading),
                    0,
                    0);

            // Get a reference to where the image should end up
            StorageReference photoRef = storageReference.child("products")
                    .child(userProduct.getSellerId())
                    .child(userProduct.getId())
                    .child("product_img_" + i + ".jpg");

            // putFile starts the transfer right away; the listeners chained below are attached to
            // the running task.
            UploadTask uploadTask = photoRef.putFile(productImagesArrayList.get(i));
            uploads.add(uploadTask
                    .addOnProgressListener(
                            (taskSnapshot) ->
                                    showProgressNotification(getString(R.string.progress_uploading),
                                            taskSnapshot.getBytesTransferred(),
                                            taskSnapshot.getTotalByteCount()))
                    .continueWithTask(task -> {
                        // Rethrowing fails the chained task, so getDownloadUrl is not requested
                        // and the failure listener runs instead.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        // Request the public download URL
                        Log.d(TAG, "uploadFromUri: upload success");
                        return photoRef.getDownloadUrl();
                    })
                    .addOnSuccessListener(uri -> {
                        Log.d(TAG, "uploadFromUri: getDownloadUri success");

                        // Upload succeeded
                        userProduct.getProductImages().add(uri.toString());

                        // The returned write is kept so the final whenAll can wait for it.
                        writes.add(sendProductToFireStore(userProduct));

                        showUploadFinishedNotification(uri);
                    })
                    .addOnFailureListener(exception -> {
                        // Upload failed
                        Log.w(TAG, "uploadFromUri:onFailure", exception);

                        // One failed image reports an error right away while the other uploads
                        // keep going; the combined task then fails, so the toast is skipped.
                        broadcastUploadFinished(null);
                        showUploadFinishedNotification( null);
                    }));
        }
        // Reached once every upload and then every product write has finished. The toast only
        // shows when all of them succeeded.
        Tasks.whenAll(uploads).onSuccessTask(aVoid -> Tasks.whenAll(writes))
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Toast.makeText(this, R.string.product_added, Toast.LENGTH_LONG).show();
                    }
                    // Runs on success and on failure, so the taskStarted at the top of the method
                    // is always matched.
                    taskCompleted();
                });
    }

    /**
     * With merge, fields set on the product overwrite those in the document, and other existing
     * fields are kept. The returned write tells uploadProductImages when the product is stored.
     */
    private Task<Void> sendProductToFireStore(Product userProduct) {
        firebaseFirestore = FirebaseFirestore.getInstance();

        return firebaseFirestore.collection("products")
                .document(userProduct.getId())
                .set(userProduct, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed product write is reported the same way as a failed upload.
                        broadcastUploadFinished(null);
                        showUploadFinishedNotification(null);
                    }
                });
    }

    /**
     * The file name is fixed per user, so each new picture goes to the same path as the previous
     * one.
     */
    private void uploadSingleFile() {
        taskStarted();

        showProgressNotification(getString(R.string.progress_uploading),
                0,
                0);

        // Get a reference to where the image should end up
        StorageReference ppRef = storageReference.child("users")
                .child(userUid)
                .child("image" + ".jpg");

        // userUid and userImgUri must already be set by onStartCommand.
        UploadTask uploadTask = ppRef.putFile(userImgUri);

        // Register observers to listen for when the download is done or if it fails
        uploadTask
                .addOnProgressListener(
                        (taskSnapshot) ->
                                showProgressNotification(getString(R.string.progress_uploading),
                                        taskSnapshot.getBytesTransferred(),
                                        taskSnapshot.getTotalByteCount()))
                .continueWithTask(task -> {
                    // Same rethrow as in uploadProductImages: a failed upload skips the URL
                    // request and reaches the failure listener.
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    // Request the public download URL
                    Log.d(TAG, "uploadFromUri: upload success");
                    return ppRef.getDownloadUrl();
                })
                .addOnSuccessListener(uri -> {
                    Log.d(TAG, "uploadFromUri: getDownloadUri success");

                    // Upload succeeded
                    showUploadFinishedNotification(uri);
                    userImgDownloadUrl = uri.toString();
                    // The Firestore update is started but not awaited, so taskCompleted on the
                    // next line runs before the write finishes.
                    sendUserImgToFireStore();
                    taskCompleted();
                })
                .addOnFailureListener(exception -> {
                    // Upload failed
                    Log.w(TAG, "uploadFromUri:onFailure", exception);

                    broadcastUploadFinished(null);
                    showUploadFinishedNotification( null);
                    // Completed on failure as well, keeping taskStarted and taskCompleted paired.
                    taskCompleted();
                });
    }

    /**
     * update changes only the "image" field and fails if the user document does not exist, which
     * shows the "failed" toast.
     */
    private void sendUserImgToFireStore() {
        firebaseFirestore = FirebaseFirestore.getInstance();

        firebaseFirestore.collection("users").document(userUid)
                .update("image",userImgDownloadUrl)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(), "succeed", Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Broadcast finished upload (success or failure).
     *
     * @return true if a running receiver received the broadcast.
     */
    private boolean broadcastUploadFinished(@Nullable Uri downloadUrl) {
        // A null URL selects UPLOAD_ERROR, a non-null one UPLOAD_COMPLETED; the intent carries no
        // extras.
        boolean success = downloadUrl != null;

        String action = success ? UPLOAD_COMPLETED : UPLOAD_ERROR;

        Intent broadcast = new Intent(action);

        // LocalBroadcastManager delivers only to receivers registered in this app process; callers
        // ignore the returned flag.
        return LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(broadcast);
    }

    /**
     * Show a notification for a finished upload.
     */
    private void showUploadFinishedNotification(@Nullable Uri downloadUrl) {
        // Hide the progress notification
        dismissProgressNotification();

        // Make Intent to BuyerMainActivity
        Intent intent = new Intent(this, BuyerMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The caption follows the URL: non-null gives upload_success, null gives upload_failure.
        // Tapping the notification opens BuyerMainActivity, reusing an instance already in the
        // task and clearing the activities above it.
        boolean success = downloadUrl != null;
        String caption = success ? getString(R.string.upload_success) : getString(R.string.upload_failure);
        showFinishedNotification(caption, intent, success);
    }

    /**
     * Matches both actions, for registering a receiver with LocalBroadcastManager.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPLOAD_COMPLETED);
        filter.addAction(UPLOAD_ERROR);

        return filter;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
