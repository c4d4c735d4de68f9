package unnamed;

/**
 * Wraps a preferences protobuf message for the builder base.
 */
public final class ProtoMessageBase extends MessageBuilder {
    public ProtoMessageBase(androidx.datastore.preferences.protobuf.b message) {
        super(message);
    }
}
