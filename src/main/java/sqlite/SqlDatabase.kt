/*
 * Wraps SQLiteDatabase: execSQL runs statements, and query runs raw SQL with bound string
 * arguments.
 */
package sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SqlDatabase(val db: SQLiteDatabase) {
    fun execSQL(sql: String) = db.execSQL(sql)
    fun query(sql: String, vararg args: String): Cursor = db.rawQuery(sql, args)
}
