// Stand-in for the Radar location SDK's verified location token (the real SDK needs Radar's servers, which can't be had here).
package io.radar.sdk.model;

public class RadarVerifiedLocationToken {
    private final boolean passed;
    private final RadarUser user;

    public RadarVerifiedLocationToken(boolean passed, RadarUser user) {
        this.passed = passed;
        this.user = user;
    }

    public boolean getPassed() {
        return passed;
    }

    public RadarUser getUser() {
        return user;
    }
}
