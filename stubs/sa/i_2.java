// Stand-in for the location-risk SDK's fraud result (obfuscated name as called; the real SDK is not available here).
package sa;

import org.json.JSONObject;

import java.util.Map;

public class i_2 extends JSONObject {
    public i_2(boolean mocked) {
        super(Map.of("mocked", mocked));
    }
}
