// Stand-in for Firestore's Query (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The documents of one collection, filtered by equality, ordered (by document id unless
 * orderBy says otherwise) and limited.
 */
public class Query {

  public enum Direction { ASCENDING, DESCENDING }

  final FirebaseFirestore firestore;
  final String path;
  private final Predicate<Map<String, Object>> filter;
  private final Comparator<Map.Entry<String, Map<String, Object>>> order;
  private final Direction idDirection;
  private final long limit;

  Query(FirebaseFirestore firestore, String path) {
    this(firestore, path, fields -> true, null, Direction.ASCENDING, Long.MAX_VALUE);
  }

  private Query(FirebaseFirestore firestore, String path, Predicate<Map<String, Object>> filter,
      Comparator<Map.Entry<String, Map<String, Object>>> order, Direction idDirection,
      long limit) {
    this.firestore = firestore;
    this.path = path;
    this.filter = filter;
    this.order = order;
    this.idDirection = idDirection;
    this.limit = limit;
  }

  public Query whereEqualTo(String field, Object value) {
    Object expected = CustomClassMapper.convertToPlainJavaTypes(value);
    return new Query(firestore, path,
        filter.and(fields -> fields.containsKey(field) && valuesEqual(fields.get(field), expected)),
        order, idDirection, limit);
  }

  /** Orders by field (documents without it are left out); ties follow the document id. */
  public Query orderBy(String field, Direction direction) {
    Comparator<Map.Entry<String, Map<String, Object>>> byField =
        (a, b) -> compareValues(a.getValue().get(field), b.getValue().get(field));
    if (direction == Direction.DESCENDING) {
      byField = byField.reversed();
    }
    return new Query(firestore, path, filter.and(fields -> fields.containsKey(field)),
        order == null ? byField : order.thenComparing(byField), direction, limit);
  }

  public Query limit(long limit) {
    return new Query(firestore, path, filter, order, idDirection, limit);
  }

  public Task<QuerySnapshot> get() {
    return firestore.online(() -> new QuerySnapshot(run()));
  }

  /** Calls listener on the main thread now and after every later change, until removed. */
  public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
    return firestore.listen(this, listener);
  }

  /** The matching documents as id to fields, in query order. */
  List<Map.Entry<String, Map<String, Object>>> run() {
    Comparator<Map.Entry<String, Map<String, Object>>> byId = Map.Entry.comparingByKey();
    if (idDirection == Direction.DESCENDING) {
      byId = byId.reversed();
    }
    return firestore.readCollection(path).stream()
        .filter(document -> filter.test(document.getValue()))
        .sorted(order == null ? byId : order.thenComparing(byId))
        .limit(limit)
        .collect(Collectors.toList());
  }

  private static boolean valuesEqual(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) {
      return ((Number) a).doubleValue() == ((Number) b).doubleValue();
    }
    return Objects.equals(a, b);
  }

  /** Firestore's order of types (null, boolean, number, date, string, others), then values. */
  @SuppressWarnings("unchecked")
  private static int compareValues(Object a, Object b) {
    int byType = Integer.compare(typeOrder(a), typeOrder(b));
    if (byType != 0 || typeOrder(a) == 0 || typeOrder(a) == 5) {
      return byType;
    }
    if (a instanceof Number) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    return ((Comparable<Object>) a).compareTo(b);
  }

  private static int typeOrder(Object value) {
    if (value == null) {
      return 0;
    } else if (value instanceof Boolean) {
      return 1;
    } else if (value instanceof Number) {
      return 2;
    } else if (value instanceof Date) {
      return 3;
    } else if (value instanceof String) {
      return 4;
    }
    return 5;
  }
}
