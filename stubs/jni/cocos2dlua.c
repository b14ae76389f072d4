/*
 * Stand-in for the cocos2d-x Lua engine's native library (libcocos2dlua.so): the native methods that the SDKs call
 * to tell the engine something. Each one prints on one line, through Android's log (tag "cocos2dx"), the class, the
 * method and the string that it received.
 */
#include <jni.h>
#include <stdio.h>

static void told(JNIEnv *env, const char *cls, const char *method, jstring value)
{
    char line[256];
    const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    snprintf(line, sizeof line, "%s %s %s", cls, method, text ? text : "null");
    if (text)
        (*env)->ReleaseStringUTFChars(env, value, text);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dx"), (*env)->NewStringUTF(env, line));
}

#define TOLD(jni_class, cls, method) \
    JNIEXPORT void JNICALL Java_##jni_class##_##method(JNIEnv *env, jobject self, jstring value) \
    { told(env, cls, #method, value); }

TOLD(com_zalbevo_lib_OperateSdk, "com.zalbevo.lib.OperateSdk", javaPhotoCallBack)
TOLD(com_zalbevo_lib_OperateSdk, "com.zalbevo.lib.OperateSdk", javaRewardedVideoAd)
TOLD(com_zalbevo_lib_ScoreSDK, "com.zalbevo.lib.ScoreSDK", setDisplayName)
TOLD(com_zalbevo_lib_beatt_OperateSdk, "com.zalbevo.lib.beatt.OperateSdk", javaPhotoCallBack)
TOLD(com_zalbevo_lib_beatt_OperateSdk, "com.zalbevo.lib.beatt.OperateSdk", javaRewardedVideoAd)
TOLD(com_zalbevo_lib_beatt_ScoreSDK, "com.zalbevo.lib.beatt.ScoreSDK", setDisplayName)
TOLD(com_zalbevo_lib_zhg_OperateSdk, "com.zalbevo.lib.zhg.OperateSdk", javaPhotoCallBack)
TOLD(com_zalbevo_lib_zhg_OperateSdk, "com.zalbevo.lib.zhg.OperateSdk", javaRewardedVideoAd)
