// Stand-in for Firebase Storage's StorageReference (no registry serves the Firebase SDK here).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;

/** A path in the store, such as users/<uid>/image.jpg. */
public class StorageReference {

  private final FirebaseStorage storage;
  private final String path;

  StorageReference(FirebaseStorage storage, String path) {
    this.storage = storage;
    this.path = path;
  }

  public StorageReference child(String pathString) {
    return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
  }

  /** Copies the bytes behind {@code uri} to this path, replacing what was there. */
  public UploadTask putFile(Uri uri) {
    return new UploadTask(storage.context, uri, file());
  }

  /** A file Uri of the stored object; fails when nothing was uploaded to this path. */
  public Task<Uri> getDownloadUrl() {
    File file = file();
    if (!file.isFile()) {
      return Tasks.forException(new FirebaseException("Object does not exist at location."));
    }
    return Tasks.forResult(Uri.fromFile(file));
  }

  private File file() {
    return new File(storage.root, path);
  }
}
