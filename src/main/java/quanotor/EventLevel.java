/*
 * Wraps an integer event level; createDefault and the no-argument constructor both leave it at
 * zero.
 */
package quanotor;

public class EventLevel {
    private int eventLevel;

    public EventLevel(int eventLevel) {
        this.eventLevel = eventLevel;
    }

    public static EventLevel createDefault() {
        return new EventLevel(0);
    }

    public EventLevel() {
    }
}
