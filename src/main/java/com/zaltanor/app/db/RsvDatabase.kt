/*
 * Defines the app's Room database: eight entity tables at schema version 39, six DAO accessors,
 * and a chain of Migration objects that upgrade older on-disk schemas one version range at a time.
 * Each migration runs raw SQL through execSQL, either inline or from the private UPDATE_*
 * constants in the companion. Room links these ranges into a path from the stored version to 39.
 * The 29→30 step is the largest: it rebuilds Parameters and Port so that protocol and port type
 * are stored as text names instead of numeric codes.
 */
package com.zaltanor.app.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zaltanor.app.db.dao.LatencyDao
import com.zaltanor.app.db.dao.LocationDao
import com.zaltanor.app.db.dao.MessagesDao
import com.zaltanor.app.db.dao.PackageSetDao
import com.zaltanor.app.db.dao.ParametersDao
import com.zaltanor.app.db.dao.PortsDao
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Latency
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.db.model.Message
import com.zaltanor.app.db.model.PackageMode
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.utils.DataConverter

/**
 * The version must equal the end of the newest migration, 39 here. Raising it needs a new
 * Migration that starts at 39, or Room will have no upgrade path. exportSchema makes Room write
 * the schema to JSON at build time when a schema location is configured.
 */
@Database(
    entities = [
        Location::class, Message::class, Latency::class, Port::class,
        PackageMode::class, PackageSet::class, DisplayedLocation::class,
        Parameters::class
    ],
    version = 39,
    exportSchema = true
)
/**
 * The converters are registered at database level, so they apply to every entity and DAO listed
 * here, not just one of them.
 */
@TypeConverters(DataConverter::class)
abstract class RsvDatabase : RoomDatabase() {

    /**
     * Room generates the implementations of these abstract DAO getters. Callers get their queries
     * only through them.
     */
    abstract val locationDao: LocationDao

    abstract val messagesDao: MessagesDao

    abstract val latencyDao: LatencyDao

    abstract val portsDao: PortsDao

    abstract val packageSetDao: PackageSetDao

    abstract val parametersDao: ParametersDao

    /**
     * Room uses a Migration only if it is passed to the database builder. Each object here covers
     * the range given by its two constructor arguments.
     */
    companion object {

        /**
         * Nullable TEXT columns with a null default leave existing Location rows with no awgIp or
         * xrayIp until new data writes them.
         */
        private const val UPDATE_39_1 = "ALTER TABLE Location ADD COLUMN awgIp TEXT default null"
        private const val UPDATE_39_2 = "ALTER TABLE Location ADD COLUMN xrayIp TEXT default null"
        private const val UPDATE_39_3 = "UPDATE Parameters SET protocol = 'AUTO', port = NULL WHERE protocol = 'TROJAN'"

        private const val UPDATE_38_2 = "ALTER TABLE Location ADD COLUMN xraySni TEXT default null"
        private const val UPDATE_38_1 = "ALTER TABLE Location ADD COLUMN xrayPort TEXT default null"

        /**
         * SQLite accepts a NOT NULL column in ADD COLUMN only with a non-null default. Existing
         * rows therefore read 0 for all three flags.
         */
        private const val UPDATE_37_3 = "ALTER TABLE Location ADD COLUMN shadowXray INTEGER NOT NULL DEFAULT 0"
        private const val UPDATE_37_2 = "ALTER TABLE Location ADD COLUMN shadow INTEGER NOT NULL DEFAULT 0"
        private const val UPDATE_37_1 = "ALTER TABLE Location ADD COLUMN shadowAwg INTEGER NOT NULL DEFAULT 0"

        private const val UPDATE_36 = "DROP TABLE ConnectionParam"

        private const val UPDATE_35 = "ALTER TABLE Location ADD COLUMN wl INTEGER NOT NULL DEFAULT 0"

        private const val UPDATE_34 = "DROP TABLE AllowedPackage"

        private const val UPDATE_33 = "DROP TABLE DisallowedPackage"

        /**
         * This and UPDATE_31 and UPDATE_39_3 follow one pattern. Rows on the named protocol switch
         * to 'AUTO', and port is cleared so no port chosen for the old protocol stays attached.
         */
        private const val UPDATE_32 = "UPDATE Parameters SET protocol = 'AUTO', port = NULL WHERE protocol = 'WIREGUARD'"

        private const val UPDATE_31 = "UPDATE Parameters SET protocol = 'AUTO', port = NULL WHERE protocol = 'OPENVPN'"

        /**
         * The renames run first so that the names Parameters and Port are free for the new tables
         * in UPDATE_30_3 and UPDATE_30_4.
         */
        private const val UPDATE_30_1 = "ALTER TABLE Parameters RENAME TO Parameters_old"

        private const val UPDATE_30_2 = "ALTER TABLE Port RENAME TO Port_old"

        /**
         * Protocol is now TEXT with default 'AUTO', where the old table held an integer code. The
         * port column changes from INTEGER to TEXT.
         */
        private const val UPDATE_30_3 = "\n" +
                "            CREATE TABLE `Parameters` (\n" +
                "                `id` INTEGER NOT NULL default 1, \n" +
                "                `userId` TEXT, \n" +
                "                `email` TEXT, \n" +
                "                `paidTill` INTEGER, \n" +
                "                `state` TEXT NOT NULL default 'NOT_CONNECTED', \n" +
                "                `location` TEXT, \n" +
                "                `protocol` TEXT NOT NULL default 'AUTO', \n" +
                "                `port` TEXT, \n" +
                "                `hosts` TEXT NOT NULL, \n" +
                "                `additionalParams` TEXT NOT NULL, \n" +
                "                PRIMARY KEY(`id`)\n" +
                "            );\n" +
                "            "

        private const val UPDATE_30_4 = "       \n" +
                "            CREATE TABLE `Port` (\n" +
                "                `id` TEXT NOT NULL,\n" +
                "                `type` TEXT NOT NULL, \n" +
                "                `transport` TEXT NOT NULL,\n" +
                "                `port` INTEGER NOT NULL, \n" +
                "                `name` TEXT NOT NULL, \n" +
                "                `selected` INTEGER NOT NULL, \n" +
                "                PRIMARY KEY(`id`)\n" +
                "            );\n" +
                "            "

        /**
         * Protocol and port are not copied here. Each inserted row starts with protocol 'AUTO' and
         * a null port, and id takes its default of 1, before UPDATE_30_6 to UPDATE_30_8 set the
         * protocol.
         */
        private const val UPDATE_30_5 = "\n" +
                "            INSERT INTO Parameters (userId, email, paidTill, state, location, hosts, additionalParams)\n" +
                "            SELECT userId, email, paidTill, state, location, hosts, additionalParams\n" +
                "            FROM Parameters_old;\n" +
                "        "

        /**
         * Maps an old numeric code to a text name by matching the new row's id to the id of the
         * old row with that code. For example, an old row with protocol 2 becomes 'WIREGUARD', 5
         * becomes 'AWG' and 4 becomes 'TROJAN'. Any other code keeps 'AUTO'. SQLite table names
         * ignore case, so parameters_old finds Parameters_old.
         */
        private const val UPDATE_30_6 = "\n" +
                "            UPDATE Parameters \n" +
                "            SET protocol = 'WIREGUARD' \n" +
                "            WHERE id = (select id from parameters_old where protocol = 2)\n" +
                "        "

        private const val UPDATE_30_7 = "\n" +
                "            UPDATE Parameters \n" +
                "            SET protocol = 'AWG' \n" +
                "            WHERE id = (select id from parameters_old where protocol = 5)\n" +
                "        "

        private const val UPDATE_30_8 = "\n" +
                "            UPDATE Parameters \n" +
                "            SET protocol = 'TROJAN' \n" +
                "            WHERE id = (select id from parameters_old where protocol = 4)\n" +
                "        "

        /**
         * Old port rows move over by type code: '2' becomes WIREGUARD, '5' becomes AWG and '0'
         * becomes OPENVPN. The old `unique` column becomes the new primary key id. Rows with any
         * other type code are not copied.
         */
        private const val UPDATE_30_9 = "        \n" +
                "            INSERT INTO Port(type, transport, port, id, name, selected)\n" +
                "            SELECT 'WIREGUARD', transport, port, `unique`, name, selected\n" +
                "            FROM Port_old WHERE type = '2';\n" +
                "        "

        private const val UPDATE_30_10 = "    \n" +
                "            INSERT INTO Port(type, transport, port, id, name, selected)\n" +
                "            SELECT 'AWG', transport, port, `unique`, name, selected\n" +
                "            FROM Port_old WHERE type = '5';\n" +
                "        "

        private const val UPDATE_30_11 = "    \n" +
                "            INSERT INTO Port(type, transport, port, id, name, selected)\n" +
                "            SELECT 'OPENVPN', transport, port, `unique`, name, selected\n" +
                "            FROM Port_old WHERE type = '0';\n" +
                "        "

        /**
         * The old tables must be dropped last, because the UPDATE and INSERT statements above read
         * from them.
         */
        private const val UPDATE_30_12 = "DROP TABLE Parameters_old"

        private const val UPDATE_30_13 = "DROP TABLE Port_old"

        /**
         * Only packages with checked=1 are copied into AllowedPackage. DisallowedPackage starts
         * empty, and the Package table is left in place.
         */
        val MIGRATION_5_15: Migration = object : Migration(5, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE AllowedPackage (name TEXT NOT NULL PRIMARY KEY)")
                db.execSQL("CREATE TABLE DisallowedPackage (name TEXT NOT NULL PRIMARY KEY)")
                db.execSQL("INSERT INTO AllowedPackage (name) SELECT packageName FROM Package WHERE checked=1")
            }
        }

        val MIGRATION_15_16: Migration = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE PackageSet (name TEXT NOT NULL PRIMARY KEY, type INTEGER NOT NULL, packages TEXT NOT NULL, enabled INTEGER NOT NULL, isDefault INTEGER NOT NULL)")
            }
        }

        val MIGRATION_16_17: Migration = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE Location ADD COLUMN forcedWgPort TEXT default null")
                db.execSQL("ALTER TABLE Location ADD COLUMN forcedShadowPort TEXT default null")
                db.execSQL("ALTER TABLE Location ADD COLUMN forcedOpenVpnPort TEXT default null")
            }
        }

        /**
         * Ranges 17→19 and 18→19 both end at 19, so a database at 17 or at 18 each has its own
         * single step. The 18 path drops PackageMode first, which discards any rows already in it.
         */
        val MIGRATION_17_19: Migration = object : Migration(17, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE PackageMode (id INTEGER NOT NULL PRIMARY KEY, name INTEGER NOT NULL, enabled INTEGER NOT NULL)")
            }
        }

        val MIGRATION_18_19: Migration = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE PackageMode")
                db.execSQL("CREATE TABLE PackageMode (id INTEGER NOT NULL PRIMARY KEY, name INTEGER NOT NULL, enabled INTEGER NOT NULL)")
            }
        }

        val MIGRATION_19_20: Migration = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE Location ADD COLUMN nameRu TEXT NOT NULL default undefined")
            }
        }

        val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE VpnConnection (id INTEGER NOT NULL PRIMARY KEY, state TEXT NOT NULL, location TEXT NOT NULL)")
            }
        }

        /**
         * Both this range and 20→21 start at 20. Changing either range changes which paths Room
         * can build from version 20.
         */
        val MIGRATION_20_26: Migration = object : Migration(20, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE Location ADD COLUMN forcedAwgPort TEXT default null")
                db.execSQL("CREATE TABLE DisplayedLocation (code TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, nameRu TEXT NOT NULL, flag TEXT NOT NULL)")
            }
        }

        /**
         * Even with nothing to run, Room needs this object to advance the stored version from 26
         * to 27 without breaking the chain to later versions.
         */
        val MIGRATION_26_27: Migration = object : Migration(26, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // No schema changes between these versions.
            }
        }

        val MIGRATION_27_28: Migration = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE Parameters (protocol INTEGER NOT NULL default 6, paidTill INTEGER default undefined, additionalParams TEXT NOT NULL default undefined, port INTEGER default undefined, hosts TEXT NOT NULL default undefined, location TEXT default undefined, id INTEGER NOT NULL PRIMARY KEY default 1, state TEXT NOT NULL default NOT_CONNECTED, userId TEXT default undefined, email TEXT default undefined)")
            }
        }

        val MIGRATION_28_29: Migration = object : Migration(28, 29) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE VpnProtocol")
            }
        }

        // Rebuilds Parameters and Port with text protocol/type values in place of numeric codes.
        val MIGRATION_29_30: Migration = object : Migration(29, 30) {
            // Statements run in the order of their constant suffixes: rename, create, copy, remap
            // codes, copy ports, drop. Each later step needs the tables produced by the earlier
            // ones.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_30_1)
                db.execSQL(UPDATE_30_2)
                db.execSQL(UPDATE_30_3)
                db.execSQL(UPDATE_30_4)
                db.execSQL(UPDATE_30_5)
                db.execSQL(UPDATE_30_6)
                db.execSQL(UPDATE_30_7)
                db.execSQL(UPDATE_30_8)
                db.execSQL(UPDATE_30_9)
                db.execSQL(UPDATE_30_10)
                db.execSQL(UPDATE_30_11)
                db.execSQL(UPDATE_30_12)
                db.execSQL(UPDATE_30_13)
            }
        }

        val MIGRATION_30_31: Migration = object : Migration(30, 31) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_31)
            }
        }

        val MIGRATION_31_32: Migration = object : Migration(31, 32) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_32)
            }
        }

        /**
         * One step covers 32→34 and drops both package tables that MIGRATION_5_15 created.
         */
        val MIGRATION_32_34: Migration = object : Migration(32, 34) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_33)
                db.execSQL(UPDATE_34)
            }
        }

        val MIGRATION_34_35: Migration = object : Migration(34, 35) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_35)
            }
        }

        val MIGRATION_35_36: Migration = object : Migration(35, 36) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_36)
            }
        }

        val MIGRATION_36_37: Migration = object : Migration(36, 37) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_37_1)
                db.execSQL(UPDATE_37_2)
                db.execSQL(UPDATE_37_3)
            }
        }

        val MIGRATION_37_38: Migration = object : Migration(37, 38) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_38_1)
                db.execSQL(UPDATE_38_2)
            }
        }

        /**
         * The two column additions come first, then the Parameters reset moves users on TROJAN
         * back to 'AUTO' with no port.
         */
        val MIGRATION_38_39: Migration = object : Migration(38, 39) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(UPDATE_39_1)
                db.execSQL(UPDATE_39_2)
                db.execSQL(UPDATE_39_3)
            }
        }
    }
}
