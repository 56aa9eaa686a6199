// Stand-in for io.nekohasekai.libbox.InterfaceUpdateListener of the sing-box gomobile binding
// (libbox AAR), which no reachable registry serves. Only the members the project calls.
package io.nekohasekai.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex, boolean isExpensive, boolean isConstrained);
}
