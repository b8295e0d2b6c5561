/* Stand-in for the SPI SDK's loader: finds the implementations of a type listed in
 * META-INF/services/<type> (java.util.ServiceLoader) and orders them by their
 * @ServiceProvider priority, highest first. */
package com.didichuxing.foundation.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ComponentLoader<T> implements Iterable<T> {
    private final List<T> components;

    private ComponentLoader(List<T> components) {
        this.components = components;
    }

    public static <T> ComponentLoader<T> load(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (T component : java.util.ServiceLoader.load(type, ComponentLoader.class.getClassLoader())) {
            found.add(component);
        }
        found.sort(Comparator.comparingInt(ComponentLoader::priority).reversed());
        return new ComponentLoader<>(Collections.unmodifiableList(found));
    }

    /** The first (highest priority) implementation, or null when none is registered. */
    public T get() {
        return components.isEmpty() ? null : components.get(0);
    }

    static int priority(Object component) {
        Class<?> type = component.getClass();
        com.didichuxing.foundation.spi.annotation.ServiceProvider spi =
                type.getAnnotation(com.didichuxing.foundation.spi.annotation.ServiceProvider.class);
        if (spi != null) {
            return spi.priority();
        }
        com.didichuxing.foundation.provider.annotation.ServiceProvider provider =
                type.getAnnotation(com.didichuxing.foundation.provider.annotation.ServiceProvider.class);
        return provider != null ? provider.priority() : 0;
    }

    @Override
    public Iterator<T> iterator() {
        return components.iterator();
    }
}
