package com.renvoto.gomlaexpress.app.Models;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;
import java.util.Date;

/**
 * A buyer's order of one cart product, as stored in the "orders" collection. The buyer and seller
 * ids are stored as "buyer_id" and "seller_id"; date is when the order was made.
 */
public class Order implements Serializable {
    private String id;
    private float cost;
    private String buyerId;
    private String sellerId;
    private String state;
    private String notes;
    private CartProduct product;
    private Date date;

    public Order() {
    }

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
