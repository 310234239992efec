// Stand-in for Firestore's SetOptions (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

/** Options for {@link DocumentReference#set(Object, SetOptions)}; only merging exists. */
public final class SetOptions {

  private static final SetOptions MERGE = new SetOptions();

  private SetOptions() {
  }

  /** Writes only the given fields and keeps the document's other fields. */
  public static SetOptions merge() {
    return MERGE;
  }
}
