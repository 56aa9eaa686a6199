// Stand-in for org.amnezia.awg.config.InetNetwork of the AmneziaWG Android tunnel library, which no
// reachable registry serves: an address with its prefix length, as in Address and AllowedIPs.
package org.amnezia.awg.config;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public final class InetNetwork {
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
    private static final Pattern IPV6 = Pattern.compile("[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*");

    private final InetAddress address;
    private final int mask;

    private InetNetwork(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    /** "10.0.0.2/32", "fd00::2/128", or an address alone (full length). */
    public static InetNetwork parse(String network) throws BadConfigException {
        String text = network.trim();
        int slash = text.indexOf('/');
        InetAddress address = parseAddress(slash < 0 ? text : text.substring(0, slash));
        int max = address instanceof Inet4Address ? 32 : 128;
        int mask = max;
        if (slash >= 0) {
            try {
                mask = Integer.parseInt(text.substring(slash + 1));
            } catch (NumberFormatException e) {
                throw new BadConfigException("Invalid prefix length in \"" + text + "\"", e);
            }
            if (mask < 0 || mask > max) throw new BadConfigException("Invalid prefix length in \"" + text + "\"");
        }
        return new InetNetwork(address, mask);
    }

    /** A numeric address; names are refused, so nothing is looked up. */
    static InetAddress parseAddress(String text) throws BadConfigException {
        String s = text.trim();
        if (s.startsWith("[") && s.endsWith("]")) s = s.substring(1, s.length() - 1);
        if (!IPV4.matcher(s).matches() && !IPV6.matcher(s).matches()) {
            throw new BadConfigException("Not a numeric address: \"" + text + "\"");
        }
        try {
            return InetAddress.getByName(s);
        } catch (UnknownHostException e) {
            throw new BadConfigException("Not a numeric address: \"" + text + "\"", e);
        }
    }

    static boolean isNumeric(String text) {
        return IPV4.matcher(text).matches() || IPV6.matcher(text).matches();
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getMask() {
        return mask;
    }

    @Override
    public String toString() {
        return address.getHostAddress() + '/' + mask;
    }
}
