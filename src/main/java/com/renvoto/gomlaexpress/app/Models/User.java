/*
 * Holds one account's details for Firestore reads and writes. The seller flag is held in a field
 * named seller with the getter isSeller, which on its own would map to the key "seller". The
 * annotation on both accessors makes the key "is_seller" in both directions.
 */
package com.renvoto.gomlaexpress.app.Models;

import com.google.firebase.firestore.PropertyName;

/**
 * A buyer or seller account, as stored in users/{uid}. The account type is stored as "is_seller";
 * image and bio hold "default" until the user sets them.
 */
public class User {
    private String id;
    private String email;
    private String username;
    private String phone;
    private String location;
    private String image;
    private String bio;
    private boolean seller;

    /**
     * No-argument constructor that Firestore uses when it reads users documents.
     */
    public User() {
    }

    /**
     * The isSeller argument is stored in the seller field; every other argument is stored as
     * given.
     */
    public User(String id, String email, String username, String phone, String location,
                String image, String bio, boolean isSeller) {
        this.id = id;
        this.email = email;
        this.username = username;
        this.phone = phone;
        this.location = location;
        this.image = image;
        this.bio = bio;
        this.seller = isSeller;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    @PropertyName("is_seller")
    public boolean isSeller() {
        return seller;
    }

    @PropertyName("is_seller")
    public void setSeller(boolean seller) {
        this.seller = seller;
    }
}
