/*
 * Parses text into a fastjson JSONObject by passing it straight to JSON.parseObject, with no
 * checks of its own.
 */
package cn.net.eldatia.liantigou.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    /**
     * The object that text holds, or null when it holds none.
     */
    public static JSONObject toJSONObject(String text) {
        return JSON.parseObject(text);
    }
}
