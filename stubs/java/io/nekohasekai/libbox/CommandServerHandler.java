// Stand-in for io.nekohasekai.libbox.CommandServerHandler of the sing-box gomobile binding (libbox
// AAR), which no reachable registry serves. Only the members the project implements.
package io.nekohasekai.libbox;

public interface CommandServerHandler {
    void writeDebugMessage(String message);

    SystemProxyStatus getSystemProxyStatus();

    void setSystemProxyEnabled(boolean isEnabled) throws Exception;

    void serviceReload() throws Exception;

    void serviceStop() throws Exception;
}
