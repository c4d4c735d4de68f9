/*
 * Holds one Room TableInfo.Column built from name, type, not-null flag, primary-key position (0
 * when the column is not in the key), default value and the createdFrom source.
 */
package unnamed;

/** The code's name for androidx.room.util.TableInfo.Column (read through TableInfo). */
public final class ColumnSpec {
    public final androidx.room.util.TableInfo.Column column;

    public ColumnSpec(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        this.column = new androidx.room.util.TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
}
