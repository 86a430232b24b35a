// Stand-in for the AppLovin MAX SDK's ad error (the real SDK is not available here).
package com.applovin.mediation;

public interface MaxError {
}
