/*
 * An immutable value that pairs a numeric id with a name; it is compared, hashed and printed by
 * both fields.
 */
package unnamed;

public final class DisabledItem {
    public final long disabledId;
    public final String disabledName;

    public DisabledItem(long l, String string) {
        this.disabledId = l;
        this.disabledName = string;
    }

    public final boolean equals(Object object) {
        boolean bl = this == object;
        if (bl) {
            return true;
        }
        bl = object instanceof DisabledItem;
        boolean bl2 = false;
        if (bl) {
            object = (DisabledItem)object;
            // Ids are compared first, and names are compared only when the ids match; a null name
            // on this side would throw at that point.
            bl = this.disabledId == ((DisabledItem)object).disabledId;
            bl2 = bl;
            if (bl) {
                bl = this.disabledName.equals(((DisabledItem)object).disabledName);
                bl2 = bl;
            }
        }
        return bl2;
    }

    public final int hashCode() {
        int n = Long.hashCode(this.disabledId);
        // This is the usual 31-based combination. For id 1 and name "a", Long.hashCode(1) is 1 and
        // "a".hashCode() is 97, giving 1*31+97 = 128.
        return n * 31 + this.disabledName.hashCode();
    }

    public final String toString() {
        long l = this.disabledId;
        String string = this.disabledName;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DisabledItem(id=");
        stringBuilder.append(l);
        stringBuilder.append(", name=");
        stringBuilder.append(string);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
