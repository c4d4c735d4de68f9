/*
 * Abstract subclass that always passes zero to AdapterBase's constructor.
 */
package unnamed;

public abstract class BaseAdapter extends AdapterBase {
	protected BaseAdapter() {
		super(0);
	}
}
