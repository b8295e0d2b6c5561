package com.kf.universal.base.instance;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceFactory {
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap();

    public static <T> T get(Class<T> cls) {
        Object obj = instances.get(cls);
        if (obj != null) {
            return (T) obj;
        }
        // Locks on the Class object and checks again, so racing threads create only one instance
        // per class.
        synchronized (cls) {
            Object obj2 = instances.get(cls);
            if (obj2 != null) {
                return (T) obj2;
            }
            // On any failure nothing is cached and null is returned; the next call tries again.
            try {
                Constructor<T> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
                declaredConstructor.setAccessible(true);
                obj2 = declaredConstructor.newInstance(new Object[0]);
                instances.put(cls, obj2);
            } catch (Exception unused) {
            }
            return (T) obj2;
        }
    }

    public static void remove(Class<?> cls) {
        instances.remove(cls);
    }

    public static void clear() {
        instances.clear();
    }
}
