/*
 * Registry extension that appends one new RegistryEntry to the builder's entries each time extend
 * runs.
 */
package plugins;

import extension.Plugin;
import items.RegistryEntry;
import registry.Registry;

public final class LoggingPlugin implements Registry.Extension, Plugin {
    @Override
    public final void extend(Registry.Builder builder) {
        builder.entries.add(new RegistryEntry());
    }
}
