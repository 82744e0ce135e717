package com.brightcove.iab.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Utils class.
 * 
 */
public final class Utils {

	// Log tag
	private static final String TAG = "Utils";

	/**
	 * Private Utils constructor.
	 */
	private Utils() {
		super();
	}

	/**
	 * Converts the contents of an InputStream to a String.
	 * @param inputStream InputStream object
	 * @return The contents of the InputStream as a String, or
	 * <code>null</code> if the content could not be read.
	 */
	public static String getContent(final InputStream inputStream) {
		// Each line read loses its terminator and gets '\n' back, so "a\r\nb" becomes "a\nb\n". An
		// empty stream yields "" rather than null.
		StringBuilder sb = new StringBuilder();
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append('\n');
			}
			// Set only after the whole stream has been read, so any exception leaves content null
			// instead of returning partial text.
			content = sb.toString();

		} catch (IOException e) {
			Log.wtf(TAG,
			    "Could not access input stream content due to an I/O exception: ", e);

		} catch (Exception e) {
			Log.wtf(TAG,
			    "Could not access input stream content due to an unexpected exception: ", e);

		} finally {
			try {
				br.close();
			} catch (IOException e) {
				Log.w(TAG, "Could not close an input stream.  Continuing.");
			}
		}
		return content;
	}

	/**
     * Checks that the specified object reference is not null, and throws a
     * {@link NullPointerException} if it is.
     *
     * @param obj the object reference to check for nullity
     * @param <T> the type of the reference
     * @return {@code obj} if not {@code null}
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T requireNonNull(T obj) {
        // Throws with no message, so callers see only the stack trace.
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
}
