// Stand-in for the app's backend API: an HTTPS server on 127.0.0.1
// serving every endpoint the app calls, from its own state: accounts, sessions and their tokens with
// a clients limit, TV codes, locations, WireGuard/AWG/sing-box templates and ports, geo CIDR lists,
// support messages, promo codes and push tokens; plus the web pages it links to, check_url and the
// update APKs. Accounts are unpaid and promo codes do not exist unless a test's own call to the
// methods under "test control" makes them so. main() starts it with the DNS-over-HTTPS stand-in.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    public static final int DEFAULT_PORT = 18080;

    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;
    private ExecutorService executor;

    // --- state (guarded by this) ---
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Client> clientsByToken = new LinkedHashMap<>();
    private final Map<String, TvCode> tvCodes = new LinkedHashMap<>();
    private final Map<String, Integer> promos = new LinkedHashMap<>();
    private final List<String> recoveries = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> lastBodies = new LinkedHashMap<>();
    private final Map<String, Geo> geo = new LinkedHashMap<>();
    private final Map<String, byte[]> apks = new LinkedHashMap<>();
    private int clientsLimit = 3;
    private boolean shadow, shadowAwg, shadowXray;
    private String actualBuild = "1896", betaBuild = "1896";
    private final String serverWgKey = key32(), serverAwgKey = key32();
    private long nextMessageId = 1, nextClientId = 1, nextAppId = 1000;

    private static final class Account {
        String email, password, appId, refcode, wgKey, awgKey, uuid, trojanPassword;
        long paidTill;
        final List<Client> clients = new ArrayList<>();
        final Set<String> pushTokens = new HashSet<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Set<String> usedPromos = new HashSet<>();
        final List<byte[]> logs = new ArrayList<>();
    }

    private static final class Client {
        String id, token, deviceId, platform, platformCode, name;
        long lastActivity;
        Account account;
    }

    private static final class TvCode {
        String email; // set once confirmed
    }

    private static final class Geo {
        boolean allowed;
        long updatedAt;
        String networks;
    }

    public ApiServer() {
        geo.put("ru", geo(true, 1_700_000_000L, "192.0.2.0/24\n198.51.100.0/24\n"));
        geo.put("cn", geo(false, 1_700_000_000L, "203.0.113.0/24\n"));
        byte[] apk = new byte[256 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + 7);
        apks.put("rsv_latest.apk", apk);
        apks.put("rsv_beta.apk", apk);
    }

    private static Geo geo(boolean allowed, long updatedAt, String networks) {
        Geo g = new Geo();
        g.allowed = allowed;
        g.updatedAt = updatedAt;
        g.networks = networks;
        return g;
    }

    public synchronized void start(int port) throws IOException {
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(StandInTls.serverContext()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int port() { return server.getAddress().getPort(); }

    /** "127.0.0.1:port": the API domain as the app stores it. */
    public String host() { return "127.0.0.1:" + port(); }

    public String baseUrl() { return "https://" + host(); }

    // --- test control ---

    /** Creates (or resets the password of) an account, unpaid. */
    public synchronized void addAccount(String email, String password) {
        Account a = accounts.get(norm(email));
        if (a == null) a = newAccount(email);
        a.password = password;
    }

    public synchronized boolean hasAccount(String email) { return accounts.containsKey(norm(email)); }

    /** Sets the subscription end (Unix seconds) of an existing account. */
    public synchronized void setPaid(String email, long untilSeconds) { account(email).paidTill = untilSeconds; }

    public synchronized void setClientsLimit(int limit) { clientsLimit = limit; }

    /** Adds a signed-in session of another device (platform_code e.g. "T_IOS"); returns its id. */
    public synchronized String addSession(String email, String platformCode, String name) {
        Client c = newClient(account(email), null, platformCode, name);
        return c.id;
    }

    /** The ids of the account's sessions. */
    public synchronized List<String> sessions(String email) {
        List<String> out = new ArrayList<>();
        for (Client c : account(email).clients) out.add(c.id);
        return out;
    }

    /** Makes a promo code that adds {@code days} of subscription, once per account. */
    public synchronized void addPromo(String code, int days) { promos.put(code, days); }

    /** Confirms a TV code as a sign-in of {@code email} (made if missing); false for an unknown code. */
    public synchronized boolean confirmTvCode(String code, String email) {
        TvCode tv = tvCodes.get(code);
        if (tv == null) return false;
        if (!accounts.containsKey(norm(email))) newAccount(email).password = randomId();
        tv.email = email;
        return true;
    }

    public synchronized boolean confirmTvCode(String code) { return confirmTvCode(code, "tv@standin.test"); }

    /** The last TV code handed out, or null. */
    public synchronized String lastTvCode() {
        String last = null;
        for (String c : tvCodes.keySet()) last = c;
        return last;
    }

    /** Adds a support reply to the account's chat history; returns its id. */
    public synchronized long addSupportReply(String email, String text) {
        return addMessage(account(email), text, "support", null);
    }

    /** The account's chat messages as JSON ({id, text, author, ts, log}). */
    public synchronized List<String> messages(String email) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : account(email).messages) out.add(m.toString());
        return out;
    }

    /** The log archives uploaded through support-file. */
    public synchronized List<byte[]> uploadedLogs(String email) { return new ArrayList<>(account(email).logs); }

    public synchronized Set<String> pushTokens(String email) { return new HashSet<>(account(email).pushTokens); }

    public synchronized List<String> recoveries() { return new ArrayList<>(recoveries); }

    public synchronized void setShadow(boolean shadow, boolean shadowAwg, boolean shadowXray) {
        this.shadow = shadow;
        this.shadowAwg = shadowAwg;
        this.shadowXray = shadowXray;
    }

    /** region "ru" or "cn": whether split is allowed, its timestamp and its CIDR list (one a line). */
    public synchronized void setGeo(String region, boolean allowed, long updatedAt, String networks) {
        geo.put(region, geo(allowed, updatedAt, networks));
    }

    public synchronized void setBuilds(String actual, String beta) {
        actualBuild = actual;
        betaBuild = beta;
    }

    /** Content served at /android/{name} (rsv_latest.apk, rsv_beta.apk). */
    public synchronized void setApk(String name, byte[] content) { apks.put(name, content); }

    /** Paths requested so far, in order (e.g. "auth", "hosts"). */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** The body of the last request to {@code path}, or null. */
    public synchronized String lastBody(String path) { return lastBodies.get(path); }

    // --- HTTP ---

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                requests.add(path);
                lastBodies.put(path, new String(raw, StandardCharsets.UTF_8));
            }
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            Object reply;
            if (path.equals("support-file")) {
                reply = supportFile(ex, raw);
            } else {
                JsonElement parsed = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                reply = post(path, body);
            }
            if (reply instanceof Integer) {
                DohServer.send(ex, (Integer) reply, "text/plain", new byte[0]);
            } else if (reply instanceof JsonObject) {
                DohServer.send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                DohServer.send(ex, 200, "text/plain", String.valueOf(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            DohServer.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("android/")) {
            byte[] apk;
            synchronized (this) {
                apk = apks.get(path.substring("android/".length()));
            }
            if (apk == null) {
                DohServer.send(ex, 404, "text/plain", new byte[0]);
            } else {
                DohServer.send(ex, 200, "application/vnd.android.package-archive", apk);
            }
        } else if (path.equals("check")) {
            DohServer.send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else {
            // The web pages the app opens (site, lk, clients, subscribe, tv).
            String page = "<html><body><h1>" + (path.isEmpty() ? "site" : path) + "</h1></body></html>";
            DohServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A JsonObject answer, a raw text answer (String), or an HTTP status without body (Integer). */
    private synchronized Object post(String path, JsonObject body) {
        switch (path) {
            case "auth": return auth(body);
            case "register-pw": return register(body);
            case "recover": return recover(body);
            case "register-tv-code": return registerTvCode();
            case "check-tv-code": return checkTvCode(body);
            default: break;
        }
        Client client = clientsByToken.get(str(body, "token"));
        boolean raw = path.equals("obfs/2") || path.equals("obfs/cert") || path.equals("obfs/xray")
                || path.equals("drop-account");
        if (client == null) return raw ? (Object) 401 : unauthorized();
        client.lastActivity = now();
        Account a = client.account;
        switch (path) {
            case "hosts": return hosts();
            case "geo/ru":
            case "geo/cn": {
                JsonObject o = ok();
                o.addProperty("networks", geo.get(path.substring(4)).networks);
                return o;
            }
            case "account": return account(a);
            case "translations": return translations();
            case "web-token": {
                JsonObject o = ok();
                o.addProperty("token", randomId());
                return o;
            }
            case "wg": return wireguard(wgTemplate(a, false), "51820", "53", "443");
            case "awg": return wireguard(wgTemplate(a, true), "51821", "1234", "4443");
            case "obfs/2": return trojanTemplate(a);
            case "obfs/cert": return StandInTls.CERT_PEM;
            case "obfs/t2s": {
                JsonObject o = ok();
                o.addProperty("enableIPv6", false);
                o.addProperty("mtu", 1500);
                o.addProperty("dns1", "10.66.0.1");
                o.addProperty("dns2", "10.66.0.2");
                return o;
            }
            case "obfs/xray": return xrayTemplate(a);
            case "obfs/xray-ports": {
                JsonObject o = ok();
                o.add("ports", strings("443", "8443", "2053"));
                return o;
            }
            case "support-history": return supportHistory(a, body);
            case "support-message": {
                String text = str(body, "message");
                if (text == null || text.isEmpty()) return fail("Empty message");
                JsonObject o = ok();
                o.addProperty("id", addMessage(a, text, "user", null));
                return o;
            }
            case "promo": return promo(a, str(body, "promo"));
            case "drop-account": {
                for (Client c : a.clients) clientsByToken.remove(c.token);
                accounts.remove(norm(a.email));
                return ok();
            }
            case "register-push": {
                String fb = str(body, "fb_token");
                if (fb == null || fb.isEmpty()) return fail("fb_token is empty");
                a.pushTokens.add(fb);
                return ok();
            }
            case "drop-push": {
                a.pushTokens.remove(str(body, "fb_token"));
                return ok();
            }
            default: return 404;
        }
    }

    // --- sign-in, sign-up, recovery, TV codes ---

    private JsonObject auth(JsonObject body) {
        String email = str(body, "email");
        Account a = email == null ? null : accounts.get(norm(email));
        if (a == null || !a.password.equals(str(body, "password"))) return fail("Wrong email or password");
        String kick = str(body, "client_to_kick");
        if (kick != null) removeClients(a, c -> c.id.equals(kick));
        String device = str(body, "device_id");
        // A new sign-in from a device that already has a session replaces that session.
        boolean sameDevice = device != null && a.clients.stream().anyMatch(c -> device.equals(c.deviceId));
        if (sameDevice) {
            removeClients(a, c -> device.equals(c.deviceId));
        } else if (a.clients.size() >= clientsLimit) {
            JsonObject o = fail("max_logins_reached");
            JsonArray list = new JsonArray();
            for (Client c : a.clients) list.add(session(c));
            o.add("clients", list);
            o.addProperty("clients_url", baseUrl() + "/clients");
            return o;
        }
        return tokenReply(newClient(a, body));
    }

    private JsonObject register(JsonObject body) {
        String email = str(body, "email");
        String pw = str(body, "pw");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Invalid email");
        if (pw == null || pw.isEmpty()) return fail("Empty password");
        if (accounts.containsKey(norm(email))) return fail("This email is already registered");
        Account a = newAccount(email);
        a.password = pw;
        return tokenReply(newClient(a, body));
    }

    private JsonObject recover(JsonObject body) {
        String email = str(body, "email");
        if (email == null || !accounts.containsKey(norm(email))) return fail("Account not found");
        recoveries.add(email);
        JsonObject o = ok();
        o.addProperty("message", "A new password has been sent to " + email);
        return o;
    }

    private JsonObject registerTvCode() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (tvCodes.containsKey(code));
        tvCodes.put(code, new TvCode());
        JsonObject o = ok();
        o.addProperty("code", Long.parseLong(code));
        o.addProperty("url", baseUrl() + "/tv?code=" + code);
        return o;
    }

    private JsonObject checkTvCode(JsonObject body) {
        String code = str(body, "code");
        TvCode tv = code == null ? null : tvCodes.get(code);
        if (tv == null) return fail("Unknown code");
        if (tv.email == null) return ok(); // not confirmed yet: no token
        tvCodes.remove(code);
        return tokenReply(newClient(account(tv.email), body));
    }

    private JsonObject tokenReply(Client c) {
        JsonObject o = ok();
        o.addProperty("token", c.token);
        o.addProperty("logged", true);
        return o;
    }

    // --- data ---

    private JsonObject hosts() {
        JsonObject o = ok();
        o.addProperty("logged", true);
        JsonArray list = new JsonArray();
        list.add(location("nl", "Netherlands", "Нидерланды", "\uD83C\uDDF3\uD83C\uDDF1", false, false));
        list.add(location("de", "Germany", "Германия", "\uD83C\uDDE9\uD83C\uDDEA", false, false));
        list.add(location("us", "United States", "США", "\uD83C\uDDFA\uD83C\uDDF8", false, true));
        list.add(location("fi", "Finland", "Финляндия", "\uD83C\uDDEB\uD83C\uDDEE", true, false));
        o.add("locations", list);
        o.addProperty("domain", "127.0.0.1");
        o.addProperty("recommended_location", "nl");
        o.addProperty("recommended_protocol", "WIREGUARD");
        o.addProperty("recommended_port", "51820");
        o.addProperty("recommended_ovpn_proto", "udp");
        o.addProperty("openconnect_port", "443");
        o.addProperty("shadow", shadow);
        o.addProperty("shadow_awg", shadowAwg);
        o.addProperty("shadow_xray", shadowXray);
        o.addProperty("awg_port", "51821");
        o.addProperty("check_url", baseUrl() + "/check");
        o.addProperty("dns_ad_block", "192.0.2.11");
        o.addProperty("dns_ad_malware_block", "192.0.2.12");
        o.addProperty("dns_ad_tracker_block", "192.0.2.13");
        o.addProperty("dns_ad_tracker_malware_block", "192.0.2.14");
        o.addProperty("dns_tracker_block", "192.0.2.15");
        o.addProperty("dns_tracker_malware_block", "192.0.2.16");
        o.addProperty("dns_malware_block", "192.0.2.17");
        for (Map.Entry<String, Geo> g : geo.entrySet()) {
            o.addProperty("split_" + g.getKey() + "_allowed", g.getValue().allowed);
            o.addProperty("split_" + g.getKey() + "_updated_at", g.getValue().updatedAt);
        }
        return o;
    }

    /** wl: open to the free plan; every VPN host is 127.0.0.1. */
    private static JsonObject location(String code, String name, String nameRu, String flag, boolean wl,
            boolean nonrecommended) {
        JsonObject l = new JsonObject();
        l.addProperty("code", code);
        l.addProperty("name", name);
        l.addProperty("name_ru", nameRu);
        l.add("hosts", strings("127.0.0.1"));
        l.addProperty("flag", flag);
        l.addProperty("eflag", flag);
        l.addProperty("wl", wl);
        l.addProperty("nonrecommended", nonrecommended);
        l.addProperty("wstunnel_ip", "127.0.0.1");
        l.addProperty("shadow", false);
        l.addProperty("shadow_awg", false);
        l.addProperty("shadow_xray", false);
        l.addProperty("xray_port", "443");
        l.addProperty("xray_sni", "localhost");
        l.addProperty("awg_ip", "127.0.0.1");
        l.addProperty("xray_ip", "127.0.0.1");
        return l;
    }

    private JsonObject account(Account a) {
        JsonObject o = ok();
        o.addProperty("logged", true);
        o.addProperty("paid_till", a.paidTill);
        o.addProperty("email", a.email);
        o.addProperty("app_id", a.appId);
        o.addProperty("pay_domain", host());
        o.addProperty("refcode", a.refcode);
        o.addProperty("lk_url", baseUrl() + "/lk");
        o.addProperty("devices_url", baseUrl() + "/clients");
        o.addProperty("site_url", host());
        o.addProperty("update_domain", baseUrl());
        o.addProperty("actual_build", actualBuild);
        o.addProperty("beta_build", betaBuild);
        return o;
    }

    private static JsonObject translations() {
        JsonObject o = ok();
        o.addProperty("logged", true);
        JsonObject tr = new JsonObject();
        tr.add("en", texts("About this app", "A cloned app was found on this device", "Sharing is off",
                "Sharing is on", "Do not tunnel local-region sites", "Sites of your region go around the VPN",
                "Write to support", "Support is not available now", "Type your message"));
        tr.add("ru", texts("О приложении", "На устройстве найдено клонированное приложение", "Раздача выключена",
                "Раздача включена", "Не туннелировать сайты региона", "Сайты вашего региона идут в обход VPN",
                "Напишите в поддержку", "Поддержка сейчас недоступна", "Введите сообщение"));
        o.add("translations", tr);
        JsonObject langs = new JsonObject();
        langs.add("en", lang("\uD83C\uDDEC\uD83C\uDDE7", "en", "English"));
        langs.add("ru", lang("\uD83C\uDDF7\uD83C\uDDFA", "ru", "Русский"));
        o.add("langs", langs);
        return o;
    }

    private static JsonObject texts(String... v) {
        String[] keys = {"about-text", "gbox-warning", "sharing-disabled", "sharing-enabled",
            "subnet-split-main-switch", "subnet-split-main-tooltip", "support-popup", "support-popup-blocked",
            "support-background"};
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], v[i]);
        return o;
    }

    private static JsonObject lang(String emoji, String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("emoji", emoji);
        o.addProperty("code", code);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject wireguard(String template, String... ports) {
        JsonObject o = ok();
        o.addProperty("template", template);
        o.add("ports", strings(ports));
        return o;
    }

    /** The placeholder {ENDPOINT} and the "DNS = … \nMTU" and "AllowedIPs = … \nEndpoint" order are what WireguardDelegate edits. */
    private String wgTemplate(Account a, boolean awg) {
        return "[Interface]\n"
                + "PrivateKey = " + (awg ? a.awgKey : a.wgKey) + "\n"
                + "Address = 10.66.0.2/32\n"
                + "DNS = 10.66.0.1\n"
                + "MTU = 1280\n"
                + (awg ? "Jc = 4\nJmin = 40\nJmax = 70\nS1 = 15\nS2 = 35\nH1 = 1234567891\nH2 = 1234567892\n"
                        + "H3 = 1234567893\nH4 = 1234567894\n" : "")
                + "\n[Peer]\n"
                + "PublicKey = " + (awg ? serverAwgKey : serverWgKey) + "\n"
                + "AllowedIPs = 0.0.0.0/0\n"
                + "Endpoint = {ENDPOINT}\n"
                + "PersistentKeepalive = 25\n";
    }

    /** sing-box config with the placeholders SingboxDelegate replaces: <DNS>, <server>, <local_address>, server_port, server_name, "<socks_inbound>", "<private_nets>", "sniff": true. */
    private static String singbox(String outbound) {
        return "{\n"
                + "  \"log\": {\"level\": \"info\"},\n"
                + "  \"dns\": {\"servers\": [{\"address\": \"<DNS>\"}]},\n"
                + "  \"inbounds\": [\n"
                + "    \"<socks_inbound>\",\n"
                + "    {\n"
                + "      \"type\": \"tun\",\n"
                + "      \"tag\": \"tun-in\",\n"
                + "      \"address\": [\"<local_address>\"],\n"
                + "      \"mtu\": 1280,\n"
                + "      \"auto_route\": true,\n"
                + "      \"strict_route\": false,\n"
                + "      \"stack\": \"gvisor\",\n"
                + "      \"sniff\": true\n"
                + "    }\n"
                + "  ],\n"
                + "  \"outbounds\": [\n"
                + "    " + outbound + ",\n"
                + "    {\"type\": \"direct\", \"tag\": \"direct\"}\n"
                + "  ],\n"
                + "  \"route\": {\n"
                + "    \"auto_detect_interface\": true,\n"
                + "    \"rules\": [{\"ip_cidr\": [\"<private_nets>\", \"127.0.0.0/8\"], \"outbound\": \"direct\"}],\n"
                + "    \"final\": \"proxy\"\n"
                + "  }\n"
                + "}\n";
    }

    private static String xrayTemplate(Account a) {
        return singbox("{\"type\": \"vless\", \"tag\": \"proxy\", \"server\": \"<server>\", \"server_port\": 443, "
                + "\"uuid\": \"" + a.uuid + "\", \"tls\": {\"enabled\": true, \"server_name\": \"localhost\"}}");
    }

    private static String trojanTemplate(Account a) {
        return singbox("{\"type\": \"trojan\", \"tag\": \"proxy\", \"server\": \"<server>\", \"server_port\": \"<port>\", "
                + "\"password\": \"" + a.trojanPassword + "\", \"tls\": {\"enabled\": true, \"server_name\": \"localhost\", "
                + "\"certificate_path\": \"<cert>\"}}");
    }

    private JsonObject supportHistory(Account a, JsonObject body) {
        long lastId = body.has("last_id") ? body.get("last_id").getAsLong() : 0;
        JsonArray history = new JsonArray();
        for (JsonObject m : a.messages) if (m.get("id").getAsLong() > lastId) history.add(m);
        JsonObject o = ok();
        o.add("history", history);
        o.addProperty("support_available", true);
        return o;
    }

    private synchronized Object supportFile(HttpExchange ex, byte[] raw) {
        Client client = clientsByToken.get(ex.getRequestHeaders().getFirst("X-RSV-Token"));
        if (client == null) return unauthorized();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return fail("Not multipart");
        byte[] file = filePart(raw, "--" + type.substring(b + "boundary=".length()));
        if (file == null) return fail("No file");
        client.account.logs.add(file);
        JsonObject o = ok();
        o.addProperty("id", addMessage(client.account, "log sent", "user", "logs.zip"));
        return o;
    }

    /** The content of the multipart part named "file". */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private JsonObject promo(Account a, String code) {
        Integer days = code == null ? null : promos.get(code);
        if (days == null) return fail("Promo code not found");
        if (!a.usedPromos.add(code)) return fail("Promo code already used");
        a.paidTill = Math.max(a.paidTill, now()) + days * 86400L;
        JsonObject o = ok();
        o.addProperty("paid_till", a.paidTill);
        return o;
    }

    // --- helpers ---

    private Account newAccount(String email) {
        Account a = new Account();
        a.email = email;
        a.appId = String.valueOf(nextAppId++);
        a.refcode = randomId().substring(0, 8);
        a.wgKey = key32();
        a.awgKey = key32();
        a.uuid = UUID.randomUUID().toString();
        a.trojanPassword = randomId();
        accounts.put(norm(email), a);
        return a;
    }

    private Client newClient(Account a, JsonObject body, String platformCode, String name) {
        Client c = new Client();
        c.id = String.valueOf(nextClientId++);
        c.token = randomId();
        c.deviceId = body == null ? null : str(body, "device_id");
        c.platformCode = platformCode;
        c.platform = platformCode.startsWith("T_") ? platformCode.substring(2) : platformCode;
        c.name = name;
        c.lastActivity = now();
        c.account = a;
        a.clients.add(c);
        clientsByToken.put(c.token, c);
        return c;
    }

    private Client newClient(Account a, JsonObject body) {
        boolean tv = body.has("is_tv") && body.get("is_tv").getAsBoolean();
        return newClient(a, body, tv ? "T_ANDROID_TV" : "T_ANDROID", tv ? "Android TV" : "Android");
    }

    private void removeClients(Account a, java.util.function.Predicate<Client> which) {
        for (Client c : new ArrayList<>(a.clients)) {
            if (which.test(c)) {
                a.clients.remove(c);
                clientsByToken.remove(c.token);
            }
        }
    }

    private static JsonObject session(Client c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("platform", c.platform);
        o.addProperty("platform_code", c.platformCode);
        o.addProperty("last_activity", c.lastActivity);
        o.addProperty("name", c.name);
        return o;
    }

    private long addMessage(Account a, String text, String author, String log) {
        JsonObject m = new JsonObject();
        long id = nextMessageId++;
        m.addProperty("id", id);
        m.addProperty("text", text);
        m.addProperty("author", author);
        m.addProperty("ts", now());
        m.addProperty("log", log);
        a.messages.add(m);
        return id;
    }

    private Account account(String email) {
        Account a = accounts.get(norm(email));
        if (a == null) throw new IllegalArgumentException("no account " + email);
        return a;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject unauthorized() {
        JsonObject o = fail("Unauthorized");
        o.addProperty("logged", false);
        return o;
    }

    private static JsonArray strings(String... v) {
        JsonArray a = new JsonArray();
        for (String s : v) a.add(s);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String norm(String email) { return email.trim().toLowerCase(java.util.Locale.ROOT); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private String randomId() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private String key32() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }

    /**
     * Starts the API stand-in (port args[0], default 18080) and the DNS-over-HTTPS stand-in
     * (port args[1], default 18053) whose TXT answer names it, and runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        ApiServer api = new ApiServer();
        api.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        DohServer doh = new DohServer(api.host());
        doh.start(args.length > 1 ? Integer.parseInt(args[1]) : DohServer.DEFAULT_PORT);
        System.out.println("API stand-in on " + api.baseUrl() + ", DoH stand-in on https://" + doh.host());
        Thread.currentThread().join();
    }
}
