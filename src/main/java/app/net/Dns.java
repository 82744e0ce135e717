package app.net;

import androidx.datastore.preferences.protobuf.i1_2;

import java.net.InetAddress;
import java.util.List;

/**
 * A service to query for DNS addresses.
 */
public interface Dns {
    /**
     * An interface field, so it is created once and shared as a constant.
     */
    i1_2 DEFAULT = new i1_2();

    /**
     * Resolves a host name to its addresses.
     */
    List<InetAddress> lookup(String str);
}
