/*
 * Exposes one Store, created when the interface initializes and shared by every user.
 */
package app.tasks;

import shared.Store;

public interface SharedConfig {
    public static final Store sharedStore = new Store();
}
