/*
 * Lazily creates and caches one instance per class, calling its no-argument constructor even when
 * it is private. A lock-free read serves cached objects; otherwise a second check under a lock on
 * the Class stops two threads from building it twice.
 */
package com.kf.universal.base.instance;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceFactory {
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap();

    public static <T> T get(Class<T> cls) {
        Object cached = instances.get(cls);
        if (cached != null) {
            return (T) cached;
        }
        synchronized (cls) {
            Object instance = instances.get(cls);
            if (instance != null) {
                return (T) instance;
            }
            try {
                Constructor<T> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
                declaredConstructor.setAccessible(true);
                instance = declaredConstructor.newInstance(new Object[0]);
                instances.put(cls, instance);
            } catch (Exception unused) {
            }
            return (T) instance;
        }
    }

    public static void remove(Class<?> cls) {
        instances.remove(cls);
    }

    public static void clear() {
        instances.clear();
    }
}
