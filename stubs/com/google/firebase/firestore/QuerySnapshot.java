// Stand-in for Firestore's QuerySnapshot (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The documents a query matched, in query order. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

  private final List<QueryDocumentSnapshot> documents = new ArrayList<>();

  QuerySnapshot(List<Map.Entry<String, Map<String, Object>>> result) {
    for (Map.Entry<String, Map<String, Object>> document : result) {
      documents.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
    }
  }

  public boolean isEmpty() {
    return documents.isEmpty();
  }

  @Override
  public Iterator<QueryDocumentSnapshot> iterator() {
    return Collections.unmodifiableList(documents).iterator();
  }
}
