/*
 * Stand-in for libgohttpclient.so, the Go HTTP engine that com.zaltanor.gohttpclient.GoHttpClient
 * loads. Every external function of that object is implemented here by handing the call to the
 * static method of the same name and signature in stubs.gohttpclient.GoHttpClientCalls (stubs/java),
 * which does the HTTP(S) with the JDK. Exceptions thrown there reach the Kotlin caller unchanged.
 */
#include <jni.h>

static jclass calls;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) return JNI_ERR;
    /* FindClass here uses the class loader of the class that loads this library. */
    jclass c = (*env)->FindClass(env, "stubs/gohttpclient/GoHttpClientCalls");
    if (c == NULL) return JNI_ERR;
    calls = (*env)->NewGlobalRef(env, c);
    return JNI_VERSION_1_8;
}

/* The static method `name` with JNI signature `sig`, looked up once. */
#define METHOD(name, sig) \
    static jmethodID m; \
    if (m == NULL) m = (*env)->GetStaticMethodID(env, calls, name, sig); \
    if (m == NULL) return 0;
#define METHOD_V(name, sig) \
    static jmethodID m; \
    if (m == NULL) m = (*env)->GetStaticMethodID(env, calls, name, sig); \
    if (m == NULL) return;
#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_zaltanor_gohttpclient_GoHttpClient_##name

/* --- Client lifecycle --- */
FN(jlong, newClient)(JNIEnv *env, jobject self) {
    METHOD("newClient", "()J")
    return (*env)->CallStaticLongMethod(env, calls, m);
}

FN(void, freeClient)(JNIEnv *env, jobject self, jlong client) {
    METHOD_V("freeClient", "(J)V")
    (*env)->CallStaticVoidMethod(env, calls, m, client);
}

FN(void, configure)(JNIEnv *env, jobject self, jlong client, jstring optsJson) {
    METHOD_V("configure", "(JLjava/lang/String;)V")
    (*env)->CallStaticVoidMethod(env, calls, m, client, optsJson);
}

FN(void, shutdown)(JNIEnv *env, jobject self, jlong client) {
    METHOD_V("shutdown", "(J)V")
    (*env)->CallStaticVoidMethod(env, calls, m, client);
}

/* --- Diagnostics --- */
FN(jstring, dialFailureStats)(JNIEnv *env, jobject self, jlong client) {
    METHOD("dialFailureStats", "(J)Ljava/lang/String;")
    return (jstring) (*env)->CallStaticObjectMethod(env, calls, m, client);
}

/* --- Request --- */
FN(jlong, newRequest)(JNIEnv *env, jobject self, jstring url, jstring method, jbyteArray body,
                      jstring headersJson, jstring resolvedIP, jint timeoutSec, jint idleTimeoutSec) {
    METHOD("newRequest", "(Ljava/lang/String;Ljava/lang/String;[BLjava/lang/String;Ljava/lang/String;II)J")
    return (*env)->CallStaticLongMethod(env, calls, m, url, method, body, headersJson, resolvedIP,
                                        timeoutSec, idleTimeoutSec);
}

FN(void, freeRequest)(JNIEnv *env, jobject self, jlong req) {
    METHOD_V("freeRequest", "(J)V")
    (*env)->CallStaticVoidMethod(env, calls, m, req);
}

FN(jlong, doRequest)(JNIEnv *env, jobject self, jlong client, jlong req) {
    METHOD("doRequest", "(JJ)J")
    return (*env)->CallStaticLongMethod(env, calls, m, client, req);
}

/* --- Response --- */
FN(void, freeResponse)(JNIEnv *env, jobject self, jlong resp) {
    METHOD_V("freeResponse", "(J)V")
    (*env)->CallStaticVoidMethod(env, calls, m, resp);
}

FN(jint, respStatus)(JNIEnv *env, jobject self, jlong resp) {
    METHOD("respStatus", "(J)I")
    return (*env)->CallStaticIntMethod(env, calls, m, resp);
}

FN(jstring, respProto)(JNIEnv *env, jobject self, jlong resp) {
    METHOD("respProto", "(J)Ljava/lang/String;")
    return (jstring) (*env)->CallStaticObjectMethod(env, calls, m, resp);
}

FN(jbyteArray, respBody)(JNIEnv *env, jobject self, jlong resp) {
    METHOD("respBody", "(J)[B")
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, calls, m, resp);
}

FN(jstring, respHeader)(JNIEnv *env, jobject self, jlong resp, jstring key) {
    METHOD("respHeader", "(JLjava/lang/String;)Ljava/lang/String;")
    return (jstring) (*env)->CallStaticObjectMethod(env, calls, m, resp, key);
}

/* --- Streaming --- */
FN(jlong, doStream)(JNIEnv *env, jobject self, jlong client, jlong req) {
    METHOD("doStream", "(JJ)J")
    return (*env)->CallStaticLongMethod(env, calls, m, client, req);
}

FN(jboolean, streamNext)(JNIEnv *env, jobject self, jlong stream) {
    METHOD("streamNext", "(J)Z")
    return (*env)->CallStaticBooleanMethod(env, calls, m, stream);
}

FN(jbyteArray, streamChunk)(JNIEnv *env, jobject self, jlong stream) {
    METHOD("streamChunk", "(J)[B")
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, calls, m, stream);
}

FN(jint, streamStatus)(JNIEnv *env, jobject self, jlong stream) {
    METHOD("streamStatus", "(J)I")
    return (*env)->CallStaticIntMethod(env, calls, m, stream);
}

FN(jstring, streamProto)(JNIEnv *env, jobject self, jlong stream) {
    METHOD("streamProto", "(J)Ljava/lang/String;")
    return (jstring) (*env)->CallStaticObjectMethod(env, calls, m, stream);
}

FN(jstring, streamHeader)(JNIEnv *env, jobject self, jlong stream, jstring key) {
    METHOD("streamHeader", "(JLjava/lang/String;)Ljava/lang/String;")
    return (jstring) (*env)->CallStaticObjectMethod(env, calls, m, stream, key);
}

FN(jlong, streamContentLength)(JNIEnv *env, jobject self, jlong stream) {
    METHOD("streamContentLength", "(J)J")
    return (*env)->CallStaticLongMethod(env, calls, m, stream);
}

FN(jlong, streamBytesRead)(JNIEnv *env, jobject self, jlong stream) {
    METHOD("streamBytesRead", "(J)J")
    return (*env)->CallStaticLongMethod(env, calls, m, stream);
}

FN(void, freeStream)(JNIEnv *env, jobject self, jlong stream) {
    METHOD_V("freeStream", "(J)V")
    (*env)->CallStaticVoidMethod(env, calls, m, stream);
}
