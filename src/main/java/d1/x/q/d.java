/*
 * Describes one table's columns, foreign keys and indices for the generated schema check, with a
 * real TableInfo inside. The generated code builds the expected table with the public constructor,
 * reads the actual one from the database with a, and compares the two with equals, using toString
 * as the text of a mismatch. The nested classes only hold the matching TableInfo part, built in
 * their constructors.
 */
package d1.x.q;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The R8 name of androidx.room.util.TableInfo as the generated schema check uses it. It holds the
 * real TableInfo; equals and toString hand on to it. The nested a, b and d_2 stand for
 * TableInfo.Column, ForeignKey and Index and are turned into them when the table is built.
 */
public final class d {

  public final TableInfo info;

  private d(TableInfo info) {
    this.info = info;
  }

  public d(String name, Map<String, a> columns, Set<b> foreignKeys, Set<d_2> indices) {
    // Each map and set is rebuilt from the held parts, keeping column names as keys, because
    // TableInfo accepts only its own types.
    Map<String, TableInfo.Column> realColumns = new HashMap<>(columns.size());
    for (Map.Entry<String, a> entry : columns.entrySet()) {
      realColumns.put(entry.getKey(), entry.getValue().column);
    }
    Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>(foreignKeys.size());
    for (b foreignKey : foreignKeys) {
      realForeignKeys.add(foreignKey.foreignKey);
    }
    Set<TableInfo.Index> realIndices = new HashSet<>(indices.size());
    for (d_2 index : indices) {
      realIndices.add(index.index);
    }
    this.info = new TableInfo(name, realColumns, realForeignKeys, realIndices);
  }

  /** read */
  public static d a(SupportSQLiteDatabase db, String tableName) {
    return new d(TableInfo.read(db, tableName));
  }

  /** read, for the database as the open-helper delegate receives it */
  public static d a(d1.z.a.b db, String name) {
    return new d(TableInfo.read(db.f, name));
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashing both defer to TableInfo, so two descriptions match exactly when Room's
    // comparison of name, columns, foreign keys and indices does.
    return o instanceof d && info.equals(((d) o).info);
  }

  @Override
  public int hashCode() {
    return info.hashCode();
  }

  @Override
  public String toString() {
    return info.toString();
  }

  /** TableInfo.Column */
  public static final class a {
    public final TableInfo.Column column;

    /**
     * primaryKeyPosition is 0 for a column outside the primary key and its 1-based place in the
     * key otherwise.
     */
    public a(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
      this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
  }

  /** TableInfo.ForeignKey */
  public static final class b {
    public final TableInfo.ForeignKey foreignKey;

    public b(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
      this.foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
    }
  }

  /** TableInfo.Index */
  public static final class d_2 {
    public final TableInfo.Index index;

    public d_2(String name, boolean unique, List<String> columns) {
      this.index = new TableInfo.Index(name, unique, columns);
    }
  }
}
