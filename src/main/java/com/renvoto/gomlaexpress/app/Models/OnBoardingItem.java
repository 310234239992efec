package com.renvoto.gomlaexpress.app.Models;

/**
 * One onboarding page: an image resource, a title and a description.
 */
public class OnBoardingItem {
    private int img;
    private String title;
    private String desc;

    public OnBoardingItem(int img, String title, String desc) {
        this.img = img;
        this.title = title;
        this.desc = desc;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
