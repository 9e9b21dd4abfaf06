/*
 * One HTTP request over HttpURLConnection: prepare sets the method, withData adds form fields
 * (sent as the request body), and the send methods answer the body as text or JSON.
 */
package com.ixlabex.android.voki.httprequests;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Each instance owns one connection and serves one request: optionally call prepare and withData,
 * then one send method. Chaining works because those calls return this.
 */
public class HttpRequest {
    /**
     * 30000 ms, that is 30 seconds, applies separately to the connect and to each wait for data.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    private final HttpURLConnection connection;
    private String body;

    public HttpRequest(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
    }

    /**
     * Must run before sending, because the method can't be changed once the connection is open.
     */
    public HttpRequest prepare(String method) throws IOException {
        connection.setRequestMethod(method);
        return this;
    }

    public HttpRequest deletePost() throws IOException {
        return prepare("DELETE");
    }

    /**
     * A null or empty map leaves body unset, so no request body is written. Keys and values are
     * URL-encoded in UTF-8 and joined with '&'; a null value becomes empty, e.g. {a="1 2", b=null}
     * gives "a=1+2&b=" in the map's iteration order. A second call replaces the earlier body.
     */
    public HttpRequest withData(Map<String, String> params) {
        if (params == null || params.isEmpty()) return this;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
        }
        body = form.toString();
        return this;
    }

    /**
     * disconnect: close the connection once the body is read.
     */
    public String sendAndReadString(boolean disconnect) throws IOException {
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // This call sends the request if needed and blocks until the status arrives.
            int code = connection.getResponseCode();
            // Codes below 400 are read from the input stream, others from the error stream, which
            // can be null when there is no body.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) in.transferTo(bytes);
                // The error body is still read so the message carries the server's text, e.g. a
                // 500 becomes "HTTP 500 " followed by the body.
                if (code >= 400) throw new IOException("HTTP " + code + " " + bytes.toString(StandardCharsets.UTF_8));
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } finally {
            // Disconnect sits in finally so it also runs when writing or reading fails; with false
            // the connection is left open.
            if (disconnect) connection.disconnect();
        }
    }

    /**
     * Throws when the body is not a JSON object, e.g. an HTML page sent with status 200.
     */
    public JSONObject sendAndReadJSON(boolean disconnect) throws Exception {
        return new JSONObject(sendAndReadString(disconnect));
    }
}
