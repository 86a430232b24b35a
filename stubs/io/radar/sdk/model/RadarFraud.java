// Stand-in for the Radar location SDK's fraud result (the real SDK needs Radar's servers, which can't be had here).
package io.radar.sdk.model;

import org.json.JSONObject;

import java.util.Map;

public class RadarFraud extends JSONObject {
    public RadarFraud(boolean mocked) {
        super(Map.of("mocked", mocked));
    }
}
