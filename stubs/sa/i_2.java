// Stand-in for the location-risk SDK's fraud result (obfuscated name as called; the real SDK is not available here).
package sa;

import org.json.JSONObject;

public class i_2 extends JSONObject {
}
