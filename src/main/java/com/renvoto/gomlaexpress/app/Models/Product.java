/*
 * Holds one product for Firestore and is Serializable so it can be passed between screens.
 * seller_id is annotated on both accessors, so it is read and written under that key, while the
 * other properties keep their bean names, such as minAmount and productImages.
 */
package com.renvoto.gomlaexpress.app.Models;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A seller's product, as stored in the "products" collection. The seller id is stored as
 * "seller_id"; price is the seller's price and priceAfterPercentage the price buyers pay.
 */
public class Product implements Serializable {
    private String id;
    private String name;
    private String description;
    private String category;
    private float price;
    private float priceAfterPercentage;
    private int minAmount;
    private String unit;
    private ArrayList<String> productImages;
    private String sellerId;

    /**
     * No-argument constructor that Firestore needs to build the object from a document.
     */
    public Product() {
    }

    /**
     * Stores both prices as given without deriving one from the other, and does not check
     * minAmount.
     */
    public Product(String id, String name, String description, String category, float price,
                   float priceAfterPercentage, int minAmount, String unit,
                   ArrayList<String> productImages, String sellerId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.price = price;
        this.priceAfterPercentage = priceAfterPercentage;
        this.minAmount = minAmount;
        this.unit = unit;
        // The list is stored by reference, not copied, so changes the caller makes to it later
        // show through getProductImages.
        this.productImages = productImages;
        this.sellerId = sellerId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPriceAfterPercentage() {
        return priceAfterPercentage;
    }

    public void setPriceAfterPercentage(float priceAfterPercentage) {
        this.priceAfterPercentage = priceAfterPercentage;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the held list itself, so editing it changes this product.
     */
    public ArrayList<String> getProductImages() {
        return productImages;
    }

    public void setProductImages(ArrayList<String> productImages) {
        this.productImages = productImages;
    }

    @PropertyName("seller_id")
    public String getSellerId() {
        return sellerId;
    }

    @PropertyName("seller_id")
    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
