package schema

import sqlite.SqlDatabase

data class Column(val primaryKeyPosition: Int, val name: String, val type: String?, val defaultValue: String?, val notNull: Boolean, val createdFrom: Int)

data class ForeignKey(val table: String, val onDelete: String, val onUpdate: String, val columns: List<String>, val referenceColumns: List<String>)

/** An index. */
data class SchemaLoader(val name: String, val unique: Boolean, val columns: List<String>)

/** A table's schema; two are equal when their columns (by name), foreign keys and indices are. */
data class TableInfo(val name: String, val columns: Map<String, Column>, val foreignKeys: Set<ForeignKey>, val indices: Set<SchemaLoader>) {
    companion object {
        /** Reads the table's schema from SQLite's PRAGMAs; a missing table has none of each. */
        @JvmStatic
        fun read(db: SqlDatabase, table: String): TableInfo {
            val columns = HashMap<String, Column>()
            db.query("PRAGMA table_info(`$table`)").use {
                // cid, name, type, notnull, dflt_value, pk
                while (it.moveToNext()) columns[it.getString(1)] = Column(it.getInt(5), it.getString(1), it.getString(2), it.getString(4), it.getInt(3) != 0, 1)
            }
            val keys = LinkedHashMap<Int, ForeignKey>()
            db.query("PRAGMA foreign_key_list(`$table`)").use {
                // id, seq, table, from, to, on_update, on_delete; one row per column, in seq order
                while (it.moveToNext()) {
                    val key = keys.getOrPut(it.getInt(0)) { ForeignKey(it.getString(2), it.getString(6), it.getString(5), ArrayList(), ArrayList()) }
                    (key.columns as MutableList).add(it.getString(3))
                    (key.referenceColumns as MutableList).add(it.getString(4))
                }
            }
            val indices = HashSet<SchemaLoader>()
            db.query("PRAGMA index_list(`$table`)").use {
                // seq, name, unique, origin; origin "c" marks a CREATE INDEX, not a key's own index
                while (it.moveToNext()) if (it.getString(3) == "c") {
                    val cols = ArrayList<String>()
                    db.query("PRAGMA index_info(`${it.getString(1)}`)").use { c -> while (c.moveToNext()) cols.add(c.getString(2)) }
                    indices.add(SchemaLoader(it.getString(1), it.getInt(2) != 0, cols))
                }
            }
            return TableInfo(table, columns, keys.values.toSet(), indices)
        }
    }
}
