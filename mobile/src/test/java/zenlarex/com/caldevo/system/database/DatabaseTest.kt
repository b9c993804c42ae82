/*
 * Opens each Room database once to create it, then lowers its SQLite user version by one. It then
 * reopens the database with an empty migration to the given version. Room runs that migration and
 * checks the existing tables against the schema it expects, so a table that differs from what
 * creation produced fails the test. A callback records create and open events across both builds.
 */
package zenlarex.com.caldevo.system.database

import android.app.Application
import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Both databases open, tell their callbacks, and after an upgrade find the tables they created
 * as their schema check expects them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {

    private fun <T : RoomDatabase> reopenAfterUpgrade(type: Class<T>, version: Int) {
        val calls = ArrayList<String>()
        val callback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                calls.add("create")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                calls.add("open")
            }
        }
        // The class's simple name is also the database file name, so the second build opens the
        // same file.
        val name = type.simpleName
        val created = Room.databaseBuilder(RuntimeEnvironment.getApplication(), type, name).addCallback(callback).build()
        // One below the expected version, so the next build sees an upgrade and must find a
        // migration for it.
        created.openHelper.writableDatabase.version = version - 1
        created.close()
        val upgraded = Room.databaseBuilder(RuntimeEnvironment.getApplication(), type, name).addCallback(callback)
                .addMigrations(object : Migration(version - 1, version) {
                    // Leaves the tables exactly as created.
                    override fun migrate(database: SupportSQLiteDatabase) {}
                }).build()
        // The schema check runs after the migration and throws when a table differs.
        assertEquals(version, upgraded.openHelper.writableDatabase.version)
        upgraded.close()
        // Only the first build creates the file; the second just opens it.
        assertEquals(listOf("create", "open", "open"), calls)
    }

    @Test
    fun databasesOpenWithTheirSchema() {
        // Each number is that database's expected current version, which the upgraded database
        // must report.
        reopenAfterUpgrade(StatisticsNewDatabase::class.java, 4)
        reopenAfterUpgrade(StatisticsDatabase::class.java, 2)
    }
}
