/*
 * Groups Service items in a list with a string-to-string attribute map.
 */
package analytics2;

import java.util.ArrayList;
import java.util.Map;

public final class ItemBag {
    public final ArrayList<Service> items = new ArrayList<>();
    public Map<String, String> attributes;
}
