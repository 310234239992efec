// Stand-in for Cloud Firestore (no registry serves the Firebase SDK and there is no back end
// here): an in-process document store, one per FirebaseApp, so each new application starts with
// only the catalogue that the back end holds (catalogue/catalogue.json beside this file).
package com.google.firebase.firestore;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Holds every document as a field map under its path ("users/uid",
 * "user_cart/uid/products/id"). Writes apply at once; snapshot listeners are called on the main
 * thread when they register and whenever their query's result changes. With the network
 * disabled, reads and writes fail as they do on a device that is offline.
 */
public class FirebaseFirestore {

  private final Map<String, Map<String, Object>> documents = new TreeMap<>();
  /** Each snapshot listener's delivery, with the collection path of its query. */
  private final Map<Runnable, String> listeners = new LinkedHashMap<>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean networkEnabled = true;

  private FirebaseFirestore(FirebaseApp app) {
    loadCatalogue(app.getApplicationContext());
  }

  public static FirebaseFirestore getInstance() {
    return FirebaseApp.getInstance().get(FirebaseFirestore.class, FirebaseFirestore::new);
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }

  /** Takes the client off the network; with no local cache here, reads and writes then fail. */
  public synchronized Task<Void> disableNetwork() {
    networkEnabled = false;
    return Tasks.forResult(null);
  }

  public synchronized Task<Void> enableNetwork() {
    networkEnabled = true;
    return Tasks.forResult(null);
  }

  /** A Task with the result of {@code work}, failed with what it throws or, offline, UNAVAILABLE. */
  synchronized <T> Task<T> online(Callable<T> work) {
    try {
      if (!networkEnabled) {
        throw new FirebaseFirestoreException("UNAVAILABLE: The client is offline.");
      }
      return Tasks.forResult(work.call());
    } catch (Exception e) {
      return Tasks.forException(e);
    }
  }

  /** A copy of the document's fields, or null when it does not exist. */
  synchronized Map<String, Object> read(String path) {
    return copy(documents.get(path));
  }

  /** Copies of the documents directly in the collection, as id to fields, ordered by id. */
  synchronized List<Map.Entry<String, Map<String, Object>>> readCollection(String collectionPath) {
    List<Map.Entry<String, Map<String, Object>>> result = new ArrayList<>();
    String prefix = collectionPath + "/";
    for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
      String id = document.getKey().startsWith(prefix)
          ? document.getKey().substring(prefix.length()) : "";
      if (!id.isEmpty() && id.indexOf('/') < 0) {
        result.add(new AbstractMap.SimpleImmutableEntry<>(id, copy(document.getValue())));
      }
    }
    return result;
  }

  synchronized void set(String path, Map<String, Object> fields) {
    documents.put(path, fields);
    changed(path);
  }

  /** Merges fields into the document (nested maps field by field), creating it if missing. */
  synchronized void merge(String path, Map<String, Object> fields) {
    Map<String, Object> document = documents.get(path);
    if (document == null) {
      documents.put(path, fields);
    } else {
      mergeInto(document, fields);
    }
    changed(path);
  }

  /** Replaces the given top-level fields; false when the document does not exist. */
  synchronized boolean update(String path, Map<String, Object> fields) {
    Map<String, Object> document = documents.get(path);
    if (document == null) {
      return false;
    }
    document.putAll(fields);
    changed(path);
    return true;
  }

  synchronized void delete(String path) {
    documents.remove(path);
    changed(path);
  }

  /**
   * Calls listener with the query's result now and again after each change to that result, until
   * the registration is removed.
   */
  ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
    Runnable delivery = new Runnable() {
      private List<Map.Entry<String, Map<String, Object>>> last;

      @Override
      public void run() {
        List<Map.Entry<String, Map<String, Object>>> result = query.run();
        if (isListening(this) && !result.equals(last)) {
          last = result;
          listener.onEvent(new QuerySnapshot(result), null);
        }
      }
    };
    synchronized (this) {
      listeners.put(delivery, query.path);
    }
    mainHandler.post(delivery);
    return () -> {
      synchronized (this) {
        listeners.remove(delivery);
      }
    };
  }

  private synchronized boolean isListening(Runnable delivery) {
    return listeners.containsKey(delivery);
  }

  private void changed(String documentPath) {
    String collectionPath = documentPath.substring(0, documentPath.lastIndexOf('/'));
    for (Map.Entry<Runnable, String> listener : listeners.entrySet()) {
      if (listener.getValue().equals(collectionPath)) {
        mainHandler.post(listener.getKey());
      }
    }
  }

  /**
   * Puts in the categories, units and banners of catalogue/catalogue.json. Their pictures are
   * copied into the Storage stand-in's folder, and each "image" field holds that file's URL.
   */
  private void loadCatalogue(Context context) {
    File pictures = new File(context.getFilesDir(), "storage/catalogue");
    pictures.mkdirs();
    try (Scanner data = new Scanner(resource("catalogue.json"), "UTF-8").useDelimiter("\\A")) {
      JSONObject collections = new JSONObject(data.next());
      for (Iterator<String> names = collections.keys(); names.hasNext(); ) {
        String collection = names.next();
        JSONObject catalogue = collections.optJSONObject(collection);
        if (catalogue == null) {
          continue; // the file's note on what it holds
        }
        for (Iterator<String> ids = catalogue.keys(); ids.hasNext(); ) {
          String id = ids.next();
          JSONObject json = catalogue.getJSONObject(id);
          Map<String, Object> fields = new HashMap<>();
          for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, json.get(key));
          }
          if (json.has("image")) {
            File picture = new File(pictures, json.getString("image"));
            try (InputStream in = resource(picture.getName());
                OutputStream out = new FileOutputStream(picture)) {
              byte[] buffer = new byte[8192];
              for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
              }
            }
            fields.put("image", Uri.fromFile(picture).toString());
          }
          documents.put(collection + "/" + id, fields);
        }
      }
    } catch (IOException | JSONException e) {
      throw new IllegalStateException("The catalogue could not be read", e);
    }
  }

  private static InputStream resource(String name) throws IOException {
    InputStream in = FirebaseFirestore.class.getResourceAsStream("catalogue/" + name);
    if (in == null) {
      throw new FileNotFoundException("catalogue/" + name);
    }
    return in;
  }

  @SuppressWarnings("unchecked")
  private static void mergeInto(Map<String, Object> target, Map<String, Object> fields) {
    for (Map.Entry<String, Object> field : fields.entrySet()) {
      Object old = target.get(field.getKey());
      if (old instanceof Map && field.getValue() instanceof Map
          && !((Map<?, ?>) field.getValue()).isEmpty()) {
        mergeInto((Map<String, Object>) old, (Map<String, Object>) field.getValue());
      } else {
        target.put(field.getKey(), field.getValue());
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> copy(Map<String, Object> fields) {
    return (Map<String, Object>) CustomClassMapper.convertToPlainJavaTypes(fields);
  }
}
