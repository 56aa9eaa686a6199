// Stand-in for io.nekohasekai.libbox.RoutePrefixIterator of the sing-box gomobile binding (libbox
// AAR), which no reachable registry serves. Only the members the project calls.
package io.nekohasekai.libbox;

public interface RoutePrefixIterator {
    boolean hasNext();

    RoutePrefix next();
}
