// Stand-in for the public DNS-over-HTTPS resolvers the app asks for its API domain (DnsHost,
// DnsHost2): an HTTPS server on 127.0.0.1 answering TXT queries in RFC 8484 wire format
// (POST application/dns-message, or GET ?dns=) and in the JSON form (GET ?name=&type=TXT), on any path
// (/dns-query, /resolve). The TXT answer is the payload {"h": API host, "ip": pinned IP} encrypted as
// `openssl enc -aes-256-cbc -md md5 -a` does, with the password `dnsPassword` of
// api-settings.properties, which is what the app's OpenSSLDecryptor reads. The app reaches it through
// the `dohHost` setting (network/dnsResolve/DnsSettings.kt).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DohServer {
    public static final int DEFAULT_PORT = 18053;
    private static final int TXT = 16;

    private HttpsServer server;
    private ExecutorService executor;
    private volatile String password = settingsPassword();
    private volatile String payloadJson;
    private volatile String rawTxt;
    private volatile boolean answering = true;
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());

    /** Answers with the payload naming {@code apiHost} (host[:port]) and the pinned IP 127.0.0.1. */
    public DohServer(String apiHost) {
        setPayload(apiHost, "127.0.0.1");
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
            Thread t = new Thread(r, "doh-standin");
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

    /** "127.0.0.1:port", the value for the `dohHost` setting. */
    public String host() { return "127.0.0.1:" + port(); }

    // --- test control ---

    public void setPayload(String apiHost, String ip) {
        JsonObject o = new JsonObject();
        o.addProperty("h", apiHost);
        if (ip != null) o.addProperty("ip", ip);
        setPayloadJson(o.toString());
    }

    /** The plain payload to encrypt, e.g. with the client options p, e, f, fp, fd, to. */
    public void setPayloadJson(String json) {
        payloadJson = json;
        rawTxt = null;
    }

    /** Answers this TXT text as it is, not encrypted (e.g. one the app cannot decrypt). */
    public void setRawTxt(String txt) { rawTxt = txt; }

    public void setPassword(String password) { this.password = password; }

    /** false: every query gets NXDOMAIN, as when the record is gone. */
    public void setAnswering(boolean answering) { this.answering = answering; }

    /** The names asked for so far, in order. */
    public List<String> queries() {
        synchronized (queries) {
            return new ArrayList<>(queries);
        }
    }

    /** The TXT text answered now. */
    public String currentTxt() {
        String raw = rawTxt;
        return raw != null ? raw : encrypt(payloadJson, password);
    }

    // --- HTTP ---

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body;
            String type;
            if ("POST".equals(ex.getRequestMethod())) {
                body = wireAnswer(readAll(ex.getRequestBody()));
                type = "application/dns-message";
            } else if (q.containsKey("dns")) {
                body = wireAnswer(Base64.getUrlDecoder().decode(q.get("dns")));
                type = "application/dns-message";
            } else if (q.containsKey("name")) {
                body = jsonAnswer(q.get("name"), q.getOrDefault("type", "A"));
                type = "application/dns-json";
            } else {
                send(ex, 400, "text/plain", "missing query".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (body == null) {
                send(ex, 400, "text/plain", "bad query".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, type, body);
        } finally {
            ex.close();
        }
    }

    private byte[] wireAnswer(byte[] query) {
        if (query.length < 17) return null;
        ByteBuffer in = ByteBuffer.wrap(query);
        short id = in.getShort(0);
        in.position(12);
        StringBuilder name = new StringBuilder();
        int len;
        while ((len = in.get() & 0xFF) != 0) {
            if (len > 63 || in.remaining() < len) return null;
            byte[] label = new byte[len];
            in.get(label);
            if (name.length() > 0) name.append('.');
            name.append(new String(label, StandardCharsets.US_ASCII));
        }
        int qtype = in.getShort() & 0xFFFF;
        in.getShort(); // class
        int questionEnd = in.position();
        queries.add(name.toString());

        // Any name gets the same TXT record here. A query of another type gets NOERROR with an
        // empty answer section, where a real resolver would look the name up.
        boolean answer = answering && qtype == TXT;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer header = ByteBuffer.allocate(12);
        header.putShort(id);
        // With answering off, every name and type gets NXDOMAIN (rcode 3), unlike a resolver,
        // which answers per record.
        header.putShort((short) (answering ? 0x8180 : 0x8183)); // response, RD, RA; NXDOMAIN when off
        header.putShort((short) 1);
        header.putShort((short) (answer ? 1 : 0));
        header.putShort((short) 0);
        header.putShort((short) 0);
        out.writeBytes(header.array());
        out.writeBytes(java.util.Arrays.copyOfRange(query, 12, questionEnd));
        if (answer) {
            byte[] rdata = txtRdata(currentTxt());
            ByteBuffer rr = ByteBuffer.allocate(12 + rdata.length);
            rr.putShort((short) 0xC00C); // the name of the question
            rr.putShort((short) TXT);
            rr.putShort((short) 1);
            // The TTL is fixed at 60 seconds and is not taken from any zone.
            rr.putInt(60);
            rr.putShort((short) rdata.length);
            rr.put(rdata);
            out.writeBytes(rr.array());
        }
        return out.toByteArray();
    }

    private byte[] jsonAnswer(String name, String type) {
        queries.add(name);
        boolean answer = answering && ("TXT".equalsIgnoreCase(type) || String.valueOf(TXT).equals(type));
        JsonObject o = new JsonObject();
        o.addProperty("Status", answering ? 0 : 3);
        JsonArray question = new JsonArray();
        JsonObject qo = new JsonObject();
        qo.addProperty("name", name);
        // The Question type is always 16 here, whatever type was asked, where public JSON
        // resolvers echo the requested type.
        qo.addProperty("type", TXT);
        question.add(qo);
        o.add("Question", question);
        if (answer) {
            StringBuilder data = new StringBuilder();
            for (String chunk : chunks(currentTxt())) {
                if (data.length() > 0) data.append(' ');
                data.append('"').append(chunk).append('"');
            }
            JsonObject a = new JsonObject();
            a.addProperty("name", name);
            a.addProperty("type", TXT);
            a.addProperty("TTL", 60);
            a.addProperty("data", data.toString());
            JsonArray answers = new JsonArray();
            answers.add(a);
            o.add("Answer", answers);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** TXT rdata: the text as length-prefixed strings of at most 255 bytes. */
    private static byte[] txtRdata(String txt) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String chunk : chunks(txt)) {
            byte[] b = chunk.getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.writeBytes(b);
        }
        return out.toByteArray();
    }

    private static List<String> chunks(String txt) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < txt.length(); i += 255) out.add(txt.substring(i, Math.min(txt.length(), i + 255)));
        if (out.isEmpty()) out.add("");
        return out;
    }

    /**
     * OpenSSL `enc -aes-256-cbc -md md5 -a` without line breaks: base64("Salted__" + salt +
     * AES-256-CBC(text)), key and IV from EVP_BytesToKey(MD5, password, salt, 1 round).
     */
    public static String encrypt(String text, String password) {
        try {
            byte[] salt = new byte[8];
            new SecureRandom().nextBytes(salt);
            byte[] pw = password.getBytes(StandardCharsets.UTF_8);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyIv = new byte[0];
            byte[] block = new byte[0];
            while (keyIv.length < 48) {
                md5.update(block);
                md5.update(pw);
                md5.update(salt);
                block = md5.digest();
                byte[] next = java.util.Arrays.copyOf(keyIv, keyIv.length + block.length);
                System.arraycopy(block, 0, next, keyIv.length, block.length);
                keyIv = next;
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyIv, 0, 32, "AES"), new IvParameterSpec(keyIv, 32, 16));
            byte[] ct = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes("Salted__".getBytes(StandardCharsets.US_ASCII));
            out.writeBytes(salt);
            out.writeBytes(ct);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** `dnsPassword` of api-settings.properties on the class path (system property api.dnsPassword first), or "". */
    static String settingsPassword() {
        return System.getProperty("api.dnsPassword", settings().getProperty("dnsPassword", ""));
    }

    static Properties settings() {
        Properties p = new Properties();
        try (InputStream in = DohServer.class.getResourceAsStream("/api-settings.properties")) {
            if (in != null) p.load(in);
        } catch (IOException ignored) {
        }
        return p;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
