// Stand-in for Firestore's DocumentSnapshot (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import java.util.Map;

/** A document's id and fields as read; every read hands out fresh copies. */
public class DocumentSnapshot {

  private final String id;
  private final Map<String, Object> data;

  /** data is null for a document that does not exist. */
  DocumentSnapshot(String id, Map<String, Object> data) {
    this.id = id;
    this.data = data;
  }

  public boolean exists() {
    return data != null;
  }

  public String getId() {
    return id;
  }

  /** The fields (Long, Double, Boolean, String, Date, lists, maps), or null if missing. */
  @SuppressWarnings("unchecked")
  public Map<String, Object> getData() {
    return (Map<String, Object>) CustomClassMapper.convertToPlainJavaTypes(data);
  }

  public Object get(String field) {
    return data == null ? null : CustomClassMapper.convertToPlainJavaTypes(data.get(field));
  }

  public String getString(String field) {
    return (String) get(field);
  }

  public Boolean getBoolean(String field) {
    return (Boolean) get(field);
  }

  /** A new valueType filled from the fields, or null if the document does not exist. */
  public <T> T toObject(Class<T> valueType) {
    return data == null ? null : CustomClassMapper.convertToCustomClass(data, valueType);
  }
}
