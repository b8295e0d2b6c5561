/*
 * Precomputed EventBus subscriber index that maps ActionEvent to its two subscriber methods, so
 * EventBus can find them without scanning the class. The static initializer fills the table once
 * when the class loads, and after that the table is only read.
 */
package com.didi.map.sdk.assistant.action;

import com.didi.map.sdk.assistant.ActionEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class ActionSubscriberIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<Class<?>, SubscriberInfo>();

    static {

        // The true argument is SimpleSubscriberInfo's shouldCheckSuperclass flag. Each
        // SubscriberMethodInfo pairs a method name with the event class it takes, so ActionOutcome
        // posts reach actionExecuteResult and ActionMarker posts reach needRestart.
        register(new SimpleSubscriberInfo(ActionEvent.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("actionExecuteResult", ActionOutcome.class),
                        new SubscriberMethodInfo("needRestart", ActionMarker.class),
                }));

    }

    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class other than ActionEvent.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
