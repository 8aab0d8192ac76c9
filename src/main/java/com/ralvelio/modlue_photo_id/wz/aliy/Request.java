/*
 * Holds one gateway call for Client. The method, host, path, app key, secret and timeout are fixed
 * at construction. Headers, extra signed-header prefixes and an optional string body are set
 * afterwards.
 */
package com.ralvelio.modlue_photo_id.wz.aliy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One API-gateway call: method, host (with scheme), path, app key/secret for the signature,
 * timeout in ms, headers and a string body.
 */
public class Request {
    final Method method;
    final String host;
    final String path;
    final String appKey;
    final String appSecret;
    /**
     * Milliseconds. Client uses it as the connect timeout, and as the read timeout when it is
     * above 30000.
     */
    final int timeout;
    /**
     * setHeaders stores the given map itself, and Client copies it before adding the signing
     * headers.
     */
    Map<String, String> headers = new HashMap<>();
    List<String> signHeaderPrefixList = new ArrayList<>();
    /**
     * When this is null, no request body is written.
     */
    String stringBody;

    public Request(Method method, String host, String path, String appKey, String appSecret, int timeout) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.timeout = timeout;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setSignHeaderPrefixList(List<String> signHeaderPrefixList) {
        this.signHeaderPrefixList = signHeaderPrefixList;
    }

    public void setStringBody(String stringBody) {
        this.stringBody = stringBody;
    }
}
