/*
 * Stand-in for the Aliyun market ID-photo service (alidphoto.aisegment.com /idphoto/make and
 * idphotobg.market.alicloudapi.com /changebg) on 127.0.0.1: crops the photo to the spec's pixel
 * size, fills the background (pixels near the corner colour, reached from the edges) with the
 * colour "bk" and serves the result as a JPEG. Runs in-process (startLocal) or on its own (main).
 */
package com.aliyun.idphoto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class IdPhotoService {
    /** spec id -> {width px, height px}; the ids the app's DataProvider sends. */
    static final Map<String, int[]> SPECS = new HashMap<>();
    /** bk code -> {top colour, bottom colour} (equal for plain colours). */
    static final Map<String, int[]> COLOURS = new HashMap<>();

    static {
        int[][] sizes = {{295, 413}, {413, 579}, {260, 378}, {413, 531}, {390, 567}, {295, 413}, {114, 156},
                {285, 385}, {600, 600}, {531, 531}, {390, 567}, {144, 192}, {390, 567}, {295, 413}, {358, 441},
                {260, 378}, {358, 441}};
        for (int i = 0; i < sizes.length; i++) {
            SPECS.put(String.valueOf(i + 1), sizes[i]);
        }
        COLOURS.put("blue", new int[]{0x4e80da, 0x4e80da});
        COLOURS.put("white", new int[]{0xffffff, 0xffffff});
        COLOURS.put("red", new int[]{0xb82b24, 0xb82b24});
        COLOURS.put("blue_gradual", new int[]{0xd5e6fd, 0x7daff9});
        COLOURS.put("red_gradual", new int[]{0xf3c1bf, 0xd83933});
        COLOURS.put("gray_gradual", new int[]{0xfafafa, 0xa0a0a0});
    }

    /** A cut-out: the cropped photo and which of its pixels are background. */
    static class Photo {
        BufferedImage image;
        boolean[] background;
    }

    private static HttpServer local;
    private final Map<String, Photo> photos = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private String base;

    /** Starts the service once on 127.0.0.1 (free port) in this process; returns its base URL. */
    public static synchronized String startLocal() throws IOException {
        if (local == null) {
            local = new IdPhotoService().start(0);
        }
        return "http://127.0.0.1:" + local.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new IdPhotoService().start(port);
        System.out.println("ID-photo stand-in on http://127.0.0.1:" + port + " (set -Daliy.gateway to this)");
    }

    HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/idphoto/make", ex -> answer(ex, make(read(ex))));
        // Request headers are never read, so no APPCODE authorization is checked here, unlike
        // Aliyun's API-market gateway, which requires it.
        server.createContext("/changebg", ex -> answer(ex, changeBg(read(ex))));
        server.createContext("/img/", this::image);
        server.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "idphoto-service");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    String make(String body) {
        String spec = field(body, "spec");
        String bk = field(body, "bk");
        int[] size = spec != null ? SPECS.get(spec) : field(body, "width") == null ? null
                : new int[]{Integer.parseInt(field(body, "width")), Integer.parseInt(field(body, "height"))};
        if (size == null) {
            return error(1, "不支持的证件照规格: " + spec);
        }
        if (colours(bk) == null) {
            return error(2, "不支持的背景色: " + bk);
        }
        BufferedImage source;
        try {
            source = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(field(body, "photo"))));
        } catch (Exception e) {
            source = null;
        }
        if (source == null) {
            return error(3, "图片无法识别");
        }
        Photo photo = cutOut(crop(source, size[0], size[1]));
        String key = UUID.randomUUID().toString().replace("-", "");
        photos.put(key, photo);
        return "{\"status\":0,\"data\":{\"result\":\"" + render(key, photo, bk) + "\",\"photo_key\":\"" + key + "\"}}";
    }

    String changeBg(String body) {
        String key = field(body, "photo_key");
        String bk = field(body, "bk");
        Photo photo = key == null ? null : photos.get(key);
        if (photo == null) {
            return error(4, "photo_key 无效");
        }
        if (colours(bk) == null) {
            return error(2, "不支持的背景色: " + bk);
        }
        return "{\"status\":0,\"data\":{\"result\":\"" + render(key, photo, bk) + "\"}}";
    }

    /** Scales the photo to cover w x h and cuts the middle. */
    static BufferedImage crop(BufferedImage src, int w, int h) {
        float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
        int sw = Math.round(w / scale), sh = Math.round(h / scale);
        int sx = (src.getWidth() - sw) / 2, sy = (src.getHeight() - sh) / 2;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, sx, sy, sx + sw, sy + sh, null);
        g.dispose();
        return out;
    }

    /** Background = pixels near the mean corner colour that connect to the image edge. */
    static Photo cutOut(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        int[] corners = {px[0], px[w - 1], px[(h - 1) * w], px[h * w - 1]};
        int r = 0, g = 0, b = 0;
        for (int c : corners) {
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        r /= 4;
        g /= 4;
        b /= 4;
        boolean[] bg = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            queue.add(x);
            queue.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            queue.add(y * w);
            queue.add(y * w + w - 1);
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (bg[i] || !near(px[i], r, g, b)) continue;
            bg[i] = true;
            int x = i % w, y = i / w;
            if (x > 0) queue.add(i - 1);
            if (x < w - 1) queue.add(i + 1);
            if (y > 0) queue.add(i - w);
            if (y < h - 1) queue.add(i + w);
        }
        Photo photo = new Photo();
        photo.image = img;
        photo.background = bg;
        return photo;
    }

    private static boolean near(int c, int r, int g, int b) {
        int dr = ((c >> 16) & 0xff) - r, dg = ((c >> 8) & 0xff) - g, db = (c & 0xff) - b;
        return dr * dr + dg * dg + db * db < 60 * 60;
    }

    /** Paints the background in bk (top to bottom gradient for the *_gradual ones), stores the JPEG. */
    String render(String key, Photo photo, String bk) {
        int[] colours = colours(bk);
        int w = photo.image.getWidth(), h = photo.image.getHeight();
        int[] px = photo.image.getRGB(0, 0, w, h, null, 0, w);
        for (int y = 0; y < h; y++) {
            int c = mix(colours[0], colours[1], h == 1 ? 1f : (float) y / (h - 1));
            for (int x = 0; x < w; x++) {
                if (photo.background[y * w + x]) px[y * w + x] = c;
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(out, "jpg", jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String name = key + "-" + bk + ".jpg";
        images.put(name, jpeg.toByteArray());
        return base + "/img/" + name;
    }

    /** A colour code, or a plain colour as 6 hex digits ("4e80da"). */
    static int[] colours(String bk) {
        if (bk != null && bk.matches("[0-9a-fA-F]{6}")) {
            int c = Integer.parseInt(bk, 16);
            return new int[]{c, c};
        }
        return bk == null ? null : COLOURS.get(bk);
    }

    private static int mix(int a, int b, float t) {
        Color ca = new Color(a), cb = new Color(b);
        return new Color(Math.round(ca.getRed() + (cb.getRed() - ca.getRed()) * t),
                Math.round(ca.getGreen() + (cb.getGreen() - ca.getGreen()) * t),
                Math.round(ca.getBlue() + (cb.getBlue() - ca.getBlue()) * t)).getRGB();
    }

    private void image(HttpExchange ex) throws IOException {
        byte[] jpeg = images.get(ex.getRequestURI().getPath().substring("/img/".length()));
        if (jpeg == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, jpeg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(jpeg);
            }
        }
        ex.close();
    }

    private static String error(int status, String msg) {
        return "{\"status\":" + status + ",\"errmsg\":\"" + msg + "\"}";
    }

    /** The string value of a top-level field of the flat JSON body (org.json writes "/" as "\/"). */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).replace("\\/", "/") : null;
    }

    private static String read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
