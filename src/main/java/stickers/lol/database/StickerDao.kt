/*
 * Implements StickerPackDao by hand over a RoomDatabase. Writes go through write, which runs a
 * block inside its own transaction via CoroutinesRoom; one-shot reads go through select, which
 * runs a query built by sql and releases it afterwards; live reads go through createFlow, which
 * reruns a query whenever a named table changes. bindPack, readPacks and both pack adapters depend
 * on PACK_COLUMNS, so its order must match every position bound and read. Several calls hand work
 * to task classes that receive this DAO and its public statements.
 */
package stickers.lol.database

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import stickers.lol.data.DataConvertor
import stickers.lol.data.Emotion
import stickers.lol.data.PackList
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.maker.models.StickersCollection
import java.util.Date
import java.util.concurrent.Callable

/**
 * StickerPackDao written the way Room generates it: statements and adapters are built once per
 * database, queries run through CoroutinesRoom, and the Callables in this package read the rows.
 */
class StickerDao(@JvmField val database: RoomDatabase) : StickerPackDao {
    /**
     * Filled lazily by getConverter; null until the first bind or read needs it.
     */
    private var typeConverter: DataConvertor? = null

    /**
     * Public fields, reachable by the task classes that are given this DAO.
     */
    @JvmField val stickerPackDeleter = StickerPackDeleter(database)
    @JvmField val emotionInserter = EmotionInserter(database)
    @JvmField val updateStatement: SharedSQLiteStatement = UpdateAllPackStickersCount(database)
    @JvmField val updatePackFavorite: SharedSQLiteStatement = UpdatePackFavorite(database)
    @JvmField val updateCollectionShowInTab: SharedSQLiteStatement = UpdateCollectionShowInTab(database)
    @JvmField val updatePackDownloaded: SharedSQLiteStatement = UpdatePackDownloaded(database)
    @JvmField val updatePackStickersCount: SharedSQLiteStatement = UpdatePackStickersCount(database)
    @JvmField val updatePackTrayImageUrl: SharedSQLiteStatement = UpdatePackTrayImageUrl(database)

    private val stickerDeleter = StickerDeleter(database)
    /**
     * upsert tries the insert adapter and falls back to the update adapter when a
     * unique-constraint conflict shows the row already exists.
     */
    private val packListUpserter = EntityUpsertionAdapter(
        PackListInserter(database) as EntityInsertionAdapter<PackList>,
        PackListUpdater(database) as EntityDeletionOrUpdateAdapter<PackList>
    )
    private val updateStickerFavorite = UpdateStickerFavorite(database)
    private val updateCollectionDownloaded = UpdateCollectionDownloaded(database)
    private val deleteStickerByPackAndFile = DeleteStickerByPackAndFile(database)
    private val deleteStickersByPack = DeleteStickersByPack(database)
    private val deletePackByIdentifier = DeletePackByIdentifier(database)

    private val packInserter = object : EntityInsertionAdapter<StickerPack>(database) {
        // OR REPLACE: a pack whose identifier is already stored has its old row removed and the
        // new one written, so every column takes the new value.
        override fun createQuery() = "INSERT OR REPLACE INTO `StickerPack` ($PACK_COLUMN_LIST) VALUES ($PACK_MARKS)"
        override fun bind(statement: SupportSQLiteStatement, entity: StickerPack) = bindPack(statement, entity)
    }

    private val packIgnoringInserter = object : EntityInsertionAdapter<StickerPack>(database) {
        // OR IGNORE keeps an existing row untouched, so insertIgnore adds only packs not yet
        // stored; a pack repeated within the list keeps its first copy.
        override fun createQuery() = "INSERT OR IGNORE INTO `StickerPack` ($PACK_COLUMN_LIST) VALUES ($PACK_MARKS)"
        override fun bind(statement: SupportSQLiteStatement, entity: StickerPack) = bindPack(statement, entity)
    }

    private val packUpdater = object : EntityDeletionOrUpdateAdapter<StickerPack>(database) {
        // bindPack fills placeholders 1 to 31 in PACK_COLUMNS order, so the WHERE placeholder
        // comes after all of them.
        override fun createQuery() =
            "UPDATE OR ABORT `StickerPack` SET ${PACK_COLUMNS.joinToString(",") { "`$it` = ?" }} WHERE `identifier` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: StickerPack) {
            bindPack(statement, entity)
            // PACK_COLUMNS has 31 names, so this binds placeholder 32, the row's key.
            statement.bindString(PACK_COLUMNS.size + 1, entity.identifier)
        }
    }

    private val stickerInserter = object : EntityInsertionAdapter<Sticker>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `Sticker` (`id`,`fileName`,`packName`,`packId`,`fileUri`,`size`,`downloads`,`animated`,`lastUpdateDate`,`isFavorite`,`emojis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Sticker) = bindSticker(statement, entity)
    }

    private val stickerUpdater = object : EntityDeletionOrUpdateAdapter<Sticker>(database) {
        override fun createQuery() =
            "UPDATE OR ABORT `Sticker` SET `id` = ?,`fileName` = ?,`packName` = ?,`packId` = ?,`fileUri` = ?,`size` = ?,`downloads` = ?,`animated` = ?,`lastUpdateDate` = ?,`isFavorite` = ?,`emojis` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: Sticker) {
            bindSticker(statement, entity)
            // bindSticker fills placeholders 1 to 11, so the key of the WHERE is 12 and the row is
            // matched by the sticker's current id.
            statement.bindLong(12, entity.id.toLong())
        }
    }

    private val collectionIgnoringInserter = object : EntityInsertionAdapter<StickersCollection>(database) {
        override fun createQuery() =
            "INSERT OR IGNORE INTO `StickersCollection` (${COLLECTION_COLUMNS.joinToString(",") { "`$it`" }}) VALUES (${COLLECTION_COLUMNS.joinToString(",") { "?" }})"

        override fun bind(statement: SupportSQLiteStatement, entity: StickersCollection) {
            // Binding follows COLLECTION_COLUMNS: eight ints at 1 to 8, ratio at 9, three flags at
            // 10 to 12, downloads at 13, nine strings at 14 to 22, three lists at 23 to 25,
            // description at 26 and createDate at 27.
            val ints = listOf(entity.id, entity.version, entity.order, entity.spanCount, entity.minVersion, entity.type, entity.status, entity.count)
            ints.forEachIndexed { i, v -> statement.bindLong(i + 1, v.toLong()) }
            statement.bindDouble(9, entity.ratio)
            statement.bindLong(10, if (entity.showInTab) 1L else 0L)
            statement.bindLong(11, if (entity.isDownloaded) 1L else 0L)
            statement.bindLong(12, if (entity.isLocked) 1L else 0L)
            statement.bindLong(13, entity.downloads.toLong())
            val texts = listOf(entity.name, entity.packageID, entity.rootUrl, entity.packageURL, entity.icon, entity.title, entity.lang, entity.publisher, entity.tags)
            texts.forEachIndexed { i, v -> statement.bindString(i + 14, v) }
            // A null list binds NULL rather than an encoded empty list, and readCollections turns
            // NULL back into null.
            bindText(statement, 23, entity.sampleImages?.let { getConverter().stringListToString(it) })
            bindText(statement, 24, entity.titles?.let { getConverter().stringListToString(it) })
            bindText(statement, 25, entity.items?.let { getConverter().stringListToString(it) })
            statement.bindString(26, entity.description)
            bindLong(statement, 27, getConverter().dateToTimestamp(entity.createDate))
        }
    }

    /**
     * Synchronized because binds and reads may run on several database threads at once; the first
     * call looks the converter up and later calls reuse it.
     */
    @Synchronized
    fun getConverter(): DataConvertor {
        if (typeConverter == null) {
            typeConverter = database.getTypeConverter(DataConvertor::class.java)
        }
        return typeConverter!!
    }

    /**
     * bindString does not accept null, so nullable text goes through here and becomes SQL NULL.
     */
    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    private fun bindLong(statement: SupportSQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }

    /**
     * Placeholders 1 to 31 follow PACK_COLUMNS exactly; packInserter, packIgnoringInserter and
     * packUpdater all rely on this, so adding a column means changing the list, this method and
     * readPacks together.
     */
    private fun bindPack(statement: SupportSQLiteStatement, pack: StickerPack) {
        val texts = listOf(
            pack.identifier, pack.name, pack.publisher, pack.publisherEmail, pack.publisherWebsite,
            pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, pack.imageDataVersion
        )
        texts.forEachIndexed { i, v -> statement.bindString(i + 1, v) }
        statement.bindLong(9, if (pack.avoidCache) 1L else 0L)
        statement.bindString(10, pack.publisherOwner)
        statement.bindString(11, pack.trayImageFile)
        statement.bindString(12, pack.androidPlayStoreLink)
        statement.bindString(13, pack.iosAppStoreLink)
        statement.bindLong(14, if (pack.isNew) 1L else 0L)
        statement.bindLong(15, if (pack.animated) 1L else 0L)
        statement.bindLong(16, if (pack.isFavorite) 1L else 0L)
        statement.bindString(17, pack.listId)
        statement.bindLong(18, pack.downloads)
        statement.bindLong(19, pack.stickersCount)
        statement.bindLong(20, pack.downloadSize)
        // Dates and lists are stored in the converter's encodings; readPacks decodes them with its
        // inverse functions.
        bindLong(statement, 21, getConverter().dateToTimestamp(pack.createDate))
        bindLong(statement, 22, getConverter().dateToTimestamp(pack.lastUpdateDate))
        statement.bindString(23, getConverter().stringListToString(pack.tags))
        statement.bindString(24, getConverter().stringListToString(pack.previewImages))
        statement.bindString(25, pack.packUrl)
        statement.bindString(26, pack.shareUrl)
        statement.bindString(27, pack.telegramScheme)
        statement.bindLong(28, if (pack.isDownloaded) 1L else 0L)
        statement.bindLong(29, if (pack.isUploaded) 1L else 0L)
        statement.bindString(30, pack.trayImageUrl)
        statement.bindString(31, pack.resourceUrlPrefix)
    }

    private fun bindSticker(statement: SupportSQLiteStatement, sticker: Sticker) {
        statement.bindLong(1, sticker.id.toLong())
        bindText(statement, 2, sticker.fileName)
        bindText(statement, 3, sticker.packName)
        bindText(statement, 4, sticker.packId)
        bindText(statement, 5, sticker.fileUri)
        statement.bindLong(6, sticker.size)
        statement.bindLong(7, sticker.downloads)
        statement.bindLong(8, if (sticker.animated) 1L else 0L)
        bindLong(statement, 9, getConverter().dateToTimestamp(sticker.lastUpdateDate))
        statement.bindLong(10, if (sticker.isFavorite) 1L else 0L)
        statement.bindString(11, getConverter().stringListToString(sticker.emojis))
    }

    private fun readPacks(cursor: Cursor): List<StickerPack> {
        // Indices are looked up by name once per cursor, so SELECT * works whatever the table's
        // physical column order; c[i] is the index of PACK_COLUMNS[i].
        val c = PACK_COLUMNS.map { getColumnIndexOrThrow(cursor, it) }
        // Sized from the cursor's row count; an empty result gives an empty list.
        val packs = ArrayList<StickerPack>(cursor.count)
        while (cursor.moveToNext()) {
            // Arguments follow PACK_COLUMNS order; the !! on both dates throws if the converter
            // returns null for a stored value.
            packs.add(
                StickerPack(
                    cursor.getString(c[0]), cursor.getString(c[1]), cursor.getString(c[2]),
                    cursor.getString(c[3]), cursor.getString(c[4]), cursor.getString(c[5]),
                    cursor.getString(c[6]), cursor.getString(c[7]), cursor.getInt(c[8]) != 0,
                    cursor.getString(c[9]), cursor.getString(c[10]), cursor.getString(c[11]),
                    cursor.getString(c[12]), cursor.getInt(c[13]) != 0, cursor.getInt(c[14]) != 0,
                    cursor.getInt(c[15]) != 0, cursor.getString(c[16]), cursor.getLong(c[17]),
                    cursor.getLong(c[18]), cursor.getLong(c[19]),
                    getConverter().fromTimestamp(cursor.getLong(c[20]))!!,
                    getConverter().fromTimestamp(cursor.getLong(c[21]))!!,
                    getConverter().stringToStringList(cursor.getString(c[22])),
                    getConverter().stringToStringList(cursor.getString(c[23])),
                    cursor.getString(c[24]), cursor.getString(c[25]), cursor.getString(c[26]),
                    cursor.getInt(c[27]) != 0, cursor.getInt(c[28]) != 0, cursor.getString(c[29]),
                    cursor.getString(c[30])
                )
            )
        }
        return packs
    }

    private fun readCollections(cursor: Cursor): List<StickersCollection> {
        val c = COLLECTION_COLUMNS.map { getColumnIndexOrThrow(cursor, it) }
        val list = ArrayList<StickersCollection>(cursor.count)
        // Turns a NULL list column into null instead of decoding it, the reverse of bindText in
        // collectionIgnoringInserter.
        fun strings(i: Int) = if (cursor.isNull(c[i])) null else getConverter().stringToStringList(cursor.getString(c[i]))
        while (cursor.moveToNext()) {
            // createDate is checked for NULL first, since getLong cannot report a NULL.
            list.add(
                StickersCollection(
                    cursor.getInt(c[0]), cursor.getInt(c[1]), cursor.getInt(c[2]), cursor.getInt(c[3]),
                    cursor.getInt(c[4]), cursor.getInt(c[5]), cursor.getInt(c[6]), cursor.getInt(c[7]),
                    cursor.getDouble(c[8]), cursor.getInt(c[9]) != 0, cursor.getInt(c[10]) != 0,
                    cursor.getInt(c[11]) != 0, cursor.getInt(c[12]), cursor.getString(c[13]),
                    cursor.getString(c[14]), cursor.getString(c[15]), cursor.getString(c[16]),
                    cursor.getString(c[17]), cursor.getString(c[18]), cursor.getString(c[19]),
                    cursor.getString(c[20]), cursor.getString(c[21]), strings(22), strings(23),
                    strings(24), cursor.getString(c[25]),
                    getConverter().fromTimestamp(if (cursor.isNull(c[26])) null else cursor.getLong(c[26]))
                )
            )
        }
        return list
    }

    /** A one-shot read: the cursor is closed and the query released when it is done. */
    private fun <T> reading(query: RoomSQLiteQuery, read: (Cursor) -> T) = Callable {
        val cursor = dbQuery(database, query, false)
        try {
            read(cursor)
        } finally {
            cursor.close()
            // Releasing returns the query to RoomSQLiteQuery's shared pool, so a Callable made by
            // reading must run only once.
            query.release()
        }
    }

    /**
     * Binds arguments by position from 1: null as NULL, any Number as a long (a fraction is
     * dropped), anything else as its toString text. Example: sql(text, "a", 5) binds "a" at 1 and
     * 5 at 2.
     */
    private fun sql(sql: String, vararg args: Any?): RoomSQLiteQuery {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> query.bindNull(i + 1)
                is Number -> query.bindLong(i + 1, arg.toLong())
                else -> query.bindString(i + 1, arg.toString())
            }
        }
        return query
    }

    /**
     * Runs the read off the calling thread without a transaction; cancelling the coroutine cancels
     * the query through the signal.
     */
    private suspend fun <T> select(query: RoomSQLiteQuery, read: (Cursor) -> T): T =
        CoroutinesRoom.execute(database, false, createCancellationSignal(), reading(query, read))

    private suspend fun write(block: () -> Unit) {
        // true asks CoroutinesRoom for the transaction executor; the block then opens its own
        // transaction so all its writes commit together or none do.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                block()
                // Reached only when the block returns; a throw skips it and endTransaction rolls
                // every write back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /** Runs a shared statement with the given text arguments in a transaction. */
    private suspend fun execute(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
        write {
            // acquire reuses the shared compiled statement when it is free; release in finally
            // gives it back even when binding or executing throws.
            val stmt = statement.acquire()
            try {
                bind(stmt)
                stmt.executeUpdateDelete()
            } finally {
                statement.release(stmt)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> call(inTransaction: Boolean, task: Callable<*>): T =
        CoroutinesRoom.execute(database, inTransaction, task as Callable<T>)

    @Suppress("UNCHECKED_CAST")
    private fun <T> flow(tables: Array<String>, task: Callable<*>): Flow<T> =
        CoroutinesRoom.createFlow(database, false, tables, task as Callable<T>)

    override suspend fun insertPack(pack: StickerPack) = write { packInserter.insert(pack) }

    override suspend fun insertPacks(packs: List<StickerPack>) = write { packInserter.insert(packs) }

    override suspend fun insertIgnore(packs: List<StickerPack>) = write { packIgnoringInserter.insert(packs) }

    override suspend fun insertPack(identifier: String?) {
        call<Unit>(true, MarkPackDownloadedTask(this, identifier))
    }

    override suspend fun insertSticker(sticker: Sticker) = write { stickerInserter.insert(sticker) }

    override suspend fun insertStickers(stickers: List<Sticker>) = write { stickerInserter.insert(stickers) }

    override suspend fun insert(emotions: List<Emotion>) {
        // The emotions are copied into an ArrayList before the task gets them.
        call<Unit>(true, InsertItemsTask(this, ArrayList(emotions)))
    }

    override suspend fun insertAll(lists: List<PackList>) = write { packListUpserter.upsert(lists) }

    /**
     * The UPDATE keys on the pack's identifier; a pack not stored changes no row and raises
     * nothing.
     */
    override suspend fun updateStickerPack(pack: StickerPack) = write { packUpdater.handle(pack) }

    override suspend fun updatePack(identifier: String?) {
        call<Unit>(true, UpdatePackStickersCountTask(this, identifier))
    }

    override suspend fun updateSticker(sticker: Sticker) = write { stickerUpdater.handle(sticker) }

    override suspend fun deleteStickerPack(pack: StickerPack) {
        call<Unit>(true, DeleteItemsTask(this, arrayListOf(pack)))
    }

    override suspend fun deleteSticker(sticker: Sticker) = write { stickerDeleter.handle(sticker) }

    /**
     * Both arguments go through bindText, so a null becomes SQL NULL rather than throwing.
     */
    override suspend fun deleteSticker(packId: String?, fileName: String?) =
        execute(deleteStickerByPackAndFile) { bindText(it, 1, packId); bindText(it, 2, fileName) }

    override suspend fun deleteStickers(identifier: String?) =
        execute(deleteStickersByPack) { bindText(it, 1, identifier) }

    override suspend fun deletePackByIdentifier(identifier: String?) =
        execute(deletePackByIdentifier) { bindText(it, 1, identifier) }

    override suspend fun updateFavorite(favorite: Boolean, identifier: String?) {
        call<Unit>(true, SetPackFavoriteTask(this, favorite, identifier))
    }

    override suspend fun updateFavorite(favorite: Boolean, packId: String?, fileName: String?, date: Date?) =
        execute(updateStickerFavorite) {
            // Placeholders: 1 favourite flag, 2 timestamp, 3 pack id, 4 file name; the order must
            // match the statement's SQL.
            it.bindLong(1, if (favorite) 1L else 0L)
            bindLong(it, 2, getConverter().dateToTimestamp(date))
            bindText(it, 3, packId)
            bindText(it, 4, fileName)
        }

    override suspend fun setDownloaded(packageID: String?) =
        execute(updateCollectionDownloaded) { it.bindLong(1, 1L); bindText(it, 2, packageID) }

    /**
     * A null argument binds NULL, which = never matches in SQL, so no row is found.
     */
    override suspend fun findSticker(fileName: String?, packId: String?): Sticker? =
        call(false, FindStickerTask(this, sql("SELECT * FROM Sticker WHERE fileName = ? AND packId = ?", fileName, packId)))

    override suspend fun getStickersForPack(packId: String?): List<Sticker> =
        call(false, StickerListFromStatement(this, sql("SELECT * FROM Sticker WHERE packId = ? ORDER BY id", packId)))

    override suspend fun getAnimatedStickersForPack(packId: String?): List<Sticker> =
        call(false, StickerListFromStatementAlt(this, sql("SELECT * FROM Sticker WHERE packId = ? AND animated = 1 ORDER BY id", packId)))

    /**
     * Reads the favourite stickers once, newest lastUpdateDate first; getFavStickers gives the
     * same rows as a live flow.
     */
    override suspend fun getTrendingStickers(): List<Sticker> =
        call(false, StickerListFromStatement(this, sql("SELECT * FROM Sticker WHERE isFavorite = 1 ORDER BY lastUpdateDate DESC")))

    /**
     * Watches only the Sticker table; changes elsewhere do not rerun it.
     */
    override fun getFavStickers(): Flow<List<Sticker>> =
        flow(arrayOf("Sticker"), StickerListCursorQuery(this, sql("SELECT * FROM Sticker WHERE isFavorite = 1 ORDER BY lastUpdateDate DESC")))

    override fun getMyStickers(packId: String?): Flow<List<Sticker>> =
        flow(arrayOf("Sticker"), StickerListFetch(this, sql("SELECT * FROM Sticker WHERE packId = ? ORDER BY id", packId)))

    /**
     * COUNT always yields one row, so with no favourites the query gives 0, not an empty result.
     */
    override fun getFavStickersCount(): Flow<Int?> =
        flow(arrayOf("Sticker"), FirstIntQuery(this, sql("SELECT COUNT(id) FROM Sticker WHERE isFavorite = 1")))

    override fun getFavoritePacksCount(): Flow<Int?> =
        flow(arrayOf("StickerPack"), FirstIntQueryAlt(this, sql("SELECT COUNT(identifier) FROM StickerPack WHERE isFavorite = 1")))

    override fun getEmotions(): Flow<List<Emotion>> =
        flow(arrayOf("Emotion"), LoadEmotionsTask(this, sql("SELECT * FROM Emotion ORDER BY ShowOrder")))

    /**
     * The query is built once and shared by every run of the flow, so it cannot be released after
     * each read.
     */
    override fun getPackLists(): Flow<List<PackList>> {
        val query = sql("SELECT * FROM PackList WHERE showList = 1 ORDER BY showOrder")
        return CoroutinesRoom.createFlow(database, false, arrayOf("PackList"), object : Callable<List<PackList>> {
            override fun call(): List<PackList> {
                val cursor = dbQuery(database, query, false)
                try {
                    // Columns are found by name, in the order PackList's constructor takes them.
                    val c = listOf("Id", "icon", "lang", "showList", "showOrder", "packsCount", "newCount", "animated", "title")
                        .map { getColumnIndexOrThrow(cursor, it) }
                    val lists = ArrayList<PackList>(cursor.count)
                    while (cursor.moveToNext()) {
                        lists.add(PackList(cursor.getString(c[0]), cursor.getString(c[1]), cursor.getString(c[2]),
                            cursor.getInt(c[3]) != 0, cursor.getInt(c[4]), cursor.getInt(c[5]), cursor.getInt(c[6]),
                            cursor.getInt(c[7]) != 0, cursor.getString(c[8])))
                    }
                    return lists
                } finally {
                    cursor.close()
                }
            }

            // finalize runs only when the garbage collector reclaims the Callable, so the query
            // returns to the pool at no set time.
            protected fun finalize() {
                query.release()
            }
        })
    }

    private fun packsFlow(text: String, vararg args: String?): Flow<List<StickerPack>> {
        val query = sql(text, *args)
        return CoroutinesRoom.createFlow(database, false, arrayOf("StickerPack"), object : Callable<List<StickerPack>> {
            override fun call(): List<StickerPack> {
                val cursor = dbQuery(database, query, false)
                try {
                    return readPacks(cursor)
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                query.release()
            }
        })
    }

    /**
     * publisherOwner '-' selects the user's own packs, newest createDate first.
     */
    override fun getMyPacks() = packsFlow("SELECT * FROM StickerPack WHERE publisherOwner = '-' ORDER BY createDate DESC")

    override fun getFavoritePacks() = packsFlow("SELECT * FROM StickerPack WHERE isFavorite = 1 ORDER BY lastUpdateDate DESC")

    /**
     * A null listId binds NULL, and listId = NULL matches no pack, so the flow emits empty lists.
     */
    override fun getPacksByList(listId: String?) = packsFlow("SELECT * FROM StickerPack WHERE listId = ?", listId)

    override fun getAllPacks() = packsFlow("SELECT * FROM StickerPack")

    override suspend fun getFavoritePacks(listId: String?): List<StickerPack> =
        select(sql("SELECT * FROM StickerPack WHERE isFavorite = 1 AND listId = ?", listId), ::readPacks)

    /**
     * limit is an exclusive bound on stickersCount: with limit 30, a pack holding 29 stickers is
     * listed and one holding 30 is not.
     */
    override suspend fun getStaticPacks(limit: Int): List<StickerPack> =
        select(sql("SELECT * FROM StickerPack WHERE publisherOwner = '-' AND animated = 0 AND stickersCount < ? ORDER BY lastUpdateDate DESC", limit), ::readPacks)

    override suspend fun getAnimatedPacks(limit: Int): List<StickerPack> =
        select(sql("SELECT * FROM StickerPack WHERE publisherOwner = '-' AND animated = 1 AND stickersCount < ? ORDER BY lastUpdateDate DESC", limit), ::readPacks)

    override suspend fun getNewPacks(): List<StickerPack> =
        select(sql("SELECT * FROM StickerPack WHERE isNew = 1"), ::readPacks)

    /**
     * The same filter as getMyPacks, but read once and ordered by lastUpdateDate.
     */
    override suspend fun getAll(): List<StickerPack> =
        select(sql("SELECT * FROM StickerPack WHERE publisherOwner = '-' ORDER BY lastUpdateDate DESC"), ::readPacks)

    /**
     * identifier is the primary key, so at most one row matches; an unknown identifier gives null.
     */
    override suspend fun getStickerPackByIdentifier(identifier: String?): StickerPack? =
        select(sql("SELECT * FROM StickerPack WHERE identifier = ?", identifier)) { readPacks(it).firstOrNull() }

    /**
     * Only the first matching row is returned; none gives null.
     */
    override suspend fun getCollectionById(packageID: String?): StickersCollection? =
        select(sql("SELECT * FROM StickersCollection WHERE packageID = ?", packageID)) { readCollections(it).firstOrNull() }

    /**
     * order is quoted because ORDER is an SQL keyword.
     */
    override suspend fun getStickerCollections(): List<StickersCollection> =
        select(sql("SELECT * FROM StickersCollection WHERE showInTab = 1 ORDER BY `order`"), ::readCollections)

    /**
     * Writes a stub collection holding only packageID, with showInTab true; a null packageID is
     * stored as an empty string, and OR IGNORE drops the insert on any constraint conflict,
     * leaving the stored row as it was.
     */
    override suspend fun addPackIfMissing(packageID: String?) = write {
        collectionIgnoringInserter.insert(
            StickersCollection(
                0, 0, 0, 0, 0, 0, 0, 0, 0.0, true, false, false, 0, "", packageID ?: "", "", "", "",
                "", "", "", "", emptyList(), emptyList(), emptyList(), "", Date()
            )
        )
    }

    companion object {
        /**
         * 31 names, in bindPack's binding order and the argument order readPacks passes to
         * StickerPack's constructor.
         */
        val PACK_COLUMNS = listOf(
            "identifier", "name", "publisher", "publisherEmail", "publisherWebsite",
            "privacyPolicyWebsite", "licenseAgreementWebsite", "imageDataVersion", "avoidCache",
            "publisherOwner", "trayImageFile", "androidPlayStoreLink", "iosAppStoreLink", "isNew",
            "animated", "isFavorite", "listId", "downloads", "stickersCount", "downloadSize",
            "createDate", "lastUpdateDate", "tags", "previewImages", "packUrl", "shareUrl",
            "telegramScheme", "isDownloaded", "isUploaded", "trayImageUrl", "resourceUrlPrefix"
        )
        /**
         * 27 names, in the order collectionIgnoringInserter binds and readCollections reads.
         */
        val COLLECTION_COLUMNS = listOf(
            "id", "version", "order", "spanCount", "minVersion", "type", "status", "count", "ratio",
            "showInTab", "isDownloaded", "isLocked", "downloads", "name", "packageID", "rootUrl",
            "packageURL", "icon", "title", "lang", "publisher", "tags", "sampleImages", "titles",
            "items", "description", "createDate"
        )
        /**
         * Both strings come from PACK_COLUMNS, so the INSERT column list and its placeholders
         * always match in length, 31 each.
         */
        private val PACK_COLUMN_LIST = PACK_COLUMNS.joinToString(",") { "`$it`" }
        private val PACK_MARKS = PACK_COLUMNS.joinToString(",") { "?" }
    }
}
