/*
 * Runs one bidding pass over a handler's units, ordered by descending weight, and sends at most
 * one bid at a time. Each run walks the units from the start. Cached units raise the controller's
 * best CPM. The first unit whose adapter is ready gets a bid with the current floor, and the run
 * stops. If an adapter is still uninitialized, the run starts initialization and resumes once it
 * finishes. When a run passes every unit, the task clears itself from the handler and asks the
 * controller to check the auction.
 */
package com.velvovik.internal.bidding;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.velvovik.internal.WeakReferenceDelegate;
import com.velvovik.internal.mediation.MediationAgent;
import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.AdapterInitListener;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.bidding.BiddingUnit;
import com.velvovik.sdk.base.SdkBase;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;

import kotlin.reflect.KProperty;

public final class BiddingRequestTask implements Runnable, AdapterInitListener {

    /**
     * Property key passed to managerRef.getValue to read the handler.
     */
    public static final KProperty[] properties = {kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(
            BiddingRequestTask.class,
            "manager",
            "getManager()Lcom/velvovik/internal/bidding/BiddingHandler;", 0))
    };
    public final BidRequestData requestInfo;
    public final BiddingUnit[] units;
    /**
     * Weak reference, so the task does not keep the handler alive; run ends early once it is gone.
     */
    public final WeakReferenceDelegate managerRef;

    public BiddingRequestTask(
            @NotNull BiddingHandler manager,
            @NotNull Context context) {

        this.requestInfo = new BidRequestData(context, manager.controller.bannerSize);
        // Sorts a new array, so the handler's own units keep their order.
        this.units = (BiddingUnit[]) ArraysKt.sortedArrayWith(manager.units, manager);
        this.managerRef = new WeakReferenceDelegate(new WeakReference<>(manager));
    }

    @Override
    public void onMediationInitialized(@NotNull NetworkAdapter wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        // Posts the task again after an adapter finishes initializing, so the pass resumes where
        // it stopped.
        SdkBase.post(this);
    }

    @Override
    public void run() {
        KProperty property = properties[0];
        BiddingHandler manager = (BiddingHandler) managerRef.getValue(property);
        if (manager == null) return;
        if (InternalServices.deferIfNotReady(this)) return;
        BidRequestData data = requestInfo;
        // While a bid request is still active, the run does nothing; the next post continues the
        // pass.
        if (data.isActive()) return;

        for (BiddingUnit unit : units) {
            int unitStatus = unit.getStatusCode();
            // A unit with status 2 ends this run at once, without clearing the task.
            if (unitStatus == 2) {
                return;
            }

            if (!unit.isRequestAllowed$com_velvovik_sdk_android()) {
                continue;
            }

            if (unit.isAdCached()) {
                double cpm = unit.getCpm();

                BiddingHandler itManager = (BiddingHandler) managerRef.getValue(property);
                if (itManager == null) continue;
                MediationAgent controller = itManager.controller;
                if (controller == null) continue;

                // A cached unit places no new bid; its CPM is only reported to the controller.
                controller.updateBestCpm(cpm);
                continue;
            }
            // The manager is notified about the unit however the request ends
            try {
                try {
                    String adapterId = unit.getNetwork();
                    NetworkAdapter wrapper = InternalServices.adapterManager.findAdapter(adapterId);
                    if (wrapper == null) {
                        // A missing adapter marks the unit and moves on; the finally block still
                        // reports the unit.
                        unit.setError("Adapter not found");
                        continue;
                    }
                    if (wrapper.isInitialized()) {
                        unit.setManager$com_velvovik_sdk_android(manager);
                        double price = manager.controller.bestCpm;
                        // The floor is the controller's best CPM at this moment, including any
                        // raised earlier in this run by cached units.
                        data.bidFloor = price;
                        data.startRequest(unit);
                        String requestId = data.requestId;
                        Intrinsics.checkNotNullParameter(requestId, "<set-?>");
                        unit.requestId = requestId;
                        unit.requestBid(data);
                        // Only one bid is in flight at a time. The pass continues when the task is
                        // posted again, for example from onBidRequestDone.
                        return;
                    }
                    // An adapter that failed to initialize marks the unit with its message and is
                    // skipped.
                    String initError = wrapper.getErrorMessage$com_velvovik_sdk_android();
                    if (initError != null) {
                        unit.setError(initError);
                        continue;
                    }
                    // Marks the unit, starts initialization with this task as listener and stops;
                    // onMediationInitialized resumes the pass.
                    unit.setError("Initialize");
                    unit.setStatusCode$com_velvovik_sdk_android(1);
                    wrapper.initialize$com_velvovik_sdk_android(this);
                    return;
                } catch (Throwable e) {
                    // A thrown error fails only this unit; the loop continues with the next one.
                    unit.onRequestFailed$com_velvovik_sdk_android(e.toString(),
                            0, 360000);
                }
            } finally {
                // Runs on every exit from this iteration, including return and continue, so the
                // handler sees each unit it touched.
                manager.onUnitUpdated(unit);
            }
        }
        // Reached only when the loop completes; a stale task does not clear a newer one or trigger
        // the auction check.
        if (Intrinsics.areEqual(this, manager.task)) {
            manager.task = null;
            manager.controller.checkAuction();
        }
    }

}
