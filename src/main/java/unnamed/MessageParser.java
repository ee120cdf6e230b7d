package unnamed;

public class MessageParser {
    /**
     * 从请求结果中获取数据
     * @param json 请求结果
     */
    public static JsonValue parse(String json) {
        return JsonValue.parse(json);
    }
}
