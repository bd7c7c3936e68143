package com.bumptech.glide;

/**
 * The initial configuration an init listener receives (e = error message or null, f = the
 * manager, country, whether first-party data may be used); also the consent flow the splash
 * hands to the manager builder (e = text, g = activity; m() tells whether it is enabled).
 */
public final class k_2 {
    public Object e;
    public Object f;
    public Object g;
    public String country;
    public boolean accessAllowed;
    public boolean enabled = true;
    public boolean requested;

    public k_2() {
    }

    public k_2(String error, Object manager, String country, boolean accessAllowed) {
        this.e = error;
        this.f = manager;
        this.country = country;
        this.accessAllowed = accessAllowed;
    }

    public final boolean m() {
        return enabled;
    }

    public final void k() {
        requested = true;
    }
}
