/*
 * Joins ed.b_2 and CatalogProvider into one type, adding no members.
 */
package app.catalog;

public interface CatalogSource extends ed.b_2, CatalogProvider {
}
