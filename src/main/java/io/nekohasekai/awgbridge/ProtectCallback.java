/*
 * Callback the bridge start methods take; protect receives an int fd.
 */
package io.nekohasekai.awgbridge;

public interface ProtectCallback {
    void protect(int fd);
}
