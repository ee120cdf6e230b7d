/*
 * A JSON object node maps string keys to JsonValue nodes. It is filled either by parse, from the
 * text between a pair of braces, or by the typed put methods. The typed getters return null, false
 * or a default when a key is missing or has the wrong node type. toJsonString writes the pairs
 * back in insertion order, quoting keys with JsonValue.quote and letting each value print itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *  自定义的json object节点类型
 */
public final class JsonObject extends JsonValue {
    /**
     * String key -> JsonValue, in insertion order.
     */
    private LinkedHashMap items = new LinkedHashMap();

    /**
     * 把花括号内的字符串转化为json object对象(or null)
     */
    protected static JsonObject parse(String s) {
        if (s == null)
            return null;

        JsonObject obj = new JsonObject();
        int len = s.length();
        int i1 = 0;
        // Each pass reads one key:value pair starting at i1. It stops as soon as no further quote
        // or colon is found, so trailing text after the last pair is ignored.
        while (i1 < len) {
            // 字段名: 引号之间
            int k1 = s.indexOf('\"', i1);
            if (k1 < 0)
                break;
            int k2 = k1;
            // Finds the key's closing quote. A character after a backslash is skipped, so an
            // escaped quote does not end the key.
            while (++k2 < len && s.charAt(k2) != '\"') {
                if (s.charAt(k2) == '\\')
                    k2++;
            }
            // With no colon, indexOf gives -1, which the +1 turns into 0 for the check below.
            int v1 = s.indexOf(':', k2) + 1;
            if (v1 <= 0)
                break;

            // 字段值: 到最外层逗号为止
            int depth = 0;
            boolean open = false;
            int v2 = v1;
            // Scans to the first comma outside strings and nested braces or brackets. For example,
            // in "a":[1,2],"b":3 the comma inside [1,2] is at depth 1 and is passed over, so the
            // value text is [1,2].
            for (; v2 < len; v2++) {
                char c = s.charAt(v2);
                if (open) {
                    if (c == '\\')
                        v2++;
                    else if (c == '\"')
                        open = false;
                } else if (c == '\"') {
                    open = true;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    depth--;
                } else if (c == ',' && depth == 0) {
                    break;
                }
            }

            // A repeated key keeps its first place in the LinkedHashMap but takes the later value.
            obj.put(unescape(s.substring(k1 + 1, k2)), parseValue(s.substring(v1, v2)));
            // Steps past the separating comma. When the value ran to the end, v2 equals len and
            // the loop ends.
            i1 = v2 + 1;
        }
        return obj;
    }

    void put(String key, JsonValue value) {
        items.put(key, value);
    }

    public void put(String key, String value) {
        put(key, new StringMessage(value));
    }

    public void put(String key, long value) {
        // Numbers are stored as their decimal text, which getLong reads back with Long.parseLong.
        put(key, number(String.valueOf(value)));
    }

    public void put(String key, int value) {
        put(key, number(String.valueOf(value)));
    }

    public boolean has(String key) {
        return items.containsKey(key);
    }

    /**
     * 字段名，按加入顺序
     */
    public Iterator keys() {
        return items.keySet().iterator();
    }

    public JsonValue get(String key) {
        return (JsonValue) items.get(key);
    }

    /**
     * Null when the key is absent or its value is null.
     */
    public String getString(String key) {
        JsonValue v = get(key);
        return (v == null || v instanceof NullValue) ? null : v.asString();
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        JsonValue v = get(key);
        if (v != null) {
            try {
                // Parses the node's asString text. Text that is not a whole long, such as a
                // decimal or an object, falls through to defaultValue.
                return Long.parseLong(v.asString());
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public boolean getBoolean(String key) {
        JsonValue v = get(key);
        // Only a BooleanValue node counts. A missing key, or a string node holding the text true,
        // gives false.
        return v instanceof BooleanValue && ((BooleanValue) v).getValue();
    }

    public JsonArray getArray(String key) {
        JsonValue v = get(key);
        return v instanceof JsonArray ? (JsonArray) v : null;
    }

    public JsonObject getObject(String key) {
        JsonValue v = get(key);
        return v instanceof JsonObject ? (JsonObject) v : null;
    }

    @Override
    public String toJsonString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append('{');
        for (Iterator it = keys(); it.hasNext();) {
            String key = (String) it.next();
            // Each value writes itself, so nested objects and arrays recurse.
            buffer.append(quote(key)).append(':').append(get(key).toJsonString());
            if (it.hasNext())
                buffer.append(',');
        }

        return buffer.append('}').toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
