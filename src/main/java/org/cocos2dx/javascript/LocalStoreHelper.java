package org.cocos2dx.javascript;

public class LocalStoreHelper {

    private static LocalStoreHelper mInstace = null;

    public static LocalStoreHelper getInstance() {
        if (mInstace == null) {
            mInstace = new LocalStoreHelper();
        }
        return mInstace;
    }

    public void cleanAllData() {
    }
}
