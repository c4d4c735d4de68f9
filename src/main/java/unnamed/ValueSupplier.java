package unnamed;

/** The code's name for guava com.google.common.base.Supplier (get as is). */
public interface ValueSupplier extends com.google.common.base.Supplier<Object> {
}
