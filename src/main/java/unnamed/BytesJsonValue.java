/*
 * Wraps a raw byte array as a JSON node that serializes to Base64 text, or to null when no data
 * was set.
 */
package unnamed;

/**
 * 字节数据节点，输出json时使用Base64编码
 */
public class BytesJsonValue extends JsonValue {

    private byte[] data = null;

    public BytesJsonValue() {}

    /**
     * 用字节数据初始化
     */
    public BytesJsonValue(byte[] bytes) {
        this.data = bytes;
    }

    /**
     * 获取字节数据
     */
    public byte[] getData() {
        return data;
    }


    @Override
    public String toJsonString() {
        return data == null ? null : Base64Util.encode(data);
    }

    @Override
    public String toString() {
        // Prints the array's identity, such as "[B@1a2b", or "null", not its contents.
        return "" + data;
    }

}
