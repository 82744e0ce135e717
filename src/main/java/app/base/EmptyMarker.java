package app.base;

/**
 * Marker class for injection
 */
public final class EmptyMarker {
}
