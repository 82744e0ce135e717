/*
 * Non-final HandlerBase subclass that adds no members of its own.
 */
package plugins;

import handlers.HandlerBase;

public class BaseAdapter extends HandlerBase {
}
