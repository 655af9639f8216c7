/*
 * Holds one JSON tree behind the shared instance dp and reads and writes it by dot-separated
 * paths. Reads go through walk and come back as text, which the typed getters parse again. set
 * builds missing parents on the way down. removeNode works on a caller-given object rather than
 * the store.
 */
package cn.net.liantigou.pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The app's data, one JSON tree kept in memory for the run, addressed by dot-separated paths such
 * as "o.liantigou.construction_primary.public".
 */
public class Pdu {

    /**
     * One instance for the whole process, so its contents outlive each caller; tests reset the
     * paths they use before each run.
     */
    public static Pdu dp = new Pdu();

    private final JSONObject root = new JSONObject();

    /**
     * Follows the first count keys; a missing key or a step onto a non-object gives null, e.g.
     * keys a.b with a mapped to 5 give null.
     */
    private static Object walk(Object node, String[] keys, int count) {
        for (int i = 0; i < count; i++) {
            node = node instanceof JSONObject ? ((JSONObject) node).get(keys[i]) : null;
        }
        return node;
    }

    /**
     * The value at path as text, objects and arrays as their JSON; "" when nothing is there.
     */
    public String get(String path) {
        String[] keys = path.split("\\.");
        Object node = walk(root, keys, keys.length);
        return node == null ? "" : node.toString();
    }

    /**
     * A copy of the array at path, so that callers change the store only through set.
     */
    public JSONArray getJsonArray(String path) {
        return JSON.parseArray(get(path));
    }

    /**
     * A copy of the object at path, so that callers change the store only through set.
     */
    public JSONObject getJsonObject(String path) {
        // A missing path makes get return empty text, which fastjson parses to null here rather
        // than to an empty object.
        return JSON.parseObject(get(path));
    }

    /**
     * Puts value at path in place of what was there, and creates the missing parents.
     */
    public void set(String path, JSONObject value) {
        String[] keys = path.split("\\.");
        JSONObject node = root;
        // Stops before the last key; a parent that holds a non-object, such as a string, is
        // replaced by a fresh object and its old value is lost.
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof JSONObject)) {
                child = new JSONObject();
                node.put(keys[i], child);
            }
            node = (JSONObject) child;
        }
        // The last key is overwritten whole, not merged, so set("o", {}) clears everything under
        // o.
        node.put(keys[keys.length - 1], value);
    }

    /**
     * Removes the node at path inside object, and returns object.
     */
    public JSONObject removeNode(JSONObject object, String path) {
        String[] keys = path.split("\\.");
        // Walks one key short to reach the parent; a single-key path gives count 0, so the parent
        // is object itself.
        Object parent = walk(object, keys, keys.length - 1);
        // A missing parent removes nothing, and object comes back unchanged.
        if (parent instanceof JSONObject) {
            ((JSONObject) parent).remove(keys[keys.length - 1]);
        }
        return object;
    }
}
