/*
 * Extends two ed interfaces and adds epg, grid, namedItem and tabs accessors.
 */
package app.catalog;

import ed.j_2;
import ed.y_2;

import ee.p_2;

public interface CatalogProvider extends j_2, y_2 {

    ae.e_2 epg();

    ae.c_2 grid();

    NamedItem namedItem();

    p_2 tabs();
}
