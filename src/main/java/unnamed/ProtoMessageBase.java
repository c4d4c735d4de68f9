/*
 * Protobuf-lite message builder that hands the given message straight to
 * GeneratedMessageLite.Builder.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class ProtoMessageBase extends GeneratedMessageLite.Builder {
    public ProtoMessageBase(GeneratedMessageLite message) {
        super(message);
    }
}
