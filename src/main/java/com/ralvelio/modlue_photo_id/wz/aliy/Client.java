/*
 * Signs and sends one gateway request and reads back its answer. execute moves the call off the
 * main thread and blocks until it ends. send copies the request's headers and adds the time,
 * nonce, key and signature method. It then lets sign add the HmacSHA256 signature and sends to the
 * configured base URL, while the Host header keeps the request's own host. Response headers are
 * stored lowercased, and the body is read as UTF-8, from the error stream for codes of 400 and up.
 */
package com.ralvelio.modlue_photo_id.wz.aliy;

import android.os.Looper;
import android.util.Base64;

import com.aliyun.idphoto.IdPhotoService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sends a signed API-gateway request (AppKey scheme: X-Ca-* headers, HmacSHA256 signature) over
 * HttpURLConnection and returns the answer. Called from the main thread, the call runs on a worker
 * and the caller waits for it.
 */
public class Client {

    /**
     * Setting: the base URL (scheme://host:port) that takes the place of the request's host. By
     * default the system property "aliy.gateway"; when that is unset, the stand-in ID-photo
     * service (stubs/) started on 127.0.0.1.
     */
    public static String gateway = System.getProperty("aliy.gateway");
    /**
     * A cached pool makes one thread per concurrent main-thread call and reuses idle threads.
     */
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    /**
     * Main-thread callers block in get until the worker returns, and a failure in send reaches
     * them wrapped in ExecutionException. Callers on other threads run send directly.
     */
    public static Response execute(Request request) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return worker.submit(() -> send(request)).get();
        }
        return send(request);
    }

    private static Response send(Request request) throws Exception {
        // gateway is read on every call, so a new value applies to later requests.
        String base = gateway != null ? gateway : IdPhotoService.startLocal();
        // The headers are copied so that the request's own map does not gain the signing headers.
        Map<String, String> headers = new HashMap<>(request.headers);
        headers.put(SystemHeader.X_CA_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        headers.put(SystemHeader.X_CA_NONCE, UUID.randomUUID().toString());
        headers.put(SystemHeader.X_CA_KEY, request.appKey);
        headers.put("X-Ca-Signature-Method", "HmacSHA256");
        // sign must run after every header is in place, because it builds the signed string from
        // them.
        sign(request, headers);

        HttpURLConnection conn = (HttpURLConnection) new URL(base + request.path).openConnection();
        // The connect timeout is request.timeout as given, and the read timeout is at least 30000
        // ms. For example, PiCupClient's 1000 gives 1 s to connect and Math.max(1000, 30000) = 30
        // s to read.
        conn.setConnectTimeout(request.timeout);
        // the image work of the service takes longer than the connect timeout
        conn.setReadTimeout(Math.max(request.timeout, 30000));
        // Method names that begin with POST or PUT go out as plain POST or PUT, and other names go
        // out as they are. sign maps them the same way, so the signed method and the sent method
        // agree.
        conn.setRequestMethod(request.method.name().startsWith("POST") ? "POST"
                : request.method.name().startsWith("PUT") ? "PUT" : request.method.name());
        // The connection goes to base, but Host names the host of request.host, which needs a
        // scheme for new URL to parse it.
        conn.setRequestProperty("Host", new URL(request.host).getHost());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        // With a null body, no output stream is opened and nothing is written.
        if (request.stringBody != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.stringBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and waits for the status.
        int code = conn.getResponseCode();
        Map<String, String> responseHeaders = new HashMap<>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            // The status line has a null key and is skipped. Only the first value of a repeated
            // header is kept.
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                responseHeaders.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        // getErrorStream can be null when there is no error body, and that gives an empty body
        // string.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            in.close();
        }
        conn.disconnect();
        // The body is fully in memory before the connection is dropped and the Response is built.
        return new Response(code, responseHeaders, body.toString("UTF-8"));
    }

    /** stringToSign = METHOD\nAccept\nContent-MD5\nContent-Type\nDate\n + signed X-Ca-* headers + path. */
    private static void sign(Request request, Map<String, String> headers) throws Exception {
        // TreeMap keeps the keys in String order, which fixes the order of the header lines in the
        // signature and in the signature-headers list.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // A header is signed when its key starts with X-Ca- (case-sensitive) or with any extra
            // prefix of the request; for example, the prefix X-Foo signs X-Foo-Id.
            // X-Ca-Signature-Method is sent but left out of the signature.
            boolean prefixed = e.getKey().startsWith("X-Ca-");
            for (String p : request.signHeaderPrefixList) {
                prefixed |= e.getKey().startsWith(p);
            }
            if (prefixed && !e.getKey().equals("X-Ca-Signature-Method")) {
                signed.put(e.getKey(), e.getValue());
            }
        }
        String method = request.method.name().startsWith("POST") ? "POST" : request.method.name().startsWith("PUT") ? "PUT" : request.method.name();
        StringBuilder sb = new StringBuilder(method).append('\n');
        // Each of the four standard lines holds the header's value, or nothing when it is absent,
        // and ends in a newline either way.
        for (String h : new String[]{HttpHeader.HTTP_HEADER_ACCEPT, HttpHeader.HTTP_HEADER_CONTENT_MD5, HttpHeader.HTTP_HEADER_CONTENT_TYPE, HttpHeader.HTTP_HEADER_DATE}) {
            sb.append(headers.containsKey(h) ? headers.get(h) : "").append('\n');
        }
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        // The path ends the string, so no query and no body are signed.
        sb.append(request.path);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(request.appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signature is Base64 with no line breaks, so it fits in one header value. The signed
        // keys follow, comma-joined in the same sorted order.
        headers.put(SystemHeader.X_CA_SIGNATURE, Base64.encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        headers.put(SystemHeader.X_CA_SIGNATURE_HEADERS, String.join(",", signed.keySet()));
    }
}
