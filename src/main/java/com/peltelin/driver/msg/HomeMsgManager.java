/*
 * Keeps the home feed as one JSON list in private preferences. insert loads the list, drops any
 * stored message with the same id, puts the new one first, writes it back and then notifies
 * listeners on the main thread. getMessages loads the same list and filters it for the current
 * driver. Both methods are synchronized, so a read never sees a half-done insert from this class.
 */
package com.peltelin.driver.msg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.DriverInfoService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home messages, stored on the device; a message with the id of a stored one replaces it.
 * Listeners hear of each insert on the main thread.
 */
public final class HomeMsgManager {
    private static final Gson GSON = new Gson();
    /**
     * Copy-on-write, so listeners may add or remove themselves while notifyChanged iterates.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onMessagesChanged();
    }

    private HomeMsgManager() {
    }

    private static SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences("home_msg", Context.MODE_PRIVATE);
    }

    private static List<HomeMsg> load() {
        List<HomeMsg> messages = GSON.fromJson(prefs().getString("messages", "[]"),
                new TypeToken<List<HomeMsg>>() { }.getType());
        // A null parse result becomes an empty list, so callers can always modify what load
        // returns.
        return messages != null ? messages : new ArrayList<>();
    }

    public static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static synchronized void insert(HomeMsg msg) {
        List<HomeMsg> messages = load();
        // A new message with a null id replaces nothing and is only added.
        messages.removeIf(stored -> stored.mMsgId != null && stored.mMsgId.equals(msg.mMsgId));
        messages.add(0, msg);
        prefs().edit().putString("messages", GSON.toJson(messages)).commit();
        new Handler(Looper.getMainLooper()).post(HomeMsgManager::notifyChanged);
    }

    private static void notifyChanged() {
        for (Listener listener : LISTENERS) {
            listener.onMessagesChanged();
        }
    }

    /** The messages not yet expired and not tagged for another driver, newest first. */
    public static synchronized List<HomeMsg> getMessages() {
        long now = TimeUtil.getCurrentTimeSeconds();
        String uid = DriverInfoService.getInstance().getUid();
        List<HomeMsg> messages = load();
        // A card with no expire time (0) is always dropped, and one with no uid shows to every
        // driver.
        messages.removeIf(msg -> msg.mExpireTime <= now || msg.mUid != null && !msg.mUid.equals(uid));
        return messages;
    }
}
