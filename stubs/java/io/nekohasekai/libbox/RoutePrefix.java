// Stand-in for io.nekohasekai.libbox.RoutePrefix of the sing-box gomobile binding (libbox AAR),
// which no reachable registry serves: one address/prefix-length pair of the tun inbound.
package io.nekohasekai.libbox;

public final class RoutePrefix {
    private final String address;
    private final int prefix;

    RoutePrefix(String address, int prefix) {
        this.address = address;
        this.prefix = prefix;
    }

    public String address() {
        return address;
    }

    public int prefix() {
        return prefix;
    }

    @Override
    public String toString() {
        return address + "/" + prefix;
    }
}
