// Stand-in for the Radar location SDK's user (the real SDK needs Radar's servers, which can't be had here).
package io.radar.sdk.model;

public class RadarUser {
    private final String id;
    private final RadarFraud fraud;

    public RadarUser(String id, RadarFraud fraud) {
        this.id = id;
        this.fraud = fraud;
    }

    public String get_id() {
        return id;
    }

    public RadarFraud getFraud() {
        return fraud;
    }
}
