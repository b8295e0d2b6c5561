/*
 * Singleton that holds the current city id in a volatile field, plus two copy-on-write listener
 * lists. update ignores null and unchanged ids, stores the new id, tells the one-shot init
 * listeners and drops them, then tells the permanent listeners. addCallback and addListener both
 * add to the same permanent list.
 */
package com.peltelin.driver.sdk.city;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's current city id and who wants to hear of it. Init listeners hear only the first
 * city id; callbacks and listeners hear every change.
 */
public final class CityIdRegistry {
    private static final CityIdRegistry INSTANCE = new CityIdRegistry();

    public interface Listener {
        void onCityIdChanged(String cityId);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Listener> initListeners = new CopyOnWriteArrayList<>();
    private volatile String cityId;

    public static CityIdRegistry getInstance() {
        return INSTANCE;
    }

    public void addCallback(Listener callback) {
        listeners.add(callback);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * When an id is already known, the listener is called at once and never stored; otherwise it
     * waits for the first update.
     */
    public void addInitListener(Listener listener) {
        if (cityId != null) {
            listener.onCityIdChanged(cityId);
        } else {
            initListeners.add(listener);
        }
    }

    public String getCityId() {
        return cityId;
    }

    public void update(String newCityId) {
        // For example, update("1") followed by update("1") notifies only once, and update(null)
        // never clears the stored id.
        if (newCityId == null || newCityId.equals(cityId)) {
            return;
        }
        cityId = newCityId;
        // Init listeners run before the permanent ones. Copy-on-write iteration lets a listener
        // add others without a ConcurrentModificationException.
        for (Listener listener : initListeners) {
            listener.onCityIdChanged(newCityId);
        }
        // Clearing here means init listeners hear only this first id.
        initListeners.clear();
        for (Listener listener : listeners) {
            listener.onCityIdChanged(newCityId);
        }
    }
}
