package com.velvovik.internal.services;

import java.util.HashMap;

/** The SDK's registry: attach(services) attaches the application; managers holds the managers by id. */
public final class ServiceRegistry {
    public static final HashMap managers = InternalServices.managers;

    private ServiceRegistry() {
    }

    public static void attach(ManagerContext services) {
        InternalServices.contextService.attach(services.application, services.activity);
    }
}
