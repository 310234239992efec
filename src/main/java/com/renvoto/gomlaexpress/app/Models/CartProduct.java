package com.renvoto.gomlaexpress.app.Models;

import java.util.ArrayList;

/**
 * A product in a buyer's cart (user_cart/{uid}/products) with the amount the buyer wants. Its
 * price is the buyer's price, so it is kept as both price and priceAfterPercentage and the cart
 * product reads the same wherever it is shown as a Product.
 */
public class CartProduct extends Product {
    private int amount;

    public CartProduct() {
    }

    public CartProduct(String id, String name, String description, String category, float price,
                       int minAmount, int amount, String unit, ArrayList<String> productImages,
                       String sellerId) {
        super(id, name, description, category, price, price, minAmount, unit, productImages, sellerId);
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
