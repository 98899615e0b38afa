/*
 * Stand-in for the game's native library, the side of the game that the SDK's JNI methods reach:
 * SDKNativeWrapper.getKey hands the SDK its AES key, read from the setting stub.key (a Java system
 * property the server stand-in reads too), and InvokeNative's callbacks print what the game hears.
 * Built by the build with gcc into target/native/libkfgame.so; the example game activity loads it.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_kf_framework_SDKNativeWrapper_getKey(JNIEnv *env, jclass cls)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "stub.key");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, name);
}

/* Prints through the game's System.out, so that the line keeps its place among the Java output. */
static void print_callback(JNIEnv *env, const char *kind, jstring info, jint code, jstring message)
{
    char line[2048];
    const char *from = info ? (*env)->GetStringUTFChars(env, info, NULL) : NULL;
    const char *text = message ? (*env)->GetStringUTFChars(env, message, NULL) : NULL;
    snprintf(line, sizeof line, "[native] %s callback from %s: code %d, %s", kind, from ? from : "null",
             (int) code, text ? text : "null");
    if (from) (*env)->ReleaseStringUTFChars(env, info, from);
    if (text) (*env)->ReleaseStringUTFChars(env, message, text);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_kf_framework_InvokeNative_nativeUserCallBack(JNIEnv *env, jclass cls,
                                                                           jstring info, jint code,
                                                                           jstring message)
{
    print_callback(env, "user", info, code, message);
}

JNIEXPORT void JNICALL Java_com_kf_framework_InvokeNative_nativePayCallBack(JNIEnv *env, jclass cls,
                                                                          jstring info, jint code,
                                                                          jstring message)
{
    print_callback(env, "pay", info, code, message);
}
