package unnamed;

public interface Callback {
	public void onResult(Response result);
	public abstract void onComplete();
}
