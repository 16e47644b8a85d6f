/*
 * Joins a JSON result into plain text by taking, for each entry of the ws array, the first
 * candidate in its cw array and appending that candidate's w string. Any parse error is printed,
 * and the text built so far is returned, which is empty if nothing was appended.
 */
package com.evvenix.yxzg;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// Json的解析类
public class SearchVoiceParser {

    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 每个词取第一个候选结果
                JSONObject turn = words.getJSONObject(i);
                JSONArray cw = turn.getJSONArray("cw");
                // An empty cw array throws here, which ends the loop but keeps the words appended
                // before it.
                JSONObject obj = cw.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
