package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.activity.f_2;
import androidx.fragment.app.m_2;
import androidx.room.s_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.net.t_2;

public final class OneApiClient extends h1.c_2 implements rk.a_2 {

    /**
     * Starts open, so the first getSessionKey call does not wait.
     */
    public final ConditionVariable sessionLock = new ConditionVariable(true);
    public final String applicationKey;
    public final String userId;
    public final String baseUrl = "https://api.config-service.example";

    public Pair<String, Long> session;
    /**
     * Converts elapsedRealtime to wall-clock milliseconds until a session response replaces it
     * with the server time.
     */
    public long serverTimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    public t_2 httpClient;

    public OneApiClient(String applicationKey, String userId) {
        this.applicationKey = applicationKey;
        this.userId = userId;

        // Configure the default client.
        final t_2.a_2 builder = new t_2.a_2();
        builder.a(5_000L, TimeUnit.MILLISECONDS);
        builder.b(10_000L, TimeUnit.MILLISECONDS);
        this.httpClient = new t_2(builder);

        // Create the event batcher.
        new EventBatcher(this);
    }

    public static uk.b_2 newRequest(String url) {
        Uri uri = Uri.parse(url);
        String gid = !TextUtils.isEmpty(null)
                ? uri.buildUpon().appendQueryParameter("gid", null).build().toString()
                : uri.toString();
        return new uk.b_2(gid);
    }

    @Override
    public JSONObject c(Context context) throws vk.a_2 {
        final String url = f_2.g(new StringBuilder(), baseUrl, "/metadata/");

        MetadataRequest request = new MetadataRequest(this, context, url);

        try {
            Integer clientVersion = (Integer) a0.e_2.O(context, "OneSdkVersion");
            // If the stored value is absent or below 100, every "ONE"-prefixed file is deleted,
            // including the body and timestamp caches named below.
            if (clientVersion == null || clientVersion < 100) {
                final File[] cacheDirs = context.getFilesDir().listFiles();
                // listFiles returns null on an I/O error; requireNonNull then throws
                // NullPointerException, which the catch below does not handle.
                for (final File file : Objects.requireNonNull(cacheDirs)) {
                    if (file.getName().startsWith("ONE")) {
                        file.delete();
                    }
                }
            }

            // Records the current versionCode; if the package lookup fails, the stored value stays
            // as it was.
            clientVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
            a0.e_2.b0(context, clientVersion, "OneSdkVersion");

        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        OneApiClient client = request.client;
        uk.b_2 httpRequest = OneApiClient.newRequest(request.url);
        uk.c_2 response = null;
        JSONObject result = null;
        Throwable e = null;

        // Determine which file contains the cached body and which file contains the
        // last modified time of the response.
        String urlText = httpRequest.a;
        // Dropping the session query keeps cache file names stable across sessions.
        String cacheKey = MetadataRequest.stripSessionKey(urlText);
        String appKey = client.applicationKey;
        StringBuilder sb = new StringBuilder();
        sb.append(cacheKey);
        sb.append(appKey);
        // Appending a null String adds the text "null"; the timestamp name below must build the
        // identical input so the two names pair up.
        sb.append((String) null);
        String bodyKeyHash = androidx.dynamicanimation.animation.f_2.f0(sb.toString());
        String bodyFileName = "ONE" + bodyKeyHash;
        String timestampFileName = "ONE" + androidx.dynamicanimation.animation.f_2.f0(MetadataRequest.stripSessionKey(urlText) + appKey + (String) null) + ".t";

        boolean hasCachedTimestamp;
        try {
            // Existence probe: any exception while opening counts as no cached timestamp.
            context.getApplicationContext().openFileInput(timestampFileName).close();
            hasCachedTimestamp = true;
        } catch (Exception ignored) {
            hasCachedTimestamp = false;
        }

        try {
            if (hasCachedTimestamp) {
                Long lastModified = (Long) a0.e_2.O(context, timestampFileName);
                if (lastModified != null) {
                    // Sends the stored time as a GMT HTTP date, so the server may answer without a
                    // body.
                    httpRequest.a("If-Modified-Since", MetadataRequest.httpDateFormat.format(new Date(lastModified)));
                }
            }

            httpRequest.a("X-Session", client.getSessionKey());
            response = httpRequest.b(client.httpClient, new s_2());
        } catch (vk.a_2 e2) {
            androidx.dynamicanimation.animation.f_2.Y(e2);
            androidx.dynamicanimation.animation.f_2.X(4, "Something went wrong. Going into offline mode for: " + urlText);
            e = e2.getCause();
        }

        boolean hasBody = false;
        if (response != null) {
            int code = response.a;
            // Any other code, including 304, or a missing body falls through to the cache.
            boolean isSuccess = code == 200 || code == 204;
            if (isSuccess && (response.b != null)) {
                try {
                    // Parsing happens before storing, so invalid JSON throws code 3 and never
                    // overwrites the cache.
                    result = new JSONObject(new String(response.b, StandardCharsets.UTF_8));
                } catch (Exception parseException) {
                    // The response body is not valid JSON. Throw this one.
                    throw new vk.a_2(3, parseException);
                }

                // It is a valid response, let's store it.
                byte[] body = response.b;
                a0.e_2.b0(context, body, bodyFileName);
                // Saved under the ".t" name and read back as a Long for If-Modified-Since.
                a0.e_2.b0(context, response.a(), timestampFileName);
                androidx.dynamicanimation.animation.f_2.X(4, "Storing in offline cache: " + urlText);
                return result;
            }
        }

        try {
            context.getApplicationContext().openFileInput(bodyFileName).close();
            hasBody = true;
        } catch (Exception ignore) {
        }

        if (hasBody) {
            // Offline cache.
            byte[] cachedTimestamp = (byte[]) a0.e_2.O(context, bodyFileName);
            try {
                result = new JSONObject(new String(cachedTimestamp, StandardCharsets.UTF_8));
            } catch (Exception parseException) {
                // The body from the cache is not valid JSON.
                throw new vk.a_2(3,  parseException);
            }
        }

        // Reached with neither a usable response nor a cached body; e is null if the request
        // itself did not throw.
        if (result == null) {
            androidx.dynamicanimation.animation.f_2.X(5, "Failed to serve from offline cache: " + urlText);
            throw new vk.a_2(5, e);
        }

        try {
            androidx.dynamicanimation.animation.f_2.X(4, "Serving from offline cache: " + urlText);
            return result;
        } catch (ClassCastException parseException) {

            // The file is no longer readable as a valid object, delete it.
            androidx.dynamicanimation.animation.f_2.X(5, "Failed to serve from offline cache: " + urlText);
            context.getApplicationContext().deleteFile(bodyFileName);
            context.getApplicationContext().deleteFile(timestampFileName);
            throw new vk.a_2(6, parseException);
        }
    }

    @Override
    public vk.b_2 getApplicationStatus() {
        uk.c_2 response;
        try {
            // Any request failure, including a failed session refresh, becomes status 3 with no
            // message.
            response = authorizedRequest(baseUrl + "/status").b(httpClient, new s_2());
        } catch (vk.a_2 e) {
            androidx.dynamicanimation.animation.f_2.Y(e);
            return new vk.b_2(3, null);
        }

        try {
            JSONObject result = new JSONObject(response.b());
            // Locale.US keeps uppercasing stable in locales such as Turkish, where "i" maps
            // differently.
            final int status = m_2.i(result.getString("status").toUpperCase(Locale.US));
            final String message = result.optString("message");

            return new vk.b_2(status, message);

        } catch (Exception e) {
            try {
                // Wrapped only so it can be logged; callers get status 3, never an exception.
                throw new vk.a_2(3,  e);
            } catch (vk.a_2 statusException) {
                androidx.dynamicanimation.animation.f_2.Y(statusException);
                return new vk.b_2(3, null);
            }
        }
    }

    public uk.b_2 authorizedRequest(final String url) throws vk.a_2 {
        uk.b_2 r = newRequest(url);
        r.a("X-Session", getSessionKey());
        return r;
    }

    @SuppressWarnings("unchecked")
    public String getSessionKey() throws vk.a_2 {
        // Waits while another thread refreshes the session.
        sessionLock.block();
        // Expiry is in server-clock ms: elapsed 1,000 plus offset 50,000 gives 51,000, so an
        // expiry of 51,000 already counts as expired.
        if (session == null || session.second <= SystemClock.elapsedRealtime() + serverTimeOffset) {

            // Close the session lock before issuing the HTTP request.
            sessionLock.close();
            try {
                uk.b_2 request = newRequest(baseUrl + "/session");
                request.a("X-Application-Key", applicationKey);
                request.a("X-User-Id", userId);
                uk.c_2 response = request.b(httpClient, new s_2());

                final long serverTime = response.a();
                // Re-bases the offset on the server clock for later expiry checks.
                serverTimeOffset = serverTime - SystemClock.elapsedRealtime();

                session = (Pair<String, Long>) new tk.a_2().a(response);

            } finally {
                // Opens the session lock, regardless of the result.
                sessionLock.open();
            }
        }

        // If the refresh threw, the exception propagates and session keeps its old value.
        return session.first;
    }
}
