// Stand-in for io.nekohasekai.libbox.CommandServer of the sing-box gomobile binding (libbox AAR),
// which no reachable registry serves. startOrReloadService reads the JSON config the way the core
// does for its tun inbound and calls back PlatformInterface.openTun with the addresses, MTU and
// routes found there; no packet is carried.
package io.nekohasekai.libbox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommandServer {
    /** sing-box's default tun MTU. */
    private static final int DEFAULT_MTU = 9000;

    private final CommandServerHandler handler;
    private final PlatformInterface platformInterface;
    private volatile boolean serviceRunning;

    CommandServer(CommandServerHandler handler, PlatformInterface platformInterface) {
        this.handler = handler;
        this.platformInterface = platformInterface;
    }

    /** The real server opens the socket its clients (status, logs) talk to; there are none here. */
    public void start() throws Exception {
    }

    /** Starts the service of this config, closing the running one first (a reload). */
    public synchronized void startOrReloadService(String configContent, OverrideOptions options) throws Exception {
        if (serviceRunning) closeService();
        JSONObject tun = findTunInbound(configContent);
        if (tun != null) {
            List<RoutePrefix> inet4Address = new ArrayList<>();
            List<RoutePrefix> inet6Address = new ArrayList<>();
            List<RoutePrefix> inet4Route = new ArrayList<>();
            List<RoutePrefix> inet6Route = new ArrayList<>();
            split(prefixes(tun, "address", "inet4_address", "inet6_address"), inet4Address, inet6Address);
            split(prefixes(tun, "route_address", "inet4_route_address", "inet6_route_address"), inet4Route, inet6Route);
            int mtu = tun.optInt("mtu", DEFAULT_MTU);
            platformInterface.openTun(new TunOptions(mtu, inet4Address, inet6Address, inet4Route, inet6Route));
        }
        serviceRunning = true;
        handler.writeDebugMessage("sing-box started");
    }

    public synchronized void closeService() throws Exception {
        if (serviceRunning) handler.writeDebugMessage("sing-box closed");
        serviceRunning = false;
    }

    public void close() {
        serviceRunning = false;
    }

    private static JSONObject findTunInbound(String configContent) throws Exception {
        try {
            JSONArray inbounds = new JSONObject(configContent).optJSONArray("inbounds");
            if (inbounds == null) return null;
            for (int i = 0; i < inbounds.length(); i++) {
                JSONObject inbound = inbounds.optJSONObject(i);
                if (inbound != null && "tun".equals(inbound.optString("type"))) return inbound;
            }
            return null;
        } catch (JSONException e) {
            throw new Exception("decode config: " + e.getMessage(), e);
        }
    }

    /** The prefixes under key (a string or a list), then under the older per-family keys. */
    private static List<String> prefixes(JSONObject tun, String... keys) {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            Object value = tun.opt(key);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) out.add(array.optString(i));
            } else if (value instanceof String) {
                out.add((String) value);
            }
        }
        return out;
    }

    private static void split(List<String> prefixes, List<RoutePrefix> inet4, List<RoutePrefix> inet6) throws Exception {
        for (String text : prefixes) {
            String s = text.trim();
            int slash = s.indexOf('/');
            String address = slash < 0 ? s : s.substring(0, slash);
            boolean v6 = address.contains(":");
            int prefix;
            try {
                prefix = slash < 0 ? (v6 ? 128 : 32) : Integer.parseInt(s.substring(slash + 1));
            } catch (NumberFormatException e) {
                throw new Exception("parse prefix " + s + ": " + e.getMessage(), e);
            }
            if (address.isEmpty() || prefix < 0 || prefix > (v6 ? 128 : 32)) {
                throw new Exception("parse prefix " + s + ": invalid prefix");
            }
            (v6 ? inet6 : inet4).add(new RoutePrefix(address, prefix));
        }
    }
}
