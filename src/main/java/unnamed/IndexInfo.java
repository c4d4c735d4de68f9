package unnamed;

import java.util.List;

/** The code's name for androidx.room.util.TableInfo.Index (read through TableInfo). */
public final class IndexInfo {
    public final androidx.room.util.TableInfo.Index index;

    public IndexInfo(String name, boolean unique, List columns, List orders) {
        // The Room index is built once here and then read as index.
        this.index = new androidx.room.util.TableInfo.Index(name, unique, columns, orders);
    }
}
