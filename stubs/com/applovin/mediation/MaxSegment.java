// Stand-in for the AppLovin MAX SDK's audience segment (the real SDK is not available here).
package com.applovin.mediation;

import java.util.List;

public class MaxSegment {
    public MaxSegment(int key, List<Integer> values) {
    }
}
