/*
 * Checks RouteParser on answers shaped like Google Directions JSON. The steps of a route's legs
 * are decoded and joined, in order, into one list of points, each a map holding lat and lng as
 * text. An answer with no routes gives an empty list.
 */
package com.calvovel.makanilibya.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteParserTest {

    @Test
    public void decodesTheStepsOfEachRouteIntoOnePath() throws Exception {
        // The encoded-polyline format's reference example, then a step of its first point alone:
        // each step's line is encoded on its own, from zero.
        JSONObject answer = new JSONObject("{\"routes\":[{\"legs\":[{\"steps\":["
                + "{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}},"
                + "{\"polyline\":{\"points\":\"_p~iF~ps|U\"}}]}]}]}");
        List<List<HashMap<String, String>>> routes = new RouteParser().parse(answer);
        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        // The first step gives three points and the second step gives one. Because the second step
        // is decoded again from zero, its point is 38.5, -120.2 rather than an offset from the
        // last point.
        assertEquals(4, path.size());
        assertEquals(38.5, Double.parseDouble(path.get(0).get("lat")), 1e-9);
        assertEquals(-120.2, Double.parseDouble(path.get(0).get("lng")), 1e-9);
        assertEquals(40.7, Double.parseDouble(path.get(1).get("lat")), 1e-9);
        assertEquals(-120.95, Double.parseDouble(path.get(1).get("lng")), 1e-9);
        assertEquals(43.252, Double.parseDouble(path.get(2).get("lat")), 1e-9);
        assertEquals(-126.453, Double.parseDouble(path.get(2).get("lng")), 1e-9);
        assertEquals(38.5, Double.parseDouble(path.get(3).get("lat")), 1e-9);
        assertEquals(-120.2, Double.parseDouble(path.get(3).get("lng")), 1e-9);
    }

    @Test
    public void anAnswerWithNoRoutesGivesAnEmptyList() throws Exception {
        assertTrue(new RouteParser().parse(new JSONObject("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}")).isEmpty());
    }
}
