// Stand-in for the AppLovin MAX SDK's segment collection (the real SDK is not available here).
package com.applovin.mediation;

public class MaxSegmentCollection {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder addSegment(MaxSegment segment) {
            return this;
        }

        public MaxSegmentCollection build() {
            return new MaxSegmentCollection();
        }
    }
}
