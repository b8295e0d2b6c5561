/* Stand-in for the map SDK's settings: there is no map engine here, so opening the navigation
 * settings only records the scene asked for. */
package com.didi.map.setting.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MapSettingManager {
    private static final MapSettingManager INSTANCE = new MapSettingManager();
    /** The scenes the navigation settings were opened for. */
    public static final List<Integer> OPENED_SCENES = new ArrayList<>();

    public static MapSettingManager getInstance(Context context) {
        return INSTANCE;
    }

    public void openNavigationSetting(Context context, int scene) {
        OPENED_SCENES.add(scene);
    }
}
