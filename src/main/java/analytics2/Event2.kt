/*
 * Holds one tracked event's name and its optional string properties.
 */
package analytics2

data class Event(val name: String, val properties: Map<String, String>?)
