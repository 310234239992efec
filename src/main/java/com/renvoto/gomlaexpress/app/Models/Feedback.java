/*
 * Holds one feedback record, which Firestore writes from the three getters as the fields id,
 * feedback and userId; having no no-argument constructor, it is built only through this
 * constructor.
 */
package com.renvoto.gomlaexpress.app.Models;

/**
 * A user's feedback message, as stored in the "feedback" collection.
 */
public class Feedback {
    private String id;
    private String feedback;
    private String userId;

    public Feedback(String id, String feedback, String userId) {
        this.id = id;
        this.feedback = feedback;
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getUserId() {
        return userId;
    }
}
