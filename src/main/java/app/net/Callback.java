package app.net;

import java.io.IOException;

/**
 * Callback for Call responses.
 */
public interface Callback {
	
	/**
	 * Invoked when the call failed.
	 */
	void onFailure(okhttp3.Call call, IOException e);
	
	/**
	 * Invoked for a received response.
	 */
	void onResponse(okhttp3.Call call, okhttp3.Response response);
}
