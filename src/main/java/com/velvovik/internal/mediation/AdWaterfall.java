/*
 * Walks an array of mediation units in order, skipping units whose network priority is below
 * minPriority or whose CPM is under the controller's best known CPM. For each remaining unit it
 * checks that the network adapter exists and is initialized, turns plain units into network
 * agents, and starts one request at a time. The walk returns whenever it must wait, and the
 * adapter-initialized, agent-failed and agent-completed callbacks resume it or end it. unitIndex
 * is the shared cursor, and updateWithBestAgent resets it to start a pass. When a pass ends,
 * requestNextAgent lowers minPriority and starts another pass, or hands over to the controller's
 * auction check.
 */
package com.velvovik.internal.mediation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

import ads.AdSize;
import ads.AdType;
import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.AdapterInitListener;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.velvovik.sdk.base.SdkBase;
import errors.UnsupportedTypeException;

import java.util.HashMap;
import java.util.Objects;

public final class AdWaterfall implements Runnable, AdapterInitListener, MediationManager, WaterfallListener {

    public final AdType adType;
    public final MediationUnit[] units;
    /**
     * Lowest network priority a unit needs before it is requested; requestNextAgent lowers it by
     * one per pass, so a start value of 2 gives passes at 2, 1 and 0 before the auction check.
     */
    public int minPriority;
    public final MediationAgent controller;

    /**
     * Holds the agent currently requested for each network key, so run() never starts two loads on
     * one network at once; an entry is removed only by the agent it names.
     */
    public final HashMap<String, NetworkAgent> agentsByNetwork;
    /**
     * Cursor into units for the current pass; units.length means no pass is running, so nothing is
     * requested until updateWithBestAgent sets it back to 0.
     */
    public int unitIndex;
    /**
     * Tracks the agent whose request the walk is waiting on; the callbacks resume or stop the walk
     * only when the reporting agent is the one it holds.
     */
    public final RequestTimeoutTask agentTimer;

    public AdWaterfall(AdType adType,
                       MediationUnit[] waterfall,
                       int minPriority,
                       MediationAgent controller) {
        this.adType = adType;
        this.units = waterfall;
        this.minPriority = minPriority;
        this.controller = controller;
        this.agentsByNetwork = new HashMap<>();
        this.unitIndex = waterfall.length;
        this.agentTimer = new RequestTimeoutTask();
    }

    @Override
    public final String getName() {
        return controller.getTypeName() + " Waterfall";
    }

    @Override
    public final AdType getAdType() {
        return adType;
    }

    @Override
    public final AdSize getBannerSize() {
        return controller.bannerSize;
    }

    @Override
    public final void onAgentFailed(NetworkAgent agent) {
        // The entry is dropped only if it still names this agent, so a later agent of the same
        // network stays registered.
        if (!agentsByNetwork.isEmpty()) {
            final String key = ((NetworkInfo) agent.getNetworkInfo()).getKey();
            if (Objects.equals(agentsByNetwork.get(key), agent)) {
                agentsByNetwork.remove(key);
            }
        }
        // run() continues from the unchanged unitIndex, because a waiting pass returns before
        // incrementing it.
        if (agentTimer.isSameUnit(agent)) {
            agentTimer.cancel();
            run();
        }
    }

    @Override
    public final void onAgentCompleted(NetworkAgent agent) {
        if (!agentsByNetwork.isEmpty()) {
            final String key = ((NetworkInfo) agent.getNetworkInfo()).getKey();
            if (Objects.equals(agentsByNetwork.get(key), agent)) {
                agentsByNetwork.remove(key);
            }
        }
        if (agentTimer.isSameUnit(agent)) {
            agentTimer.cancel();
        }
        // The loaded agent's CPM goes to the controller, whose bestCpm run() compares each unit's
        // CPM against.
        controller.updateBestCpm(agent.getCpm());
        // A pass still in progress is cut short and requestNextAgent takes the next step; if no
        // pass runs, only the controller's timer is scheduled.
        if (unitIndex < units.length) {
            unitIndex = units.length;
            requestNextAgent(controller);
        } else {
            controller.scheduleTimer();
        }
    }

    @Override
    public final void onMediationInitialized(NetworkAdapter adapter) {
        // Resumes the walk that stopped after run() started this adapter's initialization.
        run();
    }

    @Override
    public final void onUnitStatusChanged(MediationUnit unit) {
        // Receives every status change from run() and createAgent; besides forwarding it, status
        // code 8 also triggers a new ad request from the controller.
        controller.notifyUnitEvent(unit);
        if (unit.getStatusCode() == 8) {
            controller.requestAd();
        }
    }

    /**
     * Builds a network agent for this waterfall's ad type and puts it in units[index], with this
     * waterfall as its load listener and manager; on failure the plain unit keeps its slot with an
     * error and a status code.
     */
    public final void createAgent(int index, NetworkAdapter adapter) {
        final MediationUnit unit = units[index];
        NetworkAgent newAgent;
        if (adapter == null) {
            // Without an adapter nothing changes and no status notification is sent.
            Log.println(Log.WARN, "CAS.AI", getName() + " [" + unit.getNetworkInfo().getLabel()
                    + "] Try create agent with lost adapter");
            return;
        }

        try {
            // Mask 2 builds an interstitial, 1 a banner sized by the controller, and 4 a rewarded
            // agent; any other mask is reported as an unsupported format.
            switch (adType.mask()) {
                case 2:
                    newAgent = adapter.initInterstitial(unit.getNetworkInfo());
                    break;
                case 1:
                    NetworkData data = unit.getNetworkInfo();
                    AdSize size = controller.bannerSize;
                    // A null banner size makes requireNonNull throw, and the generic Throwable
                    // branch below turns that into status 6.
                    Objects.requireNonNull(size);
                    newAgent = adapter.initBanner(data, size);
                    break;
                case 4:
                    newAgent = adapter.initRewarded(unit.getNetworkInfo());
                    break;
                default:
                    throw new UnsupportedTypeException();
            }
            newAgent.setLoadListener$com_velvovik_sdk_android(this);
            newAgent.initManager$com_velvovik_sdk_android(this, unit.getCpm(), unit.getNetworkInfo());
            // The new agent takes the unit's slot, so run() reads it back from units[index] right
            // after this call.
            units[index] = newAgent;
        } catch (UnsupportedTypeException ignored) {
            unit.setError("Format not supported");
            unit.setStatusCode$com_velvovik_sdk_android(6);
        } catch (ActivityNotFoundException ignored) {
            unit.setError("Wait of Activity");
            unit.setStatusCode$com_velvovik_sdk_android(1);
        } catch (Throwable e) {
            String msg = e.getLocalizedMessage();
            if (msg == null) msg = "";
            unit.setError(msg);
            Log.println(Log.WARN, "CAS.AI", getName() + " [" + unit.getNetworkInfo().getLabel()
                    + "] Create failed: " + unit.getError());
            unit.setStatusCode$com_velvovik_sdk_android(6);
        }
        ((NetworkInfo) unit.getNetworkInfo()).currentAgent = null;
        onUnitStatusChanged(units[index]);
    }

    /** A banner agent taken for showing leaves a fresh entry of its network in its place. */
    public final void replaceAt(int index, NetworkAdapter adapter) {
        MediationUnit unit = units[index];
        // The fresh entry keeps the same network info and CPM, so run() applies the same priority
        // and CPM checks to it.
        WaterfallUnit fresh = new WaterfallUnit(unit.getNetworkInfo(), unit.getCpm());
        fresh.setManager(this);
        units[index] = fresh;
    }

    /** Stops a unit from reporting its loads to this waterfall. */
    public final void detach(MediationUnit unit) {
        // Agents managed by another waterfall keep their listener, and plain units are left
        // untouched.
        if (unit instanceof NetworkAgent && unit.getManager() == this) {
            ((NetworkAgent) unit).setLoadListener$com_velvovik_sdk_android(null);
        }
    }

    @Override
    public final Context getContext() {
        return controller.getContext();
    }

    public final void requestNextAgent(MediationAgent manager) {
        // Retries with a lower priority threshold while one remains
        if (minPriority > 0) {
            minPriority--;
            NetworkAgent agent = null;
            // Only checks whether any agent already holds a cached ad, in which case the
            // controller's timer is scheduled before the next pass.
            for (MediationUnit item : units) {
                if (item instanceof NetworkAgent && ((NetworkAgent) item).isAdCached()) {
                    agent = (NetworkAgent) item;
                    break;
                }
            }
            if (agent != null) {
                manager.scheduleTimer();
            }
            updateWithBestAgent(manager);
        } else {
            // At minPriority 0 no lower threshold remains, so the controller decides through its
            // auction check.
            manager.checkAuction();
        }
    }

    public final void updateWithBestAgent(MediationAgent controller) {
        // A finished or never-started pass restarts from the first unit; in the middle of a pass,
        // the best cached agent's CPM is passed to the controller instead.
        if (unitIndex >= units.length) {
            unitIndex = 0;
        } else {
            NetworkAgent best = findCachedAgent();
            if (best != null) {
                controller.updateBestCpm(best.getCpm());
            }
        }
        SdkBase.post(this);
    }

    /**
     * Returns the first agent in array order that has a cached ad it can show now: with no
     * connection, only agents that allow showing without network qualify, and null comes back if
     * none does.
     */
    public final NetworkAgent findCachedAgent() {
        final boolean hasInternet = InternalServices.connectivity.isConnected();
        for (MediationUnit unit : units) {
            if (unit instanceof NetworkAgent) {
                NetworkAgent agent = (NetworkAgent) unit;
                if (agent.isAdCached()) {
                    if (hasInternet || agent.isShowWithoutNetwork()) {
                        return agent;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void run() {
        // Returns without moving unitIndex, so a later run() continues from the same unit.
        if (InternalServices.isBlocked(this)) {
            return;
        }
        boolean wait;
        while (true) {
            if (unitIndex < units.length) {
                final MediationUnit unit = units[unitIndex];
                // Example: with minPriority 2, a unit of priority 1 is passed over without any
                // adapter work.
                if (((NetworkInfo) unit.getNetworkInfo()).getPriority() < minPriority) {
                    unitIndex++;
                    continue;

                } else if (controller.bestCpm > 0.0
                        && unit.getCpm() < controller.bestCpm) {
                    // A better CPM is already known, so the rest of the waterfall is skipped
                    unitIndex = units.length;
                    // Example: with bestCpm 2.0, a unit at CPM 1.5 ends the pass; a bestCpm of 0
                    // turns this check off.
                    continue;
                }

                final int index = unitIndex;
                final NetworkAdapter networkAdapter = InternalServices
                        .adapterManager.getAdapter(((NetworkInfo) unit.getNetworkInfo()).getKey());

                // Units that already carry an error are not notified again, so repeated passes
                // over a missing or initializing adapter don't report the same change each time.
                boolean changeLog = unit.getError().length() == 0;
                wait = false;

                if (networkAdapter == null) {
                    unit.setError("Adapter not found");
                    unit.setStatusCode$com_velvovik_sdk_android(5);
                    if (changeLog) {
                        onUnitStatusChanged(unit);
                    }
                } else if (networkAdapter.isInitialized()) {
                    // createAgent may replace units[index], so the agent is read back from the
                    // slot afterwards.
                    if (unit.getStatusCode() == 1) {
                        createAgent(unitIndex, networkAdapter);
                    }
                    NetworkAgent agent = units[index] instanceof NetworkAgent ?
                            (NetworkAgent) units[index] : null;

                    if (agent != null) {
                        if (agent.getStatusCode() == 2) {
                            wait = true;
                        } else if (agent.isRequestAllowed$com_velvovik_sdk_android()) {
                            // An agent with a content listener gets an error and is passed over; a
                            // cached one reports success at once; otherwise a request starts only
                            // if no other agent of its network is registered. Any throw fails the
                            // agent, and the finally block always notifies.
                            try {
                                if (agent.getContentListener$com_velvovik_sdk_android() != null) {
                                    agent.setError("Agent still visible");
                                } else if (agent.isAdCached()) {
                                    agent.onRequestSuccess();
                                    wait = true;
                                } else {
                                    final String networkKey = ((NetworkInfo) agent
                                            .getNetworkInfo()).getKey();
                                    final NetworkAgent currAgent = agentsByNetwork
                                            .get(networkKey);
                                    if (currAgent != null
                                            && !Objects.equals(currAgent, agent)) {
                                        agent.setError("Another is already processed");
                                    } else {
                                        agentsByNetwork.put(networkKey, agent);
                                        agentTimer.startRequest(agent);
                                        wait = true;
                                    }
                                }
                            } catch (Throwable e) {
                                agent.onRequestFailed$com_velvovik_sdk_android(e.toString(), 0, 360000);
                            } finally {
                                onUnitStatusChanged(agent);
                            }
                        }
                    }
                } else {
                    // A non-null adapter error is recorded and the walk moves on; otherwise
                    // initialization starts with this waterfall as listener, and the walk waits
                    // for onMediationInitialized.
                    String message = networkAdapter.getErrorMessage$com_velvovik_sdk_android();
                    if (message != null) {
                        unit.setError(message);
                    } else {
                        unit.setError("Initializing");
                        networkAdapter.initialize$com_velvovik_sdk_android(this);
                        wait = true;
                    }
                    if (changeLog) {
                        onUnitStatusChanged(unit);
                    }
                }

                if (wait) {
                    return;
                }

                unitIndex++;
            } else {
                break;
            }
        }

        // The pass is exhausted, either at the end of the array or by the CPM cutoff.
        requestNextAgent(controller);
    }
}
