/*
 * Contract for something startable that reports whether it runs and accepts an Event listener.
 */
package analytics2;

public interface Service {
    boolean isRunning();
    void setListener(final Event event);
    void start();
}
