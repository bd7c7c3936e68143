package com.velvovik.internal.services;

import java.util.HashMap;

/** The SDK's registry: b(services) attaches the application; u holds the managers by id. */
public final class k_2 {
    public static final HashMap u = InternalServices.managers;

    private k_2() {
    }

    public static void b(d_2 services) {
        InternalServices.contextService.attach(services.application, services.activity);
    }
}
