/*
 * Listener that receives ContentItem callbacks on top of the BaseListener contract.
 */
package unnamed;

public interface ContentListener extends BaseListener {
    void onContent(ContentItem item);
}
