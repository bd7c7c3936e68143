// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): what an impression reports.
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
