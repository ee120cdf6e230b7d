/*
 * Holds a JSON array as a Vector of JsonValue nodes. It can split the text of a list into
 * top-level items and serialize them back with commas between them.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  自定义的json json array节点类型
 */
public final class JsonArray extends JsonValue {
    private Vector items = new Vector(); // JsonValue[]


    /**
     * 把一个字符串转化为json array对象(or null)
     */
    protected static JsonArray parse(String s) {
        // Null text gives null, and an empty string gives an empty array. Outer brackets, if
        // present, would raise bracketDepth so the whole text became a single item.
        if (s == null)
            return null;

        JsonArray arr = new JsonArray();
        if (s.equals(""))
            return arr;

        int len = s.length();
        int i1 = -1;
        int braceDepth;

        // Each pass scans one item from i1 to the next top-level comma. Trace for "1, 2": the
        // first item is "1" ending at the comma, the space is skipped, and "2" runs to the end.
        // The following pass pushes i2 past len and stops, giving two items.
        for (;;) {
            // 去除头部空格服、特殊字符
            while (++i1 < len && s.charAt(i1) <= 32)
                ;

            // A comma splits items only when both depths are 0 and we are outside a string.
            braceDepth = 0;
            int bracketDepth = 0;
            boolean open = false;
            int i2 = i1 - 1;

            // 找出本项字段s.substring(i1, i2)
            while (++i2 < len) {
                int c = s.charAt(i2);

                // '{': 下一级字段开始
                if (c == '{' && !open) {
                    braceDepth++;
                    continue;
                }

                // '}': 下一级字段结束
                if (c == '}' && !open) {
                    braceDepth--;
                    continue;
                }

                // '[': 下一级字段开始
                if (c == '[' && !open) {
                    bracketDepth++;
                    continue;
                }

                // ']': 下一级字段结束
                if (c == ']' && !open) {
                    bracketDepth--;
                    continue;
                }

                // "': 如果不出现在下一级字段时，open为字符串字段开关
                if (c == '\"') {
                    if (!open)
                        open = true;
                    else
                        open = false;
                    continue;
                }

                // '\': escape字符
                if (c == '\\') {
                    // Advancing past the escaped character keeps an escaped quote from toggling
                    // open.
                    i2++;
                    continue;
                }

                // ',': 遇到最外层逗号时，说明找到本项字段值
                if (c == ',' && !open && braceDepth == 0 && bracketDepth == 0) {
                    break;
                }
            }

            // i2表示已找出本项字段值
            if (i2 > len)
                break;

            arr.add(parseValue(s.substring(i1, i2)));
            i1 = i2;
        }

        return arr;
    }

    /**
     * 拿json array的数量
     */
    public int size() {
        return items.size();
    }

    /**
     * 给json array一个新增节点
     */
    public void add(JsonValue o) {
        items.addElement(o);
    }

    /**
     * 拿json array所有节点数组
     */
    public void copyTo(JsonValue[] dst) {
        // dst must hold at least size() elements or Vector.copyInto throws
        // IndexOutOfBoundsException; a null dst is ignored.
        if (dst != null)
            items.copyInto(dst);
    }

    /**
     * 打印json array节点为json字符串类型
     */
    @Override
    public String toJsonString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append('[');

        if (items.size() > 0) {
            Enumeration en = items.elements();

            while (en.hasMoreElements())
                buffer.append(((JsonValue) en.nextElement()).toJsonString()).append(',');
            // Removes the comma added after the last item; with no items the output is "[]".
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.append(']').toString();
    }

    /**
     * 打印json array类型
     */
    @Override
    public String toString() {
        return "" + items;
    }
}
