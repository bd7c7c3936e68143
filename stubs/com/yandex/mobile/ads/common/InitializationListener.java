// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): initialization listener.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
