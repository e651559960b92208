package com.lanlevia.youji.mediator.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Where modules find each other's services: each registers an interface with the class that
 * implements it, and one instance of that class serves every caller.
 */
public final class MediatorServiceFactory {
    private static final MediatorServiceFactory INSTANCE = new MediatorServiceFactory();

    private final Map<Class<?>, Class<?>> classes = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static MediatorServiceFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void put(Class<?> service, Class<?> implementation) {
        classes.put(service, implementation);
    }

    /**
     * The service's instance, or null when nothing implements it.
     */
    public synchronized Object get(Class<?> service) {
        Class<?> implementation = classes.get(service);
        if (implementation == null) {
            return null;
        }
        Object instance = instances.get(implementation);
        if (instance == null) {
            try {
                instance = implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + implementation, e);
            }
            instances.put(implementation, instance);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> void get(Class<T> service, Callback<T> callback) {
        callback.call((T) get(service));
    }
}
