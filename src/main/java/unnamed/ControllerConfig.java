package unnamed;

/**
 * Settings a BaseController is built with; the default one carries none.
 */
public class ControllerConfig {
}
