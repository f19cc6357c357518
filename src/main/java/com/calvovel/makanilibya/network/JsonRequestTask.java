/*
 * Runs one HTTP GET off the UI thread, builds the query from fixed paging and language fields plus
 * caller-chosen keys, and reads the whole body as UTF-8 text. Success or failure is written to the
 * static connectionError, which every task shares, so it reflects whichever request finished last.
 * onPostExecute then passes the body, or null, to the callback set beforehand.
 */
package com.calvovel.makanilibya.network;

import android.content.Context;
import android.os.AsyncTask;

import com.calvovel.makanilibya.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends one GET request to the directory server and hands the body to the callback on the UI
 * thread. The body is null when the request failed, and connectionError then tells why.
 */
public class JsonRequestTask extends AsyncTask<Void, Void, String> {

    /** True after the last request failed to connect or got a non-2xx status. */
    public static boolean connectionError;

    private final String page, method, pageSize, pageOffset;
    private final int language;
    private final HashMap params;
    private final ArrayList keys;
    private StringCallback callback;

    public JsonRequestTask(Context context, String page, String method, String pageSize, String pageOffset,
                           int language, HashMap params, ArrayList keys) {
        this.page = page;
        this.method = method;
        this.pageSize = pageSize;
        this.pageOffset = pageOffset;
        this.language = language;
        this.params = params;
        this.keys = keys;
    }

    public void setCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            // The server.url system property replaces the default base. The fixed parameters come
            // first, then one per entry of keys in list order, and only the values are
            // URL-encoded: key city with value "a b" adds "&city=a+b". params must be non-null
            // whenever keys is.
            StringBuilder url = new StringBuilder(System.getProperty("server.url", "http://makanilibya.com/"))
                    .append(page).append("?method=").append(method).append("&pageSize=").append(pageSize)
                    .append("&offset=").append(pageOffset).append("&lang=").append(language);
            if (keys != null) {
                for (Object key : keys) {
                    url.append('&').append(key).append('=')
                            .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            int status = connection.getResponseCode();
            // Any status outside 200–299 counts as a failure, and the body is not read.
            if (status < 200 || status > 299) {
                connectionError = true;
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so each line gets "\n" back and a non-empty body
                // always ends with one.
                body.append(line).append("\n");
            }
            reader.close();
            connectionError = false;
            return body.toString();
        } catch (IOException e) {
            connectionError = true;
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; with no callback set, the result is dropped.
        if (callback != null) callback.accept(result);
    }
}
