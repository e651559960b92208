// A small stand-in for the notebook server, written for this module's tests and start, that keeps notes, members and users in memory.
package com.lanlevia.youji.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the client's NoteBookService calls (form-urlencoded POSTs, caller in X-User-Id) from in-memory
 * state. Permissions: 0 owner/admin, 1 may share, 2 may edit, 3 read only.
 */
public final class NoteServer {
    private static final String NO_USER = "用户不存在", NO_BOOK = "事本不存在", NO_RIGHT = "没有权限";

    private interface Route { Object apply(long caller, Map<String, String> form); }

    /** One note exactly as the client's NoteTable carries it. */
    private static final class Note {
        String id = "", name = "", content = "";
        long userId, time, refreshTime, editTime, uploadTime, permission;
        int typeId, top, del;
    }

    private static final class Member {
        int permission;
        long changedAt;
        Member(int permission, long changedAt) { this.permission = permission; this.changedAt = changedAt; }
    }

    private static final class Book {
        String name = "", content = "";
        int typeId, top;
        long time, editTime, changedAt;
        boolean deleted;
        final Map<Long, Member> members = new HashMap<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final Object lock = new Object();
    private final Map<Long, String[]> users = new HashMap<>();          // id -> {nickname, phone}
    private final Map<String, Book> books = new LinkedHashMap<>();      // notebook id -> notebook
    private final Map<String, Route> routes = new HashMap<>();
    private long last;

    public NoteServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        routes.put("/note/sync", this::sync);
        routes.put("/note/get", this::get);
        routes.put("/notebook/1.0.0/share", this::share);
        routes.put("/notebook/1.0.0/join", this::join);
        routes.put("/notebook/1.0.0/quit", this::quit);
        routes.put("/notebook/1.0.0/remove", (c, f) -> manage(c, f, false));
        routes.put("/notebook/1.0.0/changePermission", (c, f) -> manage(c, f, true));
        routes.put("/notebook/1.0.0/findUsersByNoteBookId", this::findUsers);
        routes.put("/notebook/1.0.0/findAccentUsers", this::findAccentUsers);
    }

    public NoteServer start() { http.start(); return this; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public NoteServer addUser(long id, String nickname, String phone) {
        synchronized (lock) { users.put(id, new String[] {nickname, phone}); }
        return this;
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: NoteServer <port> [id:nickname:phone ...]");
            System.exit(2);
        }
        NoteServer server = new NoteServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] u = args[i].split(":", 3);
            server.addUser(Long.parseLong(u[0]), u[1], u.length > 2 ? u[2] : "");
        }
        server.start();
        System.out.println("notebook server on " + server.baseUrl());
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            long caller = -1;
            try {
                caller = Long.parseLong(String.valueOf(ex.getRequestHeaders().getFirst("X-User-Id")).trim());
            } catch (NumberFormatException ignored) {
                // absent or malformed: nobody logged in
            }
            Object answer;
            synchronized (lock) {
                if (!users.containsKey(caller)) {
                    answer = refusal(path, NO_USER);
                } else {
                    try {
                        answer = route.apply(caller, parseForm(body));
                    } catch (RuntimeException e) { // bad number, bad JSON, bad escape
                        answer = refusal(path, "参数错误");
                    }
                }
            }
            byte[] out = gson.toJson(answer).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return form;
    }

    /** Monotonic server clock; call only while holding the lock. */
    private long now() { return last = Math.max(System.currentTimeMillis(), last + 1); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg) { return map("result", true, "msg", msg); }

    private static Map<String, Object> fail(String msg) { return map("result", false, "msg", msg); }

    /** A failed answer in the shape the route's model expects. */
    private static Map<String, Object> refusal(String path, String msg) {
        if (path.equals("/note/get")) return map("result", false, "time", 0L, "notes", List.of());
        Map<String, Object> m = fail(msg);
        if (path.startsWith("/notebook/1.0.0/find")) m.put("users", List.of());
        return m;
    }

    // ---- routes (all run while holding the lock) ----

    private Object sync(long caller, Map<String, String> form) {
        Note[] notes = gson.fromJson(form.getOrDefault("data", "[]"), Note[].class);
        for (Note n : notes == null ? new Note[0] : notes) {
            if (n == null || n.id == null || n.id.isEmpty()) continue;
            Book b = books.get(n.id);
            if (b == null) {
                b = new Book();
                b.members.put(caller, new Member(0, now()));
                books.put(n.id, b);
            } else {
                Member m = b.members.get(caller);
                if (m == null || m.permission > 2) continue; // not allowed to edit: skip this note
            }
            b.name = n.name == null ? "" : n.name;
            b.content = n.content == null ? "" : n.content;
            b.typeId = n.typeId;
            b.time = n.time;
            b.top = n.top;
            b.editTime = n.editTime;
            b.deleted = n.del != 0;
            b.changedAt = now();
        }
        return ok("同步成功");
    }

    private Object get(long caller, Map<String, String> form) {
        long since = Long.parseLong(form.get("time"));
        List<Note> out = new ArrayList<>();
        for (Map.Entry<String, Book> e : books.entrySet()) {
            Book b = e.getValue();
            Member m = b.members.get(caller);
            if (m == null || Math.max(b.changedAt, m.changedAt) <= since) continue;
            Note n = new Note();
            n.id = e.getKey();
            n.name = b.name;
            n.content = b.content;
            n.userId = caller;
            n.typeId = b.typeId;
            n.time = b.time;
            n.top = b.top;
            n.editTime = b.editTime;
            n.uploadTime = b.editTime; // not "still to upload" on the client
            n.permission = m.permission;
            n.del = b.deleted ? 1 : 0;
            out.add(n);
        }
        return map("result", true, "time", now(), "notes", out);
    }

    private Object share(long caller, Map<String, String> form) {
        String id = form.get("notebookId");
        Book b = books.get(id);
        if (b == null) return fail(NO_BOOK);
        Member m = b.members.get(caller);
        if (m == null || m.permission >= 2) return fail("没有分享权限");
        return map("result", true, "url", "youjinote://join?id=" + URLEncoder.encode(id, UTF_8));
    }

    private Object join(long caller, Map<String, String> form) {
        Book b = books.get(form.get("notebookId"));
        if (b == null) return fail(NO_BOOK);
        if (b.deleted) return fail("事本已删除");
        b.members.computeIfAbsent(caller, k -> new Member(3, 0)).changedAt = now();
        return ok("加入成功");
    }

    private Object quit(long caller, Map<String, String> form) {
        Book b = books.get(form.get("noteBookId"));
        if (b == null) return fail(NO_BOOK);
        Member m = b.members.get(caller);
        if (m == null) return fail("不是事本成员");
        if (m.permission == 0 && b.members.values().stream().filter(x -> x.permission == 0).count() == 1) {
            return fail("唯一的管理员不能退出");
        }
        b.members.remove(caller);
        return ok("退出成功");
    }

    /** remove (change = false) or changePermission (change = true). */
    private Object manage(long caller, Map<String, String> form, boolean change) {
        Book b = books.get(form.get("notebookId"));
        if (b == null) return fail(NO_BOOK);
        long target = Long.parseLong(form.get("userId"));
        long permission = change ? Long.parseLong(form.get("permission")) : 0;
        Member me = b.members.get(caller), them = b.members.get(target);
        if (me == null || me.permission >= 2) return fail(NO_RIGHT);
        if (them == null) return fail("该用户不是事本成员");
        if (me.permission >= them.permission) return fail(NO_RIGHT);
        if (!change) {
            b.members.remove(target);
            return ok("移除成功");
        }
        if (permission <= me.permission || permission < 1 || permission > 3) return fail("权限值无效");
        them.permission = (int) permission;
        them.changedAt = now();
        return ok("修改成功");
    }

    private Object findUsers(long caller, Map<String, String> form) {
        Book b = books.get(form.get("notebookId"));
        String why = b == null ? NO_BOOK : b.members.containsKey(caller) ? null : "不是事本成员";
        if (why != null) return refusal("/notebook/1.0.0/find", why);
        List<Map<String, Object>> out = new ArrayList<>();
        b.members.entrySet().stream()
                .sorted(Comparator.comparingInt((Map.Entry<Long, Member> e) -> e.getValue().permission)
                        .thenComparing(Map.Entry::getKey))
                .forEach(e -> {
                    String[] u = users.getOrDefault(e.getKey(), new String[] {null, null});
                    out.add(map("userId", e.getKey(), "permission", e.getValue().permission,
                            "phoneNum", u[1], "nickname", u[0]));
                });
        return map("result", true, "users", out);
    }

    private Object findAccentUsers(long caller, Map<String, String> form) {
        Map<Long, Map<String, Object>> found = new TreeMap<>();
        for (Book b : books.values()) {
            if (!b.members.containsKey(caller)) continue;
            for (Long id : b.members.keySet()) {
                if (id == caller) continue;
                String[] u = users.getOrDefault(id, new String[] {null, null});
                found.put(id, map("userId", id, "phoneNum", u[1], "nickname", u[0]));
            }
        }
        return map("result", true, "users", new ArrayList<>(found.values()));
    }
}
