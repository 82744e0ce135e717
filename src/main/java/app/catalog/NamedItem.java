/*
 * Extends q0_2 and adds one accessor returning a String name.
 */
package app.catalog;

import ed.q0_2;

public interface NamedItem extends q0_2 {
    String name();
}
