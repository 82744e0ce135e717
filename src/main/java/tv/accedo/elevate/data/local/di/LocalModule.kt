/*
 * Hilt singleton wiring for local storage. It builds one Room database, hands out its asset DAO,
 * and binds the local data source implementations to the interfaces the rest of the app depends
 * on.
 */
package tv.accedo.elevate.data.local.di

import android.content.Context
import android.os.Debug
import androidx.room.Room
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import datasource.LocalUserAuthDataSource
import datasource.UserDataDataSource
import javax.inject.Singleton
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)

abstract class LocalModule {

    companion object {
        /**
         * Name of the Room database file on the device; renaming it starts with an empty database.
         */
        private const val DATABASE_NAME = "local_asset"
        
        @Provides
        @Singleton
        fun provideLocalDatabase(@ApplicationContext context: Context): LocalDatabase {
            return Room.databaseBuilder(context, LocalDatabase::class.java, DATABASE_NAME).apply {
                // On a schema version change with no migration, Room drops and recreates the
                // tables, which loses stored favorites and watch progress.
                fallbackToDestructiveMigration()

                // Checked once when the database is built, so main-thread queries are allowed only
                // if a debugger was attached at that moment; otherwise Room throws on main-thread
                // access.
                if (Debug.isDebuggerConnected()) {
                    allowMainThreadQueries()
                }
            }.build()
        }


        /**
         * Not scoped itself, but the DAO always comes from the singleton database.
         */
        @Provides
        fun provideLocalAssetDao(db: LocalDatabase): LocalAssetDao {
            return db.assetDao()
        }



    }
    
    /**
     * Any request for UserDataDataSource receives LocalDataSourceImpl.
     */
    @Binds
    abstract fun bindLocalDataSource(localDataSource: LocalDataSourceImpl) : UserDataDataSource

    @Binds
    abstract fun bindLocalUserAccountDataSource(localUserAccountDataSource: LocalUserAuthDataSourceImpl) : LocalUserAuthDataSource
    
}
