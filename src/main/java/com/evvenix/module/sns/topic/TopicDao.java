/*
 * Fetches the topic label list from the backend and caches it locally. updateLabelsList copies the
 * caller's form and posts it from a new thread. It reads the whole reply, then checks both the
 * HTTP status and the reply's code field. On success it stores the data array as JSON text in the
 * topic_labels preferences, under the alias the form carries. Nothing is returned to the caller;
 * the result is found in the preferences once the thread has finished.
 */
package com.evvenix.module.sns.topic;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.support.component.util.LogTool;
import com.evvenix.yxzg.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Topic labels from the backend, kept in the SharedPreferences "topic_labels" under the alias
 * asked for (the JSON text of the label array).
 */
public class TopicDao {
    /**
     * The worker thread uses this for the base URL string and for the preferences.
     */
    private Context mContext;

    public TopicDao(Context context) {
        this.mContext = context;
    }

    /**
     * Posts params (form-encoded) to &lt;api_base_url&gt;topic/labels on a worker thread and stores the
     * returned "data" array under the value of params[alias]. On any failure the stored value
     * stays as it was.
     */
    public void updateLabelsList(final HashMap<String, String> params) {
        // A copy, so changes the caller makes to params after this call do not reach the worker
        // thread.
        final HashMap<String, String> form = new HashMap<String, String>(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The storage key is the form value under the literal key params[alias]; it is
                // also sent to the server with the rest of the form.
                String alias = form.get("params[alias]");
                HttpURLConnection conn = null;
                try {
                    StringBuilder body = new StringBuilder();
                    // Each key and value is URL-encoded as UTF-8 and joined with &, and a null
                    // value is sent empty; e.g. {a=1, b=null} gives a=1&b= in the HashMap's
                    // iteration order.
                    for (Map.Entry<String, String> entry : form.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    byte[] bytes = body.toString().getBytes("UTF-8");
                    // The path is appended as is, so the base URL string needs its trailing slash.
                    URL url = new URL(mContext.getString(R.string.api_base_url) + "topic/labels");
                    conn = (HttpURLConnection) url.openConnection();
                    // Allows five seconds each for connecting and for reading.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(bytes);
                    out.close();
                    // Any status other than 200 is logged and returns early, leaving the stored
                    // labels as they were.
                    int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        LogTool.e("TopicDao", "topic/labels HTTP " + status);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    // The whole body is read, in 4 KB chunks, before anything is parsed.
                    while ((n = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    in.close();
                    JSONObject reply = new JSONObject(buffer.toString("UTF-8"));
                    // getInt throws when code is missing or not a number; the catch below then
                    // logs the failure.
                    int code = reply.getInt("code");
                    if (code != 0) {
                        LogTool.e("TopicDao", "topic/labels code " + code);
                        return;
                    }
                    JSONArray data = reply.getJSONArray("data");
                    // This is checked only after the request, so a form without the alias still
                    // makes the call but stores nothing.
                    if (alias == null) {
                        LogTool.e("TopicDao", "topic/labels without params[alias]: not stored");
                        return;
                    }
                    SharedPreferences sp = mContext.getSharedPreferences("topic_labels", Context.MODE_PRIVATE);
                    // commit writes synchronously, which blocks only this worker thread.
                    sp.edit().putString(alias, data.toString()).commit();
                } catch (Exception e) {
                    LogTool.e("TopicDao", "topic/labels failed: " + e);
                } finally {
                    // Runs on every path, including the early returns and the exception path.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "TopicDao-labels").start();
    }
}
