// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a native ad's assets; the plain ad has text assets only (title, body, call to action).
package com.yandex.mobile.ads.nativeads;

public class NativeAdAssets {
    private final String title;

    NativeAdAssets(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return "Advertisement";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getSponsored() {
        return null;
    }

    public String getDomain() {
        return null;
    }

    public String getAge() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getWarning() {
        return null;
    }

    public NativeAdImage getIcon() {
        return null;
    }

    public NativeAdImage getImage() {
        return null;
    }

    public NativeAdMedia getMedia() {
        return null;
    }

    public Float getRating() {
        return null;
    }

    public String getReviewCount() {
        return null;
    }

    public boolean isFeedbackAvailable() {
        return false;
    }
}
