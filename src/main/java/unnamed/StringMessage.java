/*
 * JsonValue holding a plain string. asString and toString both pass through String.valueOf, so a
 * null value yields the text "null" instead of throwing.
 */
package unnamed;

public final class StringMessage extends JsonValue {

	private String value;

	public StringMessage() {
	}

	public StringMessage(String value) {
		this.value = value;
	}

	protected static StringMessage of(String value) {
		StringMessage msg = new StringMessage();
		msg.value = value;
		return msg;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String asString() {
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

}
