/*
 * Stand-in for the event server (the app's hard-coded hosts such as www.conference-portal.example,
 * portal.example, www.portal.example, www.events-app.example, and any host the data names, e.g. in
 * AppInfo.serverUrl). The real server can't be had; this one answers on a loopback address only (127.0.0.1, or
 * -Dstandin.address: 127.0.1.N in surefire's fork N), over http
 * (port 80) and https (port 443). The app's host names reach it through a setting of the JVM only:
 * -Djdk.net.hosts.file (every app host as that address) and -Djavax.net.ssl.trustStore (its self-signed
 * certificate); stubs/stand-in-setup.sh makes both at build time, pom.xml passes them to the tests.
 *
 * Reads. A GET (or HEAD) for https://HOST/DIR/NAME?QUERY is answered from the data folder:
 *   DATA/HOST/DIR/NAME                  the file for the path alone
 *   DATA/HOST/DIR/NAME@key=value@...    a file for the requests whose query (or form body) holds
 *                                       each key=value named (keys ignore case; values URL-encoded
 *                                       in the name where needed, e.g. %40 for @, %2F for /)
 * the match naming most pairs wins (equal: the first by name), else the path alone, else 404.
 * Example: DATA/www.conference-portal.example/app/events/EventInfo2021-01.asp@EventID=1234@ClientID=56
 * Content type by the extension of NAME; where that names none (.asp), by the first byte (< xml/html,
 * { or [ json, else text).
 *
 * Sends. Every POST and PUT, and every GET whose path matches a glob line of DATA/sent-by-get.txt
 * (the app sends some data, e.g. favourites, as GET query strings), is kept: in memory, and appended
 * as one line to POSTED/HOST/DIR/NAME (the body, else the query string). The answer is the data
 * file that matches it (a response the server would give, e.g. a badge response), else 200 with an
 * empty body. What was kept is read back by a GET of the same path that no data file answers, or by
 * GET /_posted/DIR/NAME on that host: the records, one a line, oldest first.
 *
 * Settings (system properties): standin.http.port (80), standin.https.port (443; -1: none),
 * standin.keystore, standin.keystore.password (stand-in), standin.log (true: one line a request).
 * Run alone: java com.velnevio.stubs.StandInServer DATA [POSTED].
 */
package com.velnevio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements Closeable {

    private static final Map<String, String> TYPES = new HashMap<>();
    static {
        String[] t = {"xml", "text/xml; charset=utf-8", "json", "application/json; charset=utf-8",
                "html", "text/html; charset=utf-8", "htm", "text/html; charset=utf-8", "txt", "text/plain; charset=utf-8",
                "css", "text/css", "js", "application/javascript", "jpg", "image/jpeg", "jpeg", "image/jpeg",
                "png", "image/png", "gif", "image/gif", "webp", "image/webp", "svg", "image/svg+xml",
                "pdf", "application/pdf", "zip", "application/zip", "mp3", "audio/mpeg", "mp4", "video/mp4"};
        for (int i = 0; i < t.length; i += 2) TYPES.put(t[i], t[i + 1]);
    }

    private final Path data;
    private final Path posted;
    private final Map<String, List<byte[]>> kept = new LinkedHashMap<>();
    private final List<PathMatcher> sentByGet = new ArrayList<>();
    private final boolean log = Boolean.getBoolean("standin.log");
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    /** @param data the data folder (may be null: nothing served); @param posted where sends are appended (null: memory only) */
    public StandInServer(Path data, Path posted) throws IOException {
        this.data = data == null ? null : data.toAbsolutePath().normalize();
        this.posted = posted == null ? null : posted.toAbsolutePath().normalize();
        Path list = this.data == null ? null : this.data.resolve("sent-by-get.txt");
        if (list != null && Files.isRegularFile(list)) {
            for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) sentByGet.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
            }
        }
    }

    public synchronized StandInServer start() throws Exception {
        InetAddress loopback = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        int httpPort = Integer.getInteger("standin.http.port", 80);
        int httpsPort = Integer.getInteger("standin.https.port", 443);
        if (httpPort >= 0) {
            http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
            http.createContext("/", this::handle);
            http.setExecutor(executor);
            http.start();
        }
        if (httpsPort >= 0) {
            https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", this::handle);
            https.setExecutor(executor);
            https.start();
        }
        return this;
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int httpsPort() { return https.getAddress().getPort(); }

    /** What was kept for HOST and PATH (e.g. "/app/planner/FavPush2016-02.asp"), oldest first. */
    public synchronized List<String> posted(String host, String path) {
        List<String> out = new ArrayList<>();
        for (byte[] b : kept.getOrDefault(key(host, path), Collections.emptyList())) out.add(new String(b, StandardCharsets.UTF_8));
        return out;
    }

    @Override
    public synchronized void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        https = null;
    }

    private SSLContext sslContext() throws Exception {
        String file = System.getProperty("standin.keystore");
        if (file == null) throw new IllegalStateException("standin.keystore is not set (made by stubs/stand-in-setup.sh)");
        char[] pass = System.getProperty("standin.keystore.password", "stand-in").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", tlsProvider());
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /**
     * Conscrypt where it is on the class path (under Robolectric, which puts it first among the JVM's
     * providers): the JDK's own TLS can't start once Conscrypt is first (its NamedGroup setup fails on
     * Conscrypt's EC parameters), and may be started first by the stand-in. Else the JDK's.
     */
    private static java.security.Provider tlsProvider() throws Exception {
        try {
            return (java.security.Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ClassNotFoundException e) {
            return SSLContext.getDefault().getProvider();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = host(ex);
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            if (path == null || path.isEmpty()) path = "/";
            if (path.contains("/../") || path.endsWith("/..")) {
                reply(ex, method, 400, null, null, "bad path");
                return;
            }
            Map<String, List<String>> params = new HashMap<>();
            parse(rawQuery, params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }

            if (path.startsWith("/_posted/")) {
                reply(ex, method, 200, records(host, path.substring("/_posted".length())), null, "kept");
                return;
            }
            boolean send = method.equals("POST") || method.equals("PUT")
                    || (method.equals("GET") && rawQuery != null && matchesSentByGet(path));
            if (send) keep(host, path, body.length > 0 ? body : (rawQuery == null ? new byte[0] : rawQuery.getBytes(StandardCharsets.UTF_8)));

            Path file = find(host, path, params);
            if (file != null) {
                reply(ex, method, 200, Files.readAllBytes(file), file, data.relativize(file).toString());
            } else if (send) {
                reply(ex, method, 200, new byte[0], null, "kept");
            } else if (hasRecords(host, path)) {
                reply(ex, method, 200, records(host, path), null, "kept");
            } else {
                reply(ex, method, 404, null, null, "no data");
            }
        } catch (RuntimeException | IOException e) {
            System.err.println("stand-in: " + e);
            reply(ex, "GET", 500, null, null, e.toString());
        } finally {
            ex.close();
        }
    }

    private void reply(HttpExchange ex, String method, int code, byte[] body, Path file, String note) throws IOException {
        if (log) {
            System.out.println("stand-in: " + ex.getRequestMethod() + " " + (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http")
                    + "://" + host(ex) + ex.getRequestURI() + " -> " + code + " (" + note + ")");
        }
        if (body != null) ex.getResponseHeaders().set("Content-Type", contentType(file, body));
        boolean noBody = body == null || body.length == 0 || method.equals("HEAD");
        ex.sendResponseHeaders(code, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) return "127.0.0.1";
        h = h.toLowerCase(Locale.ROOT);
        if (h.startsWith("[")) return h.substring(0, h.indexOf(']') + 1);
        int colon = h.indexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }

    private boolean matchesSentByGet(String path) {
        Path p = Paths.get(path);
        for (PathMatcher m : sentByGet) if (m.matches(p)) return true;
        return false;
    }

    /** The data file for a request: see the top of this file. */
    private Path find(String host, String path, Map<String, List<String>> params) throws IOException {
        if (data == null || host.contains("/") || host.startsWith(".")) return null;
        Path target = data.resolve(host).resolve(path.substring(1)).normalize();
        if (!target.startsWith(data.resolve(host)) || target.getFileName() == null) return null;
        Path dir = target.getParent();
        String name = target.getFileName().toString();
        if (!Files.isDirectory(dir)) return null;
        Path best = null;
        int bestPairs = -1;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
            List<Path> sorted = new ArrayList<>();
            for (Path f : files) sorted.add(f);
            Collections.sort(sorted);
            for (Path f : sorted) {
                String n = f.getFileName().toString();
                if (!Files.isRegularFile(f)) continue;
                int pairs;
                if (n.equals(name)) {
                    pairs = 0;
                } else if (n.startsWith(name + "@")) {
                    pairs = selects(n.substring(name.length() + 1), params);
                } else {
                    continue;
                }
                if (pairs > bestPairs) {
                    best = f;
                    bestPairs = pairs;
                }
            }
        }
        return best;
    }

    /** Number of key=value pairs in SELECTOR ("k=v@k2=v2"), or -1 when one is not in PARAMS. */
    private static int selects(String selector, Map<String, List<String>> params) {
        int n = 0;
        for (String pair : selector.split("@")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)).toLowerCase(Locale.ROOT);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> values = params.get(k);
            if (values == null || !values.contains(v)) return -1;
            n++;
        }
        return n;
    }

    private static void parse(String query, Map<String, List<String>> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)).toLowerCase(Locale.ROOT);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s; // the app inserts some values without URL encoding (a lone %): taken as written
        }
    }

    private static String key(String host, String path) {
        return host.toLowerCase(Locale.ROOT) + path;
    }

    private synchronized void keep(String host, String path, byte[] record) throws IOException {
        kept.computeIfAbsent(key(host, path), k -> new ArrayList<>()).add(record);
        if (posted == null) return;
        Path file = posted.resolve(host).resolve(path.substring(1)).normalize();
        if (!file.startsWith(posted) || file.getFileName() == null) return;
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            out.write(record);
            out.write('\n');
        }
    }

    private synchronized boolean hasRecords(String host, String path) {
        return kept.containsKey(key(host, path));
    }

    private synchronized byte[] records(String host, String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<byte[]> list = kept.getOrDefault(key(host, path), Collections.emptyList());
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) out.write('\n');
            out.write(list.get(i), 0, list.get(i).length);
        }
        return out.toByteArray();
    }

    private static String contentType(Path file, byte[] body) {
        if (file != null) {
            String name = file.getFileName().toString();
            int at = name.indexOf('@');
            if (at >= 0) name = name.substring(0, at);
            int dot = name.lastIndexOf('.');
            String t = dot < 0 ? null : TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (t != null) return t;
        }
        int i = 0;
        if (body.length >= 3 && (body[0] & 0xff) == 0xef && (body[1] & 0xff) == 0xbb && (body[2] & 0xff) == 0xbf) i = 3;
        while (i < body.length && Character.isWhitespace(body[i])) i++;
        if (i < body.length && body[i] == '<') {
            String head = new String(body, i, Math.min(body.length - i, 64), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            return head.startsWith("<!doctype html") || head.startsWith("<html") ? TYPES.get("html") : TYPES.get("xml");
        }
        if (i < body.length && (body[i] == '{' || body[i] == '[')) return TYPES.get("json");
        return TYPES.get("txt");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer DATA [POSTED]");
            System.exit(2);
        }
        StandInServer s = new StandInServer(Paths.get(args[0]), args.length > 1 ? Paths.get(args[1]) : null).start();
        System.out.println("stand-in: serving " + args[0] + " on 127.0.0.1");
        Runtime.getRuntime().addShutdownHook(new Thread(s::close));
        Thread.currentThread().join();
    }
}
