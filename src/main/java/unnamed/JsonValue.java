package unnamed;

/**
 *  自定义的json节点类型的基类
 */
public abstract class JsonValue {

    /**
     * 把一个json字符串转化为json节点(or null)
     */
    protected static JsonValue parse(String s) {
        return parseValue(s);
    }

    /**
     * 把一个字段值转化为节点：object, array, string, number, true/false, null
     */
    protected static JsonValue parseValue(String s) {
        if (s == null)
            return null;
        s = s.trim();
        if (s.length() == 0)
            return null;

        char c = s.charAt(0);
        if (c == '{')
            return JsonObject.parse(s.substring(1, s.lastIndexOf('}')).trim());
        if (c == '[')
            return JsonArray.parse(s.substring(1, s.lastIndexOf(']')).trim());
        if (c == '\"')
            return StringMessage.of(unescape(s.substring(1, s.length() - 1)));
        if (s.equals("null"))
            return new NullValue();
        if (c == 't' || c == 'f')
            return BooleanValue.parseBoolean(s);
        return number(s);
    }

    /**
     * 数字节点，保留原文
     */
    static JsonValue number(final String text) {
        return new JsonValue() {
            @Override
            public String asString() {
                return text;
            }

            @Override
            public String toJsonString() {
                return text;
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }

    /**
     * 节点的文本值
     */
    public String asString() {
        return toJsonString();
    }

    /**
     * 打印节点为json字符串
     */
    public String toJsonString() {
        return quote(asString());
    }

    static String quote(String s) {
        StringBuffer buffer = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\"': buffer.append("\\\""); break;
            case '\\': buffer.append("\\\\"); break;
            case '\n': buffer.append("\\n"); break;
            case '\r': buffer.append("\\r"); break;
            case '\t': buffer.append("\\t"); break;
            case '\b': buffer.append("\\b"); break;
            case '\f': buffer.append("\\f"); break;
            default:
                if (c < 32) {
                    String hex = Integer.toHexString(c);
                    buffer.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
                } else {
                    buffer.append(c);
                }
            }
        }
        return buffer.append('\"').toString();
    }

    static String unescape(String s) {
        if (s.indexOf('\\') < 0)
            return s;

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                buffer.append(c);
                continue;
            }
            c = s.charAt(++i);
            switch (c) {
            case 'n': buffer.append('\n'); break;
            case 'r': buffer.append('\r'); break;
            case 't': buffer.append('\t'); break;
            case 'b': buffer.append('\b'); break;
            case 'f': buffer.append('\f'); break;
            case 'u':
                buffer.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
                break;
            default: // \" \\ \/
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
