// Stand-in for the anti-cheat functions of the engine's native library (the real library is not available here): keeps the user info and ioctl commands it is given and builds its report strings from them.
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char user[256], cmds[4096];

static void keep(JNIEnv *env, jstring s, char *buf, size_t size, const char *format, int number) {
    const char *chars = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(buf, size, format, number, chars ? chars : "");
    if (chars) (*env)->ReleaseStringUTFChars(env, s, chars);
}

static jstring report(JNIEnv *env, const char *kind, int token) {
    char buf[sizeof user + sizeof cmds + 64];
    snprintf(buf, sizeof buf, "%s%d|user=%s|ioctl=%s", kind, token, user, cmds);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_javascript_BridgeJS_nativeSetAceUserInfo(JNIEnv *env, jclass c, jint accountType, jstring openId) {
    keep(env, openId, user, sizeof user, "%d:%s", accountType);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_javascript_BridgeJS_nativeAceIoctl(JNIEnv *env, jclass c, jint request, jstring cmd) {
    size_t n = strlen(cmds);
    keep(env, cmd, cmds + n, sizeof cmds - n, n ? ",%d=%s" : "%d=%s", request);
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_javascript_BridgeJS_nativeGetAceReportDataString(JNIEnv *env, jclass c) {
    return report(env, "report", 1);
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_javascript_BridgeJS_nativeGetAceReportData2String(JNIEnv *env, jclass c) {
    return report(env, "report", 2);
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_javascript_BridgeJS_nativeGetAceReportData4String(JNIEnv *env, jclass c, jint token) {
    return report(env, "report4:", token);
}
