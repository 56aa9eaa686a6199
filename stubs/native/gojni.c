/*
 * Stand-in for libgojni.so, the gomobile native library of the sing-box/AmneziaWG bindings that
 * go.Seq loads for io.nekohasekai.awgbridge.Awgbridge and io.nekohasekai.logging.Logging. Only the
 * native methods the project calls. The AWG bridge is a device: it hands out handles and keeps each
 * bridge's state (started, active, stopped) but opens no socket and carries no packet. The log sink
 * given to Logging.setSink is kept and receives the bridge's log lines, as the Go side's logger does.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>

#define MAX_BRIDGES 64
#define LOG_INFO 1

enum { FREE = 0, STARTED, ACTIVE };

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jobject context;
static jobject sink;
static struct { int state; jobject callback; } bridges[MAX_BRIDGES];

/* Sends one line to the stored sink (Sink.log(int, String, String)); exceptions it throws are dropped.
 * Call without the lock held. */
static void sink_log(JNIEnv *env, int level, const char *message) {
    pthread_mutex_lock(&lock);
    jobject s = sink == NULL ? NULL : (*env)->NewLocalRef(env, sink);
    pthread_mutex_unlock(&lock);
    if (s == NULL) return;
    jclass c = (*env)->GetObjectClass(env, s);
    jmethodID log = (*env)->GetMethodID(env, c, "log", "(ILjava/lang/String;Ljava/lang/String;)V");
    if (log != NULL) {
        jstring tag = (*env)->NewStringUTF(env, "awgbridge");
        jstring text = (*env)->NewStringUTF(env, message);
        (*env)->CallVoidMethod(env, s, log, level, tag, text);
        (*env)->DeleteLocalRef(env, tag);
        (*env)->DeleteLocalRef(env, text);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, s);
}

/* Slot of a live bridge handle (handle = slot + 1), or -1. Call with lock held. */
static int slot_of(jint handle) {
    if (handle < 1 || handle > MAX_BRIDGES || bridges[handle - 1].state == FREE) return -1;
    return handle - 1;
}

/* go.Seq */

JNIEXPORT void JNICALL Java_go_Seq_init(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_go_Seq_setContext(JNIEnv *env, jclass cls, jobject ctx) {
    pthread_mutex_lock(&lock);
    if (context != NULL) (*env)->DeleteGlobalRef(env, context);
    context = ctx == NULL ? NULL : (*env)->NewGlobalRef(env, ctx);
    pthread_mutex_unlock(&lock);
}

/* io.nekohasekai.logging.Logging */

JNIEXPORT void JNICALL Java_io_nekohasekai_logging_Logging__1init(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_io_nekohasekai_logging_Logging_setSink(JNIEnv *env, jclass cls, jobject s) {
    pthread_mutex_lock(&lock);
    if (sink != NULL) (*env)->DeleteGlobalRef(env, sink);
    sink = s == NULL ? NULL : (*env)->NewGlobalRef(env, s);
    pthread_mutex_unlock(&lock);
}

/* io.nekohasekai.awgbridge.Awgbridge */

JNIEXPORT void JNICALL Java_io_nekohasekai_awgbridge_Awgbridge__1init(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL Java_io_nekohasekai_awgbridge_Awgbridge_startAwgBridgeWithAddr(
        JNIEnv *env, jclass cls, jstring remoteAddr, jstring listenAddr, jint listenPort, jobject callback) {
    char line[256];
    int slot = -1;
    pthread_mutex_lock(&lock);
    if (remoteAddr != NULL && listenAddr != NULL) {
        for (int i = 0; i < MAX_BRIDGES; i++) {
            if (bridges[i].state == FREE) { slot = i; break; }
        }
    }
    if (slot >= 0) {
        bridges[slot].state = STARTED;
        bridges[slot].callback = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
        const char *listen = (*env)->GetStringUTFChars(env, listenAddr, NULL);
        snprintf(line, sizeof line, "bridge %d started: listen %s port %d", slot + 1, listen ? listen : "?", (int) listenPort);
        if (listen) (*env)->ReleaseStringUTFChars(env, listenAddr, listen);
    } else {
        snprintf(line, sizeof line, "bridge start refused: %s", remoteAddr == NULL || listenAddr == NULL ? "missing address" : "no free handle");
    }
    pthread_mutex_unlock(&lock);
    sink_log(env, LOG_INFO, line);
    return slot < 0 ? -1 : slot + 1;
}

JNIEXPORT void JNICALL Java_io_nekohasekai_awgbridge_Awgbridge_activateBridge(JNIEnv *env, jclass cls, jint handle) {
    pthread_mutex_lock(&lock);
    int slot = slot_of(handle);
    if (slot >= 0) bridges[slot].state = ACTIVE;
    pthread_mutex_unlock(&lock);
}

/* The bridge's UDP socket; -1, as the device opens none. */
JNIEXPORT jint JNICALL Java_io_nekohasekai_awgbridge_Awgbridge_peekBridgeFd(JNIEnv *env, jclass cls, jint handle) {
    return -1;
}

/* Rebinding and kicking act on the bridge's socket, which the device does not have. */
JNIEXPORT void JNICALL Java_io_nekohasekai_awgbridge_Awgbridge_rebindBridge(JNIEnv *env, jclass cls, jint handle) {
}

JNIEXPORT void JNICALL Java_io_nekohasekai_awgbridge_Awgbridge_kickBridge(JNIEnv *env, jclass cls, jint handle) {
}

JNIEXPORT void JNICALL Java_io_nekohasekai_awgbridge_Awgbridge_stopAwgBridge(JNIEnv *env, jclass cls, jint handle) {
    char line[64];
    pthread_mutex_lock(&lock);
    int slot = slot_of(handle);
    if (slot >= 0) {
        if (bridges[slot].callback != NULL) (*env)->DeleteGlobalRef(env, bridges[slot].callback);
        bridges[slot].callback = NULL;
        bridges[slot].state = FREE;
    }
    pthread_mutex_unlock(&lock);
    if (slot < 0) return;
    snprintf(line, sizeof line, "bridge %d stopped", (int) handle);
    sink_log(env, LOG_INFO, line);
}
