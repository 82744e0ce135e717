package app.net;

import java.net.InetAddress;
import java.util.List;

/**
 * A service to query for DNS addresses.
 */
public interface Dns {
    /**
     * An interface field, so it is created once and shared as a constant.
     */
    okhttp3.Dns DEFAULT = okhttp3.Dns.SYSTEM;

    /**
     * Resolves a host name to its addresses.
     */
    List<InetAddress> lookup(String str);
}
