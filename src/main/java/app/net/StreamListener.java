package app.net;

import c0.j2_2;

import java.util.List;

public interface StreamListener {
  /**
   * An interface field, so one instance is shared by all users.
   */
  j2_2 DEFAULT = new j2_2();

  void onOpen(q_2 stream, List<j_2> requestHeaders);

  void onClosed(q_2 stream);
}
