/*
 * Creates at most one object per class through its no-argument constructor and returns the kept
 * object on later calls.
 */
package com.telbelix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance per class with a no-argument constructor; null when it cannot be made.
 */
public final class InstanceCache {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private InstanceCache() {
    }

    public static Object get(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A failed construction is not cached, so the next call tries again.
                return null;
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
