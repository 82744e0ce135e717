package app.api;

import android.content.Context;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A request for the metadata of the API.
 */
public final class MetadataRequest {

    public final OneApiClient client;

    /**
     * The URL for this metadata request.
     */
    public final String url;

    public MetadataRequest(OneApiClient client, Context context, String url) {
        this.client = client;
        this.url = url;
    }

    /**
     * HTTP date format used for the "If-Modified-Since" header
     */
    public static final SimpleDateFormat httpDateFormat;

    static {
        // Locale.US gives English day and month names, as HTTP dates require, and GMT makes zzz
        // print "GMT".
        httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Removes the query from {@code url} when it contains a session key.
     *
     * @param url the url to strip
     * @return the stripped url
     */
    public static String stripSessionKey(String url) {
        if (url.contains("sessionKey")) {
            try {
                URI parsed = new URI(url);
                return new URI(parsed.getScheme(), parsed.getAuthority(), parsed.getPath(), null,
                        parsed.getFragment()).toString();
            } catch (URISyntaxException e) {
                // On a malformed URL the error is logged and the input is returned unchanged.
                Log.w("MetadataRequest", e);
            }
        }
        return url;
    }
}
