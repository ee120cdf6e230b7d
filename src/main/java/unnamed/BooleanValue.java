package unnamed;

/**
 * JSON-RPC Boolean value.
 * 
 */
public final class BooleanValue extends JsonValue {

	private boolean value = false;

	/**
	 * Creates a boolean value with a default value as false.
	 */
	public BooleanValue() {
		super();
	}

	/**
	 * Creates a boolean value with a specified Boolean.
	 * 
	 * @param value
	 *            value of the boolean
	 */
	public BooleanValue(boolean value) {
		this.value = value;
	}

	/**
	 * Parses the string argument as a boolean.
	 * 
	 * @param b
	 *            a String representation of a boolean
	 * @return A boolean represented by the argument <code>b</code>. null, if <code>b</code>
	 *         is not represention of a boolean.
	 */
	protected static BooleanValue parseBoolean(String b) {
		b = b.toLowerCase();
		BooleanValue bool = null;
		if (b.equals("true")) {
			bool = new BooleanValue(true);
		} else if (b.equals("false")) {
			bool = new BooleanValue(false);
		} else {
			System.err.println("Boolean cast error!\n" + b);
		}
		return bool;
	}

	/**
	 * Get the boolean value of this JSON-RPC object.
	 * 
	 * @return boolean value of this JSON-RPC object
	 */
	public boolean getValue() {
		return value;
	}

	@Override
	public String toJsonString() {
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

}
