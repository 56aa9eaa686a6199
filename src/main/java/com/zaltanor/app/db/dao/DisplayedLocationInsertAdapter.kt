/*
 * Binds a DisplayedLocation's four text fields to an insert that replaces any conflicting row
 * rather than failing.
 */
package com.zaltanor.app.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.zaltanor.app.db.model.DisplayedLocation

internal class DisplayedLocationInsertAdapter : EntityInsertAdapter<DisplayedLocation>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DisplayedLocation` (`flag`,`name`,`nameRu`,`code`) VALUES (?,?,?,?)"

    /**
     * Placeholder indexes start at 1 and must follow the column order listed in createQuery.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DisplayedLocation) {
        statement.bindText(1, entity.flag)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.nameRu)
        statement.bindText(4, entity.code)
    }
}
