/*
 * Fetches metadata and application status from a configuration service, adding a session key that
 * is fetched and renewed on demand. getAllMetadata first deletes cached files whose names start
 * with "ONE" when the stored SDK version is missing or below 100. It then sends a conditional
 * request using the cached timestamp. A 200 or 204 JSON body is stored and returned; any other
 * outcome falls back to the cached body. getSessionKey is synchronized and gated by sessionLock,
 * and judges session expiry with serverTimeOffset, which each session response updates from its
 * date.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import sdk.ApplicationStatusResult;
import sdk.ControlException;
import sdk.FileCache;
import sdk.HttpRequest;
import sdk.HttpResponse;
import sdk.SessionParser;
import service.AccedoControlService;

public final class OneApiClient implements AccedoControlService {

    /**
     * Starts open (true), so block() returns at once until a session refresh closes the lock.
     */
    public final ConditionVariable sessionLock = new ConditionVariable(true);
    public final String applicationKey;
    public final String userId;
    /**
     * Uses the config.service.url system property when it is set, otherwise the built-in default.
     */
    public final String baseUrl = System.getProperty("config.service.url", "https://api.config-service.example");

    /**
     * first is the key handed to callers; second is the expiry time, compared against
     * elapsedRealtime() + serverTimeOffset.
     */
    public Pair<String, Long> session;
    /**
     * Makes elapsedRealtime() + offset approximate wall-clock time: currentTimeMillis 1_000_000
     * and elapsed 400 give 999_600, so at elapsed 500 the estimate is 1_000_100. Replaced by the
     * server's clock after each session fetch.
     */
    public long serverTimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    public OkHttpClient httpClient;

    public OneApiClient(String applicationKey, String userId) {
        this.applicationKey = applicationKey;
        this.userId = userId;

        // Configure the default client.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect timeout of 5 s and read timeout of 10 s for every request this client sends.
        builder.connectTimeout(5_000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10_000L, TimeUnit.MILLISECONDS);
        this.httpClient = builder.build();
    }

    /**
     * Returns a fresh HttpRequest for the URL as rendered by Uri. authorizedRequest, getSessionKey
     * and getAllMetadata build on it and add their own headers.
     */
    public static HttpRequest newRequest(String url) {
        Uri uri = Uri.parse(url);
        String gid = !TextUtils.isEmpty(null)
                ? uri.buildUpon().appendQueryParameter("gid", null).build().toString()
                : uri.toString();
        return new HttpRequest(gid);
    }

    @Override
    public JSONObject getAllMetadata(Context context) throws ControlException {
        final String url = baseUrl + "/metadata/";

        MetadataRequest request = new MetadataRequest(this, context, url);

        try {
            // When no version is stored, or it is below 100, deletes every file in the files
            // directory whose name starts with "ONE". That is the prefix used for the cached
            // bodies and timestamps below.
            Integer clientVersion = (Integer) FileCache.read(context, "OneSdkVersion");
            if (clientVersion == null || clientVersion < 100) {
                final File[] cacheDirs = context.getFilesDir().listFiles();
                // requireNonNull throws NullPointerException if listFiles returns null.
                for (final File file : Objects.requireNonNull(cacheDirs)) {
                    if (file.getName().startsWith("ONE")) {
                        file.delete();
                    }
                }
            }

            // Records the current versionCode for the next call. A NameNotFoundException is only
            // printed and does not stop the fetch.
            clientVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
            FileCache.write(context, clientVersion, "OneSdkVersion");

        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        OneApiClient client = request.client;
        HttpRequest httpRequest = OneApiClient.newRequest(request.url);
        HttpResponse response = null;
        JSONObject result = null;
        Throwable e = null;

        // Determine which file contains the cached body and which file contains the
        // last modified time of the response.
        String urlText = httpRequest.getUrl();
        // Removes the query when the URL holds sessionKey, so a changing session maps the same
        // resource to the same cache files.
        String cacheKey = MetadataRequest.stripSessionKey(urlText);
        String appKey = client.applicationKey;
        StringBuilder sb = new StringBuilder();
        sb.append(cacheKey);
        sb.append(appKey);
        sb.append((String) null);
        // StringBuilder appends a null String as "null". The body file is "ONE" plus the md5 of
        // key + appKey + "null".
        String bodyKeyHash = FileCache.md5(sb.toString());
        String bodyFileName = "ONE" + bodyKeyHash;
        // Hashes the same text as the body file name and adds ".t", so each body file has exactly
        // one matching timestamp file.
        String timestampFileName = "ONE" + FileCache.md5(MetadataRequest.stripSessionKey(urlText) + appKey + (String) null) + ".t";

        boolean hasCachedTimestamp;
        try {
            // Probes for the file by opening it; any exception means no timestamp is cached.
            context.getApplicationContext().openFileInput(timestampFileName).close();
            hasCachedTimestamp = true;
        } catch (Exception ignored) {
            hasCachedTimestamp = false;
        }

        try {
            if (hasCachedTimestamp) {
                Long lastModified = (Long) FileCache.read(context, timestampFileName);
                if (lastModified != null) {
                    // Formats the stored time with the GMT, US-locale HTTP date pattern.
                    httpRequest.addHeader("If-Modified-Since", MetadataRequest.httpDateFormat.format(new Date(lastModified)));
                }
            }

            // getSessionKey may itself make a session request. Its ControlException is caught
            // below like a failed execute, and the cause is kept in e for the final error.
            httpRequest.addHeader("X-Session", client.getSessionKey());
            response = httpRequest.execute(client.httpClient);
        } catch (ControlException e2) {
            Log.w("OneApiClient", e2);
            Log.println(4, "OneApiClient", "Something went wrong. Going into offline mode for: " + urlText);
            e = e2.getCause();
        }

        boolean hasBody = false;
        if (response != null) {
            int code = response.code;
            // Only 200 or 204 with a non-null body is used. Any other code, such as 304, falls
            // through to the cached copy.
            boolean isSuccess = code == 200 || code == 204;
            if (isSuccess && (response.body != null)) {
                try {
                    // A body that fails to parse throws code 3 before anything is written to the
                    // cache.
                    result = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
                } catch (Exception parseException) {
                    // The response body is not valid JSON. Throw this one.
                    throw new ControlException(3, parseException);
                }

                // It is a valid response, let's store it.
                byte[] body = response.body;
                // Stores the body and the response date together. The date becomes the
                // If-Modified-Since value on the next call.
                FileCache.write(context, body, bodyFileName);
                FileCache.write(context, response.getDate(), timestampFileName);
                Log.println(4, "OneApiClient", "Storing in offline cache: " + urlText);
                return result;
            }
        }

        // Same open-and-close probe as for the timestamp, applied to the cached body file.
        try {
            context.getApplicationContext().openFileInput(bodyFileName).close();
            hasBody = true;
        } catch (Exception ignore) {
        }

        if (hasBody) {
            // Offline cache.
            byte[] cachedTimestamp = (byte[]) FileCache.read(context, bodyFileName);
            try {
                result = new JSONObject(new String(cachedTimestamp, StandardCharsets.UTF_8));
            } catch (Exception parseException) {
                // The body from the cache is not valid JSON.
                throw new ControlException(3,  parseException);
            }
        }

        // Neither network nor cache produced JSON. Throws code 5 with the network cause, which is
        // null when the request returned a non-success response rather than failing.
        if (result == null) {
            Log.println(5, "OneApiClient", "Failed to serve from offline cache: " + urlText);
            throw new ControlException(5, e);
        }

        try {
            Log.println(4, "OneApiClient", "Serving from offline cache: " + urlText);
            return result;
        } catch (ClassCastException parseException) {

            // The file is no longer readable as a valid object, delete it.
            Log.println(5, "OneApiClient", "Failed to serve from offline cache: " + urlText);
            context.getApplicationContext().deleteFile(bodyFileName);
            context.getApplicationContext().deleteFile(timestampFileName);
            throw new ControlException(6, parseException);
        }
    }

    /**
     * Maps every failure, whether from getting a session, sending the request or parsing, to
     * status 3 with a null message.
     */
    @Override
    public ApplicationStatusResult getApplicationStatus() {
        HttpResponse response;
        try {
            response = authorizedRequest(baseUrl + "/status").execute(httpClient);
        } catch (ControlException e) {
            Log.w("OneApiClient", e);
            return new ApplicationStatusResult(3, null);
        }

        try {
            JSONObject result = new JSONObject(response.text());
            // Upper-cases the status with Locale.US so the mapping doesn't depend on the device
            // locale. getString throws if "status" is missing.
            final int status = ApplicationStatusResult.codeOf(result.getString("status").toUpperCase(Locale.US));
            // optString yields "" rather than throwing when "message" is absent.
            final String message = result.optString("message");

            return new ApplicationStatusResult(status, message);

        } catch (Exception e) {
            try {
                // Wraps the parse failure in a ControlException with code 3 only so that it is
                // logged in the same form as request failures.
                throw new ControlException(3,  e);
            } catch (ControlException statusException) {
                Log.w("OneApiClient", statusException);
                return new ApplicationStatusResult(3, null);
            }
        }
    }

    /**
     * Adds X-Session from getSessionKey, which can block or fetch a new session before the request
     * is returned.
     */
    public HttpRequest authorizedRequest(final String url) throws ControlException {
        HttpRequest r = newRequest(url);
        r.addHeader("X-Session", getSessionKey());
        return r;
    }

    @SuppressWarnings("unchecked")
    public synchronized String getSessionKey() throws ControlException {
        sessionLock.block();
        // Refreshes when there is no session or its expiry is at or before the estimated server
        // time.
        if (session == null || session.second <= SystemClock.elapsedRealtime() + serverTimeOffset) {

            // Close the session lock before issuing the HTTP request.
            sessionLock.close();
            try {
                HttpRequest request = newRequest(baseUrl + "/session");
                request.addHeader("X-Application-Key", applicationKey);
                request.addHeader("X-User-Id", userId);
                // If execute or parsing throws, session keeps its previous value and the exception
                // propagates to the caller.
                HttpResponse response = request.execute(httpClient);

                final long serverTime = response.getDate();
                // Example: server date 50_000 and elapsed 2_000 give an offset of 48_000. Three
                // seconds later, elapsed 5_000 yields an estimated 53_000 for the expiry check.
                serverTimeOffset = serverTime - SystemClock.elapsedRealtime();

                session = SessionParser.parse(response);

            } finally {
                // Opens the session lock, regardless of the result.
                sessionLock.open();
            }
        }

        return session.first;
    }
}
