package com.velvovik.adapters.inmobi;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

/**
 * An InMobi task; its case 9 hands an InMobi preload's answer to the
 * bidding unit: the meta info's bid, or the failure with the status's error code.
 */
public final class InMobiPreloadTask implements Runnable {

    private final Object target;
    private final Object value;
    private final Object status;
    private final int caseId;

    public InMobiPreloadTask(Object target, Object value, Object status, int caseId) {
        this.target = target;
        this.value = value;
        this.status = status;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 9) {
            InMobiBidding unit = (InMobiBidding) target;
            AdMetaInfo info = (AdMetaInfo) value;
            InMobiAdRequestStatus requestStatus = (InMobiAdRequestStatus) status;
            if (info != null && requestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_ERROR) {
                unit.onBid(info.getBid());
            } else {
                unit.onRequestFailed$com_velvovik_sdk_android(requestStatus.getMessage(),
                        InMobiUtils.toErrorCode(requestStatus), -1);
            }
        }
    }
}
