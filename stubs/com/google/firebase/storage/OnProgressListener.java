// Stand-in for Firebase Storage's OnProgressListener (no registry serves the Firebase SDK here).
package com.google.firebase.storage;

/** Told, on the main thread, how far a transfer has come. */
public interface OnProgressListener<ProgressT> {

  void onProgress(ProgressT snapshot);
}
