// Stand-in for Firestore's DocumentReference (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

/**
 * One document path. Reads and writes apply to the store at once and return completed Tasks
 * (failed while the network is disabled), whose listeners run on the main thread.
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
    return firestore.online(() -> new DocumentSnapshot(getId(), firestore.read(path)));
  }

  /** Replaces the document with the fields of data (a map or a bean). */
  public Task<Void> set(Object data) {
    Map<String, Object> fields = fields(data);
    return firestore.online(() -> {
      firestore.set(path, fields);
      return null;
    });
  }

  public Task<Void> set(Object data, SetOptions options) {
    Map<String, Object> fields = fields(data);
    return firestore.online(() -> {
      firestore.merge(path, fields);
      return null;
    });
  }

  /** Replaces the given fields; fails with NOT_FOUND when the document does not exist. */
  public Task<Void> update(Map<String, Object> data) {
    Map<String, Object> fields = fields(data);
    return firestore.online(() -> {
      if (!firestore.update(path, fields)) {
        throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
      }
      return null;
    });
  }

  public Task<Void> update(String field, Object value) {
    return update(Collections.singletonMap(field, value));
  }

  public Task<Void> delete() {
    return firestore.online(() -> {
      firestore.delete(path);
      return null;
    });
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> fields(Object data) {
    return (Map<String, Object>) CustomClassMapper.convertToPlainJavaTypes(data);
  }
}
