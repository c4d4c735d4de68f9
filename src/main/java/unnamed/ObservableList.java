/*
 * A List that also accepts observers, copies itself and converts to a plain List.
 */
package unnamed;

import java.util.List;

public interface ObservableList extends List {
    void addObserver(ListObserver observer);

    ObservableList copy();

    Object getItem(int index);

    List toList();
}
