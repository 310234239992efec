// Stand-in for Firebase Storage's UploadTask (no registry serves the Firebase SDK here). It is a
// play-services Task that hands every call to the Task of its own TaskCompletionSource.
package com.google.firebase.storage;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Copies a file into the store. The copy runs on the main thread after the caller has added its
 * listeners; progress listeners then hear the bytes written and the total.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

  private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
  private final Task<TaskSnapshot> task = source.getTask();
  private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

  UploadTask(Context context, Uri from, File to) {
    // The copy is posted to the main looper, so it runs on the main thread once the caller has
    // added its listeners; the Firebase SDK performs uploads on its own background threads
    // instead.
    new Handler(Looper.getMainLooper()).post(() -> upload(context, from, to));
  }

  private void upload(Context context, Uri from, File to) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (InputStream in = context.getContentResolver().openInputStream(from)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1; ) {
        bytes.write(buffer, 0, n);
      }
      to.getParentFile().mkdirs();
      try (OutputStream out = new FileOutputStream(to)) {
        bytes.writeTo(out);
      }
    } catch (IOException | RuntimeException e) {
      source.setException(new FirebaseException("The file could not be uploaded: " + e, e));
      return;
    }
    // Progress listeners hear exactly one snapshot, only after the whole file is written, with
    // bytes transferred equal to the total; the Firebase SDK reports progress repeatedly while the
    // upload runs.
    TaskSnapshot snapshot = new TaskSnapshot(bytes.size(), bytes.size());
    for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
      listener.onProgress(snapshot);
    }
    source.setResult(snapshot);
  }

  public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
    progressListeners.add(listener);
    return this;
  }

  /** The state of an upload: bytes sent so far out of the file's size. */
  public static class TaskSnapshot {

    private final long bytesTransferred;
    private final long totalByteCount;

    TaskSnapshot(long bytesTransferred, long totalByteCount) {
      this.bytesTransferred = bytesTransferred;
      this.totalByteCount = totalByteCount;
    }

    public long getBytesTransferred() {
      return bytesTransferred;
    }

    public long getTotalByteCount() {
      return totalByteCount;
    }
  }

  @Override
  public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
    task.addOnSuccessListener(listener);
    return this;
  }

  @Override
  public UploadTask addOnSuccessListener(Activity activity,
      OnSuccessListener<? super TaskSnapshot> listener) {
    task.addOnSuccessListener(activity, listener);
    return this;
  }

  @Override
  public UploadTask addOnSuccessListener(Executor executor,
      OnSuccessListener<? super TaskSnapshot> listener) {
    task.addOnSuccessListener(executor, listener);
    return this;
  }

  @Override
  public UploadTask addOnFailureListener(OnFailureListener listener) {
    task.addOnFailureListener(listener);
    return this;
  }

  @Override
  public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
    task.addOnFailureListener(activity, listener);
    return this;
  }

  @Override
  public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
    task.addOnFailureListener(executor, listener);
    return this;
  }

  @Override
  public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> continuation) {
    return task.continueWithTask(continuation);
  }

  @Override
  public Exception getException() {
    return task.getException();
  }

  @Override
  public TaskSnapshot getResult() {
    return task.getResult();
  }

  @Override
  public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
    return task.getResult(exceptionType);
  }

  @Override
  public boolean isCanceled() {
    return task.isCanceled();
  }

  @Override
  public boolean isComplete() {
    return task.isComplete();
  }

  @Override
  public boolean isSuccessful() {
    return task.isSuccessful();
  }
}
