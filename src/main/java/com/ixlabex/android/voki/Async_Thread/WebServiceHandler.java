/*
 * Plain HTTP calls for Super_AsyncTask: a form POST or a GET, answering the response body, "SLOW"
 * when the server does not answer in time and "ERROR" when the call fails.
 */
package com.ixlabex.android.voki.Async_Thread;

import com.ixlabex.android.voki.httprequests.HttpRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class WebServiceHandler {

    public String getPostDataResponse(String url, HashMap<String, String> data) {
        return call(url, "POST", data);
    }

    public String getGetDataResponse(String url) {
        return call(url, "GET", null);
    }

    private String call(String url, String method, HashMap<String, String> data) {
        try {
            return new HttpRequest(url).prepare(method).withData(data).sendAndReadString(true);
        } catch (SocketTimeoutException e) {
            return "SLOW";
        } catch (Exception e) {
            e.printStackTrace();
            return "ERROR";
        }
    }
}
