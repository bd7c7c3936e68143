// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a loaded native ad. Binding fills the bound views with its assets; the impression is
// reported once the bound view is on screen.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.TextView;

import com.yandex.mobile.ads.common.ImpressionData;

public class NativeAd {
    private final NativeAdAssets assets;
    private NativeAdEventListener listener;

    NativeAd(NativeAdAssets assets) {
        this.assets = assets;
    }

    public NativeAdAssets getAdAssets() {
        return assets;
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        if (binder.title == null) throw new NativeAdException("The title view is required");
        setText(binder.title, assets.getTitle());
        setText(binder.body, assets.getBody());
        setText(binder.callToAction, assets.getCallToAction());
        setText(binder.domain, assets.getDomain());
        setText(binder.price, assets.getPrice());
        setText(binder.sponsored, assets.getSponsored());
        setText(binder.age, assets.getAge());
        setText(binder.warning, assets.getWarning());
        setText(binder.reviewCount, assets.getReviewCount());
        binder.adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                NativeAdEventListener listener = NativeAd.this.listener;
                if (listener != null) listener.onImpression(new ImpressionData());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static void setText(TextView view, String text) {
        if (view != null) view.setText(text);
    }
}
