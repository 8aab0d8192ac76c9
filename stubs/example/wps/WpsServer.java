/*
 * Serves a local HTTP imitation of a document service from one synchronized handler, so its
 * in-memory maps and nextFileId see one request at a time. Kinds and templates are read once at
 * construction, and /module/ lists them without a token; every /file/ call needs the token header
 * and reaches only that token's files. A file enters the list by copying a template or blank
 * document into storeDir, or through /file/upload naming an object first PUT under /oss/. /oss/
 * GETs try storeDir, then heldDir. JSON replies are HTTP 200 with the outcome in code, 0 meaning
 * success.
 */
package example.wps;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the WPS document service and its object storage, on 127.0.0.1.
 * Kinds and templates come from the files it holds: every folder N under templates/ is a kind
 * (id N), every office file M.ext in it a template with M.png as its cover, and the folder's
 * names.properties gives the names ("kind=..." and "M=...");
 * new files start from blank/blank.docx|xlsx|pptx. Each user (told apart by the token header) has
 * their own files: uploaded objects are kept in the storage folder and listed, deleted, served.
 * The preview and edit pages are plain HTML naming the file (the online editor is not rebuilt).
 * Run it on its own with
 *   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *       example.wps.WpsServer [port, default 8766] [files dir, default stubs/example/wps/files]
 * and point the app at it with -Dwps.server=http://127.0.0.1:PORT/ (see WpsClient).
 */
public class WpsServer implements Closeable {
    private static final String TOKEN = "x-wps-weboffice-token";
    private static final String FILE_ID = "x-weboffice-file-id";

    private final HttpServer server;
    private final File heldDir;
    private final File storeDir;
    private final Map<Integer, Kind> kinds = new LinkedHashMap<>();
    private final Map<Integer, Template> templates = new LinkedHashMap<>();
    private final Map<Integer, UserFile> files = new LinkedHashMap<>();
    private int nextFileId = 1;

    static class Kind {
        int id;
        String name;
        List<Template> templates = new ArrayList<>();
    }

    static class Template {
        int id;
        String name;
        String key;
        String cover;
    }

    static class UserFile {
        int id;
        String token;
        String name;
        String key;
        long modified;
    }

    /**
     * Serves on port (0: any free one), with the held files from heldDir and the stored objects
     * in storeDir.
     */
    public WpsServer(int port, File heldDir, File storeDir) throws IOException {
        this.heldDir = heldDir;
        this.storeDir = storeDir;
        loadTemplates();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL of this server, with a slash at the end. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void loadTemplates() throws IOException {
        File[] kindDirs = new File(heldDir, "templates").listFiles(File::isDirectory);
        if (kindDirs == null) return;
        Arrays.sort(kindDirs);
        int templateId = 1;
        for (File kindDir : kindDirs) {
            Properties names = new Properties();
            File namesFile = new File(kindDir, "names.properties");
            if (namesFile.isFile()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(namesFile), StandardCharsets.UTF_8)) {
                    names.load(reader);
                }
            }
            Kind kind = new Kind();
            kind.id = Integer.parseInt(kindDir.getName());
            kind.name = names.getProperty("kind", kindDir.getName());
            File[] docs = kindDir.listFiles(f -> f.isFile() && typeOf(f.getName()) != null);
            if (docs != null) {
                Arrays.sort(docs);
                for (File doc : docs) {
                    Template t = new Template();
                    t.id = templateId++;
                    String base = doc.getName().substring(0, doc.getName().lastIndexOf('.'));
                    t.name = names.getProperty(base, base);
                    t.key = "templates/" + kindDir.getName() + "/" + doc.getName();
                    t.cover = "templates/" + kindDir.getName() + "/" + base + ".png";
                    kind.templates.add(t);
                    templates.put(t.id, t);
                }
            }
            kinds.put(kind.id, kind);
        }
    }

    /** "w", "s" or "p" for an office file name, else null. */
    static String typeOf(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".doc") || n.endsWith(".docx")) return "w";
        if (n.endsWith(".xls") || n.endsWith(".xlsx")) return "s";
        if (n.endsWith(".ppt") || n.endsWith(".pptx")) return "p";
        return null;
    }

    private static String extOf(String fileType) {
        return "s".equals(fileType) ? ".xlsx" : "p".equals(fileType) ? ".pptx" : ".docx";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String token = ex.getRequestHeaders().getFirst(TOKEN);
            String fileId = ex.getRequestHeaders().getFirst(FILE_ID);
            if (path.startsWith("/oss/")) {
                oss(ex, method, URLDecoder.decode(path.substring(5), "UTF-8"));
                return;
            }
            if (path.startsWith("/page/")) {
                page(ex, path.substring(6));
                return;
            }
            if (path.equals("/module/all_kinds") && method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Kind k : kinds.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k.id);
                    o.addProperty("name", k.name);
                    list.add(o);
                }
                json(ex, ok(list));
                return;
            }
            if (path.startsWith("/module/kind/") && method.equals("GET")) {
                Kind kind = kinds.get(parseInt(path.substring(13)));
                if (kind == null) {
                    json(ex, error(404, "没有这个分类"));
                    return;
                }
                JsonArray sons = new JsonArray();
                for (Template t : kind.templates) {
                    JsonObject model = new JsonObject();
                    model.addProperty("id", t.id);
                    model.addProperty("name", t.name);
                    model.addProperty("cover", t.cover);
                    model.addProperty("oss_file", t.key);
                    JsonObject son = new JsonObject();
                    son.addProperty("id", t.id);
                    son.add("filemodulemodel", model);
                    sons.add(son);
                }
                JsonObject data = new JsonObject();
                data.add("son_files", sons);
                json(ex, ok(data));
                return;
            }
            if (!path.startsWith("/file/")) {
                send(ex, 404, "text/plain", "404 not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (token == null || token.isEmpty()) {
                json(ex, error(401, "用户未登录"));
                return;
            }
            switch (method + " " + path) {
                case "GET /file/viewPublicModule": {
                    Template t = templates.get(parseInt(query.get("module_id")));
                    if (t == null) {
                        json(ex, error(404, "模板不存在"));
                        return;
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("id", String.valueOf(t.id));
                    data.addProperty("preview_url", base + "page/template/" + t.id);
                    json(ex, ok(data));
                    return;
                }
                case "GET /file/editPublicModule": {
                    Template t = templates.get(parseInt(fileId));
                    if (t == null) {
                        json(ex, error(404, "模板不存在"));
                        return;
                    }
                    UserFile f = newFile(token, t.name + t.key.substring(t.key.lastIndexOf('.')), new File(heldDir, t.key));
                    JsonObject data = new JsonObject();
                    data.addProperty("id", String.valueOf(f.id));
                    data.addProperty("preview_url", base + "page/file/" + f.id);
                    json(ex, ok(data));
                    return;
                }
                case "GET /file/list": {
                    JsonArray list = new JsonArray();
                    for (UserFile f : files.values()) {
                        if (f.token.equals(token)) list.add(describe(f, base));
                    }
                    json(ex, ok(list));
                    return;
                }
                case "POST /file/upload": {
                    JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
                    String key = body.has("download_url") ? body.get("download_url").getAsString() : "";
                    File object = new File(storeDir, key);
                    if (key.isEmpty() || key.contains("..") || !object.isFile()) {
                        json(ex, error(404, "上传的文件不存在"));
                        return;
                    }
                    UserFile f = new UserFile();
                    f.id = nextFileId++;
                    f.token = token;
                    f.name = body.has("name") ? body.get("name").getAsString() : key;
                    f.key = key;
                    f.modified = System.currentTimeMillis();
                    files.put(f.id, f);
                    JsonObject data = new JsonObject();
                    data.addProperty("id", f.id);
                    data.addProperty("preview_url", base + "page/file/" + f.id);
                    json(ex, ok(data));
                    return;
                }
                case "DELETE /file/delete": {
                    UserFile f = own(token, fileId);
                    if (f == null) {
                        json(ex, error(404, "文件不存在"));
                        return;
                    }
                    files.remove(f.id);
                    new File(storeDir, f.key).delete();
                    json(ex, ok(null));
                    return;
                }
                case "POST /file/new_module_file": {
                    String type = query.get("file_type");
                    String name = query.get("name");
                    if (name == null || name.isEmpty()) {
                        json(ex, error(400, "文件名为空"));
                        return;
                    }
                    UserFile f = newFile(token, name, new File(heldDir, "blank/blank" + extOf(type)));
                    JsonObject data = new JsonObject();
                    data.addProperty("id", f.id);
                    data.addProperty("redirect_url", base + "page/file/" + f.id);
                    json(ex, ok(data));
                    return;
                }
                case "GET /file/getNewFile": {
                    UserFile f = own(token, query.get("file_id"));
                    json(ex, f == null ? error(404, "文件不存在") : ok(describe(f, base)));
                    return;
                }
                case "GET /file/preview_url": {
                    UserFile f = own(token, fileId);
                    if (f == null) {
                        json(ex, error(404, "文件不存在"));
                        return;
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("preview_url", base + "page/file/" + f.id);
                    json(ex, ok(data));
                    return;
                }
                default:
                    send(ex, 404, "text/plain", "404 not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            json(ex, error(500, String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    private UserFile newFile(String token, String name, File source) throws IOException {
        UserFile f = new UserFile();
        f.id = nextFileId++;
        f.token = token;
        f.name = name;
        f.key = "files/" + UUID.randomUUID().toString().replace("-", "") + name.substring(Math.max(0, name.lastIndexOf('.')));
        File object = new File(storeDir, f.key);
        object.getParentFile().mkdirs();
        Files.copy(source.toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
        f.modified = System.currentTimeMillis();
        files.put(f.id, f);
        return f;
    }

    private UserFile own(String token, String id) {
        UserFile f = files.get(parseInt(id));
        return f != null && f.token.equals(token) ? f : null;
    }

    private JsonObject describe(UserFile f, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("modify_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(f.modified)));
        o.addProperty("size", (int) new File(storeDir, f.key).length());
        o.addProperty("download_url", base + "oss/" + f.key);
        return o;
    }

    private void oss(HttpExchange ex, String method, String key) throws IOException {
        if (key.isEmpty() || key.contains("..")) {
            send(ex, 400, "text/plain", "bad key".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File stored = new File(storeDir, key);
        if (method.equals("PUT")) {
            stored.getParentFile().mkdirs();
            Files.write(stored.toPath(), readAll(ex.getRequestBody()));
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        File file = stored.isFile() ? stored : new File(heldDir, key);
        if (!method.equals("GET") || !file.isFile()) {
            send(ex, 404, "text/plain", "404 not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, key.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private void page(HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/");
        String name = null;
        if (parts.length == 2 && parts[0].equals("template")) {
            Template t = templates.get(parseInt(parts[1]));
            name = t == null ? null : "模板预览：" + t.name;
        } else if (parts.length == 2 && parts[0].equals("file")) {
            UserFile f = files.get(parseInt(parts[1]));
            name = f == null ? null : "编辑：" + f.name;
        }
        if (name == null) {
            send(ex, 404, "text/plain", "404 not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(name)
                + "</title></head><body><h1>" + escape(name) + "</h1></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8766;
        File held = new File(args.length > 1 ? args[1] : "stubs/example/wps/files");
        File store = Files.createTempDirectory("wps-store").toFile();
        WpsServer server = new WpsServer(port, held, store);
        System.out.println("WpsServer on " + server.getUrl() + " with " + held.getAbsolutePath() + ", storing in " + store);
        Thread.currentThread().join();
    }
}
