// Stand-in for io.nekohasekai.libbox.LocalDNSTransport of the sing-box gomobile binding (libbox
// AAR), which no reachable registry serves. The project only uses it as a type.
package io.nekohasekai.libbox;

public interface LocalDNSTransport {
}
