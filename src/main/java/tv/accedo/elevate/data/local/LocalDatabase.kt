/*
 * Declares the Room database at schema version 7. It holds the AnonLocalAssetEntity and
 * UserLocalAssetEntity tables, applies Converters to them, and exposes LocalAssetDao as its only
 * accessor.
 */
package tv.accedo.elevate.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

@Database(
    entities = [AnonLocalAssetEntity::class, UserLocalAssetEntity::class],
    version = 7,
    autoMigrations = [],
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun assetDao(): LocalAssetDao
}
