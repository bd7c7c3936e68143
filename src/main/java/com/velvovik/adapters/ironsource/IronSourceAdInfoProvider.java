package com.velvovik.adapters.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

/**
 * An agent that loads through LevelPlay: its ad info prices the bid, and it takes the name of the
 * network that filled it.
 */
public interface IronSourceAdInfoProvider {
    AdInfo getAdInfo();

    void setNetworkName(String network);
}
