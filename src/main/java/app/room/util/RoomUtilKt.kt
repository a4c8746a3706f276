/*
 * Turns a byte-buffer-backed resource into a byte array (c) and writes a ByteBuffer to a file (e);
 * the companion holds stateless helpers. The helpers cover path normalization, argument checks and
 * lenient formatting, Room-style cursor column lookup, progression alignment, descriptor ancestor
 * lookup, coroutine resumption and fragment result delivery. They also run database work on query
 * and transaction dispatchers and compute a bitmap sample size, and the companion carries parallel
 * integer tables and styleable attribute arrays. The only shared mutable state used here is the
 * database's map db.k, where both dispatchers are created on first request and cached under fixed
 * keys. getQueryDispatcher and getTransactionDispatcher therefore need db.b or db.c set before
 * their first call.
 */
package app.room.util

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.c0_2
import androidx.fragment.app.i0_2
import androidx.fragment.app.o_2
import androidx.fragment.app.q_2
import com.google.android.gms.internal.measurement.zzoc
import f3.t_2
import h2.f0_2
import hh.b0
import hh.e0_2
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import java.util.logging.Level
import java.util.logging.Logger
import jj.a0_2
import jj.d1_2
import jj.k_2
import jj.p0_2
import jj.y_2
import mj.j0_2
import oj.w_2
import qh.v_2
import rg.p_2
import s9.d0
import s9.d9_2
import s9.s3_2
import xi.c1_2

/**
 * Assorted static helpers and style attribute tables.
 */
@Suppress("unused")
class RoomUtilKt : Visitor, g4.d_2, md.f_2, s3_2, u4.c_2, v_2 {

    /**
     * Accepts the value and ignores it, so this callback has no effect for this class.
     */
    override fun a(value: gi.b_2) {}

    /**
     * Builds the resulting byte array either by reusing the buffer's backing array, when it
     * exactly matches the content, or by copying the content from index 0 up to the limit.
     */
    override fun c(
        data: i4.v_2,
        options: g4.i_2,
    ): i4.v_2 {
        // asReadOnlyBuffer gives an independent view with its own position and limit, so moving
        // the position below never disturbs the source buffer.
        val byteBuffer = (data.get() as t4.c_2).a.a.a.b().asReadOnlyBuffer()
        b5.a_2.a
        // array() may only be called on a writable buffer that has an accessible backing array, so
        // any other buffer skips straight to the copy path.
        val safeArray = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            b5.a_2.b_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        // The backing array is handed out without copying only when the wrapper shows the content
        // starting at index 0 and filling the whole array; any offset or shorter extent forces a
        // copy.
        if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.size) {
            bytes = byteBuffer.array()
        } else {
            // Copy the readable content into a fresh array
            val copy = byteBuffer.asReadOnlyBuffer()
            // The copy is sized to the limit, and the position is reset to 0 so get reads from the
            // start; a view with limit 40 yields exactly 40 bytes.
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }

        // The bytes, shared or copied, are wrapped as the returned resource.
        return q4.b_2(bytes)
    }

    /**
     * Writes the ByteBuffer to the file and reports success as a Boolean instead of throwing, so
     * an IOException becomes false.
     */
    override fun e(
        data: Any?,
        file: File,
        options: g4.i_2,
    ): Boolean {
        // The cast throws ClassCastException for anything that is not a ByteBuffer, so callers
        // must pass one.
        data as ByteBuffer
        return try {
            b5.a_2.d(data, file)
            true
        } catch (ex: IOException) {
            // The failure is logged only when debug logging is enabled for TAG, but false is
            // returned either way.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to write data", ex)
            }
            false
        }
    }

    override fun zza(): Any? {
        d0.a
        return zzoc.zzb()
    }

    companion object {

        /**
         * Log tag checked with Log.isLoggable before writing, so debug output can be switched on
         * per tag.
         */
        private const val TAG = "ByteBufferEncoder"

        @JvmField
        var sharedInstance: RoomUtilKt? = null

        @JvmField
        var enabled: Boolean = true

        /**
         * Paired with LONG_RANGE_BITS by index (26 entries each); each next offset equals the
         * current offset plus 2 raised to the bit count at the same index, e.g. 17 + 2^3 = 25 and
         * 8433 + 2^13 = 16625.
         */
        @JvmField
        val LONG_RANGE_OFFSETS: IntArray = intArrayOf(
            1, 5, 9, 13, 17, 25, 33, 41, 49, 65, 81, 97, 113, 145, 177, 209, 241, 305, 369, 497,
            753, 1265, 2289, 4337, 8433, 16625
        )

        @JvmField
        val LONG_RANGE_BITS: IntArray = intArrayOf(
            2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 7, 8, 9, 10, 11, 12, 13, 24
        )

        /**
         * Paired with ZERO_BASED_RANGE_BITS by index (24 entries each) under the same rule: offset
         * plus 2 to the bit count gives the next offset, e.g. 6 + 2^1 = 8 and 2114 + 2^12 = 6210.
         */
        @JvmField
        val ZERO_BASED_RANGE_OFFSETS: IntArray = intArrayOf(
            0, 1, 2, 3, 4, 5, 6, 8, 10, 14, 18, 26, 34, 50, 66, 98, 130, 194, 322, 578, 1090,
            2114, 6210, 22594
        )

        @JvmField
        val ZERO_BASED_RANGE_BITS: IntArray = intArrayOf(
            0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7, 8, 9, 10, 12, 14, 24
        )

        /**
         * Paired with TWO_BASED_RANGE_BITS by index (24 entries each); the rule offset plus 2 to
         * the bit count holds here too, e.g. 9 + 2^0 = 10 and 1094 + 2^10 = 2118.
         */
        @JvmField
        val TWO_BASED_RANGE_OFFSETS: IntArray = intArrayOf(
            2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14, 18, 22, 30, 38, 54, 70, 102, 134, 198, 326, 582,
            1094, 2118
        )

        @JvmField
        val TWO_BASED_RANGE_BITS: IntArray = intArrayOf(
            0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7, 8, 9, 10, 24
        )

        /**
         * Nine entries read in step with SECOND_RANGE_STEPS at the same index; every value is 0, 8
         * or 16.
         */
        @JvmField
        val FIRST_RANGE_STEPS: IntArray = intArrayOf(0, 0, 8, 8, 0, 16, 8, 16, 16)

        @JvmField
        val SECOND_RANGE_STEPS: IntArray = intArrayOf(0, 8, 0, 8, 16, 0, 16, 8, 16)

        /**
         * Styleable attribute list; a TypedArray obtained with it is indexed by position in this
         * array, so reordering entries changes which index returns which attribute.
         */
        @JvmField
        val LOTTIE_ATTRS: IntArray = intArrayOf(
            stickers.lol.R.attr.lottie_autoPlay, stickers.lol.R.attr.lottie_cacheComposition,
            stickers.lol.R.attr.lottie_clipToCompositionBounds, stickers.lol.R.attr.lottie_colorFilter,
            stickers.lol.R.attr.lottie_defaultFontFileExtension,
            stickers.lol.R.attr.lottie_enableMergePathsForKitKatAndAbove, stickers.lol.R.attr.lottie_fallbackRes,
            stickers.lol.R.attr.lottie_fileName, stickers.lol.R.attr.lottie_ignoreDisabledSystemAnimations,
            stickers.lol.R.attr.lottie_imageAssetsFolder, stickers.lol.R.attr.lottie_loop,
            stickers.lol.R.attr.lottie_progress, stickers.lol.R.attr.lottie_rawRes,
            stickers.lol.R.attr.lottie_renderMode, stickers.lol.R.attr.lottie_repeatCount,
            stickers.lol.R.attr.lottie_repeatMode, stickers.lol.R.attr.lottie_speed, stickers.lol.R.attr.lottie_url,
            stickers.lol.R.attr.lottie_useCompositionFrameRate
        )

        @JvmField
        val NO_DECISION: d9_2 = d9_2("NO_DECISION", 4)

        @JvmField
        val NO_OWNER: d9_2 = d9_2("NO_OWNER", 4)

        /**
         * Single shared instance; the class keeps no instance state, so one object can serve every
         * caller.
         */
        @JvmField
        val INSTANCE: RoomUtilKt = RoomUtilKt()

        /**
         * Both the framework and the app namespace versions of each attribute are listed, so
         * either can be read by its own index.
         */
        @JvmField
        val SUMMARY_TOGGLE_ATTRS: IntArray = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, stickers.lol.R.attr.disableDependentsState,
            stickers.lol.R.attr.summaryOff, stickers.lol.R.attr.summaryOn
        )

        @JvmField
        val DIALOG_ATTRS: IntArray = intArrayOf(
            android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon,
            android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout,
            stickers.lol.R.attr.dialogIcon, stickers.lol.R.attr.dialogLayout, stickers.lol.R.attr.dialogMessage,
            stickers.lol.R.attr.dialogTitle, stickers.lol.R.attr.negativeButtonText,
            stickers.lol.R.attr.positiveButtonText
        )

        @JvmField
        val SIMPLE_SUMMARY_ATTRS: IntArray = intArrayOf(stickers.lol.R.attr.useSimpleSummaryProvider)

        @JvmField
        val ENTRIES_SUMMARY_ATTRS: IntArray = intArrayOf(
            android.R.attr.entries, android.R.attr.entryValues, stickers.lol.R.attr.entries,
            stickers.lol.R.attr.entryValues, stickers.lol.R.attr.useSimpleSummaryProvider
        )

        @JvmField
        val ENTRIES_ATTRS: IntArray = intArrayOf(
            android.R.attr.entries, android.R.attr.entryValues, stickers.lol.R.attr.entries,
            stickers.lol.R.attr.entryValues
        )

        @JvmField
        val PREFERENCE_ATTRS: IntArray = intArrayOf(
            android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
            android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
            android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved, stickers.lol.R.attr.allowDividerAbove,
            stickers.lol.R.attr.allowDividerBelow, stickers.lol.R.attr.defaultValue, stickers.lol.R.attr.dependency,
            stickers.lol.R.attr.enableCopying, stickers.lol.R.attr.enabled, stickers.lol.R.attr.fragment,
            stickers.lol.R.attr.icon, stickers.lol.R.attr.iconSpaceReserved, stickers.lol.R.attr.isPreferenceVisible,
            stickers.lol.R.attr.key, stickers.lol.R.attr.layout, stickers.lol.R.attr.order,
            stickers.lol.R.attr.persistent, stickers.lol.R.attr.selectable, stickers.lol.R.attr.shouldDisableView,
            stickers.lol.R.attr.singleLineTitle, stickers.lol.R.attr.summary, stickers.lol.R.attr.title,
            stickers.lol.R.attr.widgetLayout
        )

        @JvmField
        val ORDERING_ATTRS: IntArray = intArrayOf(
            android.R.attr.orderingFromXml, stickers.lol.R.attr.initialExpandedChildrenCount,
            stickers.lol.R.attr.orderingFromXml
        )

        @JvmField
        val MAX_SIZE_ATTRS: IntArray = intArrayOf(
            android.R.attr.maxWidth, android.R.attr.maxHeight, stickers.lol.R.attr.maxHeight,
            stickers.lol.R.attr.maxWidth
        )

        @JvmField
        val SEEK_BAR_ATTRS: IntArray = intArrayOf(
            android.R.attr.layout, android.R.attr.max, stickers.lol.R.attr.adjustable,
            stickers.lol.R.attr.min, stickers.lol.R.attr.seekBarIncrement, stickers.lol.R.attr.showSeekBarValue,
            stickers.lol.R.attr.updatesContinuously
        )

        @JvmField
        val SWITCH_ATTRS: IntArray = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            stickers.lol.R.attr.disableDependentsState, stickers.lol.R.attr.summaryOff, stickers.lol.R.attr.summaryOn,
            stickers.lol.R.attr.switchTextOff, stickers.lol.R.attr.switchTextOn
        )

        /**
         * Holds the same entries in the same order as SWITCH_ATTRS, so the same indices apply to
         * both arrays.
         */
        @JvmField
        val SWITCH_COMPAT_ATTRS: IntArray = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            stickers.lol.R.attr.disableDependentsState, stickers.lol.R.attr.summaryOff, stickers.lol.R.attr.summaryOn,
            stickers.lol.R.attr.switchTextOff, stickers.lol.R.attr.switchTextOn
        )

        /**
         * Null or empty input gives "". Paths without a leading or trailing slash and without "//"
         * come back unchanged. Other paths are rebuilt without empty segments, so "/a//b/" becomes
         * "a/b" and "/" becomes "".
         */
        @JvmStatic
        fun normalizePath(path: String?): String {
            if (TextUtils.isEmpty(path)) {
                return ""
            }
            if (!path!!.startsWith("/") &&
                !path.endsWith("/") &&
                !path.contains("//")
            ) {
                return path
            }
            val builder = StringBuilder()
            // Empty pieces produced by leading, trailing or doubled slashes are skipped in the
            // loop below, which is what strips them.
            val all = path.split("/".toRegex())
            for (pathSegment: String in all) {
                if (TextUtils.isEmpty(pathSegment)) {
                    continue
                }
                if (builder.length > 0) {
                    builder.append("/").append(pathSegment)
                } else {
                    builder.append(pathSegment)
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun toColumnInfo(nullableDbValue: t_2): f3.l_2 {
            return f3.l_2(nullableDbValue.a, nullableDbValue.t)
        }

        /**
         * Sums element hash codes, with null counting as 0, so the result does not depend on
         * iteration order and matches the Set.hashCode contract; overflow simply wraps around.
         */
        @JvmStatic
        fun hashSetOf(set: Set<*>): Int {
            var h = 0
            for (elem: Any? in set) {
                h += elem?.hashCode() ?: 0
            }
            return h
        }

        /**
         * The message is formatted only on failure, so a passing check costs nothing; the template
         * uses java.util.Formatter syntax, and a bad specifier throws IllegalFormatException
         * instead.
         */
        @JvmStatic
        fun checkArgumentFormat(expression: Boolean, template: String, vararg args: Any?) {
            if (!expression) {
                throw IllegalArgumentException(
                    String.format(template, *args)
                )
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Only "%s" is recognized as a placeholder, and every other sequence is copied literally.
         * Placeholders left over stay in the text: ("%s of %s", 1) gives "1 of %s". Arguments left
         * over are appended in brackets: ("x=%s", 1, 2) gives "x=1 [2]".
         */
        @JvmStatic
        fun lenientFormat(template: String?, vararg args: Any?): String {
            var template = template
            template = template ?: "null"

            // The arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val args = args as Array<Any?>

            for (i in args.indices) {
                args[i] = lenientToString(args[i])
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(
                template.length + 16 * args.size
            )
            // templateStart marks the first template character not yet copied; after each
            // placeholder it moves two characters past the "%s".
            var templateStart = 0
            var i = 0
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2
            }
            // Copies the template tail after the last consumed placeholder, including any unused
            // "%s".
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Turns null into "null" and never lets a throwing toString escape; such an object is
         * logged as a warning and rendered as "<ClassName@hexIdentity threw ExceptionClass>".
         */
        private fun lenientToString(o: Any?): String {
            if (o == null) {
                return "null"
            }
            return try {
                o.toString()
            } catch (e: Exception) {
                // Default toString() behavior - see Object.toString()
                val objectToString =
                    o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }

        /**
         * Tries the exact name first, then the name wrapped in backticks, then, only on API 25 and
         * below, a suffix match. The suffix match returns the first column ending in ".name", or
         * starting with a backtick and ending in ".name`". For "id", the column "u.id" matches
         * because it ends in ".id" and its length 4 reaches name length + 2. The result is -1 when
         * nothing matches.
         */
        @JvmStatic
        fun getColumnIndex(cursor: Cursor, name: String): Int {
            val directIndex = cursor.getColumnIndex(name)
            if (directIndex >= 0) {
                return directIndex
            }
            // Artificial column has no table alias so lets monkey patch it
            val monkeyPatchedIndex = cursor.getColumnIndex("`$name`")
            if (monkeyPatchedIndex >= 0) {
                return monkeyPatchedIndex
            }

            // Fuzzy lookup by column name suffix on older API levels.
            if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
                val columnNames = cursor.columnNames

                val columnSearch = ".$name"
                val artificialSearch = ".$name`"
                for ((i: Int, columnName: String) in columnNames.withIndex()) {
                    // The length check requires at least one character before the dot, so a bare
                    // ".id" column never counts as a match.
                    if (columnName.length >= name.length + 2 &&
                        (columnName.endsWith(columnSearch) ||
                                columnName[0] == '`' &&
                                columnName.endsWith(artificialSearch))
                    ) {
                        return i
                    }
                }
            }
            // cursor does not have the column. return -1 and let the caller decide what to do
            return -1
        }

        /**
         * Same lookup as getColumnIndex, but a missing column becomes an IllegalArgumentException
         * listing the cursor's columns.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            val index = getColumnIndex(cursor, name)
            if (index >= 0) {
                return index
            }
            // cursor does not have the column. Let's generate a nice looking exception.
            val availableColumns = try {
                cursor.columnNames.joinToString()
            } catch (ex: Exception) {
                android.util.Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", ex)
                "unknown"
            }
            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: $availableColumns"
            )
        }

        @JvmStatic
        fun createDefault(): rj.d_2 {
            return rj.d_2(false)
        }

        /**
         * Returns the last value of a progression from [start] towards [end] with the given [step].
         */
        @JvmStatic
        fun alignToStep(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    val endRem = end % step
                    // Kotlin's % keeps the dividend's sign, so -7 % 3 is -1; adding the step maps
                    // it to 2.
                    val endMod = if (endRem < 0) endRem + step else endRem
                    val startRem = start % step
                    val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
                    return end - (if (diff < 0) diff + step else diff)
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                //reverse
                if (start > end) {
                    // The reverse case works with the positive step size and measures the gap from
                    // end upward, so the result is end plus that gap.
                    val negStep = -step
                    val startRem = start % negStep
                    val startMod = if (startRem < 0) startRem + negStep else startRem
                    val endRem = end % negStep
                    val diff = (startMod - (if (endRem < 0) endRem + negStep else endRem)) % negStep
                    return end + (if (diff < 0) diff + negStep else diff)
                }
            }
            return end
        }

        /**
         * Walks up through b_5() and returns the first ancestor whose own b_5() result is an e0_2,
         * if that ancestor is an hh.g_2. Otherwise the result is null. It is also null when there
         * is no b_5() result or when the descriptor itself is an e0_2.
         */
        @JvmStatic
        fun findNearestClassAncestor(descriptor: hh.j_2): hh.g_2? {
            val superClassCandidate = descriptor.b_5() ?: return null
            if (descriptor is e0_2) {
                return null
            }
            return if (superClassCandidate.b_5() is e0_2) {
                superClassCandidate as? hh.g_2
            } else {
                findNearestClassAncestor(superClassCandidate)
            }
        }

        /** Resolves a class by its fully qualified name, falling back to a nested lookup in the parent class. */
        @JvmStatic
        fun resolveBuiltinClass(module: b0, annotationArgumentFqName: gi.c_2): hh.e_2? {
            if (annotationArgumentFqName.d()) return null

            val builtinClass = module
                .c0(annotationArgumentFqName.e())
                .o()
                .e(annotationArgumentFqName.f(), ph.c_2.FROM_BUILTINS) as? hh.e_2
            if (builtinClass != null) return builtinClass

            val parentClass = resolveBuiltinClass(module, annotationArgumentFqName.e())
            // The nested lookup happens only if the recursive call resolved a class; otherwise the
            // result is null.
            val parentScope = parentClass?.V()
            val nestedClass =
                parentClass?.let { parentScope?.e(annotationArgumentFqName.f(), ph.c_2.FROM_BUILTINS) }
            return nestedClass as? hh.e_2
        }

        /**
         * Always throws; the index selects the parameter name and method for the message, e.g. 3
         * gives 'a' of assertEqualTypeConstructors and 10 gives 'subtype' of
         * noCorrespondingSupertype.
         */
        @JvmStatic
        fun throwNotNullError(i: Int): Nothing {
            val str = arrayOfNulls<Any>(3)
            when (i) {
                1,
                4,
                -> {
                    str[0] = "b"
                }

                2,
                7,
                -> {
                    str[0] = "typeCheckingProcedure"
                }

                5,
                10,
                -> {
                    str[0] = "subtype"
                }

                6,
                11,
                -> {
                    str[0] = "supertype"
                }

                8,
                -> {
                    str[0] = "type"
                }

                9,
                -> {
                    str[0] = "typeProjection"
                }

                else -> {
                    str[0] = "a"
                }
            }
            str[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            when (i) {
                3,
                4,
                -> {
                    str[2] = "assertEqualTypeConstructors"
                }

                5,
                6,
                7,
                -> {
                    str[2] = "assertSubtype"
                }

                8,
                9,
                -> {
                    str[2] = "capture"
                }

                10,
                11,
                -> {
                    str[2] = "noCorrespondingSupertype"
                }

                else -> {
                    str[2] = "assertEqualTypes"
                }
            }
            val format: String =
                String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *str)
            throw IllegalArgumentException(format)
        }

        /**
         * A null c1 throws with index 3 and a null c2 with index 4, naming parameters 'a' and 'b'
         * of assertEqualTypeConstructors; otherwise the result is equals-based equality.
         */
        @JvmStatic
        fun areEqualNonNull(c1: c1_2?, c2: c1_2?): Boolean {
            if (c1 == null) {
                throwNotNullError(3)
            }
            if (c2 == null) {
                throwNotNullError(4)
            }
            return c1 == c2
        }

        /** Check exception cancellation **/
        @JvmStatic
        fun isProcessCanceled(e: Throwable): Boolean {
            var witness: Class<*>? = e.javaClass
            while (witness != null) {
                if (witness.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
                witness = witness.superclass
            }
            return false
        }

        /**
         * Throws NullPointerException carrying message, which may itself be null.
         */
        @JvmStatic
        fun <T : Any> requireNonNull(value: T?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * p is not used; the result is just the value's own invoke().
         */
        @JvmStatic
        fun invokeBlock(value: wi.i_2, p: yg.l_2): Any? {
            return value.invoke()
        }

        /**
         * If g returns a non-null state, the value passed on is rb.b_2.p of that state; otherwise
         * it is h's result. Without useMode the delegate is resumed directly; with useMode the
         * inner continuation is resumed inside the updated context.
         */
        @JvmStatic
        fun dispatchResume(
            task: p0_2,
            delegate: ig.d_2<Any?>,
            useMode: Boolean,
        ) {
            val taskContext = task.k()
            val state = task.g(taskContext)
            val exception = if (state != null) {
                rb.b_2.p(state)
            } else {
                task.h(taskContext)
            }
            if (!useMode) {
                delegate.resumeWith(exception)
            } else {
                @Suppress("UNCHECKED_CAST")
                val dc = delegate as oj.g_2<Any?>
                val context = dc.e.context
                // The context is updated for dc.h before resuming, and the previous value is kept
                // so the finally block can put it back.
                val oldValue = w_2.c(context, dc.h)
                val undispatchedCompletion = if (oldValue !== w_2.a_5) {
                    y_2.c(dc.e, context, oldValue)
                } else {
                    null
                }
                try {
                    dc.e.resumeWith(exception)
                } finally {
                    // Restoration runs in finally, so it happens even if resumeWith throws, but it
                    // is skipped when a completion exists and its t0() is false.
                    if (undispatchedCompletion == null || undispatchedCompletion.t0()) {
                        w_2.a(context, oldValue)
                    }
                }
            }
        }

        /**
         * The result parameter is the key. A listener whose lifecycle is at least STARTED gets the
         * bundle at once. Otherwise the bundle is stored in fm.k under that key and replaces any
         * bundle still pending for it.
         */
        @JvmStatic
        fun setFragmentResult(bundle: Bundle?, fragment: o_2, result: String) {
            val fm = fragment.t()
            val listener = fm.l[result]
            if (listener != null &&
                listener.a.b().compareTo(androidx.lifecycle.v_2.b_2.STARTED) >= 0
            ) {
                // If we already have a listener and that listener's lifecycle is at least STARTED,
                // deliver the result directly
                listener.a(bundle, result)
            } else {
                // Otherwise, save the result to be delivered when the listener is added
                fm.k[result] = bundle
            }
            if (i0_2.K(Log.VERBOSE)) {
                Log.v(
                    "FragmentManager",
                    "Setting fragment result with key $result and result $bundle"
                )
            }
        }

        /**
         * Registers through q's manager with q as the owner, wrapping p in c0_2.
         */
        @JvmStatic
        fun setFragmentResultListener(q: q_2, result: String, p: p_2) {
            q.t().b0(
                result,
                q,
                c0_2(p, 0)
            )
        }

        /**
         * Passes initialize = false so static initializers do not run; only ClassNotFoundException
         * is turned into null, and errors such as NoClassDefFoundError propagate.
         */
        @JvmStatic
        fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? = try {
            Class.forName(fqName, false, loader)
        } catch (_: ClassNotFoundException) {
            null
        }

        /**
         * Null gives false; the scheme and authority must match "content" and "media" exactly,
         * case included.
         */
        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean = uri?.let {
            "content" == it.scheme && "media" == it.authority
        } ?: false

        @JvmStatic
        fun isNullOrEmptyString(s: String?): Boolean {
            lb.h_2.a
            return s.isNullOrEmpty()
        }

        /**
         * Wraps an h2.c_2 built with false, the database, the given names and the callable in a
         * j0_2.
         */
        @JvmStatic
        fun createFlow(db: h2.y_2, ss: Array<String>, callable: Callable<*>): j0_2<Any?> {
            return j0_2<Any?>(h2.c_2(false, db, ss, callable, null))
        }

        /**
         * Runs [callable] directly when already inside a transaction, otherwise on the
         * transaction dispatcher, resuming [continuation] with the result.
         */
        @JvmStatic
        fun executeWithTransaction(
            y: h2.y_2,
            callable: Callable<*>,
            continuation: ig.d_2<Any?>,
        ): Any? {
            // When both checks on the database pass, the callable runs synchronously on the
            // current thread and its value is returned directly.
            if (y.m() && y.j()) {
                return callable.call()
            }
            continuation.context.c(f0_2.a)
            // Otherwise the work goes to the transaction dispatcher, which is created and cached
            // on first use.
            return bf.b_2.L(continuation, getTransactionDispatcher(y), h2.d_2(callable, null))
        }

        /**
         * Runs [callable] directly when already inside a transaction, otherwise launches it on the
         * query dispatcher; cancelling the caller cancels the launched job and [signal].
         */
        @JvmStatic
        fun executeWithSignal(
            y: h2.y_2,
            signal: CancellationSignal?,
            callable: Callable<*>,
            continuation: ig.d_2<Any?>,
        ): Any? {
            // Same in-transaction shortcut as executeWithTransaction: the callable runs
            // immediately on the calling thread.
            if (y.m() && y.j()) {
                return callable.call()
            }
            continuation.context.c(f0_2.a)
            val queryContext = getQueryDispatcher(y)
            // The callable's result reaches the caller through cont, which is handed into the
            // launched h2.f_2 block.
            val cont = k_2<Any?>(1, bf.b_2.z(continuation))
            cont.u()
            val job = bf.b_2.D(d1_2.a, queryContext, 0, h2.f_2(callable, cont, null), 2)
            // The handler built from signal and job is attached to cont after the job is launched.
            cont.w(h2.e_2(signal, job))
            return cont.t()
        }

        /**
         * Returns the dispatcher used for queries, creating and caching it from the query executor on first use.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun getQueryDispatcher(db: h2.y_2): a0_2 {
            // The dispatcher is cached in the database's map under "QueryDispatcher", so later
            // calls reuse the first one created.
            val backingFieldMap = db.k
            val internalQueryDispatcher = backingFieldMap["QueryDispatcher"]
            if (internalQueryDispatcher != null) {
                return internalQueryDispatcher as a0_2
            }

            // A missing query executor throws, so the database must be set up before the first
            // query dispatch.
            val queryExecutor = db.b
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property internalQueryExecutor has not been initialized"
                )
            val dispatcher = ac.a_2.h(queryExecutor)

            backingFieldMap["QueryDispatcher"] = dispatcher
            return dispatcher as a0_2
        }

        /**
         * Returns the dispatcher used for transactions, creating and caching it from the transaction
         * executor on first use.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun getTransactionDispatcher(db: h2.y_2): a0_2 {
            // Cached under its own key, "TransactionDispatcher", so query and transaction
            // dispatchers never replace each other.
            val backingFieldMap = db.k
            val internalTransactionDispatcher = backingFieldMap["TransactionDispatcher"]
            if (internalTransactionDispatcher != null) {
                return internalTransactionDispatcher as a0_2
            }

            val transactionExecutor = db.c
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property internalTransactionExecutor has not been initialized"
                )
            val dispatcher = ac.a_2.h(transactionExecutor)

            backingFieldMap["TransactionDispatcher"] = dispatcher
            return dispatcher as a0_2
        }

        // calculate the sampling compression rate
        @JvmStatic
        fun calculateInSampleSize(
            imageType: u6.f_2,
            resizeOptions: u6.e_2?,
            encodedImage: z6.e_2,
            maxBitmapDimension: Int,
        ): Int {
            // Any negative rotation, width or height gives a sample size of 1 without further
            // work.
            val rotationAngle = encodedImage.d
            if (!(rotationAngle >= 0 && encodedImage.f >= 0 && encodedImage.h >= 0)) {
                return 1
            }
            a0.e_2.i(rotationAngle >= 0 && encodedImage.f >= 0 && encodedImage.h >= 0)
            var scale = 1.0f
            if (resizeOptions != null) {
                val targetHeight = resizeOptions.b
                if (targetHeight > 0) {
                    val targetWidth = resizeOptions.a
                    if (targetWidth > 0) {
                        encodedImage.L()
                        if (encodedImage.f != 0) {
                            encodedImage.L()
                            if (encodedImage.h != 0) {
                                val rotation: Int
                                // Rotation counts only when imageType.a is -1; for 90 or 270
                                // degrees width and height are swapped before scaling.
                                if (imageType.a != -1) {
                                    rotation = 0
                                } else {
                                    encodedImage.L()
                                    rotation = encodedImage.d
                                    a0.e_2.i(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270)
                                }
                                val rotated = rotation == 90 || rotation == 270
                                encodedImage.L()
                                val width = if (rotated) encodedImage.h else encodedImage.f
                                encodedImage.L()
                                val height = if (rotated) encodedImage.f else encodedImage.h
                                // The larger ratio wins, so both target sides are met: a 4000x3000
                                // image with a 1000x1000 target gives max(0.25, 0.333) = 0.333.
                                // Without resize options, or with zero dimensions, scale stays 1.
                                scale = Math.max(targetWidth.toFloat() / width, targetHeight.toFloat() / height)
                            }
                        }
                    }
                }
            }
            encodedImage.L()
            val format = encodedImage.c
            val powerOfTwoFormat = b7.c0_2.b
            var sampleSize = 1
            // At a scale above 2/3 the sample size stays 1. For this format it doubles until
            // 4/(3·next) <= scale. Scale 0.3 stops at 4, because 4/12 = 0.333 is too big but 4/24
            // = 0.167 fits.
            if (format === powerOfTwoFormat) {
                // Sample sizes grow in powers of two for this format
                if (!(scale > 0.6666667f)) {
                    sampleSize = 2
                    while (true) {
                        val next = sampleSize * 2
                        val inverse = 1.0 / next
                        if (inverse * 0.3333333432674408 + inverse <= scale) {
                            break
                        }
                        sampleSize = next
                    }
                }
            } else if (!(scale > 0.6666667f)) {
                var candidate = 2
                while (true) {
                    val value = candidate.toDouble()
                    // For other formats the loop stops at the first candidate n where 1/(3(n²−n))
                    // + 1/n <= scale and returns n − 1. Scale 0.3 fails at 2 (0.667) and at 3
                    // (0.389), passes at 4 (0.278), and gives 3.
                    if (1.0 / (Math.pow(value, 2.0) - value) * 0.3333333432674408 + 1.0 / value <= scale) {
                        sampleSize = candidate - 1
                        break
                    }
                    candidate++
                }
            }
            encodedImage.L()
            val imageHeight = encodedImage.h
            encodedImage.L()
            val maxDimension = Math.max(imageHeight, encodedImage.f)
            // The limit is resizeOptions.c when options exist and maxBitmapDimension otherwise.
            val maxSize = if (resizeOptions != null) resizeOptions.c.toFloat() else maxBitmapDimension.toFloat()
            // Integer division against the limit: for a longest side of 5000 and a limit of 2048,
            // this format goes 1, 2, 4 (1250 fits), while other formats go 1, 2, 3 (1666 fits).
            while (maxDimension / sampleSize > maxSize) {
                encodedImage.L()
                if (encodedImage.c === powerOfTwoFormat) {
                    sampleSize *= 2
                } else {
                    sampleSize++
                }
            }
            return sampleSize
        }
    }
}
