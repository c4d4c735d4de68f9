/*
 * Interface whose one constant wraps a FactoryInitializer through LazyUtils.lazy.
 */
package unnamed;

public interface FactoryHolder {

    LazyRef factory = LazyUtils.lazy(new FactoryInitializer());
}
