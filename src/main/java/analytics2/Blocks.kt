package analytics2

/**
 * Setup of the hub, run once on an [ItemBag]: the trackers go in `items`, the properties merged
 * into every event in `attributes`.
 */
typealias Block = ItemBag.() -> Unit

/**
 * One event, written on a fresh [EventBuilder]: its `name` (required) and its properties.
 */
typealias EventBuilderBlock = EventBuilder.() -> Unit

/**
 * The same as [EventBuilderBlock], for the event classes (ScreenViewEvent, LoginEvent...).
 */
typealias EventBlock = (EventBuilder) -> Unit
