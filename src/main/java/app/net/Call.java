package app.net;

/**
 * A call that can be cancelled.
 */
public interface Call extends Cloneable {
	
	/**
	 * Nested in an interface, so it is implicitly public and static.
	 */
	public interface Factory {
		public okhttp3.Call newCall(okhttp3.Request request);
	}

	/**
	 * Cancel this call.
	 */
	void cancel();
}
