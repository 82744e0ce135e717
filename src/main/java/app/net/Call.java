package app.net;

/**
 * A call that can be cancelled.
 */
public interface Call extends Cloneable {
	
	/**
	 * Nested in an interface, so it is implicitly public and static.
	 */
	public interface Factory {
		public wf.e_2 newCall(v_2 request);
	}

	/**
	 * Cancel this call.
	 */
	void cancel();
}
