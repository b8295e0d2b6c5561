/*
 * Robolectric tests of the POI store and its JSON helper. Objects, ints and lists must round-trip
 * through PoiStore, and remove must clear a key. The tests also check MapElementShowTimeTracker:
 * it keeps the first location it is given, reports -1 for times never marked, and posts one event
 * per reset.
 */
package com.sdk.poibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.sdk.poibase.store.JsonUtil;
import com.sdk.poibase.store.PoiStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PoiBaseTest {
    /**
     * Poi has bare fields with no accessors, so the round trips pass only if the fields themselves
     * are written and read.
     */
    public static class Poi {
        String name;
        double lat;

        Poi(String name, double lat) {
            this.name = name;
            this.lat = lat;
        }
    }

    @Test
    public void storeAndJsonRoundTrips() {
        PoiStore store = PoiStore.getInstance(RuntimeEnvironment.getApplication());
        store.putObject("home", new Poi("Home", 39.9));
        store.putInt("count", 3);
        assertEquals("Home", store.getObject("home", Poi.class).name);
        assertEquals(3, store.getInt("count", 0));
        store.putObject("names", List.of("Home", "Gate"));
        assertEquals(List.of("Home", "Gate"), store.getList("names", String.class));
        store.remove("home");
        assertNull(store.getObject("home", Poi.class));
        // fromJson takes a leading "poi" string along with the JSON text and the class, and the
        // latitude 31.2 must come back exactly.
        Poi poi = JsonUtil.fromJson("poi", JsonUtil.toJson(new Poi("Gate", 31.2)), Poi.class);
        assertEquals(31.2, poi.lat, 0);
        // An int array written as JSON must come back as a List of the boxed values 4 and 5.
        assertEquals(List.of(4, 5), JsonUtil.fromJsonList(JsonUtil.toJson(new int[]{4, 5}), int.class));
    }

    @Test
    public void showTimeTrackerKeepsFirstValuesFillsMissingAndReportsOncePerReset() {
        MapElementShowTimeTracker tracker = MapElementShowTimeTracker.getInstance();
        // The recorded-event list is shared across tests, so the count is taken after a reset and
        // every assert is made relative to it.
        tracker.reset();
        int before = Omega.getTrackedEvents().size();
        tracker.trackTime(MapElementShowTimeTracker.splashStartTime);
        tracker.markLocFirstShow(116.3, 39.9);
        // A second location is ignored, so locFirstShowLng stays at 116.3.
        tracker.markLocFirstShow(1, 2);
        tracker.markAnnotationUpdate(116.4, 40.0, 1234L);
        // This report must add exactly one event, with the id "map_element_show_time".
        tracker.reportIfNeeded();
        List<Event> events = Omega.getTrackedEvents();
        assertEquals(before + 1, events.size());
        Map<String, Object> attrs = events.get(before).getAllAttrs();
        assertEquals("map_element_show_time", events.get(before).getEventId());
        assertEquals(116.3, attrs.get(MapElementShowTimeTracker.locFirstShowLng));
        assertEquals(1234L, attrs.get(MapElementShowTimeTracker.annotationUpdateTime));
        // mapShowTime is never marked, so the report fills it with -1 as an Integer.
        assertEquals(-1, attrs.get(MapElementShowTimeTracker.mapShowTime));
        // Times are stored as Long values, not Integer.
        assertEquals(Long.class, attrs.get(MapElementShowTimeTracker.splashStartTime).getClass());
        tracker.reset();
        // After a reset, marking the annotation update alone triggers a report with no call to
        // reportIfNeeded. Because events is not fetched again, the list returned earlier must be
        // the live one for this count to reach before + 2.
        tracker.markAnnotationUpdate(0, 0, 1L);
        assertEquals(before + 2, events.size());
    }
}
