/*
 * One setListener call both registers the receiver and starts the fetch. The answer then comes
 * back through onInfoLoaded or onInfoFailed.
 */
package com.peltelin.driver.gsui.main.personcenter.model.source;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;

/**
 * The person center's data: the driver's info and tools, from the server.
 */
public interface PersonCenterModel {
    /** Told on the main thread when the info arrives or its request fails. */
    interface Listener {
        /**
         * Gets the whole parsed response; its data may still be null.
         */
        void onInfoLoaded(DInfoNewInfo info);

        /**
         * The response carries the server's error message.
         */
        void onInfoFailed(BaseNetResponse response);
    }

    /** Attaching a listener requests the info; the answer goes to it. */
    void setListener(Listener listener);
}
