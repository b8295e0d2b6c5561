/*
 * Supplies a name, a start POI, an end POI and a list of POIs as RpcPoiBaseInfo values.
 */
package com.didi.map.sdk.assistant.page;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

public interface PoiProvider {
    String getName();

    RpcPoiBaseInfo getStartPoi();

    RpcPoiBaseInfo getEndPoi();

    List<RpcPoiBaseInfo> getPoiList();
}
