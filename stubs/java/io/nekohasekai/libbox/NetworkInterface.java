// Stand-in for io.nekohasekai.libbox.NetworkInterface of the sing-box gomobile binding (libbox
// AAR), which no reachable registry serves: the bean PlatformInterface.getInterfaces fills in.
package io.nekohasekai.libbox;

public final class NetworkInterface {
    private String name;
    private StringIterator dnsServer;
    private int type;
    private int index;
    private int mtu;
    private StringIterator addresses;
    private int flags;
    private boolean metered;

    public NetworkInterface() {
    }

    public String getName() { return name; }
    public void setName(String v) { name = v; }

    public StringIterator getDnsServer() { return dnsServer; }
    public void setDnsServer(StringIterator v) { dnsServer = v; }

    public int getType() { return type; }
    public void setType(int v) { type = v; }

    public int getIndex() { return index; }
    public void setIndex(int v) { index = v; }

    public int getMtu() { return mtu; }
    public void setMtu(int v) { mtu = v; }

    public StringIterator getAddresses() { return addresses; }
    public void setAddresses(StringIterator v) { addresses = v; }

    public int getFlags() { return flags; }
    public void setFlags(int v) { flags = v; }

    public boolean getMetered() { return metered; }
    public void setMetered(boolean v) { metered = v; }
}
