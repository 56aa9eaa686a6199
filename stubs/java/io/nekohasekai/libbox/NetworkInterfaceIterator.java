// Stand-in for io.nekohasekai.libbox.NetworkInterfaceIterator of the sing-box gomobile binding
// (libbox AAR), which no reachable registry serves. Only the members the project calls.
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();

    NetworkInterface next();
}
