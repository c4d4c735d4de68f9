/*
 * A single ValueMapper whose map() behaviour is chosen by the type code fixed at construction.
 * Several cases run SQL on a DbConnection or DbStatement; the others convert bytes, context
 * elements, regex matches, payment systems and display modes. Every database case closes its
 * statement in a finally block, even when stepping or reading fails. Any Throwable leaves map()
 * through sneakyThrow without being wrapped.
 */
package unnamed;

import android.view.Display;

import com.selsavel.player.data.local.entity.PlaylistEntity;
import com.selsavel.player.data.model.PaymentSystem;
import com.selsavel.player.util.AppIntegrityChecker;

import java.util.ArrayList;
import java.util.Arrays;

public final class TaskDispatcher implements ValueMapper {
    public final int type;

    public TaskDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final Object map(Object element) {
        try {
            switch (this.type) {
                case 0:
                    return AppIntegrityChecker.fromByte((Byte) element);
                case 1:
                    // Returns the element itself when it is a Dispatcher, and null for any other
                    // ContextElement.
                    ContextElement contextElement = (ContextElement) element;
                    if (contextElement instanceof Dispatcher) {
                        return (Dispatcher) contextElement;
                    }
                    return null;
                case 2:
                    DbConnection deleteConnection = (DbConnection) element;
                    // Calling getClass() on a null connection throws NullPointerException, which
                    // reaches the caller through the catch block below.
                    deleteConnection.getClass();
                    DbStatement deleteStatement = deleteConnection.prepare("DELETE FROM epg");
                    try {
                        deleteStatement.step();
                        return Unit.INSTANCE;
                    } finally {
                        deleteStatement.close();
                    }
                case 3:
                    DbConnection existsConnection = (DbConnection) element;
                    existsConnection.getClass();
                    DbStatement existsStatement = existsConnection.prepare("SELECT EXISTS(SELECT 1 FROM epg LIMIT 1)");
                    try {
                        // An empty result makes step() false, so the method returns false.
                        // Otherwise column 0 holds 1 when the epg table has at least one row.
                        return Boolean.valueOf((existsStatement.step() && ((int) existsStatement.getLong(0)) != 0));
                    } finally {
                        existsStatement.close();
                    }
                case 4:
                    DbConnection rebuildConnection = (DbConnection) element;
                    rebuildConnection.getClass();
                    // Inserting 'rebuild' into the column named after the FTS table is the SQLite
                    // FTS command that rebuilds that table's full-text index.
                    DbStatement rebuildStatement = rebuildConnection.prepare("INSERT INTO epg_fts(epg_fts) VALUES('rebuild')");
                    try {
                        rebuildStatement.step();
                        return Unit.INSTANCE;
                    } finally {
                        rebuildStatement.close();
                    }
                case 5:
                    DbConnection countConnection = (DbConnection) element;
                    countConnection.getClass();
                    DbStatement countStatement = countConnection.prepare("SELECT COUNT(*) FROM epg_fts_segdir");
                    try {
                        return Integer.valueOf(countStatement.step() ? (int) countStatement.getLong(0) : 0);
                    } finally {
                        countStatement.close();
                    }
                case 6:
                    RegexMatch regexMatch = (RegexMatch) element;
                    regexMatch.getClass();
                    // Groups 1 and 2 of the match, each trimmed, become the two CoinOption
                    // arguments; group 0 is not read.
                    return new CoinOption(StringUtils.trim((String) ((GroupList) regexMatch.getGroups()).get(1)).toString(), StringUtils.trim((String) ((GroupList) regexMatch.getGroups()).get(2)).toString());
                case 7:
                    return ((PaymentSystem) element).getTypeId();
                case 8:
                    return ((PaymentSystem) element).getDisplayOrder();
                case 9:
                    Display.Mode mode = (Display.Mode) element;
                    return mode.getPhysicalWidth() + "x" + mode.getPhysicalHeight() + "@" + mode.getRefreshRate();
                case 10:
                    DbConnection playlistConnection = (DbConnection) element;
                    playlistConnection.getClass();
                    DbStatement playlistStatement = playlistConnection.prepare("SELECT * FROM playlists ORDER BY id ASC");
                    try {
                        int idIndex = DbUtils.columnIndex(playlistStatement, "id");
                        int nameIndex = DbUtils.columnIndex(playlistStatement, "name");
                        int urlIndex = DbUtils.columnIndex(playlistStatement, "url");
                        int epgUrlIndex = DbUtils.columnIndex(playlistStatement, "epgUrl");
                        int lastUpdatedIndex = DbUtils.columnIndex(playlistStatement, "lastUpdated");
                        int channelCountIndex = DbUtils.columnIndex(playlistStatement, "channelCount");
                        ArrayList arrayList = new ArrayList();
                        while (playlistStatement.step()) {
                            // epgUrl is the only column checked for SQL NULL, which becomes a Java
                            // null. The channel count is narrowed from long to int.
                            arrayList.add(new PlaylistEntity(playlistStatement.getLong(idIndex), playlistStatement.getText(nameIndex), playlistStatement.getText(urlIndex), playlistStatement.isNull(epgUrlIndex) ? null : playlistStatement.getText(epgUrlIndex), playlistStatement.getLong(lastUpdatedIndex), (int) playlistStatement.getLong(channelCountIndex)));
                        }
                        return arrayList;
                    } finally {
                        playlistStatement.close();
                    }
                case 11:
                    ((DatabaseArgument) element).getClass();
                    // After the null check, this case always throws DatabaseException(0), and the
                    // catch block rethrows it unchanged.
                    throw new DatabaseException(0);
                case 12:
                    element.getClass();
                    RandomSource.COMPANION.getClass();
                    // If nextInt(n) returns 0 to n-1, the result runs from 65536 up to 65536 +
                    // 2147418111 = 2147483647 (Integer.MAX_VALUE), so values below 65536 never
                    // occur.
                    return Integer.valueOf(RandomSource.PROVIDER.random().nextInt(2147418112) + 65536);
                case 13:
                    // The byte is passed as a one-element varargs array. %02x prints two lowercase
                    // hex digits, and Formatter adds 256 to a negative byte, so (byte) -1 gives
                    // "ff" and 10 gives "0a".
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) element}, 1));
                case 14:
                    DbStatement stepStatement = (DbStatement) element;
                    stepStatement.getClass();
                    return Boolean.valueOf(stepStatement.step());
                default:
                    // Any type code not matched above, including values past 14, reads column 0 of
                    // every row as an int and passes the list to DbUtils.buildList.
                    DbStatement idStatement = (DbStatement) element;
                    idStatement.getClass();
                    ResultList resultList = new ResultList();
                    while (idStatement.step()) {
                        resultList.add(Integer.valueOf((int) idStatement.getLong(0)));
                    }
                    return DbUtils.buildList(resultList);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler's
            // reachability check.
            throw sneakyThrow(thrown);
        }
    }

    public TaskDispatcher(AppDatabase2 appDatabase2) {
        // The database argument is not stored; this constructor simply fixes the type code at 11.
        this.type = 11;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // it is, whatever its type.
        throw (T) thrown;
    }
}
