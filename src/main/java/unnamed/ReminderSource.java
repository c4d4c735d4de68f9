/*
 * Single-method interface whose openDatabase returns a Payload.
 */
package unnamed;

public interface ReminderSource {
    Payload openDatabase();
}
