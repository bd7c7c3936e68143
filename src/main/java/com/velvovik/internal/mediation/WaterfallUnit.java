package com.velvovik.internal.mediation;

import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.NetworkData;

/** A waterfall entry whose agent is not created yet (status 1). */
public final class WaterfallUnit extends MediationUnit {
    public WaterfallUnit(NetworkData info, double cpm) {
        super(info.getLabel(), info);
        setCpm(cpm);
    }
}
