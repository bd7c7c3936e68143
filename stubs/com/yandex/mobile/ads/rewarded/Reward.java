// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): the reward of a watched rewarded ad.
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
