/*
 * An empty lambda for callbacks that should do nothing, such as loadNextPage.
 */
package app.mycontent

val NoOpCallback = {}
