package unnamed;

public interface Callback {
	public void onResult(Request result);
	public abstract void onComplete();
}
