package unnamed;

/**
 * A ValueProvider that returns its one stored value whatever ResolutionContext it is given. equals
 * and hashCode defer to that value, so providers over equal values compare equal, and a null value
 * makes hashCode throw NullPointerException.
 */
public final class ConstantValueProvider implements ValueProvider {
    public final ProvidedValue value;

    public ConstantValueProvider(ProvidedValue value) {
        this.value = value;
    }

    @Override
    public final Object resolve(ResolutionContext resolutionContext) {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ConstantValueProvider) && this.value.equals(((ConstantValueProvider) obj).value);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
