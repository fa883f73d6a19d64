/*
 * stubs/server: a stand-in replacement for the app's backend, for tests and the start command. This
 * file holds the state (in memory, seeded from seed.json beside it) and the logic of every endpoint:
 * accounts and tokens, balance and charges, products and campaign rounds, orders handing out lucky
 * numbers, draws, records, wishlist, coupons, points, check-in, invites, banners, splash, app update.
 * Replies are computed from the request and this state; nothing is canned. Server.java is the HTTPS
 * front. JSON names are the @SerializedName names of the app's model classes.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final long DAY = 86400000L;
  static final int FIRST_NO = 10000001;

  /** A refusal: answered as {code, msg, data} with HTTP 200. */
  static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    final JsonElement data;

    Fail(int code, String msg) {
      this(code, msg, JsonNull.INSTANCE);
    }

    Fail(int code, String msg, JsonElement data) {
      super(msg);
      this.code = code;
      this.data = data;
    }
  }

  /** One request: its path, the envelope's data merged with the query parameters, and the rest. */
  static final class Req {
    final String path, host, ua;
    final JsonObject data, token, pag, info;

    Req(String path, JsonObject data, JsonObject token, JsonObject pag, JsonObject info, String host, String ua) {
      this.ua = ua;
      this.path = path;
      this.data = data;
      this.token = token;
      this.pag = pag;
      this.info = info;
      this.host = host;
    }

    String str(String... keys) {
      for (String k : keys) {
        JsonElement e = data.get(k);
        if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString().trim();
      }
      return null;
    }

    long num(long def, String... keys) {
      String s = str(keys);
      try {
        return s == null ? def : (long) Double.parseDouble(s);
      } catch (NumberFormatException e) {
        return def;
      }
    }

    List<String> list(String key) {
      List<String> out = new ArrayList<String>();
      JsonElement e = data.get(key);
      if (e != null && e.isJsonArray()) {
        for (JsonElement x : e.getAsJsonArray()) {
          if (x.isJsonPrimitive()) out.add(x.getAsString());
        }
      } else if (e != null && e.isJsonPrimitive()) {
        for (String s : e.getAsString().split(",")) {
          if (!s.trim().isEmpty()) out.add(s.trim());
        }
      }
      return out;
    }

    /** 1-based page index (0 or missing = first page) and page size, from data or paginator. */
    int[] page(int defSize) {
      long index = num(-1, "page_index", "page", "index");
      long size = num(-1, "page_count", "page_size", "size");
      if (pag != null) {
        if (index < 0 && pag.has("index") && !pag.get("index").isJsonNull()) index = pag.get("index").getAsLong();
        if (size < 0 && pag.has("size") && !pag.get("size").isJsonNull()) size = pag.get("size").getAsLong();
      }
      return new int[]{(int) Math.max(1, index), (int) (size <= 0 ? defSize : size)};
    }

    String url(String path) {
      return "https://" + host + "/" + path;
    }

    String img(String name) {
      return name == null ? null : name.startsWith("http") ? name : url("img/" + name);
    }
  }

  static final class Acct {
    String uuid, email, password, nickname, username, phone, avatar, postInfo, code, pushToken, social;
    boolean guest = true;
    long registerTime, balance, lastSignDay = Long.MIN_VALUE / 2;
    int points, streak, chances, inviteReward;
    final List<Coupon> coupons = new ArrayList<Coupon>();
    final List<JsonObject> pointRecords = new ArrayList<JsonObject>();
    JsonObject lastConsume;
  }

  static final class Tok {
    String token, sign;
    long vno, expires;
    Acct acct;
  }

  static final class Coupon {
    String id, titleKey;
    int value, limit;
    long expireAt;
    boolean used;

    int status(long now) {
      return used ? 1 : now > expireAt ? -1 : 0;
    }
  }

  /** A product as the seed states it (Gson fills the fields by name). */
  static final class Prod {
    String id, category, title, description, thumbnail;
    List<String> pictures, tags;
    int amount, ratio, step;
    boolean wishlist;
    final transient List<Round> rounds = new ArrayList<Round>();
  }

  static final class Round {
    long id, createTime, filledAt, drawTime, expireAt;
    Prod p;
    String type;
    int amount, remain, ratio, step, preOrder;
    Acct creator;
    final List<Integer> pool = new ArrayList<Integer>();
    final List<Buy> buys = new ArrayList<Buy>();
    Integer luckyNo;
    Buy winner;
    boolean refunded;

    Round(Prod p, long id, String type, long createTime) {
      this.p = p;
      this.id = id;
      this.type = type;
      this.createTime = createTime;
      amount = remain = p.amount;
      ratio = p.ratio;
      step = p.step;
      for (int i = 0; i < amount; i++) pool.add(FIRST_NO + i);
    }
  }

  static final class Buy {
    String orderId;
    Acct a;
    Round r;
    long time;
    boolean redeemed;
    final List<Piece> pieces = new ArrayList<Piece>();
  }

  static final class Piece {
    String id;
    int no;
    Buy b;
  }

  static final class Charge {
    String id, payType;
    Acct a;
    long amount;
    boolean paid;
  }

  private final JsonObject seed, set;
  private final Random rand = new Random();
  private final SecureRandom secure = new SecureRandom();
  private final Map<String, Acct> accounts = new LinkedHashMap<String, Acct>();
  private final Map<String, Tok> tokens = new HashMap<String, Tok>();
  private final Map<String, Prod> products = new LinkedHashMap<String, Prod>();
  private final Map<Long, Round> rounds = new LinkedHashMap<Long, Round>();
  private final Map<String, Piece> pieces = new HashMap<String, Piece>();
  private final Map<String, Charge> charges = new HashMap<String, Charge>();
  private final List<Round> drawn = new ArrayList<Round>();
  private final List<JsonElement> stored = new ArrayList<JsonElement>();
  private final long started = System.currentTimeMillis();
  private final Set<String> names = new HashSet<String>();
  private long seq = 1000, vnoSeq, wishSeq = 9000000;

  /** The seed: the class path resource /server/seed.json, else stubs/server/seed.json found upwards from the
   *  working directory or from where these classes were loaded. */
  static JsonObject loadSeed() throws IOException {
    InputStream in = Store.class.getResourceAsStream("/server/seed.json");
    List<File> starts = new ArrayList<File>();
    starts.add(new File(System.getProperty("user.dir")));
    try {
      starts.add(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    } catch (Exception ignored) {
      // no code source: the working directory is the only start
    }
    for (File d : starts) {
      for (d = d.getAbsoluteFile(); in == null && d != null; d = d.getParentFile()) {
        File f = new File(d, "stubs/server/seed.json");
        if (f.isFile()) in = Files.newInputStream(f.toPath());
      }
    }
    if (in == null) throw new IOException("seed.json is neither on the class path (/server/seed.json) nor in stubs/server/");
    try {
      return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    } finally {
      in.close();
    }
  }

  Store(JsonObject seed) {
    this.seed = seed;
    this.set = seed.getAsJsonObject("settings");
    collectNames(seed);
    List<Acct> demo = new ArrayList<Acct>();
    for (JsonElement n : seed.getAsJsonArray("demo_users")) {
      Acct a = newAcct();
      a.guest = false;
      a.nickname = n.getAsString();
      a.username = a.nickname;
      a.registerTime = started - 30 * DAY;
      demo.add(a);
    }
    for (JsonElement e : seed.getAsJsonArray("products")) {
      JsonObject o = e.getAsJsonObject();
      Prod p = GSON.fromJson(o, Prod.class);
      products.put(p.id, p);
      long t = started - 2 * DAY;
      Round r = open(new Round(p, Long.parseLong(p.id) * 1000 + 1, "auto",
          o.has("opens_in_ms") ? started + o.get("opens_in_ms").getAsLong() : t));
      // The seed's rounds are sold to the demo users through the ordinary buy logic.
      for (JsonElement sold : o.getAsJsonArray("rounds")) {
        int left = Math.min(sold.getAsInt(), r.remain);
        while (left > 0) {
          int n = Math.min(left, p.step * (1 + rand.nextInt(5)));
          t += 60000L * (1 + rand.nextInt(30)) + rand.nextInt(60000);
          buy(demo.get(rand.nextInt(demo.size())), r, n, t);
          left -= n;
        }
        if (r.remain == 0) {
          draw(r, r.filledAt);
          r = current(p);
        }
      }
    }
    Collections.sort(drawn, (p, q) -> Long.compare(p.drawTime, q.drawTime));
  }


  /** The file names the seed data names (string values ending in .png or .apk). */
  private void collectNames(JsonElement e) {
    if (e.isJsonObject()) {
      for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) collectNames(x.getValue());
    } else if (e.isJsonArray()) {
      for (JsonElement x : e.getAsJsonArray()) collectNames(x);
    } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w.-]+\\.(png|apk)")) {
      names.add(e.getAsString());
    }
  }

  /** Whether a file name is served: one the seed names, or an account's generated avatar. */
  synchronized boolean names(String name) {
    return names.contains(name) || name.matches("avatar_\\w+\\.png");
  }

  private Acct newAcct() {
    Acct a = new Acct();
    a.uuid = Long.toHexString(secure.nextLong() | Long.MIN_VALUE).substring(0, 12);
    a.code = a.uuid.substring(0, 8).toUpperCase(Locale.ROOT);
    a.nickname = "Guest" + a.uuid.substring(0, 4);
    a.avatar = "avatar_" + a.uuid.substring(0, 6) + ".png";
    a.registerTime = System.currentTimeMillis();
    accounts.put(a.uuid, a);
    return a;
  }

  private Round open(Round r) {
    Collections.shuffle(r.pool, rand);
    if (r.creator == null) r.p.rounds.add(r);
    rounds.put(r.id, r);
    return r;
  }

  private Round current(Prod p) {
    return p.rounds.get(p.rounds.size() - 1);
  }

  String state(Round r, long now) {
    if (r.luckyNo != null) return "draw_complete";
    if (r.remain == 0) return "waiting_draw";
    return now < r.createTime ? "open_soon" : "in_progress";
  }

  /** Hands out n unique lucky numbers of round r to a; a filled round waits for its draw. */
  private Buy buy(Acct a, Round r, int n, long time) {
    Buy b = new Buy();
    b.orderId = String.valueOf(++seq + 50000000);
    b.a = a;
    b.r = r;
    b.time = time;
    for (int i = 0; i < n; i++) {
      Piece pc = new Piece();
      pc.id = String.valueOf(++seq + 70000000);
      pc.no = r.pool.remove(r.pool.size() - 1);
      pc.b = b;
      b.pieces.add(pc);
      pieces.put(pc.id, pc);
    }
    r.remain -= n;
    r.buys.add(b);
    if (r.remain == 0) {
      r.filledAt = time;
      if ("auto".equals(r.type)) open(new Round(r.p, r.id + 1, "auto", time));
    }
    return b;
  }

  /**
   * The draw: A = the sum of the times (ms) of the round's last 50 orders; the winning number is
   * FIRST_NO + A mod amount; the owner of that number wins. algorithm.html shows the same steps.
   */
  private void draw(Round r, long when) {
    long sum = 0;
    for (Buy b : lastBuys(r)) sum += b.time;
    r.luckyNo = FIRST_NO + (int) (sum % r.amount);
    for (Buy b : r.buys) {
      for (Piece pc : b.pieces) {
        if (pc.no == r.luckyNo) r.winner = b;
      }
    }
    r.drawTime = when;
    drawn.add(r);
  }

  private List<Buy> lastBuys(Round r) {
    return r.buys.subList(Math.max(0, r.buys.size() - 50), r.buys.size());
  }

  private void tick(long now) {
    long delay = set.get("draw_delay_ms").getAsLong();
    for (Round r : rounds.values()) {
      if (r.remain == 0 && r.luckyNo == null && now >= r.filledAt + delay) draw(r, r.filledAt + delay);
      if (r.creator != null && r.remain > 0 && now >= r.expireAt && !r.refunded) {
        // An expired, unfilled wishlist refunds every joiner's copies to the balance.
        r.refunded = true;
        for (Buy b : r.buys) b.a.balance += (long) b.pieces.size() * r.ratio;
      }
    }
  }

  // ---- tokens

  private Tok tokenOf(JsonObject t) {
    if (t == null || !t.has("token") || t.get("token").isJsonNull()) return null;
    Tok k = tokens.get(t.get("token").getAsString());
    if (k == null) return null;
    if (t.has("sign") && !t.get("sign").isJsonNull() && !k.sign.equals(t.get("sign").getAsString())) return null;
    if (t.has("vno") && !t.get("vno").isJsonNull() && k.vno != (long) t.get("vno").getAsDouble()) return null;
    return k;
  }

  private Acct authOpt(Req r) {
    Tok k = tokenOf(r.token);
    return k == null || System.currentTimeMillis() > k.expires ? null : k.acct;
  }

  private Acct auth(Req r) {
    Acct a = authOpt(r);
    if (a == null) throw new Fail(20001, "not logged in");
    return a;
  }

  private JsonObject issue(Acct a, String action, Req r) {
    Tok k = new Tok();
    byte[] b = new byte[16];
    secure.nextBytes(b);
    k.token = hex(b);
    k.vno = ++vnoSeq;
    k.sign = hex(md5(k.token + ":" + k.vno + ":" + a.uuid)).substring(0, 16);
    long ttl = set.get("token_ttl_s").getAsLong();
    k.expires = System.currentTimeMillis() + ttl * 1000;
    k.acct = a;
    tokens.put(k.token, k);
    JsonObject t = o("token", k.token, "vno", k.vno, "sign", k.sign);
    return o("uuid", a.uuid, "ip", "127.0.0.1", "token", t, "info", r.info, "action", action,
        "state", a.guest ? "guest" : "normal", "expire", ttl);
  }

  // ---- dispatch

  synchronized JsonElement handle(Req r) {
    long now = System.currentTimeMillis();
    tick(now);
    host = r.host;
    String p = r.path;
    if (p.startsWith("/account/")) return account(p.substring(p.lastIndexOf('/') + 1), r);
    if (p.equals("/balance/v1/balance")) return o("balance", auth(r).balance);
    if (p.equals("/balance/v1/charge")) return charge(r);
    if (p.equals("/balance/v1/query_charge_result")) {
      Charge c = charges.get(r.str("balance_id"));
      if (c == null || !c.paid) throw new Fail(20105, c == null ? "no such charge" : "charge unpaid");
      return o("amount", c.amount);
    }
    if (p.equals("/balance/v1/postback/gw")) {
      Acct a = authOpt(r);
      JsonElement recs = r.data.get("pay_records");
      if (recs != null && recs.isJsonArray()) {
        for (JsonElement e : recs.getAsJsonArray()) {
          if (!e.isJsonNull()) stored.add(o("uuid", a == null ? null : a.uuid, "record", e));
        }
      }
      return a == null ? JsonNull.INSTANCE : o("balance", a.balance);
    }
    if (p.equals("/get_pay_type_list")) return payTypes(r);
    if (p.startsWith("/product/wishlist/") || p.startsWith("/gateway/client/activities/wishlist/")) {
      return wishlist(p.substring(p.lastIndexOf('/') + 1), r, now);
    }
    if (p.startsWith("/product/") || p.equals("/piece_batch_query") || p.equals("/lottery_v1_batch_query")
        || p.equals("/campaign/v1/get_all_joinin") || p.equals("/notification/v1/recent_lotteries")) {
      return product(p.substring(p.lastIndexOf('/') + 1), r, now);
    }
    if (p.startsWith("/order/")) return order(p.substring(p.lastIndexOf('/') + 1), r, now);
    if (p.startsWith("/member/") || p.startsWith("/activities/") || p.equals("/notice/v1/notice_token")) {
      return member(p.substring(p.lastIndexOf('/') + 1), r, now);
    }
    if (p.equals("/share/v1/comment_page_query")) return comments(r);
    // The remote config: this server as both hosts, and the SDK switches of the seed.
    if (p.equals("/v1/demoapp_config")) return o("urls", o("frontend_host", r.host, "backend_host", r.host), "statistic", seed.get("statistic"));
    if (p.equals("/promotion/v1/banner") || p.equals("/promotion/v1/smallbanner")) {
      JsonArray a = new JsonArray();
      for (JsonElement e : seed.getAsJsonArray(p.endsWith("smallbanner") ? "small_banners" : "banners")) {
        JsonObject b = e.getAsJsonObject();
        a.add(o("type", "image", "payload", o("alt", s(b, "alt"), "src", r.img(s(b, "src")),
            "link", link(r, s(b, "link")), "id", s(b, "id"))));
      }
      return o("banners", a, "expire", 3600);
    }
    if (p.equals("/promotion/v1/activity_list")) {
      JsonArray a = new JsonArray();
      for (JsonElement e : seed.getAsJsonArray("activities")) {
        JsonObject x = e.getAsJsonObject().deepCopy();
        x.addProperty("img", r.img(s(x, "img")));
        x.addProperty("tag_img", r.img(s(x, "tag_img")));
        x.addProperty("link", link(r, s(x, "link")));
        a.add(x);
      }
      return o("activities", a, "expire", seed.get("activity_expire_s").getAsLong());
    }
    throw new Fail(40004, "unknown path " + p);
  }

  private static String s(JsonObject o, String k) {
    return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
  }

  private static String link(Req r, String l) {
    return l == null ? null : l.replace("{F}", r.host);
  }

  // ---- accounts

  private JsonElement account(String op, Req r) {
    if (op.equals("validate") && r.str("access_token") != null) {
      // A sign-in provider's token ("provider:identity") signs in its account, or makes it.
      String social = r.str("access_token");
      for (Acct a : accounts.values()) {
        if (social.equals(a.social)) return issue(a, "login", r);
      }
      Acct a = authOpt(r);
      if (a == null || !a.guest) a = newAcct();
      a.guest = false;
      a.social = social;
      a.registerTime = System.currentTimeMillis();
      noviceGift(a);
      invited(a, r.str("referrer"));
      return issue(a, "register", r);
    }
    if (op.equals("validate")) {
      String id = r.str("identity", "email", "username");
      String pw = r.str("password");
      if (id != null || pw != null) {
        Acct a = byEmail(id);
        if (a == null) throw new Fail(20004, "no account for this e-mail");
        if (pw == null || !pw.equals(a.password)) throw new Fail(20005, "wrong password");
        return issue(a, "login", r);
      }
      Tok k = tokenOf(r.token);
      return k != null ? issue(k.acct, "validate", r) : issue(newAcct(), "validate", r);
    }
    if (op.equals("register")) {
      String email = r.str("email", "username", "identity");
      String pw = r.str("password");
      if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || pw == null || pw.length() < 6) {
        throw new Fail(20006, "a valid e-mail and a password of 6 or more characters are needed");
      }
      if (byEmail(email) != null) throw new Fail(20002, "e-mail already registered");
      Acct a = authOpt(r);
      if (a == null || !a.guest) a = newAcct();
      a.guest = false;
      a.email = email;
      a.username = email;
      a.password = pw;
      a.registerTime = System.currentTimeMillis();
      a.nickname = r.str("nickname") != null ? r.str("nickname") : email.substring(0, email.indexOf('@'));
      if (r.str("phone") != null) a.phone = r.str("phone");
      noviceGift(a);
      invited(a, r.str("referrer"));
      return issue(a, "register", r);
    }
    if (op.equals("unique_identity")) {
      String id = r.str("identity", "email", "username", "nickname");
      Acct me = authOpt(r);
      Acct other = byEmail(id);
      if (other == null && id != null) {
        for (Acct a : accounts.values()) {
          if (id.equals(a.nickname) && !a.guest) other = a;
        }
      }
      return o("unique", id != null && (other == null || other == me));
    }
    if (op.equals("logout")) {
      Tok k = tokenOf(r.token);
      if (k == null) throw new Fail(20001, "not logged in");
      tokens.remove(k.token);
      return JsonNull.INSTANCE;
    }
    Acct a = auth(r);
    if (op.equals("query")) return profile(a);
    if (op.equals("update")) {
      String email = r.str("email");
      if (email != null) {
        Acct other = byEmail(email);
        if (other != null && other != a) throw new Fail(20002, "e-mail already registered");
        a.email = email;
      }
      // The signed-in session may set a new password (the app sends no current one).
      if (r.str("password") != null) a.password = r.str("password");
      if (r.str("nickname") != null) a.nickname = r.str("nickname");
      if (r.str("phone") != null) a.phone = r.str("phone");
      if (r.str("avatar") != null) a.avatar = r.str("avatar");
      if (r.str("username") != null) a.username = r.str("username");
      if (r.str("post_info_list") != null) a.postInfo = r.str("post_info_list");
      return profile(a);
    }
    throw new Fail(40004, "unknown account operation " + op);
  }

  /** The inviter named by a sign-up's referrer (its invite code or uuid, alone or as a value of the
   *  install referrer's query string) gets the invite reward. */
  private void invited(Acct a, String ref) {
    for (Acct inviter : accounts.values()) {
      for (String part : ref == null ? new String[0] : ref.split("[&=]")) {
        if (inviter != a && (part.equalsIgnoreCase(inviter.code) || part.equals(inviter.uuid))) {
          int reward = set.get("invite_reward").getAsInt();
          inviter.inviteReward += reward;
          addPoints(inviter, reward, "Invited " + a.nickname);
        }
      }
    }
  }

  private Acct byEmail(String email) {
    for (Acct a : accounts.values()) {
      if (email != null && a.email != null && a.email.equalsIgnoreCase(email)) return a;
    }
    return null;
  }

  private JsonObject profile(Acct a) {
    return o("nickname", a.nickname, "uuid", a.uuid, "phone", a.phone, "register_time", a.registerTime,
        "avatar", img(a.avatar), "username", a.username, "email", a.email, "post_info_list", a.postInfo);
  }

  /** Registration grants the novice gift: balance, a trial-money coupon and a top-up cash-back coupon. */
  private void noviceGift(Acct a) {
    a.balance += set.get("novice_gift").getAsLong();
    addCoupon(a, "coupon_cash_back", set.getAsJsonObject("trial_coupon"));
    addCoupon(a, "charge_cash_back", set.getAsJsonObject("charge_coupon"));
  }

  private void addCoupon(Acct a, String key, JsonObject def) {
    Coupon c = new Coupon();
    c.id = String.valueOf(++seq + 30000000);
    c.titleKey = key;
    c.value = def.get("value").getAsInt();
    c.limit = def.get("consume_limit").getAsInt();
    c.expireAt = System.currentTimeMillis() + def.get("days").getAsLong() * DAY;
    a.coupons.add(c);
  }

  private JsonObject coupon(Coupon c, long now) {
    return o("coupon_id", c.id, "coupon_type", "cash", "value", c.value, "consume_limit", c.limit,
        "expire_at", c.expireAt, "title_key", c.titleKey, "status", c.status(now));
  }

  private void consume(Acct a, Coupon c, int value) {
    c.used = true;
    a.lastConsume = o("time", System.currentTimeMillis(), "value", value, "coupon_id", c.id);
  }

  private void addPoints(Acct a, int amount, String what) {
    a.points += amount;
    a.pointRecords.add(0, o("create_time", System.currentTimeMillis(), "activity_name", what,
        "amount", Math.abs(amount), "type", amount >= 0 ? "charge" : "consume"));
  }

  // ---- balance

  private JsonElement charge(Req r) {
    Acct a = auth(r);
    long amount = r.num(0, "amount");
    String type = r.str("pay_type", "pay_type_id");
    if (amount <= 0) throw new Fail(21005, "amount must be positive");
    Charge c = new Charge();
    c.id = String.valueOf(++seq + 80000000);
    c.a = a;
    c.amount = amount;
    c.payType = type;
    charges.put(c.id, c);
    return o("pay_url", r.url("pay.html?balance_id=" + c.id), "balance_id", c.id);
  }

  private JsonObject payType(String id) {
    for (JsonElement e : seed.getAsJsonArray("pay_types")) {
      if (id.equals(s(e.getAsJsonObject(), "pay_type_id"))) return e.getAsJsonObject();
    }
    return null;
  }

  private JsonElement payTypes(Req r) {
    JsonArray a = new JsonArray();
    for (JsonElement e : seed.getAsJsonArray("pay_types")) {
      JsonObject t = e.getAsJsonObject();
      JsonArray reg = t.getAsJsonArray("price_reg");
      a.add(o("pay_type_id", s(t, "pay_type_id"), "icon", r.img(s(t, "icon")), "operator_desc", s(t, "operator_desc"),
          "pricies", o("type", s(t, "type"), "price_reg", reg, "price", t.getAsJsonArray("prices"))));
    }
    return o("pay_types", a, "activity_desc", new JsonObject());
  }

  synchronized boolean markChargePaid(String id) {
    Charge c = charges.get(id);
    if (c == null || c.paid) return false;
    c.paid = true;
    long bonus = 0;
    JsonObject t = c.payType == null ? null : payType(c.payType);
    if (t != null) {
      for (JsonElement e : t.getAsJsonArray("prices")) {
        if (String.valueOf(c.amount).equals(s(e.getAsJsonObject(), "amount"))) {
          bonus = e.getAsJsonObject().get("bonus").getAsLong();
        }
      }
    }
    Coupon best = null;
    long now = System.currentTimeMillis();
    for (Coupon k : c.a.coupons) {
      if ("charge_cash_back".equals(k.titleKey) && k.status(now) == 0 && c.amount >= k.limit
          && (best == null || k.value > best.value)) {
        best = k;
      }
    }
    c.a.lastConsume = null;
    if (best != null) {
      bonus += best.value;
      consume(c.a, best, best.value);
    }
    c.a.balance += c.amount + bonus;
    return true;
  }

  // ---- products and rounds

  private Round round(String id) {
    try {
      return id == null ? null : rounds.get(Long.parseLong(id));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private Round needRound(Req r) {
    Round rd = round(r.str("campaign_id", "id"));
    if (rd == null) throw new Fail(40004, "no such campaign");
    return rd;
  }

  private Prod needProd(Req r) {
    Prod p = products.get(r.str("product_id", "id"));
    Round x = round(r.str("campaign_id"));
    if (p == null && x != null) p = x.p;
    if (p == null) throw new Fail(40004, "no such product");
    return p;
  }

  private JsonObject item(Round r, long now) {
    return o("product", o("product_id", r.p.id, "title", r.p.title, "thumbnail", img(r.p.thumbnail)),
        "campaign_id", r.id + "", "campaign_type", r.type, "title", r.p.title,
        "amount", r.amount, "create_time", r.createTime, "step", r.step, "tags", arr(r.p.tags),
        "state", state(r, now), "remain", r.remain, "ratio", r.ratio);
  }

  private String host;

  private String img(String name) {
    return name == null ? null : "https://" + host + "/img/" + name;
  }

  private static <T> JsonArray page(List<T> all, int[] pg, Fn<T> f) {
    JsonArray a = new JsonArray();
    for (int i = (pg[0] - 1) * pg[1]; i < Math.min(all.size(), pg[0] * pg[1]); i++) a.add(f.map(all.get(i)));
    return a;
  }

  interface Fn<T> {
    JsonElement map(T t);
  }

  private JsonElement product(String op, final Req r, final long now) {
    Fn<Round> items = x -> item(x, now);
    if (op.equals("category_list")) {
      JsonArray a = new JsonArray();
      for (JsonElement e : seed.getAsJsonArray("categories")) {
        JsonObject c = e.getAsJsonObject();
        a.add(o("category_id", s(c, "id"), "icon", r.img(s(c, "icon")), "desc", s(c, "desc")));
      }
      return a;
    }
    if (op.equals("campaign_page_query") || op.equals("product_category") || op.equals("campaign_search")) {
      String cat = r.str("category_id", "category", "id");
      String key = r.str("keyword", "key", "keywords", "query", "q", "title");
      List<Round> list = new ArrayList<Round>();
      for (Prod p : products.values()) {
        if (op.equals("product_category") && !p.category.equals(cat)) continue;
        if (op.equals("campaign_search") && (key == null
            || !(p.title + " " + p.description).toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT)))) {
          continue;
        }
        list.add(current(p));
      }
      return page(list, r.page(20), items);
    }
    if (op.equals("current_campaign")) return item(current(needProd(r)), now);
    if (op.equals("product_query")) {
      Prod p = needProd(r);
      JsonArray pics = new JsonArray();
      for (String s : p.pictures) pics.add(img(s));
      return o("product_id", p.id, "title", p.title, "description", p.description, "thumbnail", img(p.thumbnail), "snapshot_list", pics);
    }
    if (op.equals("campaign_query")) return item(needRound(r), now);
    if (op.equals("campaign_batch_query") || op.equals("lottery_v1_batch_query")) {
      JsonArray a = new JsonArray();
      for (String id : r.list("id_list")) {
        Round x = round(id);
        if (x != null && (op.startsWith("campaign") || x.luckyNo != null)) {
          a.add(op.startsWith("campaign") ? item(x, now) : winner(x, now));
        }
      }
      return a;
    }
    if (op.equals("lotteries")) {
      final Prod p = needProd(r);
      List<Round> list = new ArrayList<Round>();
      for (int i = drawn.size() - 1; i >= 0; i--) {
        if (drawn.get(i).p == p) list.add(drawn.get(i));
      }
      return page(list, r.page(20), x -> winner(x, now));
    }
    if (op.equals("piece_batch_query")) {
      JsonArray a = new JsonArray();
      for (String id : r.list("id_list")) {
        Piece pc = pieces.get(id);
        if (pc != null) {
          a.add(o("piece_no", pc.no + "", "piece_id", pc.id, "campaign_id", pc.b.r.id + ""));
        }
      }
      return a;
    }
    if (op.equals("get_all_joinin")) {
      Round x = needRound(r);
      long from = r.num(0, "from");
      int count = (int) r.num(20, "count");
      JsonArray a = new JsonArray();
      for (int i = x.buys.size() - 1; i >= 0 && a.size() < count; i--) {
        Buy b = x.buys.get(i);
        if (from <= 0 || b.time < from) {
          a.add(o("num", b.pieces.size(), "userName", b.a.nickname, "avatar", img(b.a.avatar),
              "minute", (int) ((now - b.time) / 60000), "time", b.time));
        }
      }
      if (a.size() == 0) throw new Fail(1001, "no join records");
      return a;
    }
    if (op.equals("recent_lotteries")) {
      JsonArray a = new JsonArray();
      for (int i = drawn.size() - 1; i >= 0 && a.size() < 20; i--) {
        Round x = drawn.get(i);
        if (x.winner != null) {
          a.add(o("nickname", x.winner.a.nickname, "product_name", x.p.title, "lottery_time", x.drawTime,
              "product_id", x.p.id, "campaign_id", x.id + ""));
        }
      }
      return o("lotteries", a);
    }
    throw new Fail(40004, "unknown product operation " + op);
  }

  private JsonObject winner(Round x, long now) {
    Buy w = x.winner;
    return o("campaign_id", x.id + "", "lucky_no", x.luckyNo + "", "order_id", w.orderId,
        "lottery_time", x.drawTime, "lucky_user", o("order_id", w.orderId, "nickname", w.a.nickname,
            "avatar", img(w.a.avatar), "time", w.time, "num", mine(x, w.a), "minute", (int) ((now - w.time) / 60000)));
  }

  private static int mine(Round x, Acct a) {
    int n = 0;
    for (Buy b : x.buys) {
      if (b.a == a) n += b.pieces.size();
    }
    return n;
  }

  // ---- orders

  private JsonElement order(String op, Req r, long now) {
    if (op.equals("order")) {
      Acct a = auth(r);
      Round x = needRound(r);
      int n = (int) r.num(0, "piece_count", "count", "piece");
      if (!"in_progress".equals(state(x, now)) || (x.creator != null && now >= x.expireAt)) {
        throw new Fail(21001, "campaign is " + (x.creator != null && now >= x.expireAt ? "expired" : state(x, now)));
      }
      if (n <= 0 || n % x.step != 0 || n > x.remain) {
        throw new Fail(21003, "copies must be a multiple of " + x.step + " and at most " + x.remain);
      }
      long cost = (long) n * x.ratio;
      Coupon c = null;
      String cid = r.str("coupon_id");
      if (cid == null && !r.list("coupon_ids").isEmpty()) cid = r.list("coupon_ids").get(0);
      boolean any = cid == null && !r.data.has("coupon_id") && !r.data.has("coupon_ids");
      for (Coupon k : a.coupons) {
        // With no coupon named, the best usable trial-money (purchase cash-back) coupon applies.
        if ((any || k.id.equals(cid)) && k.status(now) == 0 && "coupon_cash_back".equals(k.titleKey)
            && cost >= k.limit && (c == null || k.value > c.value)) {
          c = k;
        }
      }
      long off = c == null ? 0 : Math.min(c.value, cost);
      if (a.balance < cost - off) {
        throw new Fail(21002, "balance too low", o("balance", a.balance, "need", cost - off));
      }
      a.balance -= cost - off;
      a.lastConsume = null;
      if (c != null) consume(a, c, (int) off);
      Buy b = buy(a, x, n, now);
      JsonArray nos = new JsonArray();
      for (Piece pc : b.pieces) nos.add(pc.no + "");
      return o("campaign_id", x.id + "", "order_id", b.orderId, "create_time", b.time, "piece_no", nos);
    }
    if (op.equals("get_order_participate")) {
      JsonObject m = new JsonObject();
      for (String id : r.list("campaign_list")) {
        Round x = round(id);
        if (x != null) {
          Set<Acct> users = new LinkedHashSet<Acct>();
          for (Buy b : x.buys) users.add(b.a);
          m.addProperty(id, users.size());
        }
      }
      return o("participate_user_count", m);
    }
    if (op.equals("query_piece_id")) {
      Acct a = authOpt(r);
      Round x = needRound(r);
      JsonArray ids = new JsonArray();
      for (Buy b : x.buys) {
        for (Piece pc : b.pieces) {
          if (b.a == a) ids.add(pc.id);
        }
      }
      return o("piece_ids", ids);
    }
    if (op.equals("history_order")) {
      Acct a = auth(r);
      String type = r.str("campaign_type");
      // The app asks with status "success" (paid orders), which every order here is.
      String status = "success".equals(r.str("status")) ? null : r.str("status");
      long from = r.num(0, "from");
      int count = (int) r.num(100, "count");
      List<Round> mineList = new ArrayList<Round>();
      final Map<Round, Long> last = new HashMap<Round, Long>();
      for (Round x : rounds.values()) {
        for (Buy b : x.buys) {
          if (b.a == a) last.put(x, Math.max(b.time, last.containsKey(x) ? last.get(x) : 0L));
        }
      }
      mineList.addAll(last.keySet());
      Collections.sort(mineList, (p, q) -> last.get(q).compareTo(last.get(p)));
      JsonArray out = new JsonArray();
      for (Round x : mineList) {
        String st = state(x, now);
        boolean won = x.winner != null && x.winner.a == a;
        if ((type != null && !type.equals(x.type)) || (from > 0 && last.get(x) >= from)
            || (status != null && !status.equals(st) && !("win".equals(status) && won)) || out.size() >= count) {
          continue;
        }
        Buy w = x.winner;
        // A round not yet drawn gives the buyer's last join time as its time.
        out.add(o("remain", x.remain, "product_name", x.p.title, "lottery_time", x.luckyNo == null ? last.get(x) : x.drawTime, "campaign_id",
            x.id + "", "product_id", x.p.id, "winner", w == null ? null : w.a.nickname,
            "is_self", won, "state", st, "total", x.amount, "join_num", mine(x, a),
            "lottery_no", x.luckyNo == null ? null : x.luckyNo + "",
            "winner_join_count", w == null ? 0 : mine(x, w.a), "avatar", w == null ? null : img(w.a.avatar),
            "thumbnail", img(x.p.thumbnail)));
      }
      return o("orders", out);
    }
    if (op.equals("order_redeem")) {
      Acct a = auth(r);
      String oid = r.str("order_id");
      Round x = round(r.str("campaign_id"));
      for (Round y : drawn) {
        if (y.winner != null && (y == x || y.winner.orderId.equals(oid))) {
          if (y.winner.a != a) throw new Fail(21007, "not the winner of this campaign");
          if (y.winner.redeemed) throw new Fail(21008, "prize already redeemed");
          y.winner.redeemed = true;
          return o("order_id", y.winner.orderId, "campaign_id", y.id + "", "product_id", y.p.id,
              "state", "redeemed", "time", now);
        }
      }
      throw new Fail(40004, "no such winning order");
    }
    throw new Fail(40004, "unknown order operation " + op);
  }

  // ---- wishlist

  private Round activeWish(Acct a, long now) {
    for (Round x : rounds.values()) {
      if (x.creator == a && x.remain > 0 && now < x.expireAt) return x;
    }
    return null;
  }

  private JsonObject camp(Round x, Acct viewer, long now) {
    Acct c = x.creator;
    return o("campaign_id", x.id + "", "title", x.p.title, "remain_time", Math.max(0, x.expireAt - now),
        "create_time", x.createTime, "state", state(x, now), "remain", x.remain, "amount", x.amount,
        "cent", x.preOrder * x.ratio, "expire_at", x.expireAt, "step", x.step, "ratio", x.ratio,
        "user", o("username", c.username, "nickname", c.nickname, "avatar", img(c.avatar)),
        "tags", arr(x.p.tags), "pre_order_piece", x.preOrder,
        "product", o("product_id", x.p.id, "title", x.p.title, "thumbnail", img(x.p.thumbnail)));
  }

  private JsonElement wishlist(String op, final Req r, final long now) {
    if (op.equals("product_list")) {
      List<Prod> list = new ArrayList<Prod>();
      for (Prod p : products.values()) {
        if (p.wishlist) list.add(p);
      }
      return page(list, r.page(20), p -> o("amount", p.amount, "ratio", p.ratio, "title", p.title, "thumbnail", img(p.thumbnail),
              "product_id", p.id, "create_time", current(p).createTime));
    }
    if (op.equals("plan")) {
      Prod p = products.get(r.str("product_id", "id"));
      if (p == null || !p.wishlist) throw new Fail(12002, "not a wishlist product");
      JsonArray a = new JsonArray();
      for (JsonElement e : set.getAsJsonArray("wishlist_plans")) {
        int n = e.getAsInt() * p.step;
        if (n < p.amount) a.add(o("pre_order_piece", n, "cent", p.amount / n, "deposit", n * p.ratio));
      }
      return a;
    }
    if (op.equals("create_check") || op.equals("create")) {
      Acct a = auth(r);
      if (activeWish(a, now) != null) throw new Fail(12001, "a wishlist is already running");
      if (op.equals("create_check")) return JsonNull.INSTANCE;
      Prod p = products.get(r.str("product_id", "id"));
      if (p == null || !p.wishlist) throw new Fail(12002, "not a wishlist product");
      int n = (int) r.num(0, "count", "pre_order_piece");
      boolean ok = false;
      for (JsonElement e : set.getAsJsonArray("wishlist_plans")) ok |= e.getAsInt() * p.step == n && n < p.amount;
      if (!ok) throw new Fail(12003, "no such plan");
      if (a.balance < (long) n * p.ratio) {
        throw new Fail(12004, "balance too low", o("balance", a.balance, "need", (long) n * p.ratio));
      }
      Round x = new Round(p, ++wishSeq, "wish_list", now);
      x.expireAt = now + set.get("wishlist_days").getAsLong() * DAY;
      x.creator = a;
      x.preOrder = n;
      open(x);
      a.balance -= (long) n * p.ratio;
      buy(a, x, n, now);
      return o("share_url", r.url("activity/wishlist/en_US/share.html?campaign_id=" + x.id), "campaign_id", x.id + "");
    }
    if (op.equals("campaign_query")) {
      Round x = needRound(r);
      if (x.creator == null) throw new Fail(40004, "not a wishlist campaign");
      Acct v = authOpt(r);
      JsonObject c = camp(x, v, now);
      long recent = 0;
      JsonArray parts = new JsonArray();
      for (int i = x.buys.size() - 1; i >= 0; i--) {
        Buy b = x.buys.get(i);
        if (b.a == v) recent = Math.max(recent, b.time);
        parts.add(o("nickname", b.a.nickname, "avatar", img(b.a.avatar), "create_time", b.time,
            "piece_count", b.pieces.size(), "username", b.a.username));
      }
      JsonArray winners = new JsonArray();
      if (x.winner != null) {
        Acct w = x.winner.a;
        winners.add(o("username", w.username, "nickname", w.nickname, "avatar", img(w.avatar)));
      }
      c.add("join_info", o("piece", mine(x, v), "recent_time", recent == 0 ? null : recent));
      c.add("lucky_info", o("is_self", x.winner != null && x.winner.a == v, "user_list", winners));
      c.addProperty("share_link", r.url("activity/wishlist/en_US/share.html?campaign_id=" + x.id));
      c.add("participant_list", parts);
      return c;
    }
    if (op.equals("campaign_page_query")) {
      List<Round> list = new ArrayList<Round>();
      for (Round x : rounds.values()) {
        if (x.creator != null && x.remain > 0 && now < x.expireAt) list.add(0, x);
      }
      final Acct v = authOpt(r);
      return page(list, r.page(20), x -> camp(x, v, now));
    }
    if (op.equals("order_list_query")) {
      final Acct a = auth(r);
      String tag = r.str("tag");
      List<Round> list = new ArrayList<Round>();
      for (Round x : rounds.values()) {
        boolean creator = x.creator == a;
        if (x.creator != null && mine(x, a) > 0 && (!"creator".equals(tag) || creator)
            && (!"participant".equals(tag) || !creator)) {
          list.add(0, x);
        }
      }
      return page(list, r.page(20), x -> {
        JsonObject c = camp(x, a, now);
        c.addProperty("piece", mine(x, a));
        c.add("lucky_info", o("is_self", x.winner != null && x.winner.a == a));
        c.addProperty("role", x.creator == a ? "creator" : "participant");
        return c;
      });
    }
    throw new Fail(40004, "unknown wishlist operation " + op);
  }

  // ---- member: coupons, points, check-in, invites, config

  private JsonElement member(String op, final Req r, long now) {
    if (op.equals("get_app_update")) {
      JsonObject v = set.getAsJsonObject("app_version");
      // The app's version: from the envelope's info, else from the User-Agent "OD/<version> (...)".
      String mine = r.info.has("version") ? s(r.info, "version") : s(r.info, "pkg_version");
      if (mine == null && r.ua != null && r.ua.startsWith("OD/")) mine = r.ua.substring(3).split(" ")[0];
      String latest = s(v, "new_version");
      byte[] apk = blob(s(v, "apk"));
      return o("update", mine != null && compare(latest, mine) > 0 ? "Yes" : "No", "new_version", latest,
          "constraint", v.get("constraint").getAsBoolean(), "apk_file_url", r.url("files/" + s(v, "apk")),
          "target_size", String.valueOf(apk.length), "new_md5", hex(md5(apk)), "update_log", s(v, "update_log"));
    }
    if (op.equals("get_gp_config")) return o("version", s(set, "gp_version"));
    if (op.equals("get_register_push")) {
      JsonObject x = seed.getAsJsonObject("register_push").deepCopy();
      x.addProperty("url", link(r, s(x, "url")));
      return x;
    }
    if (op.equals("get_suspension_activity")) {
      JsonObject x = seed.getAsJsonObject("suspension_activity");
      return o("icon", r.img(s(x, "icon")), "url", link(r, s(x, "url")));
    }
    if (op.equals("splash")) {
      JsonObject x = seed.getAsJsonObject("splash");
      return o("img_url", r.img(s(x, "img")), "expire_at", started + x.get("valid_ms").getAsLong(),
          "click_link", link(r, s(x, "link")));
    }
    if (op.equals("get_sign_resource")) {
      JsonObject x = seed.getAsJsonObject("sign_in");
      JsonArray rw = new JsonArray();
      int day = 0;
      for (JsonElement e : x.getAsJsonArray("rewards")) rw.add(o("day", ++day, "reward", e.getAsInt()));
      return o("title", s(x, "title"), "rewards", rw, "rules", x.getAsJsonArray("rules"));
    }
    if (op.equals("get_product_list")) {
      List<JsonObject> list = new ArrayList<JsonObject>();
      for (JsonElement e : seed.getAsJsonArray("point_products")) list.add(pointProduct(e.getAsJsonObject(), r));
      return o("productlist", page(list, r.page(20), t -> t));
    }
    if (op.equals("notice_token")) {
      Acct a = authOpt(r);
      JsonObject t = o("token_type", r.str("token_type"), "token", r.str("token"));
      stored.add(t);
      if (a != null) a.pushToken = r.str("token");
      return new JsonObject();
    }
    if (op.equals("get_rank_list")) {
      List<Acct> list = new ArrayList<Acct>();
      for (Acct a : accounts.values()) {
        if (a.inviteReward > 0) list.add(a);
      }
      Collections.sort(list, (p, q) -> q.inviteReward - p.inviteReward);
      return o("ranklist", page(list, new int[]{1, 20}, a -> rank(a)));
    }
    final Acct a = auth(r);
    if (op.equals("query_coupon_page")) {
      long type = r.num(-1, "type");
      List<Coupon> list = new ArrayList<Coupon>();
      for (Coupon c : a.coupons) {
        if (type < 0 || (type == 0) == (c.status(now) == 0)) list.add(c);
      }
      final long t = now;
      return o("coupons", page(list, r.page(50), c -> coupon(c, t)));
    }
    if (op.equals("check_coupon")) {
      String id = r.str("coupon_id", "code", "id");
      for (Coupon c : a.coupons) {
        if (c.id.equals(id)) {
          if (c.status(now) != 0) {
            throw new Fail(23002, c.status(now) == 1 ? "coupon already used" : "coupon expired");
          }
          if (r.num(Long.MAX_VALUE, "amount") < c.limit) {
            throw new Fail(23003, "amount below the coupon's limit " + c.limit);
          }
          return coupon(c, now);
        }
      }
      throw new Fail(23001, "no such coupon");
    }
    if (op.equals("query_consume_result")) return o("consume_detail", a.lastConsume);
    if (op.equals("query")) {
      String type = r.str("type");
      return o("type", type == null ? "point" : type, "amount", a.points,
          "exchange_rate", set.get("point_exchange_rate").getAsDouble());
    }
    if (op.equals("point_redeem")) {
      String id = r.str("product_id", "id");
      for (JsonElement e : seed.getAsJsonArray("point_products")) {
        JsonObject x = e.getAsJsonObject();
        if (s(x, "product_id").equals(id)) {
          int cost = x.get("cost_point").getAsInt();
          if (a.points < cost) throw new Fail(26002, "not enough credits");
          addPoints(a, -cost, s(x, "title"));
          if ("balance".equals(s(x, "product_type"))) {
            a.balance += x.get("product_value").getAsInt();
          } else {
            addCoupon(a, s(x, "product_type"), o("value", x.get("product_value"),
                "consume_limit", x.get("product_consume_limit"), "days", x.get("validate_days")));
          }
          return o("cost_point", cost, "product_consume_limit", x.get("product_consume_limit"),
              "product_value", x.get("product_value"), "product_id", id,
              "msg", "Redeemed: " + s(x, "title"), "redeem_pic_url", r.img(s(x, "pic_url")));
        }
      }
      throw new Fail(26001, "no such credits product");
    }
    if (op.equals("get_point_record_list")) {
      return o("pointrecordlist", page(a.pointRecords, r.page(20), t -> t));
    }
    if (op.equals("sign_in")) {
      long today = Math.floorDiv(now, DAY);
      JsonArray rewards = seed.getAsJsonObject("sign_in").getAsJsonArray("rewards");
      if (a.lastSignDay == today) {
        int day = (a.streak - 1) % rewards.size() + 1;
        throw new Fail(24201, "already checked in today",
            o("reward", o("day", day, "reward", rewards.get(day - 1).getAsInt()), "point", a.points));
      }
      a.streak = a.lastSignDay == today - 1 ? a.streak + 1 : 1;
      a.lastSignDay = today;
      int day = (a.streak - 1) % rewards.size() + 1;
      int reward = rewards.get(day - 1).getAsInt();
      addPoints(a, reward, "Check-in day " + day);
      return o("reward", o("day", day, "reward", reward), "point", a.points);
    }
    if (op.equals("get_invite_url")) {
      return o("url", r.url("activity/invite-friends/en_US/android/index.html?code=" + a.code));
    }
    if (op.equals("get_accumulate_record")) return rank(a);
    if (op.equals("add_chance")) {
      a.chances++;
      return o("chance", a.chances);
    }
    throw new Fail(40004, "unknown member operation " + op);
  }

  private JsonObject rank(Acct a) {
    return o("username", a.nickname, "uuid", a.uuid, "avatar", img(a.avatar), "balance", String.valueOf(a.inviteReward));
  }

  private JsonObject pointProduct(JsonObject x, Req r) {
    return o("pic_url", r.img(s(x, "pic_url")), "cost_point", x.get("cost_point"), "product_type", s(x, "product_type"),
        "product_value", x.get("product_value"), "product_consume_limit", x.get("product_consume_limit"),
        "validate_time", x.get("validate_days").getAsLong() * DAY, "product_type_id", s(x, "product_type"),
        "title", s(x, "title"), "product_id", s(x, "product_id"));
  }

  private JsonElement comments(Req r) {
    String pid = r.str("product_id", "id");
    List<JsonObject> list = new ArrayList<JsonObject>();
    long t = started - DAY;
    for (JsonElement e : seed.getAsJsonArray("comments")) {
      JsonObject c = e.getAsJsonObject();
      t += 3600000L;
      if (pid == null || s(c, "product_id").equals(pid)) {
        JsonArray pics = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("pictures")) pics.add(img(p.getAsString()));
        String nick = s(c, "user");
        list.add(0, o("create_time", t, "title", s(c, "title"), "priority", c.get("priority"), "comment", s(c, "comment"),
            "pictures", pics, "user_info", o("icon", img("avatar_" + nick.toLowerCase(Locale.ROOT) + ".png"), "nick_name", nick)));
      }
    }
    JsonArray a = page(list, r.page(20), x -> x);
    if (a.size() == 0) throw new Fail(25001, "no comments");
    return a;
  }

  // ---- web pages on the frontend host

  synchronized String page(String path, Map<String, String> q, String host) {
    long now = System.currentTimeMillis();
    tick(now);
    this.host = host;
    StringBuilder b = new StringBuilder();
    String title;
    if (path.equals("/pay.html")) {
      Charge c = charges.get(q.get("balance_id"));
      title = "Payment";
      if (c == null) {
        b.append("<p>No such payment.</p>");
      } else {
        b.append("<p>Payment ").append(c.id).append("</p><p>Amount: ").append(c.amount).append("</p><p>Method: ")
            .append(esc(c.payType)).append("</p><p>Status: ").append(c.paid ? "paid" : "waiting for payment")
            .append("</p>");
        if (!c.paid) b.append("<p>The payment service has not confirmed this payment yet.</p>");
      }
    } else if (path.equals("/result.html")) {
      title = "Payment result";
      Charge c = charges.get(q.get("balance_id"));
      b.append(c == null ? "<p>No payment to show.</p>" : "<p>Payment " + c.id + " of " + c.amount + ": "
          + (c.paid ? "paid. Your balance is " + c.a.balance + "." : "not paid.") + "</p>");
    } else if (path.equals("/algorithm.html")) {
      title = "How the winner is drawn";
      Round x = round(q.get("campaign_id"));
      b.append("<p>Every round has as many lucky numbers as copies, starting at ").append(FIRST_NO)
          .append(". When the round is full, A is the sum of the order times (ms) of its last 50 orders, and the ")
          .append("winning number is ").append(FIRST_NO).append(" + (A mod number of copies).</p>");
      if (x == null) {
        b.append("<p>No such campaign.</p>");
      } else if (x.luckyNo == null) {
        b.append("<p>Campaign ").append(x.id).append(" (").append(esc(x.p.title)).append("): ")
            .append(state(x, now)).append(", ").append(x.remain).append(" of ").append(x.amount).append(" copies left.</p>");
      } else {
        long sum = 0;
        b.append("<table><tr><th>order</th><th>time (ms)</th><th>user</th></tr>");
        for (Buy o : lastBuys(x)) {
          sum += o.time;
          b.append("<tr><td>").append(o.orderId).append("</td><td>").append(o.time).append("</td><td>")
              .append(esc(o.a.nickname)).append("</td></tr>");
        }
        b.append("</table><p>A = ").append(sum).append("; A mod ").append(x.amount).append(" = ").append(sum % x.amount)
            .append("; winning number ").append(x.luckyNo).append(", held by ")
            .append(esc(x.winner == null ? "nobody" : x.winner.a.nickname)).append(".</p>");
      }
    } else if (path.equals("/product_detail.html")) {
      Prod p = products.get(q.get("product_id"));
      title = p == null ? "Product details" : p.title;
      b.append("<p>").append(p == null ? "No such product." : esc(p.description)).append("</p>");
    } else {
      String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "").replace('_', ' ');
      title = path.contains("/activity/") ? path.split("/")[2].replace('-', ' ') + " " + name : name;
      b.append("<p>").append(esc(path)).append("</p>");
      Round x = round(q.get("campaign_id"));
      if (x != null && x.creator != null) {
        b.append("<p>").append(esc(x.creator.nickname)).append(" wishes for ").append(esc(x.p.title)).append(": ")
            .append(x.remain).append(" of ").append(x.amount).append(" copies left.</p>");
      }
      if (q.get("code") != null) b.append("<p>Invite code: ").append(esc(q.get("code"))).append("</p>");
    }
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
        + esc(title) + "</h1>" + b + "</body></html>";
  }

  private static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  // ---- small helpers

  /** Builds a JSON object from key/value pairs. */
  static JsonObject o(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      Object v = kv[i + 1];
      o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
          : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
          : new JsonPrimitive(v.toString()));
    }
    return o;
  }

  private static JsonArray arr(List<String> l) {
    JsonArray a = new JsonArray();
    for (String s : l) a.add(s);
    return a;
  }

  private static int compare(String a, String b) {
    String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      long p = i < x.length ? digits(x[i]) : 0, q = i < y.length ? digits(y[i]) : 0;
      if (p != q) return p < q ? -1 : 1;
    }
    return 0;
  }

  private static long digits(String s) {
    String d = s.replaceAll("\\D", "");
    return d.isEmpty() ? 0 : Long.parseLong(d);
  }

  /** The bytes served for a non-image file name (the update APK): deterministic per name. */
  static byte[] blob(String name) {
    byte[] d = md5(name), b = new byte[4096];
    for (int i = 0; i < b.length; i++) b[i] = d[i % d.length];
    return b;
  }

  static byte[] md5(String s) {
    return md5(s.getBytes(StandardCharsets.UTF_8));
  }

  static byte[] md5(byte[] b) {
    try {
      return MessageDigest.getInstance("MD5").digest(b);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static String hex(byte[] b) {
    StringBuilder s = new StringBuilder();
    for (byte x : b) s.append(String.format("%02x", x & 0xff));
    return s.toString();
  }

}
