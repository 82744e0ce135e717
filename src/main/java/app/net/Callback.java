package app.net;

import java.io.IOException;

/**
 * Callback for Call responses.
 */
public interface Callback {
	
	/**
	 * Invoked when the call failed.
	 */
	void onFailure(wf.e_2 call, IOException e);
	
	/**
	 * Invoked for a received response.
	 */
	void onResponse(wf.e_2 call, x_2 response);
}
