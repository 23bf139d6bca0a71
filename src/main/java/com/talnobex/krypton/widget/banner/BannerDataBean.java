package com.talnobex.krypton.widget.banner;

/**
 * One banner page: the image URL that ImageAdapter loads.
 */
public class BannerDataBean {
    public String imageUrl;

    public BannerDataBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
