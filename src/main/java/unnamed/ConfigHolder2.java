/*
 * Subclass of BaseConfigHolder that adds nothing beyond its two constructors.
 */
package unnamed;

public final class ConfigHolder2 extends BaseConfigHolder {
    public ConfigHolder2(ConfigSource configSource) {
        super(configSource);
    }

    public ConfigHolder2() {
    }
}
