/*
 * stubs/server: a stand-in replacement for the app's backend, for tests and the start command (the
 * real backend can't be had). This file is the HTTPS front: a self-signed certificate for localhost
 * and 127.0.0.1 generated at start, the JSON envelope {info, token, data, paginator} in and
 * {code, msg, data} out (always HTTP 200), the dispatch of every endpoint path the app calls to
 * Store (state and logic), the plain web pages the app opens on the frontend host, and the image
 * files the seed data names (generated PNGs). One server answers the backend, the frontend and the
 * remote config host: point the app's preferences DD%backend^host, DD%frontend^host and
 * DD%config^host at host().
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
  private static final String PASS = "changeit";
  /** One key pair and trust store per JVM, so a JVM whose TLS already trusts it can restart servers. */
  private static KeyStore keys;
  private static String trustStore;

  private final Store store;
  private final Map<String, byte[]> files = new HashMap<String, byte[]>();
  private HttpsServer http;
  private ExecutorService pool;

  private Server(Store store) {
    this.store = store;
  }

  /** Starts a server on a loopback port (0 = any free port) with fresh state from the seed data. */
  public static Server start(int port) throws IOException {
    Server s = new Server(new Store(Store.loadSeed()));
    s.open(port);
    return s;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** "127.0.0.1:PORT": the value for DD%backend^host, DD%frontend^host and DD%config^host. */
  public String host() {
    return "127.0.0.1:" + port();
  }

  /** A JKS trust store holding the server's certificate: set javax.net.ssl.trustStore to it. */
  public static synchronized String trustStorePath() throws IOException {
    keyStore();
    return trustStore;
  }

  public static String trustStoreType() {
    return "JKS";
  }

  public static String trustStorePassword() {
    return PASS;
  }

  /**
   * The one test hook: marks a pending charge paid (credits the amount, the pay type's bonus and a
   * usable top-up cash-back coupon). Nothing else in the server ever pays a charge.
   */
  public boolean markChargePaid(String balanceId) {
    return store.markChargePaid(balanceId);
  }

  public void stop() {
    if (http != null) http.stop(0);
    if (pool != null) pool.shutdownNow();
  }

  /** Command line: java server.Server [port]; prints the host and the trust store path. */
  public static void main(String[] args) throws Exception {
    Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("host " + s.host());
    System.out.println("trustStore " + trustStorePath() + " (type JKS, password " + PASS + ")");
    System.out.println("set the app's preferences DD%backend^host, DD%frontend^host and DD%config^host to " + s.host());
    System.out.flush();
    Thread.currentThread().join();
  }

  // ---- TLS: a self-signed certificate for localhost and 127.0.0.1, made by the JDK's keytool

  private static synchronized KeyStore keyStore() throws IOException {
    if (keys != null) return keys;
    try {
      File dir = Files.createTempDirectory("stub-server").toFile();
      File p12 = new File(dir, "server.p12"), trust = new File(dir, "trust.jks");
      p12.deleteOnExit();
      trust.deleteOnExit();
      dir.deleteOnExit();
      String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
      Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
          "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
          "-keystore", p12.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS)
          .redirectErrorStream(true).start();
      drain(p.getInputStream());
      if (p.waitFor() != 0) throw new IOException("keytool failed");
      KeyStore ks = KeyStore.getInstance("PKCS12");
      try (InputStream in = new FileInputStream(p12)) {
        ks.load(in, PASS.toCharArray());
      }
      KeyStore ts = KeyStore.getInstance("JKS");
      ts.load(null, null);
      ts.setCertificateEntry("localhost", ks.getCertificate("localhost"));
      try (OutputStream out = new FileOutputStream(trust)) {
        ts.store(out, PASS.toCharArray());
      }
      trustStore = trust.getAbsolutePath();
      return keys = ks;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  private void open(int port) throws IOException {
    try {
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(keyStore(), PASS.toCharArray());
      SSLContext ctx = SSLContext.getInstance("TLS");
      ctx.init(kmf.getKeyManagers(), null, null);
      http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      http.setHttpsConfigurator(new HttpsConfigurator(ctx));
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
    pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(pool);
    http.createContext("/", ex -> {
      try {
        serve(ex);
      } catch (RuntimeException e) {
        e.printStackTrace();
        send(ex, 200, "application/json; charset=utf-8", reply(500, "server error: " + e, null));
      } finally {
        ex.close();
      }
    });
    // Started from a daemon thread, so the server's dispatcher thread is a daemon and never keeps a JVM alive.
    Thread t = new Thread(() -> http.start());
    t.setDaemon(true);
    t.start();
    try {
      t.join();
    } catch (InterruptedException e) {
      throw new IOException(e);
    }
  }

  private static byte[] drain(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
    in.close();
    return buf.toByteArray();
  }

  // ---- HTTP: files, pages, and the JSON envelope

  private void serve(HttpExchange ex) throws IOException {
    String host = ex.getRequestHeaders().getFirst("Host");
    if (host == null || host.isEmpty()) host = host();
    String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
    Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
    byte[] body = drain(ex.getRequestBody());
    if (path.startsWith("/img/") || path.startsWith("/files/")) {
      String name = path.substring(path.indexOf('/', 1) + 1);
      if (!store.names(name)) {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return;
      }
      send(ex, 200, path.startsWith("/img/") ? "image/png" : "application/octet-stream", file(name));
      return;
    }
    if (path.endsWith(".html")) {
      send(ex, 200, "text/html; charset=utf-8", store.page(path, query, host).getBytes(StandardCharsets.UTF_8));
      return;
    }
    JsonObject env = new JsonObject();
    try {
      JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
      if (e.isJsonObject()) env = e.getAsJsonObject();
    } catch (RuntimeException ignored) {
      // a body that is not JSON counts as an empty envelope
    }
    JsonObject data = obj(env, "data"), token = obj(env, "token"), info = obj(env, "info");
    if (data == null) data = new JsonObject();
    for (Map.Entry<String, String> q : query.entrySet()) {
      if (!data.has(q.getKey())) data.add(q.getKey(), new JsonPrimitive(q.getValue()));
    }
    if (token == null && query.containsKey("token")) {
      token = new JsonObject();
      for (String k : new String[]{"token", "vno", "sign"}) {
        if (query.containsKey(k)) token.addProperty(k, query.get(k));
      }
    }
    if (info == null) info = new JsonObject();
    String ua = ex.getRequestHeaders().getFirst("User-Agent");
    Store.Req req = new Store.Req(path, data, token, obj(env, "paginator"), info, host, ua);
    byte[] out;
    try {
      out = reply(0, "success", store.handle(req));
    } catch (Store.Fail f) {
      out = reply(f.code, f.getMessage(), f.data);
    }
    send(ex, 200, "application/json; charset=utf-8", out);
  }

  private static JsonObject obj(JsonObject o, String k) {
    return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
  }

  private static byte[] reply(int code, String msg, JsonElement data) {
    return Store.GSON.toJson(Store.o("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    if (body.length > 0) {
      OutputStream o = ex.getResponseBody();
      o.write(body);
      o.close();
    }
  }

  private static Map<String, String> parseQuery(String raw) throws IOException {
    Map<String, String> m = new LinkedHashMap<String, String>();
    for (String kv : raw == null ? new String[0] : raw.split("&")) {
      int i = kv.indexOf('=');
      if (!kv.isEmpty()) {
        m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
      }
    }
    return m;
  }

  /** One solid-colour PNG per image name (colour from the name's hash); Store.blob for other files. */
  private synchronized byte[] file(String name) throws IOException {
    byte[] b = files.get(name);
    if (b != null) return b;
    if (name.endsWith(".png")) {
      byte[] d = Store.md5(name);
      boolean wide = name.startsWith("banner") || name.startsWith("small_banner") || name.startsWith("splash");
      BufferedImage img = new BufferedImage(wide ? 480 : 240, wide ? (name.startsWith("splash") ? 800 : 200) : 240,
          BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      g.setColor(new Color(d[0] & 0xff, d[1] & 0xff, d[2] & 0xff));
      g.fillRect(0, 0, img.getWidth(), img.getHeight());
      g.dispose();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(img, "png", out);
      b = out.toByteArray();
    } else {
      b = Store.blob(name);
    }
    files.put(name, b);
    return b;
  }

  static {
    System.setProperty("java.awt.headless", "true");
  }
}
