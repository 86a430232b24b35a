// Stand-in for the unified event SDK's constants (the real SDK is not available here).
package com.avia.aviaunifiedevent.core.publics.constant;

public class AviaUnifiedEventConstant {
    public enum AviaUnifiedEventPlatform {
        Facebook, AppsFlyer
    }
}
