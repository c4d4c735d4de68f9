/*
 * Holds a protobuf-lite message's default instance, its info string and its object table, and on
 * construction decodes an int of flags from the leading chars of that string.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.MessageLite;

public final class RawMessageInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // The flags span the leading chars, 13 bits each, until a char below 0xD800 ends them.
        int first = info.charAt(0);
        // Example: a first char of 5 gives flags 5; a first char 0xD801 followed by 2 gives 6145 |
        // (2 << 13) = 22529. An empty string, or one with no char below 0xD800, throws
        // StringIndexOutOfBoundsException.
        if (first < 55296) {
            this.flags = first;
            return;
        }
        int value = first & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int next = index + 1;
            char current = info.charAt(index);
            if (current < 55296) {
                this.flags = value | (current << shift);
                return;
            } else {
                value |= (current & 8191) << shift;
                shift += 13;
                index = next;
            }
        }
    }
}
