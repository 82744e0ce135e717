/*
 * Exposes OkHttp's no-cookie jar as DEFAULT and declares open and close callbacks taking an
 * HttpUrl.
 */
package app.net;

import java.util.List;

public interface StreamListener {
  okhttp3.CookieJar DEFAULT = okhttp3.CookieJar.NO_COOKIES;

  void onOpen(okhttp3.HttpUrl stream, List<okhttp3.Cookie> requestHeaders);

  void onClosed(okhttp3.HttpUrl stream);
}
