/*
 * Contract for an object that receives a Request through dispatch and can be told to stop.
 */
package unnamed;

public interface Callback {
	public void dispatch(Request request);
	public void stop();
}
