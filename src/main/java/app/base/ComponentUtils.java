package app.base;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ComponentUtils {

  /**
   * Wraps the application component's provider with the given id in a {@link DoubleCheck}.
   */
  public static <T> Provider<T> componentProvider(AppComponent objectCast, int objectHandler) {
    // DoubleCheck builds the value on the first get() and returns that same value afterwards.
    return DoubleCheck.provider(new AppComponent.ComponentProvider<T>(objectCast, objectHandler));
  }

  /**
   * Returns the HTTP method name for the given ordinal; any other value throws.
   */
  public static String httpMethodName(int method) {
    // Ordinals start at 1, so 4 gives "DELETE". A value of 0, a negative value or one above 9
    // reaches throw null, which raises a NullPointerException.
    switch (method) {
      case 1: return "GET";
      case 2: return "POST";
      case 3: return "PUT";
      case 4: return "DELETE";
      case 5: return "HEAD";
      case 6: return "CONNECT";
      case 7: return "OPTIONS";
      case 8: return "TRACE";
      case 9: return "PATCH";
      default: throw null;
    }
  }

  /**
   * Concatenates five strings into a new {@link StringBuilder}.
   */
  public static StringBuilder concatFive(String content, String streamName,
      String temp, String metaKey, String path) {
    // A null content throws a NullPointerException in the StringBuilder constructor. A null later
    // argument is appended as "null".
    return new StringBuilder(content)
    .append(streamName)
    .append(temp)
    .append(metaKey)
    .append(path);
  }
}
