/*
 * Serves sticker packs to outside apps such as WhatsApp through a read-only ContentProvider: pack
 * metadata rows, per-pack sticker lists and the image files themselves. onCreate registers URI
 * patterns on the companion's shared uriMatcher, and query, getType and openAssetFile branch on
 * the code it returns. Pack data is reloaded through StickerPackLoader for the requested
 * identifier on every call, and files are read from filesDir/stickerpacks/<identifier>/. Each
 * query first checks a stored preference time and, once it is less than an hour away or past,
 * enqueues a NotifyWork job. Insert, update and delete always throw.
 */
package stickers.lol.wa

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.preference.PreferenceManager
import app.sticker.StickerPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import loader.StickerPackLoader
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.work.NotifyWork
import java.io.File
import java.util.Calendar

class StickerContentProvider : ContentProvider() {

    /**
     * Built on first access only; it yields null if the provider has no context at that moment.
     */
    private val databaseLazy by lazy {
        context?.let { StickersAppDatabase.provider.getDatabase(it) }
    }

    init {
        CoroutineScope(Dispatchers.Default)
    }

    override fun onCreate(): Boolean {
        val authority = AUTHORITY
        // Throws IllegalStateException unless AUTHORITY begins with the app's package name, e.g.
        // it passes for a package named stickers.lol.
        check(authority.startsWith(context!!.packageName)) { "your authority ($authority) for the content provider should start with your package name: ${context!!.packageName}" }

        // uriMatcher lives in the companion, so these patterns are shared by every instance; each
        // * matches exactly one path segment, so metadata/abc maps to METADATA_FOR_A_PACK and
        // plain metadata to METADATA.
        uriMatcher.addURI(authority, metadataPath, METADATA)
        uriMatcher.addURI(authority, "$metadataPath/*", METADATA_FOR_A_PACK)
        uriMatcher.addURI(authority, "metadata2/*", METADATA_FOR_A_PACK_IF_EXIST)
        uriMatcher.addURI(authority, "stickers/*", STICKERS_OF_A_PACK)
        // Two wildcards after the prefix give three path segments in all, which is the count
        // getImageAsset insists on. No pattern is registered for STICKER_PACK_TRAY_ICON, so tray
        // images also arrive here as STICKER_PACK_FILE.
        uriMatcher.addURI(
            authority,
            "stickers_asset" + "/*" + "/*",
            STICKER_PACK_FILE
        )

        return true
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        val code = uriMatcher.match(uri)
        return if (code == STICKER_PACK_FILE || code == STICKER_PACK_TRAY_ICON) {
            getImageAsset(uri)
        } else {
            // The exception is thrown and caught on the spot, so it is only logged and the caller
            // receives null rather than an error.
            try {
                throw UnknownUriException(uri.toString())
            } catch (e: UnknownUriException) {
                e.printStackTrace()
                null
            }
        }
    }

    private fun getImageAsset(uri: Uri): AssetFileDescriptor? {
        val am = context!!.assets
        val pathSegments = uri.pathSegments
        if (pathSegments.size != 3) {
            throw IllegalArgumentException("path segments should be " + 3 + ", uri is: " + uri)
        }
        val fileName = pathSegments[pathSegments.size - 1]
        val identifier = pathSegments[pathSegments.size - 2]
        if (TextUtils.isEmpty(identifier)) {
            throw IllegalArgumentException("identifier is empty, uri: $uri")
        }
        if (TextUtils.isEmpty(fileName)) {
            throw IllegalArgumentException("file name is empty, uri: $uri")
        }
        //making sure the file that is trying to be fetched is in the list of stickers.
        for (stickerPack in getStickerPacks(identifier)) {
            // A file is served only when its name equals the pack's tray image or component2() of
            // one of its stickers; any other name under a valid identifier falls through to null.
            if (identifier == stickerPack.identifier) {
                if (fileName == stickerPack.trayImageFile) {
                    return fetchFile(uri, fileName, identifier)
                } else {
                    for (sticker in stickerPack.stickers) {
                        if (fileName == sticker.component2()) {
                            return fetchFile(uri, fileName, identifier)
                        }
                    }
                }
            }
        }
        // No matching pack or file name; openAssetFile passes this null straight back to the
        // caller.
        return null
    }


    /**
     * @param uri           identifies the asset to open
     * @param fileName      the name of the file that is to be fetched
     * @param identifier    pack identifier, the folder the file is read from
     * @return asset file, or null when it can't be opened
     */
    private fun fetchFile(uri: Uri, fileName: String, identifier: String): AssetFileDescriptor? {
        try {
            // Resolves to <filesDir>/stickerpacks/<identifier>/<fileName>, the folder fetchFile
            // expects each pack's images to sit in.
            val file = context!!.filesDir.absolutePath + "/stickerpacks"
            val dir = File(file, identifier)
            // Start offset 0 with length -1 (AssetFileDescriptor.UNKNOWN_LENGTH) exposes the whole
            // file.
            return AssetFileDescriptor(
                ParcelFileDescriptor.open(
                    File(dir, fileName),
                    ParcelFileDescriptor.MODE_READ_ONLY
                ), 0, -1
            )
        } catch (e: Exception) {
            // Any failure, such as a missing file, is printed and turned into a null result
            // instead of propagating.
            try {
                e.printStackTrace()
            } catch (e1: Exception) {
                Log.e(context!!.packageName, "IOException when getting asset file, uri:$uri", e1)
            }
            return null
        }
    }

    // Fallback returned when loading fails; stays empty.
    private var stickerPackList: ArrayList<StickerPack> = ArrayList()

    /**
     * 获取当前stickerPack
     * @param packIdentifier: 当前StickerPack的identifier字段值
     */
    private fun getStickerPacks(packIdentifier: String?): ArrayList<StickerPack> {
        try {
            // Loads afresh on every call with no caching. A null identifier fails the !! check;
            // that exception and any load error are caught and the shared empty fallback list is
            // returned.
            return StickerPackLoader.load(context!!, packIdentifier!!)
        }
        catch (e : Exception){
            e.printStackTrace()
        }
        return stickerPackList
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var returnCursor: MatrixCursor? = null
        val code = uriMatcher.match(uri)
        val currentContext = context
        if (currentContext != null) {
            val newCalendar = Calendar.getInstance()
            newCalendar.add(Calendar.DATE,3)
            // The difference is in milliseconds. If the preference is unset, the default of now
            // plus three days keeps it about three days positive and nothing is scheduled.
            val trackTimeInSeconds = PreferenceManager.getDefaultSharedPreferences(currentContext).getLong("show_wa_notification",newCalendar.timeInMillis) - Calendar.getInstance().timeInMillis
            val trackTimeInDay = (trackTimeInSeconds / (1000 * 60 * 60 * 24))
            val trackTimeInHours = (trackTimeInSeconds / (1000 * 60 * 60))
            val trackTimeInMinutes = (trackTimeInSeconds / 1000) / 60
            // Integer division truncates toward zero, so a stored time 30 minutes ahead gives
            // 1,800,000 / 3,600,000 = 0 and still schedules, as does one 2 hours past (-2).
            if(trackTimeInHours <= 0) {
                // Runs on any query, whatever the URI; how soon it fires again depends on the
                // value setWaNotificationTime stores.
                StickerPrefs.setWaNotificationTime(currentContext)
                val giveData: MutableMap<String, Int> = HashMap()
                // NotifyWork receives 15 under this key in its input data.
                giveData["appName_notification_id"] = 15
                val inputData = Data.Builder().putAll(giveData).build()
                val notifyRequest = OneTimeWorkRequest.Builder(NotifyWork::class.java).setInputData(inputData).build()
                val manager = WorkManager.getInstance(currentContext)
                manager.beginWith(notifyRequest).enqueue()
            }
        }
        // The all-packs URI yields a null cursor rather than rows.
        if (code == METADATA) {
            returnCursor = null
        } else if (code == METADATA_FOR_A_PACK) {
            val packIdentifier = uri.lastPathSegment
            uriMatcher.match(uri)
            try {
                if(context != null) {
                    val bundle = Bundle()
                    bundle.putString("item_id", packIdentifier)
                    bundle.putString("Method", "getCursorForSingleStickerPack")
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            try {
                val packs = getStickerPacks(packIdentifier)
                if (packs.isEmpty()) {
                    packIdentifier?.startsWith("p_")
                }
                // Returns a one-row cursor for the first pack whose identifier equals the last
                // path segment.
                for (stickerPack in packs) {
                    if (stickerPack.identifier != null && packIdentifier == stickerPack.identifier) {
                        return buildMetadataCursor(uri, listOf(stickerPack))
                    }
                }
            }
            catch (e : Exception){
            }
            // Reached when no pack matches or loading threw; the cursor has all the metadata
            // columns but no rows.
            returnCursor = buildMetadataCursor(uri, ArrayList())
        } else if (code == STICKERS_OF_A_PACK) {
            //for print the sample stickers in WhatsApp StickerApp
            val identifier = uri.lastPathSegment
            val sticker = MatrixCursor(arrayOf("sticker_file_name", "sticker_emoji"))
            var match = false;
            for (stickerPack in getStickerPacks(identifier )) {
                if (identifier == stickerPack.identifier) {
                    match = true;
                    for (sticker1 in stickerPack.stickers) {
                        try {
                            // A sticker with no emojis is given one before its row is built, so
                            // the emoji column is not empty.
                            if(sticker1.emojis == null || sticker1.emojis?.isEmpty() == true){
                                sticker1.addEmoji("😂");
                            }
                        }
                        catch (e : Exception){
                            e.printStackTrace()
                        }
                        // Keeps at most the first three emojis, e.g. four emojis a, b, c, d become
                        // "a,b,c" in the row.
                        val emojis: MutableList<String> = ArrayList()
                        for (emoji in sticker1.emojis){
                            emojis.add(emoji)
                            if(emojis.size == 3) break;
                        }
                        sticker.addRow(
                            arrayOf<Any?>(
                                sticker1.fileName,
                                TextUtils.join(",", emojis)
                            )
                        )
                    }
                    // Stops after the first pack with the requested identifier, so later
                    // duplicates are ignored.
                    break
                }
            }
            // Pads a matched pack up to three rows: one sticker gains both packsticker1.webp and
            // packsticker2.webp, two stickers gain only packsticker2.webp, and zero or three or
            // more are left as they are.
            if(match){
                if(sticker.count >= 1) {
                    if(sticker.count < 2) {
                        sticker.addRow(arrayOf("packsticker1.webp", "❤️"))
                    }
                    if(sticker.count < 3) {
                        sticker.addRow(arrayOf("packsticker2.webp", "❤️"))
                    }
                }
            }
            // Registers the cursor so observers notified on this URI see it as changed.
            sticker.setNotificationUri(context!!.contentResolver, uri)
            returnCursor = sticker;
        } else if (code == METADATA_FOR_A_PACK_IF_EXIST) {
            val packIdentifier = uri.lastPathSegment
            uriMatcher.match(uri)
            try {
                if(context != null) {
                    val bundle = Bundle()
                    bundle.putString("item_id", packIdentifier)
                    bundle.putString("Method", "getCursorForSingleStickerPackIfExist")
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            for (stickerPack in getStickerPacks(packIdentifier)) {
                if (stickerPack.identifier != null) {
                    if (packIdentifier == stickerPack.identifier) {
                        return buildMetadataCursor(uri, listOf(stickerPack))
                    }
                }
            }
            returnCursor = buildMetadataCursor(uri, ArrayList())
        } else {
            // Unmatched URIs throw here, whereas openAssetFile answers an unknown URI with null.
            throw IllegalArgumentException("Unknown URI: $uri")
        }

        return returnCursor
    }

    override fun getType(uri: Uri): String? {
        val code = uriMatcher.match(uri)
        return when (code) {
            // For example,
            // vnd.android.cursor.dir/vnd.stickers.lol.stickercontentprovider.metadata.
            METADATA -> "vnd.android.cursor.dir/vnd.$AUTHORITY.$metadataPath"
            METADATA_FOR_A_PACK -> "vnd.android.cursor.item/vnd.$AUTHORITY.$metadataPath"
            STICKERS_OF_A_PACK -> "vnd.android.cursor.dir/vnd.$AUTHORITY.stickers"
            STICKER_PACK_FILE -> "image/webp"
            STICKER_PACK_TRAY_ICON -> "image/png"
            METADATA_FOR_A_PACK_IF_EXIST -> "vnd.android.cursor.item/vnd.$AUTHORITY.metadata2"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * Writes are rejected: insert, delete and update all throw UnsupportedOperationException.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("Not supported")
    }

    companion object {
        /**
         * Rooted at NO_MATCH, so any URI without a registered pattern matches -1 and reaches the
         * else branches.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        private val m_AuthorityUri = Uri.Builder()
            .scheme(
                ContentResolver.SCHEME_CONTENT
            )
            .authority(AUTHORITY)
            .appendPath(metadataPath)
            .build()
        private const val metadataPath = "metadata"

        /**
         * Must equal the authority the provider is declared under for URIs to reach it, and must
         * start with the package name or onCreate fails.
         */
        const val AUTHORITY = "stickers.lol.stickercontentprovider"

        const val METADATA = 1

        /**
         * Identifier for getting the metadata of a pack with the given identifier
         * Uri example: content://$AUTHORITY/metadata/{STICKER_PACK_IDENTIFIER}
         */
        const val METADATA_FOR_A_PACK = 2

        /**
         * Identifier for getting the stickers (file name and emojis) associated with a particular pack
         * Uri example: content://$AUTHORITY/stickers/{STICKER_PACK_IDENTIFIER}
         * The results will be an cursor with column names "sticker_file_name" and "sticker_emoji" for each
         * row.
         */
        const val STICKERS_OF_A_PACK = 3
        const val STICKER_PACK_FILE = 4
        /**
         * Handled by openAssetFile and getType, but onCreate registers no pattern that yields this
         * code.
         */
        const val STICKER_PACK_TRAY_ICON = 5
        const val METADATA_FOR_A_PACK_IF_EXIST = 6
    }

    private fun buildMetadataCursor(
        uri: Uri,
        stickerPackList: List<StickerPack>
    ): MatrixCursor {
        val cursor = MatrixCursor(
            arrayOf(
                "sticker_pack_identifier",
                "sticker_pack_name",
                "sticker_pack_publisher",
                "sticker_pack_icon",
                "android_play_store_link",
                "ios_app_download_link",
                "sticker_pack_publisher_email",
                "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website",
                "image_data_version",
                "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"
            )
        )
        // newRow().add fills columns left to right, so these adds must stay in the same order as
        // the header array, exactly 13 per pack.
        for (stickerPack in stickerPackList) {
            val builder = cursor.newRow()
            builder.add(stickerPack.identifier)
            builder.add(stickerPack.name)
            try {
                // When publisherOwner is "-" and publisher differs from the default_publisher
                // string, the column becomes "<default> * <publisher>", e.g. "Stickers * Foo";
                // otherwise it is the publisher as stored.
                if(stickerPack.publisherOwner == "-"){
                    if(context != null && stickerPack.publisher != context?.getString(R.string.default_publisher)){
                        builder.add(context?.getString(R.string.default_publisher) + " * " + stickerPack.publisher)
                    }
                    else{
                        builder.add(stickerPack.publisher)
                    }
                }
                else{
                    builder.add(stickerPack.publisher)
                }
            }
            catch (e : Exception){
                // An exception raised before either add still leaves exactly one publisher value,
                // keeping later columns aligned.
                builder.add(stickerPack.publisher)
            }
            builder.add(stickerPack.trayImageFile)
            builder.add(stickerPack.androidPlayStoreLink)
            builder.add(stickerPack.iosAppStoreLink)
            builder.add(stickerPack.publisherEmail)
            builder.add(stickerPack.publisherWebsite)
            builder.add(stickerPack.privacyPolicyWebsite)
            builder.add(stickerPack.licenseAgreementWebsite)
            builder.add(stickerPack.imageDataVersion)
            // Booleans are written as 1 or 0 integers.
            builder.add(if (stickerPack.avoidCache) 1 else 0)
            builder.add(if (stickerPack.animated) 1 else 0)
        }
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    /**
     * Within this class it is thrown and caught inside openAssetFile and never leaves the
     * provider.
     */
    class UnknownUriException(message: String) : Exception(message)

}
