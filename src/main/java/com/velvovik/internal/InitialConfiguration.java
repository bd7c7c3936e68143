package com.velvovik.internal;

/**
 * The initial configuration an init listener receives (message = error message or null,
 * manager, country, whether first-party data may be used); also the consent flow the splash
 * hands to the manager builder (message = text, activity; isEnabled() tells whether it is enabled).
 */
public final class InitialConfiguration {
    public Object message;
    public Object manager;
    public Object activity;
    public String country;
    public boolean accessAllowed;
    public boolean enabled = true;
    public boolean requested;

    public InitialConfiguration() {
    }

    public InitialConfiguration(String error, Object manager, String country, boolean accessAllowed) {
        this.message = error;
        this.manager = manager;
        this.country = country;
        this.accessAllowed = accessAllowed;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void markRequested() {
        requested = true;
    }
}
