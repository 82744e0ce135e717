/*
 * Exposes OkHttp's NONE authenticator as DEFAULT and declares intercept(route, response).
 */
package app.net;

public interface Interceptor {
    okhttp3.Authenticator DEFAULT = okhttp3.Authenticator.NONE;

    void intercept(okhttp3.Route request, okhttp3.Response res);
}
