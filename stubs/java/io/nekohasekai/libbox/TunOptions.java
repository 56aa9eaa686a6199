// Stand-in for io.nekohasekai.libbox.TunOptions of the sing-box gomobile binding (libbox AAR),
// which no reachable registry serves: what the core hands to PlatformInterface.openTun, taken from
// the tun inbound of the config. Only the members the project calls.
package io.nekohasekai.libbox;

import java.util.List;

public final class TunOptions {
    private final int mtu;
    private final List<RoutePrefix> inet4Address;
    private final List<RoutePrefix> inet6Address;
    private final List<RoutePrefix> inet4RouteRange;
    private final List<RoutePrefix> inet6RouteRange;

    TunOptions(int mtu, List<RoutePrefix> inet4Address, List<RoutePrefix> inet6Address,
               List<RoutePrefix> inet4RouteRange, List<RoutePrefix> inet6RouteRange) {
        this.mtu = mtu;
        this.inet4Address = inet4Address;
        this.inet6Address = inet6Address;
        this.inet4RouteRange = inet4RouteRange;
        this.inet6RouteRange = inet6RouteRange;
    }

    public int getMtu() {
        return mtu;
    }

    public RoutePrefixIterator getInet4Address() {
        return iterator(inet4Address);
    }

    public RoutePrefixIterator getInet6Address() {
        return iterator(inet6Address);
    }

    public RoutePrefixIterator getInet4RouteRange() {
        return iterator(inet4RouteRange);
    }

    public RoutePrefixIterator getInet6RouteRange() {
        return iterator(inet6RouteRange);
    }

    private static RoutePrefixIterator iterator(List<RoutePrefix> list) {
        final java.util.Iterator<RoutePrefix> it = list.iterator();
        return new RoutePrefixIterator() {
            @Override public boolean hasNext() { return it.hasNext(); }
            @Override public RoutePrefix next() { return it.next(); }
        };
    }
}
