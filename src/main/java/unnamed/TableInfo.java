/*
 * Either constructor ends with one androidx table description in info; the four-argument one
 * unpacks ColumnSpec and IndexInfo values first, so a table read from a connection and one built
 * from specs compare by their androidx values.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The code's TableInfo: built from ColumnSpec and IndexInfo values, it hands on to
 * androidx.room.util.TableInfo for equals, hashCode and toString.
 */
public final class TableInfo {
    public final androidx.room.util.TableInfo info;

    public TableInfo(androidx.room.util.TableInfo info) {
        this.info = info;
    }

    /**
     * Linked collections keep the callers' column and index order; foreign keys pass through
     * unconverted, and a value of another type fails its cast.
     */
    public TableInfo(String name, Map columns, Set foreignKeys, Set indices) {
        Map<String, androidx.room.util.TableInfo.Column> servedColumns = new LinkedHashMap<>();
        for (Object entry : columns.entrySet()) {
            Map.Entry column = (Map.Entry) entry;
            servedColumns.put((String) column.getKey(), ((ColumnSpec) column.getValue()).column);
        }
        Set<androidx.room.util.TableInfo.Index> servedIndices = new LinkedHashSet<>();
        for (Object index : indices) {
            servedIndices.add(((IndexInfo) index).index);
        }
        this.info = new androidx.room.util.TableInfo(name, servedColumns, foreignKeys, servedIndices);
    }

    @Override
    public boolean equals(Object other) {
        // A wrapper is unwrapped first, so two wrappers compare by their info.
        return info.equals(other instanceof TableInfo ? ((TableInfo) other).info : other);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
