/*
 * Keeps protobuf fields that have no known meaning in two parallel arrays: tags and boxed values,
 * in insertion order. storeField appends, growing both arrays through ensureCapacity.
 * getSerializedSize sums each entry's encoded size and memoizes the total. writeTo emits the
 * entries in the same order, recursing into groups. equals and hashCode look only at the first
 * count entries.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {

    /**
     * Immutable and empty, so storeField on it throws UnsupportedOperationException.
     */
    public static final UnknownFieldSet EMPTY =
            new UnknownFieldSet(0, new int[0], new Object[0], false);

    /** The number of elements in the set. */
    public int count;

    /**
     * The tags in the set. Each tag holds a field number ({@code tags[i] >>> 3}) and a wire type
     * ({@code tags[i] & 7}).
     */
    public int[] tags;

    /**
     * The boxed values; {@code objects[i]} contains the value for {@code tags[i]}. Varints and
     * fixed64 values are boxed {@code Long}s, fixed32 values boxed {@code Integer}s,
     * length-delimited values are stored as {@code ProtoBytes} and groups as
     * {@code UnknownFieldSet}.
     */
    public Object[] objects;

    /** Whether fields may still be added. */
    public boolean mutable;

    /** Memoized serialized size, or {@code -1} if not memoized. */
    public int memoizedSize = -1;

    /** Create a new {@code UnknownFieldSet} instance with the specified backing arrays. */
    public UnknownFieldSet(int count, int[] tags, Object[] objects, boolean mutable) {
        // The arrays are kept as given, not copied, and become the backing storage.
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    /**
     * Grows only when required exceeds the current length, to the largest of one and a half times
     * count, required and 8. With count 10, length 10 and required 11 it grows to 15. From empty
     * with required 1, 0 becomes 1 and then 8. New slots are zero or null.
     */
    public final void ensureCapacity(int required) {
        if (required > tags.length) {
            int grown = count + (count / 2);
            if (grown < required) {
                grown = required;
            }
            if (grown < 8) {
                grown = 8;
            }
            tags = Arrays.copyOf(tags, grown);
            objects = Arrays.copyOf(objects, grown);
        }
    }

    /** Returns the required buffer size (in bytes) for the given set of unknown fields. */
    public final int getSerializedSize() {
        // A memoized size is returned without recomputing.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            Object value = objects[i];

            int field = tag >>> 3;
            switch (tag & 7) {
                case 0: // varint
                    long longVal = ((Long) value).longValue();
                    // A varint costs its tag plus its variable-length payload.
                    size += CodedOutput.computeTagSize(field) + CodedOutput.computeUInt64SizeNoTag(longVal);
                    break;
                case 5: // fixed32
                    int fixedValue = ((Integer) value).intValue();
                    // The payload length is fixed, so the size depends on the field number alone.
                    size += CodedOutput.computeFixed32Size(field);
                    break;
                case 1: // fixed64
                    long fixedLongValue = ((Long) value).longValue();
                    size += CodedOutput.computeFixed64Size(field);
                    break;
                case 2: // length-delimited
                    ProtoBytes data = (ProtoBytes) value;
                    size += CodedOutput.computeBytesSize(field, data);
                    break;
                case 3: // group, framed by a start and an end tag
                    UnknownFieldSet subFieldSet = (UnknownFieldSet) value;
                    // The nested set memoizes its own size on this call.
                    size +=
                            (CodedOutput.computeTagSize(field) * 2) + subFieldSet.getSerializedSize();
                    break;
                // Wire type 4 and the unused types 6 and 7 reach here and fail.
                default:
                    throw new IllegalStateException(ProtoMessages.invalidWireType());
            }
        }
        memoizedSize = size;
        return size;
    }

    /** Writes the fields to {@code output}. */
    public final void writeTo(ProxyHolder output) {
        // With count 0 nothing is written and output is not touched, so a null output passes.
        if (count != 0) {
            // Throws NullPointerException for a null output.
            output.getClass();
            // Scalar types are written to the stream inside output, while length-delimited values
            // go through output itself.
            CodedOutput stream = (CodedOutput) output.target;
            for (int i = 0; i < count; i++) {
                int tag = tags[i];
                Object element = objects[i];

                int field = tag >>> 3;
                switch (tag & 7) {
                    case 0:
                        long longVal = ((Long) element).longValue();
                        stream.writeUInt64(field, longVal);
                        break;
                    case 5:
                        int fixedValue = ((Integer) element).intValue();
                        stream.writeFixed32(field, fixedValue);
                        break;
                    case 1:
                        long fixedLongValue = ((Long) element).longValue();
                        stream.writeFixed64(field, fixedLongValue);
                        break;
                    case 2:
                        ProtoBytes data = (ProtoBytes) element;
                        output.writeMessage(field, data);
                        break;
                    case 3:
                        // The group is framed by a start tag of wire type 3 and an end tag of wire
                        // type 4 around the nested fields.
                        stream.writeTag(field, 3);
                        UnknownFieldSet subFieldSet = (UnknownFieldSet) element;
                        subFieldSet.writeTo(output);
                        stream.writeTag(field, 4);
                        break;
                    default:
                        // Unknown wire types fail here as they do when computing the size.
                        throw new RuntimeException(ProtoMessages.invalidWireType());
                }
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet target = (UnknownFieldSet) o;
        // Spare capacity, mutability and the memoized size play no part in equality.
        if (count == target.count) {
            int [] tags = this.tags;
            int [] targetTags = target.tags;
            for (int i = 0; i < count; i++) {
                if (tags[i] != targetTags[i]) {
                    return false;
                }
            }
            Object[] objects = this.objects;
            Object[] targetObjects = target.objects;
            for (int i = 0; i < count; i++) {
                if (!objects[i].equals(targetObjects[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Covers the same count entries as equals, so equal sets hash alike. The empty set gives
        // 17*31+0=527, then 527*31+17=16354, then 16354*31+17=506991.
        int hashCode = 17;
        hashCode = (hashCode * 31) + count;
        int[] tags = this.tags;
        int hashCodeTags = 17;
        for (int i = 0; i < count; i++) {
            hashCodeTags = (hashCodeTags * 31) + tags[i];
        }
        hashCode = (hashCode * 31) + hashCodeTags;
        Object[] objects = this.objects;
        int hashCodeObjects = 17;
        for (int i = 0; i < count; i++) {
            hashCodeObjects = (hashCodeObjects * 31) + objects[i].hashCode();
        }
        hashCode = (hashCode * 31) + hashCodeObjects;
        return hashCode;
    }

    /**
     * The tag must pack the field number and wire type as field << 3 | type; field 5 as a varint
     * gives 40. Each call appends after the current last entry.
     */
    public final void storeField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        ensureCapacity(count + 1);
        tags[count] = tag;
        objects[count] = value;
        count++;
    }
}
