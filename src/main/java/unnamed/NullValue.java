package unnamed;

/**
 * JSON-RPC Null value.
 * 
 */
public class NullValue extends JsonValue {


	/**
	 * Creates a <code>null</code> value.
	 */
	public NullValue() {
		super();
	}

	@Override
	public String toJsonString() {
		return "null";
	}

	@Override
	public String toString() {
		return "null";
	}

}
