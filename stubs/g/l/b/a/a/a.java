// Stand-in for an obfuscated greenDAO upgrade helper (a "MigrationHelper" library), which is not
// served: moves the rows of every listed DAO table across a schema change. Each table is copied
// to a temporary table, all tables are dropped and created again through the listener, and the
// rows come back for the columns the old and the new table have in common.
package g.l.b.a.a;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a {

    /**
     * Creates (a) and drops (b) all tables of the schema.
     */
    public interface a_2 {
        void a(Database db, boolean ifNotExists);

        void b(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    /**
     * Migrates the tables of the given DAO classes (each declares its table in TABLENAME).
     */
    @SafeVarargs
    public static void g(Database db, a_2 listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Map<String, String> temps = new LinkedHashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = tableName(daoClass);
            if (tableExists(db, table)) {
                String temp = table + TEMP_SUFFIX;
                db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
                db.execSQL("CREATE TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
                temps.put(table, temp);
            }
        }
        listener.b(db, true);
        listener.a(db, false);
        for (Map.Entry<String, String> entry : temps.entrySet()) {
            String table = entry.getKey();
            String temp = entry.getValue();
            List<String> common = columns(db, table);
            common.retainAll(columns(db, temp));
            if (!common.isEmpty()) {
                StringBuilder names = new StringBuilder();
                for (String column : common) {
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    names.append(quote(column));
                }
                db.execSQL("INSERT INTO " + quote(table) + " (" + names + ") SELECT " + names + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
        }
    }

    private static String tableName(Class<?> daoClass) {
        try {
            return (String) daoClass.getField("TABLENAME").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(daoClass.getName() + " declares no TABLENAME", e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        }
        return names;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
