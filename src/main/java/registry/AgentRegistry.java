package registry;

import com.velvovik.mediation.NetworkAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Agents by placement (instance) id, for a network's shared listener: one agent per id at a time.
 */
public abstract class AgentRegistry {

    public final Map<String, NetworkAgent> agents;

    public AgentRegistry(int capacity) {
        agents = new ConcurrentHashMap<>(capacity);
    }

    /** False when another agent holds the id. */
    public boolean register(NetworkAgent agent) {
        NetworkAgent current = agents.putIfAbsent(agent.getPlacementId(), agent);
        return current == null || current == agent;
    }

    /** False when the agent did not hold its id. */
    public boolean unregister(NetworkAgent agent) {
        return agents.remove(agent.getPlacementId(), agent);
    }
}
