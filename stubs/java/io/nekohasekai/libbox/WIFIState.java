// Stand-in for io.nekohasekai.libbox.WIFIState of the sing-box gomobile binding (libbox AAR), which no
// reachable registry serves. The project only creates it or passes it on.
package io.nekohasekai.libbox;

public final class WIFIState {
    public WIFIState() {
    }
}
