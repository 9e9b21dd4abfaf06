/*
 * Builds scene-save and text-to-speech requests and sends each through one static Connector.
 * Returns the raw response text, or null when the request failed.
 */
package com.ixlabex.android.voki.httprequests;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpConnections {

    public static final String URL = "http://api-host.example/index.php/api/";
    JSONObject jParentObject = null;

    /**
     * Static, so every HttpConnections instance shares this Connector and its last-request field.
     */
    public static Connector connect = new Connector();

    static String response = "";
    static JSONObject retrieveJson;

    public HttpConnections() {

    }


    /**
     * Puts xml under saveXML and an empty dataStr into a map, passes it to getStringData with
     * POST, and returns the response text unparsed.
     */
    public String getSCID(String xml) {
        HashMap<String, String> params = new HashMap<>();
        params.put("saveXML", xml);
        params.put("dataStr", "");
        Log.d("xml", "" + xml);
        Log.d("map", "" + params);

        String url = "https://scenes.example/vhss_editors/saveVokiScene.php";
        String response = connect.getStringData(params, url, "POST");
        Log.e("sciddd", "" + response);
        return response;

    }
    String fxData;

    /**
     * Each argument is appended as given, in this fixed order, with no URL encoding, so callers
     * must pass already-encoded values; a null argument appears as the text "null". For example,
     * EID "3" and LID "1" start the query as EID=3&LID=1.
     */
    public String getTts(String EID, String LID, String VID, String TXT, String Ext, String FX_TYPE, String FX_LEVEL, String ACC, String SESSION, String CS) {

        String url = "https://tts-cache.example/tts/gen.php?EID=" + EID
                + "&LID=" + LID
                + "&VID=" + VID
                + "&TXT=" + TXT
                + "&EXT=" + Ext
                + "&FX_TYPE=" + FX_TYPE
                + "&FX_LEVEL=" + FX_LEVEL
                + "&ACC=" + ACC
                + "&SESSION=" + SESSION
                + "&CS=" + CS;
        Log.e("TtsUrl ", "" + url);
        HashMap<String, String> params = new HashMap<>();

        String response = connect.getStringData(params, url, "GET");
        Log.e("resp", "str : " + response);
        return response;
    }
}
