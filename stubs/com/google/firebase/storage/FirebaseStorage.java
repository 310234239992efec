// Stand-in for Firebase Storage's FirebaseStorage (no registry serves the Firebase SDK here).
// Objects are files under the app's own files folder, in storage/<object path>.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

/** The app's file store. */
public class FirebaseStorage {

  /** Reads the files being uploaded. */
  final Context context;
  /** The folder that holds the stored objects. */
  final File root;

  private FirebaseStorage(FirebaseApp app) {
    context = app.getApplicationContext();
    root = new File(context.getFilesDir(), "storage");
  }

  public static FirebaseStorage getInstance() {
    return FirebaseApp.getInstance().get(FirebaseStorage.class, FirebaseStorage::new);
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }
}
