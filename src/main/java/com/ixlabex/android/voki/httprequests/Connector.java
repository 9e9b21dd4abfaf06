/*
 * Thin wrapper over HttpRequest that makes one request per call. Any exception becomes a printed
 * stack trace and a null result, so callers must check for null. convertResponse separately reads
 * a UTF-8 stream into a JSONObject.
 */
package com.ixlabex.android.voki.httprequests;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONObject;

public class Connector {
    /**
     * Replaced on every call, so it only refers to the most recent request.
     */
    HttpRequest request;
    Context context;

    /**
     * The method string goes to prepare unchanged; null means the request or the read failed.
     */
    public String getStringData(HashMap<String, String> params, String url, String method) {
        try {
            request = new HttpRequest(url);
            return request.prepare(method).withData(params)
                    .sendAndReadString(true);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public JSONObject deleteData(HashMap<String, String> params, String url) {
        try {
            request = new HttpRequest(url);
            return request.deletePost().withData(params).sendAndReadJSON(false);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Reads line by line and re-adds a newline after each, which JSON parsing ignores. A body of
     * {"ok":1} yields a JSONObject with ok = 1, while a non-JSON body yields null. The stream is
     * closed only when reading succeeds.
     */
    public JSONObject convertResponse(InputStream response) {
        try {
            Log.e("INSIDE CONVERSION", "RESPONSE:" + response.toString());
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            response.close();
            String str = sb.toString();
            Log.e("INSIDE CONVERSION", "RESPONSE:" + str);
            return new JSONObject(str);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
