/*
 * Holds one category document's id, name and image, with a no-argument constructor and setters so
 * Firestore can build it, and Serializable so it can travel in an Intent or Bundle.
 */
package com.renvoto.gomlaexpress.app.Models;

import java.io.Serializable;

/**
 * A product category, as stored in the "categories" collection.
 */
public class Category implements Serializable {
    private String id;
    private String name;
    private String image;

    public Category() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
