/*
 * Holds one order for Firestore reads and writes, and is Serializable so it can be passed between
 * screens. Each renamed property has the annotation on both its getter and its setter, so the
 * snake_case key is used in both directions. The other properties keep their bean names, such as
 * "cost" and "state".
 */
package com.renvoto.gomlaexpress.app.Models;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;
import java.util.Date;

/**
 * A buyer's order of one cart product, as stored in the "orders" collection. The buyer and seller
 * ids are stored as "buyer_id" and "seller_id"; date is when the order was made. The buyer's
 * contact details and delivery address are those given at checkout, the detailed address stored
 * as "detailed_location".
 */
public class Order implements Serializable {
    private String id;
    /**
     * Kept as given; nothing in this class derives it from the product's price or amount.
     */
    private float cost;
    private String buyerId;
    private String sellerId;
    private String state;
    private String notes;
    private String email;
    private String username;
    private String phone;
    private String location;
    private String detailedLocation;
    /**
     * Stored as a nested map of the cart product's own fields, amount included.
     */
    private CartProduct product;
    private Date date;

    /**
     * Used by Firestore when it reads a document; every field, date included, stays unset until
     * the stored values are applied.
     */
    public Order() {
    }

    /**
     * Sets only the core of the order and stamps date from the device clock at construction;
     * email, username, phone, location and detailedLocation stay null until their setters run.
     */
    public Order(String id, float cost, String buyerId, String sellerId, String state, String notes,
                 CartProduct product) {
        this.id = id;
        this.cost = cost;
        this.buyerId = buyerId;
        this.sellerId = sellerId;
        this.state = state;
        this.notes = notes;
        this.product = product;
        this.date = new Date();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    @PropertyName("buyer_id")
    public String getBuyerId() {
        return buyerId;
    }

    @PropertyName("buyer_id")
    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    @PropertyName("seller_id")
    public String getSellerId() {
        return sellerId;
    }

    @PropertyName("seller_id")
    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    @PropertyName("detailed_location")
    public String getDetailedLocation() {
        return detailedLocation;
    }

    @PropertyName("detailed_location")
    public void setDetailedLocation(String detailedLocation) {
        this.detailedLocation = detailedLocation;
    }

    public CartProduct getProduct() {
        return product;
    }

    public void setProduct(CartProduct product) {
        this.product = product;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
