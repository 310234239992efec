// Stand-in for Firestore's DocumentReference (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

/**
 * One document path. Writes apply to the store at once and return completed Tasks, whose
 * listeners run on the main thread.
 */
public class DocumentReference {

  private final FirebaseFirestore firestore;
  private final String path;

  DocumentReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  public String getId() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(firestore, path + "/" + collectionPath);
  }

  public Task<DocumentSnapshot> get() {
    return Tasks.forResult(new DocumentSnapshot(getId(), firestore.read(path)));
  }

  /** Replaces the document with the fields of data (a map or a bean). */
  public Task<Void> set(Object data) {
    firestore.set(path, fields(data));
    return Tasks.forResult(null);
  }

  public Task<Void> set(Object data, SetOptions options) {
    firestore.merge(path, fields(data));
    return Tasks.forResult(null);
  }

  /** Replaces the given fields; fails with NOT_FOUND when the document does not exist. */
  public Task<Void> update(Map<String, Object> data) {
    if (!firestore.update(path, fields(data))) {
      return Tasks.forException(
          new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
    }
    return Tasks.forResult(null);
  }

  public Task<Void> update(String field, Object value) {
    return update(Collections.singletonMap(field, value));
  }

  public Task<Void> delete() {
    firestore.delete(path);
    return Tasks.forResult(null);
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> fields(Object data) {
    return (Map<String, Object>) CustomClassMapper.convertToPlainJavaTypes(data);
  }
}
