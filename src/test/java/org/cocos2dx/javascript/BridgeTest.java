package org.cocos2dx.javascript;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BridgeTest extends AppTestBase {
    @Test
    public void dispatchesCommandsWithAndWithoutParam() throws Exception {
        assertEquals(android.os.Build.MODEL, call("{\"cmd\":\"getDeviceModel\"}"));
        call("{\"cmd\":\"setLocalValueByKey\",\"param\":{\"key\":\"k\",\"value\":\"v\"}}");
        assertEquals("v", call("{\"cmd\":\"getLocalValueByKey\",\"param\":{\"key\":\"k\"}}"));
        assertEquals("", call("{\"cmd\":\"getLocalValueByKey\",\"param\":{\"key\":\"missing\"}}"));
        assertEquals("", call("{\"cmd\":\"noSuchCommand\"}"));
    }

    @Test
    public void callbackReachesEvalString() throws Exception {
        String answer = call("{\"cmd\":\"getUploadDeviceInfo\"}");
        JSONObject sent = callbacks("uploadDeviceInfoCallBack").get(0);
        assertEquals(new JSONObject(answer).toString(), sent.toString());
    }
}
