/*
 * Collects unrelated helpers in one companion: coroutine utilities that wait on jobs and deferred
 * values or report exceptions thrown by undelivered-element handlers, a builder for two-level
 * canonical Huffman decoding tables, small string, unit and logging helpers, a JVM signature
 * builder, and many fixed styleable attribute-id arrays. The helpers are independent of each other
 * and share no state beyond the singleton fields and the constant arrays. Instances of the class
 * add level-gated logging under one fixed tag and implement several factory and provider
 * interfaces with short methods that keep no state between calls.
 */
package app.util

import android.content.res.Resources
import android.os.IBinder
import android.util.Log
import android.util.TypedValue
import ads.AdLoaderBuilderCreator
import androidx.datastore.preferences.protobuf.k1_2
import attributes.TypeAttributes
import channels.UndeliveredElementException
import com.facebook.datasource.h_2
import com.google.android.gms.internal.ads.zzcee
import com.google.android.gms.internal.measurement.zznv
import core.ContinuationIntrinsics
import core.Provider
import coroutines.AwaitAll
import coroutines.CancellableContinuationImpl
import coroutines.CoroutineExceptionHandling
import coroutines.Deferred
import coroutines.Job
import coroutines.NotCompleted
import descriptors.ClassDescriptor
import factory.Creator
import measurement.ListHolder
import measurement.SizeProvider
import naming.JvmClassName
import platform.ClassMapping
import resolve.DescriptorUtils
import time.TimeUnitAdapter
import types.TypeParameter
import typing.TypeSignatureMapping
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayDeque
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Holds no instance fields, so every instance behaves the same; the logging methods are open, so a
 * subclass can override canLog to change which of debug, verbose and warn reach the log.
 */
open class GeneralUtils : InstanceFactory, Provider, zzcee, Creator, SizeProvider {

    companion object {

		/**
		 * Three eagerly created instances, each a separate object; getInstance returns none of
		 * them unless one is assigned to instance.
		 */
		@JvmField
		val sharedInstance = GeneralUtils()
		@JvmField
		val defaultInstance = GeneralUtils()
		@JvmField
		val baseInstance = GeneralUtils()

		/**
		 * Backing field for getInstance; because it is a public mutable field, assigning it
		 * replaces what later getInstance calls return, and assigning null makes the next call
		 * create a fresh instance.
		 */
		@JvmField
		var instance: GeneralUtils? = null

		/**
		 * Synchronized on the companion, so two threads making the first call at the same moment
		 * still end up with one created instance.
		 */
		@JvmStatic
		@Synchronized
		fun getInstance(): GeneralUtils {
			if (instance == null) instance = GeneralUtils()
			return instance!!
		}

		// Suspends until every deferred value has completed.
		@JvmStatic
		suspend fun awaitAll(vararg deferreds: Deferred<*>): List<Any?> {
			// An empty vararg returns an empty list at once, without suspending or creating a
			// continuation.
			if (deferreds.isEmpty()) {
				return emptyList()
			}
			// Every node below is created from this one AwaitAll as an inner object, so all of
			// them are tied to the same instance and to cont.
			val awaitAll = AwaitAll(deferreds)
			// The block may return either the finished list or the suspension marker;
			// cont.getResult at the end supplies whichever applies.
			return suspendCoroutineUninterceptedOrReturn { uCont ->
				val cont = CancellableContinuationImpl<List<Any?>>(1, ContinuationIntrinsics.intercepted(uCont))
				cont.initCancellability()
				val nodes = Array(deferreds.size) { i ->
					val job: Job = deferreds[i]
					// Started explicitly so that a deferred created lazily also runs; otherwise
					// its completion handler would never fire.
					job.start()
					val node = awaitAll.AwaitAllNode(cont)
					// The returned handle is kept on the node so the disposer can later detach
					// this handler from its job.
					node.handle = job.invokeOnCompletion(node)
					node
				}
				// The disposer can only be built once every node exists, because it takes the
				// whole array; each node then gets a reference to it through the atomic updater.
				val disposer = AwaitAll.DisposeHandlersOnCancel(nodes)
				for (node in nodes) {
					AwaitAll.AwaitAllNode.disposerUpdater.set(node, disposer)
				}
				// If cont already left the not-completed state while handlers were being attached,
				// none of them is needed any more and all are disposed now; otherwise they are
				// disposed only if cont is later cancelled.
				if (CancellableContinuationImpl.stateUpdater.get(cont) !is NotCompleted) {
					disposer.disposeAll()
				} else {
					cont.invokeOnCancellation(disposer)
				}
				// Yields either the list already stored in cont or the suspension marker, which
				// makes the caller suspend until cont is resumed.
				cont.getResult()
			}
		}

		// Fills a two-level lookup table from canonical Huffman code lengths (at most 15 bits).
		@JvmStatic
		fun buildHuffmanTable(tableOffset: Int, rootBits: Int, codeLengthsSize: Int, table: IntArray, codeLengths: IntArray) {
			// sorted lists the symbols with nonzero length, ordered by code length and, within one
			// length, by symbol number, which is the order in which canonical codes are assigned.
			val sorted = IntArray(codeLengthsSize)
			// count and offset are indexed by code length 0 to 15, so every value in codeLengths
			// must lie in that range or the increment throws ArrayIndexOutOfBoundsException.
			val count = IntArray(16)
			val offset = IntArray(16)
			var symbol = 0
			// Length 0 is counted too but never read later, since offsets start at length 1 and
			// the placement loop skips zero lengths.
			for (i in 0 until codeLengthsSize) {
				count[codeLengths[i]]++
			}
			offset[1] = 0
			// Prefix sums: offset[L] is where the first symbol of length L goes in sorted.
			// Example: lengths [1,2,2] give count[1]=1 and count[2]=2, so offset[1]=0, offset[2]=1
			// and offset[3..15]=3.
			for (length in 1 until 15) {
				offset[length + 1] = offset[length] + count[length]
			}
			for (sym in 0 until codeLengthsSize) {
				val length = codeLengths[sym]
				if (length != 0) {
					// offset[length] is bumped after each write, so after this loop offset[15]
					// equals the number of symbols with nonzero length; for [1,2,2] sorted becomes
					// [0,1,2].
					sorted[offset[length]++] = sym
				}
			}
			// The root table has 2^rootBits slots starting at tableOffset; table must be large
			// enough for it plus every second-level table appended after it.
			var tableSize = 1 shl rootBits
			// A single symbol fills the whole root table.
			if (offset[15] == 1) {
				// With exactly one used symbol the entry has zero in its high half, so that symbol
				// decodes while consuming no bits; every root slot gets it and no second level is
				// built.
				for (k in 0 until tableSize) {
					table[tableOffset + k] = sorted[0]
				}
				return
			}
			// key is the current code written bit-reversed, because the table is indexed by bits
			// in the order they arrive, least significant first; step is 2^len and subStep is
			// 2^(subLen-rootBits).
			var subStep = 2
			var key = 0
			var len = 1
			var step = 2
			while (len <= rootBits) {
				while (count[len] > 0) {
					val base = tableOffset + key
					// Entries pack the number of bits the code uses from bit 16 upwards and the
					// symbol in the low 16 bits.
					val entry = (len shl 16) or sorted[symbol]
					symbol++
					var fill = tableSize
					// A len-bit code fills every slot whose low len bits equal key, i.e. key,
					// key+step, key+2*step and so on below tableSize, written from the top down;
					// fill reaches exactly 0 because step divides tableSize while len is at most
					// rootBits.
					do {
						fill -= step
						table[base + fill] = entry
					} while (fill > 0)
					// Adds one to the reversed code: scan down from bit len-1 past set bits to the
					// highest clear one. Example with len=2: key 1 (binary 01) becomes 3 (11).
					var bit = 1 shl (len - 1)
					while ((key and bit) != 0) {
						bit = bit shr 1
					}
					// bit - 1 keeps only the bits below the found position, clearing the set bits
					// skipped above it, and adding bit sets it. After the very last code all bits
					// are set, bit ends at 0 and key stays as it is. With lengths [1,2,2] and
					// rootBits=2 the root becomes [sym0 len1, sym1 len2, sym0 len1, sym2 len2].
					key = (key and (bit - 1)) + bit
					count[len]--
				}
				len++
				step = step shl 1
			}
			// mask picks the low rootBits of key, which is the root slot a longer code starts
			// from.
			val mask = tableSize - 1
			var subLen = rootBits + 1
			// low remembers the root slot of the previous long code; -1 matches no slot, so the
			// first long code always opens a second-level table.
			var low = -1
			// currentOffset is the start of the second-level table being filled; adding the size
			// of the previous table, the root first, places each new one directly after the last.
			var currentOffset = tableOffset
			while (subLen <= 15) {
				while (count[subLen] > 0) {
					var index = key and mask
					if (index != low) {
						currentOffset += tableSize
						// Works out how many bits the new table needs: start with the
						// 2^(subLen-rootBits) slots this length could fill, subtract the codes of
						// each length and double what is left for the next length, stopping once
						// the codes fill it or length 15 is reached.
						var left = 1 shl (subLen - rootBits)
						var tableBits = subLen
						while (tableBits < 15) {
							val remaining = left - count[tableBits]
							if (remaining <= 0) {
								break
							}
							tableBits++
							left = remaining shl 1
						}
						val subBits = tableBits - rootBits
						tableSize = 1 shl subBits
						// The root slot now points to the new table: its high half holds the total
						// bits rootBits + subBits, its low half the distance from this root slot
						// to the table start. Example: lengths [1,2,2] with rootBits=1 give the
						// root [sym0 len1, (2 shl 16) or 1] and a table at slot 2 holding sym1 and
						// sym2, each with 1 in the high half.
						table[tableOffset + index] = ((subBits + rootBits) shl 16) or (currentOffset - tableOffset - index)
					} else {
						// Same root prefix as the previous long code, so the entry goes into the
						// table already opened.
						index = low
					}
					// key shr rootBits drops the root prefix, leaving the reversed remaining bits
					// as the index inside the second-level table; entries record only the bits
					// left after the root.
					val base = currentOffset + (key shr rootBits)
					val entry = ((subLen - rootBits) shl 16) or sorted[symbol]
					symbol++
					var fill = tableSize
					// Stride subStep repeats a shorter code across a wider second-level table, in
					// the same way as the root loop.
					do {
						fill -= subStep
						table[base + fill] = entry
					} while (fill > 0)
					var bit = 1 shl (subLen - 1)
					while ((key and bit) != 0) {
						bit = bit shr 1
					}
					// Same reversed increment as in the root loop, applied at width subLen.
					key = ((bit - 1) and key) + bit
					count[subLen]--
					low = index
				}
				subLen++
				subStep = subStep shl 1
			}
		}

		@JvmStatic
		fun callUndeliveredElement(onUndeliveredElement: (Any?) -> Unit, element: Any?, context: CoroutineContext) {
			// Passes null as the prior exception, so the result is null when the handler returns
			// normally or a new UndeliveredElementException wrapping what it threw; only that
			// second case reaches the context's exception handling.
			val exception = callUndeliveredElementCatchingException(onUndeliveredElement, element, null)
			if (exception != null) {
				CoroutineExceptionHandling.handleException(context, exception)
			}
		}

		@JvmStatic
		fun callUndeliveredElementCatchingException(
			onUndeliveredElement: (Any?) -> Unit,
			element: Any?,
			undeliveredException: UndeliveredElementException?
		): UndeliveredElementException? {
			try {
				onUndeliveredElement(element)
			} catch (e: Throwable) {
				// A first failure, or one whose throwable is already the cause of the exception
				// passed in, yields a fresh wrapper; any other throwable is added as suppressed to
				// the existing exception, which is returned, so a caller can pass one exception
				// through repeated calls and gather every failure in it.
				if (undeliveredException == null || undeliveredException.cause === e) {
					return UndeliveredElementException("Exception in undelivered element handler for $element", e)
				}
				undeliveredException.addSuppressed(e)
			}
			// Returns the argument unchanged when the handler does not throw, which is null on a
			// first call.
			return undeliveredException
		}

		@JvmStatic
		fun String.capitalize(): String {
			if (isEmpty()) return this
			val firstChar = this.get(0)
			// Only ASCII a to z are upper-cased, so "abc" becomes "Abc" while "élan" or "1st" come
			// back unchanged as the same object.
			if (firstChar in 'a'..'z') {
				return Character.toUpperCase(firstChar) + this.substring(1)
			}
			return this
		}

		/**
		 * Uses the system Resources rather than an app context, so the density comes from the
		 * system-wide display metrics; the result is rounded to the nearest pixel, e.g. 10f at
		 * density 2.75 gives 27.5, which rounds to 28.
		 */
		@JvmStatic
		fun Float.dpToPx(): Int =
			Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics))

		/**
		 * value is read in sourceUnit and converted by the target's underlying unit; each adapter
		 * only contributes its timeUnit.
		 */
		@JvmStatic
		fun convertDurationUnit(value: Long, sourceUnit: TimeUnitAdapter, targetUnit: TimeUnitAdapter): Long =
			targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

		/**
		 * Builds a new h_2 on each call, so callers never share one failed source.
		 */
		@JvmStatic
		fun <T> createFailedDataSource(throwable: Throwable): h_2<T> {
			val dataSource = h_2<T>()
			dataSource.j(throwable, null)
			return dataSource
		}

		/**
		 * index must lie within s or s[index] throws; only ASCII A to Z count, so 'Ä' gives false.
		 */
		@JvmStatic
		fun isAsciiUpperCaseAt(s: String, index: Int): Boolean {
			val c = s[index]
			return c in 'A'..'Z'
		}

		/**
		 * Joins one job after another; since each join returns once that job completes, the call
		 * ends after the last one to finish, whatever the order, and an empty list returns at
		 * once.
		 */
		@JvmStatic
		suspend fun joinAll(jobs: List<Job>) {
			for (job in jobs) {
				job.join()
			}
		}

		/**
		 * Writes through Log.println at the given priority, which is not checked against
		 * Log.isLoggable here, unlike the instance logging methods.
		 */
		@JvmStatic
		fun logWithStackTrace(priority: Int, tag: String, message: String?, throwable: Throwable?) {
			val fullTag = "unknown:" + tag
			// StringBuilder.append(null) writes "null", and the newline is added even without a
			// throwable, so the output is the message, a newline, then the stack trace or nothing.
			val builder = StringBuilder().append(message).append('\n')
			val stackTrace: String
			if (throwable == null) {
				stackTrace = ""
			} else {
				val writer = StringWriter()
				throwable.printStackTrace(PrintWriter(writer))
				stackTrace = writer.toString()
			}
			Log.println(priority, fullTag, builder.append(stackTrace).toString())
		}

		// Builds "<internal class name>.<jvm descriptor>".
		@JvmStatic
		fun signature(classDescriptor: ClassDescriptor, jvmDescriptor: String): String {
			val classMapPrefix = ClassMapping.prefix
			val fqName = DescriptorUtils.fqNameSafe(classDescriptor).toUnsafe()
			val classId = ClassMapping.mapToJavaClassId(fqName)
			// A class with a Java counterpart in ClassMapping uses that class's internal name; any
			// other class has its internal name computed from its descriptor.
			val internalName = if (classId != null) {
				JvmClassName.byClassId(classId).internalName
			} else {
				TypeSignatureMapping.computeInternalName(classDescriptor, k1_2.r)
			}
			return internalName + "." + jvmDescriptor
		}

		/**
		 * The receiver Int becomes the first TypeAttributes argument; the constructor takes raw
		 * before forAnnotation, the reverse of this function's parameter order. A given upperBound
		 * becomes a one-element set, otherwise null is passed.
		 */
		@JvmStatic
		fun Int.toAttributes(forAnnotation: Boolean = false, raw: Boolean = false, upperBound: TypeParameter? = null): TypeAttributes {
			val upperBounds = if (upperBound != null) setOf(upperBound) else null
			return TypeAttributes(this, raw, forAnnotation, upperBounds, 34)
		}

		/**
		 * Independent of the default locale and limited to A to Z, so "ÄBc" gives "Äbc" and 'I'
		 * always maps to 'i'; the builder is presized to length because each char maps to exactly
		 * one char.
		 */
		@JvmStatic
		fun String.toLowerCaseAsciiOnly(): String {
			val builder = StringBuilder(length)
			for (i in 0 until length) {
				var c = get(i)
				if (c in 'A'..'Z') {
					c = Character.toLowerCase(c)
				}
				builder.append(c)
			}
			return builder.toString()
		}

		/**
		 * Shared by debug, verbose and warn and by the Log.isLoggable check in canLog, so the log
		 * level set for this tag decides whether the lower levels are written.
		 */
		private const val TAG = "FirebaseCrashlytics"

		/**
		 * When one of these arrays is passed to obtainStyledAttributes, the returned TypedArray is
		 * indexed by position in the array, so inserting or reordering an id shifts every later
		 * index.
		 */
		@JvmField
		val cropImageAttrs = intArrayOf(stickers.lol.R.attr.cropAspectRatioX, stickers.lol.R.attr.cropAspectRatioY, stickers.lol.R.attr.cropAutoZoomEnabled, stickers.lol.R.attr.cropBackgroundColor, stickers.lol.R.attr.cropBorderCornerColor, stickers.lol.R.attr.cropBorderCornerLength, stickers.lol.R.attr.cropBorderCornerOffset, stickers.lol.R.attr.cropBorderCornerThickness, stickers.lol.R.attr.cropBorderLineColor, stickers.lol.R.attr.cropBorderLineThickness, stickers.lol.R.attr.cropFixAspectRatio, stickers.lol.R.attr.cropFlipHorizontally, stickers.lol.R.attr.cropFlipVertically, stickers.lol.R.attr.cropGuidelines, stickers.lol.R.attr.cropGuidelinesColor, stickers.lol.R.attr.cropGuidelinesThickness, stickers.lol.R.attr.cropInitialCropWindowPaddingRatio, stickers.lol.R.attr.cropMaxCropResultHeightPX, stickers.lol.R.attr.cropMaxCropResultWidthPX, stickers.lol.R.attr.cropMaxZoom, stickers.lol.R.attr.cropMinCropResultHeightPX, stickers.lol.R.attr.cropMinCropResultWidthPX, stickers.lol.R.attr.cropMinCropWindowHeight, stickers.lol.R.attr.cropMinCropWindowWidth, stickers.lol.R.attr.cropMultiTouchEnabled, stickers.lol.R.attr.cropSaveBitmapToInstanceState, stickers.lol.R.attr.cropScaleType, stickers.lol.R.attr.cropShape, stickers.lol.R.attr.cropShowCropOverlay, stickers.lol.R.attr.cropShowProgressBar, stickers.lol.R.attr.cropSnapRadius, stickers.lol.R.attr.cropTouchRadius)

		/**
		 * Framework android.R.attr ids come before the app's own attributes here and in every
		 * other mixed array below; each index is the position, e.g. elevation is read at 3.
		 */
		@JvmField
		val appBarLayoutAttrs = intArrayOf(android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, stickers.lol.R.attr.elevation, stickers.lol.R.attr.expanded, stickers.lol.R.attr.liftOnScroll, stickers.lol.R.attr.liftOnScrollColor, stickers.lol.R.attr.liftOnScrollTargetViewId, stickers.lol.R.attr.statusBarForeground)

		@JvmField
		val scrollingViewBehaviorAttrs = intArrayOf(stickers.lol.R.attr.layout_scrollEffect, stickers.lol.R.attr.layout_scrollFlags, stickers.lol.R.attr.layout_scrollInterpolator)

		@JvmField
		val badgeAttrs = intArrayOf(stickers.lol.R.attr.backgroundColor, stickers.lol.R.attr.badgeGravity, stickers.lol.R.attr.badgeRadius, stickers.lol.R.attr.badgeTextColor, stickers.lol.R.attr.badgeWidePadding, stickers.lol.R.attr.badgeWithTextRadius, stickers.lol.R.attr.horizontalOffset, stickers.lol.R.attr.horizontalOffsetWithText, stickers.lol.R.attr.maxCharacterCount, stickers.lol.R.attr.number, stickers.lol.R.attr.verticalOffset, stickers.lol.R.attr.verticalOffsetWithText)

		@JvmField
		val circularProgressAttrs = intArrayOf(android.R.attr.indeterminate, stickers.lol.R.attr.hideAnimationBehavior, stickers.lol.R.attr.indicatorColor, stickers.lol.R.attr.minHideDelay, stickers.lol.R.attr.showAnimationBehavior, stickers.lol.R.attr.showDelay, stickers.lol.R.attr.trackColor, stickers.lol.R.attr.trackCornerRadius, stickers.lol.R.attr.trackThickness)

		@JvmField
		val navigationRailAttrs = intArrayOf(android.R.attr.minHeight, stickers.lol.R.attr.compatShadowEnabled, stickers.lol.R.attr.itemHorizontalTranslationEnabled)

		@JvmField
		val bottomSheetAttrs = intArrayOf(android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, stickers.lol.R.attr.backgroundTint, stickers.lol.R.attr.behavior_draggable, stickers.lol.R.attr.behavior_expandedOffset, stickers.lol.R.attr.behavior_fitToContents, stickers.lol.R.attr.behavior_halfExpandedRatio, stickers.lol.R.attr.behavior_hideable, stickers.lol.R.attr.behavior_peekHeight, stickers.lol.R.attr.behavior_saveFlags, stickers.lol.R.attr.behavior_significantVelocityThreshold, stickers.lol.R.attr.behavior_skipCollapsed, stickers.lol.R.attr.gestureInsetBottomIgnored, stickers.lol.R.attr.marginLeftSystemWindowInsets, stickers.lol.R.attr.marginRightSystemWindowInsets, stickers.lol.R.attr.marginTopSystemWindowInsets, stickers.lol.R.attr.paddingBottomSystemWindowInsets, stickers.lol.R.attr.paddingLeftSystemWindowInsets, stickers.lol.R.attr.paddingRightSystemWindowInsets, stickers.lol.R.attr.paddingTopSystemWindowInsets, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay, stickers.lol.R.attr.shouldRemoveExpandedCorners)

		@JvmField
		val cardViewAttrs = intArrayOf(android.R.attr.minWidth, android.R.attr.minHeight, stickers.lol.R.attr.cardBackgroundColor, stickers.lol.R.attr.cardCornerRadius, stickers.lol.R.attr.cardElevation, stickers.lol.R.attr.cardMaxElevation, stickers.lol.R.attr.cardPreventCornerOverlap, stickers.lol.R.attr.cardUseCompatPadding, stickers.lol.R.attr.contentPadding, stickers.lol.R.attr.contentPaddingBottom, stickers.lol.R.attr.contentPaddingLeft, stickers.lol.R.attr.contentPaddingRight, stickers.lol.R.attr.contentPaddingTop)

		@JvmField
		val chipAttrs = intArrayOf(android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, stickers.lol.R.attr.checkedIcon, stickers.lol.R.attr.checkedIconEnabled, stickers.lol.R.attr.checkedIconTint, stickers.lol.R.attr.checkedIconVisible, stickers.lol.R.attr.chipBackgroundColor, stickers.lol.R.attr.chipCornerRadius, stickers.lol.R.attr.chipEndPadding, stickers.lol.R.attr.chipIcon, stickers.lol.R.attr.chipIconEnabled, stickers.lol.R.attr.chipIconSize, stickers.lol.R.attr.chipIconTint, stickers.lol.R.attr.chipIconVisible, stickers.lol.R.attr.chipMinHeight, stickers.lol.R.attr.chipMinTouchTargetSize, stickers.lol.R.attr.chipStartPadding, stickers.lol.R.attr.chipStrokeColor, stickers.lol.R.attr.chipStrokeWidth, stickers.lol.R.attr.chipSurfaceColor, stickers.lol.R.attr.closeIcon, stickers.lol.R.attr.closeIconEnabled, stickers.lol.R.attr.closeIconEndPadding, stickers.lol.R.attr.closeIconSize, stickers.lol.R.attr.closeIconStartPadding, stickers.lol.R.attr.closeIconTint, stickers.lol.R.attr.closeIconVisible, stickers.lol.R.attr.ensureMinTouchTargetSize, stickers.lol.R.attr.hideMotionSpec, stickers.lol.R.attr.iconEndPadding, stickers.lol.R.attr.iconStartPadding, stickers.lol.R.attr.rippleColor, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay, stickers.lol.R.attr.showMotionSpec, stickers.lol.R.attr.textEndPadding, stickers.lol.R.attr.textStartPadding)

		@JvmField
		val chipGroupAttrs = intArrayOf(stickers.lol.R.attr.checkedChip, stickers.lol.R.attr.chipSpacing, stickers.lol.R.attr.chipSpacingHorizontal, stickers.lol.R.attr.chipSpacingVertical, stickers.lol.R.attr.selectionRequired, stickers.lol.R.attr.singleLine, stickers.lol.R.attr.singleSelection)

		@JvmField
		val circleIndicatorAttrs = intArrayOf(stickers.lol.R.attr.indicatorDirectionCircular, stickers.lol.R.attr.indicatorInset, stickers.lol.R.attr.indicatorSize)

		@JvmField
		val clockFaceAttrs = intArrayOf(stickers.lol.R.attr.clockFaceBackgroundColor, stickers.lol.R.attr.clockNumberTextColor)

		@JvmField
		val clockHandAttrs = intArrayOf(stickers.lol.R.attr.clockHandColor, stickers.lol.R.attr.materialCircleRadius, stickers.lol.R.attr.selectorSize)

		@JvmField
		val collapsingToolbarAttrs = intArrayOf(stickers.lol.R.attr.collapsedTitleGravity, stickers.lol.R.attr.collapsedTitleTextAppearance, stickers.lol.R.attr.collapsedTitleTextColor, stickers.lol.R.attr.contentScrim, stickers.lol.R.attr.expandedTitleGravity, stickers.lol.R.attr.expandedTitleMargin, stickers.lol.R.attr.expandedTitleMarginBottom, stickers.lol.R.attr.expandedTitleMarginEnd, stickers.lol.R.attr.expandedTitleMarginStart, stickers.lol.R.attr.expandedTitleMarginTop, stickers.lol.R.attr.expandedTitleTextAppearance, stickers.lol.R.attr.expandedTitleTextColor, stickers.lol.R.attr.extraMultilineHeightEnabled, stickers.lol.R.attr.forceApplySystemWindowInsetTop, stickers.lol.R.attr.maxLines, stickers.lol.R.attr.scrimAnimationDuration, stickers.lol.R.attr.scrimVisibleHeightTrigger, stickers.lol.R.attr.statusBarScrim, stickers.lol.R.attr.title, stickers.lol.R.attr.titleCollapseMode, stickers.lol.R.attr.titleEnabled, stickers.lol.R.attr.titlePositionInterpolator, stickers.lol.R.attr.titleTextEllipsize, stickers.lol.R.attr.toolbarId)

		@JvmField
		val collapsingLayoutAttrs = intArrayOf(stickers.lol.R.attr.layout_collapseMode, stickers.lol.R.attr.layout_collapseParallaxMultiplier)

		@JvmField
		val extendedFabBehaviorAttrs = intArrayOf(stickers.lol.R.attr.behavior_autoHide, stickers.lol.R.attr.behavior_autoShrink)

		@JvmField
		val floatingActionButtonAttrs = intArrayOf(android.R.attr.enabled, stickers.lol.R.attr.backgroundTint, stickers.lol.R.attr.backgroundTintMode, stickers.lol.R.attr.borderWidth, stickers.lol.R.attr.elevation, stickers.lol.R.attr.ensureMinTouchTargetSize, stickers.lol.R.attr.fabCustomSize, stickers.lol.R.attr.fabSize, stickers.lol.R.attr.hideMotionSpec, stickers.lol.R.attr.hoveredFocusedTranslationZ, stickers.lol.R.attr.maxImageSize, stickers.lol.R.attr.pressedTranslationZ, stickers.lol.R.attr.rippleColor, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay, stickers.lol.R.attr.showMotionSpec, stickers.lol.R.attr.useCompatPadding)

		/**
		 * Single-id array: index 0 reads behavior_autoHide, the same id found at index 0 of
		 * extendedFabBehaviorAttrs.
		 */
		@JvmField
		val hideOnScrollAttrs = intArrayOf(stickers.lol.R.attr.behavior_autoHide)

		@JvmField
		val flowLayoutAttrs = intArrayOf(stickers.lol.R.attr.itemSpacing, stickers.lol.R.attr.lineSpacing)

		@JvmField
		val frameLayoutAttrs = intArrayOf(android.R.attr.foreground, android.R.attr.foregroundGravity, stickers.lol.R.attr.foregroundInsidePadding)

		@JvmField
		val insetDrawableAttrs = intArrayOf(stickers.lol.R.attr.backgroundInsetBottom, stickers.lol.R.attr.backgroundInsetEnd, stickers.lol.R.attr.backgroundInsetStart, stickers.lol.R.attr.backgroundInsetTop)

		@JvmField
		val autoCompleteAttrs = intArrayOf(android.R.attr.inputType, android.R.attr.popupElevation, stickers.lol.R.attr.simpleItemLayout, stickers.lol.R.attr.simpleItemSelectedColor, stickers.lol.R.attr.simpleItemSelectedRippleColor, stickers.lol.R.attr.simpleItems)

		@JvmField
		val materialButtonAttrs = intArrayOf(android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, stickers.lol.R.attr.backgroundTint, stickers.lol.R.attr.backgroundTintMode, stickers.lol.R.attr.cornerRadius, stickers.lol.R.attr.elevation, stickers.lol.R.attr.icon, stickers.lol.R.attr.iconGravity, stickers.lol.R.attr.iconPadding, stickers.lol.R.attr.iconSize, stickers.lol.R.attr.iconTint, stickers.lol.R.attr.iconTintMode, stickers.lol.R.attr.rippleColor, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay, stickers.lol.R.attr.strokeColor, stickers.lol.R.attr.strokeWidth, stickers.lol.R.attr.toggleCheckedStateOnClick)

		@JvmField
		val materialButtonToggleGroupAttrs = intArrayOf(android.R.attr.enabled, stickers.lol.R.attr.checkedButton, stickers.lol.R.attr.selectionRequired, stickers.lol.R.attr.singleSelection)

		@JvmField
		val datePickerAttrs = intArrayOf(android.R.attr.windowFullscreen, stickers.lol.R.attr.dayInvalidStyle, stickers.lol.R.attr.daySelectedStyle, stickers.lol.R.attr.dayStyle, stickers.lol.R.attr.dayTodayStyle, stickers.lol.R.attr.nestedScrollable, stickers.lol.R.attr.rangeFillColor, stickers.lol.R.attr.yearSelectedStyle, stickers.lol.R.attr.yearStyle, stickers.lol.R.attr.yearTodayStyle)

		@JvmField
		val menuItemAttrs = intArrayOf(android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, stickers.lol.R.attr.itemFillColor, stickers.lol.R.attr.itemShapeAppearance, stickers.lol.R.attr.itemShapeAppearanceOverlay, stickers.lol.R.attr.itemStrokeColor, stickers.lol.R.attr.itemStrokeWidth, stickers.lol.R.attr.itemTextColor)

		@JvmField
		val materialCardAttrs = intArrayOf(android.R.attr.checkable, stickers.lol.R.attr.cardForegroundColor, stickers.lol.R.attr.checkedIcon, stickers.lol.R.attr.checkedIconGravity, stickers.lol.R.attr.checkedIconMargin, stickers.lol.R.attr.checkedIconSize, stickers.lol.R.attr.checkedIconTint, stickers.lol.R.attr.rippleColor, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay, stickers.lol.R.attr.state_dragged, stickers.lol.R.attr.strokeColor, stickers.lol.R.attr.strokeWidth)

		@JvmField
		val materialRadioButtonAttrs = intArrayOf(android.R.attr.button, stickers.lol.R.attr.buttonCompat, stickers.lol.R.attr.buttonIcon, stickers.lol.R.attr.buttonIconTint, stickers.lol.R.attr.buttonIconTintMode, stickers.lol.R.attr.buttonTint, stickers.lol.R.attr.centerIfNoTextEnabled, stickers.lol.R.attr.checkedState, stickers.lol.R.attr.errorAccessibilityLabel, stickers.lol.R.attr.errorShown, stickers.lol.R.attr.useMaterialThemeColors)

		@JvmField
		val materialCheckBoxAttrs = intArrayOf(stickers.lol.R.attr.buttonTint, stickers.lol.R.attr.useMaterialThemeColors)

		@JvmField
		val shapeableImageAttrs = intArrayOf(stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay)

		/**
		 * android.R.attr.lineHeight and the app's lineHeight are distinct ids, so both appear, at
		 * indexes 1 and 2.
		 */
		@JvmField
		val letterSpacingAttrs = intArrayOf(android.R.attr.letterSpacing, android.R.attr.lineHeight, stickers.lol.R.attr.lineHeight)

		@JvmField
		val lineHeightTextAttrs = intArrayOf(android.R.attr.textAppearance, android.R.attr.lineHeight, stickers.lol.R.attr.lineHeight)

		@JvmField
		val materialToolbarAttrs = intArrayOf(stickers.lol.R.attr.logoAdjustViewBounds, stickers.lol.R.attr.logoScaleType, stickers.lol.R.attr.navigationIconTint, stickers.lol.R.attr.subtitleCentered, stickers.lol.R.attr.titleCentered)

		@JvmField
		val dividerAttrs = intArrayOf(android.R.attr.height, android.R.attr.width, android.R.attr.color, stickers.lol.R.attr.marginHorizontal, stickers.lol.R.attr.shapeAppearance)

		@JvmField
		val bottomNavigationAttrs = intArrayOf(stickers.lol.R.attr.backgroundTint, stickers.lol.R.attr.elevation, stickers.lol.R.attr.itemActiveIndicatorStyle, stickers.lol.R.attr.itemBackground, stickers.lol.R.attr.itemIconSize, stickers.lol.R.attr.itemIconTint, stickers.lol.R.attr.itemPaddingBottom, stickers.lol.R.attr.itemPaddingTop, stickers.lol.R.attr.itemRippleColor, stickers.lol.R.attr.itemTextAppearanceActive, stickers.lol.R.attr.itemTextAppearanceInactive, stickers.lol.R.attr.itemTextColor, stickers.lol.R.attr.labelVisibilityMode, stickers.lol.R.attr.menu)

		@JvmField
		val circularIndicatorAttrs = intArrayOf(stickers.lol.R.attr.materialCircleRadius)

		@JvmField
		val overlapBehaviorAttrs = intArrayOf(stickers.lol.R.attr.behavior_overlapTop)

		@JvmField
		val shapeCornerAttrs = intArrayOf(stickers.lol.R.attr.cornerFamily, stickers.lol.R.attr.cornerFamilyBottomLeft, stickers.lol.R.attr.cornerFamilyBottomRight, stickers.lol.R.attr.cornerFamilyTopLeft, stickers.lol.R.attr.cornerFamilyTopRight, stickers.lol.R.attr.cornerSize, stickers.lol.R.attr.cornerSizeBottomLeft, stickers.lol.R.attr.cornerSizeBottomRight, stickers.lol.R.attr.cornerSizeTopLeft, stickers.lol.R.attr.cornerSizeTopRight)

		@JvmField
		val shapeAttrs = intArrayOf(android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, stickers.lol.R.attr.backgroundTint, stickers.lol.R.attr.behavior_draggable, stickers.lol.R.attr.coplanarSiblingViewId, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay)

		/**
		 * Framework value attributes lead: value is at index 1, valueFrom at 3 and valueTo at 4.
		 */
		@JvmField
		val sliderAttrs = intArrayOf(android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize, android.R.attr.valueFrom, android.R.attr.valueTo, stickers.lol.R.attr.haloColor, stickers.lol.R.attr.haloRadius, stickers.lol.R.attr.labelBehavior, stickers.lol.R.attr.labelStyle, stickers.lol.R.attr.minTouchTargetSize, stickers.lol.R.attr.thumbColor, stickers.lol.R.attr.thumbElevation, stickers.lol.R.attr.thumbRadius, stickers.lol.R.attr.thumbStrokeColor, stickers.lol.R.attr.thumbStrokeWidth, stickers.lol.R.attr.tickColor, stickers.lol.R.attr.tickColorActive, stickers.lol.R.attr.tickColorInactive, stickers.lol.R.attr.tickVisible, stickers.lol.R.attr.trackColor, stickers.lol.R.attr.trackColorActive, stickers.lol.R.attr.trackColorInactive, stickers.lol.R.attr.trackHeight)

		@JvmField
		val snackbarAttrs = intArrayOf(android.R.attr.maxWidth, stickers.lol.R.attr.actionTextColorAlpha, stickers.lol.R.attr.animationMode, stickers.lol.R.attr.backgroundOverlayColorAlpha, stickers.lol.R.attr.backgroundTint, stickers.lol.R.attr.backgroundTintMode, stickers.lol.R.attr.elevation, stickers.lol.R.attr.maxActionInlineWidth, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay)

		@JvmField
		val tabItemAttrs = intArrayOf(android.R.attr.icon, android.R.attr.layout, android.R.attr.text)

		@JvmField
		val tabLayoutAttrs = intArrayOf(stickers.lol.R.attr.tabBackground, stickers.lol.R.attr.tabContentStart, stickers.lol.R.attr.tabGravity, stickers.lol.R.attr.tabIconTint, stickers.lol.R.attr.tabIconTintMode, stickers.lol.R.attr.tabIndicator, stickers.lol.R.attr.tabIndicatorAnimationDuration, stickers.lol.R.attr.tabIndicatorAnimationMode, stickers.lol.R.attr.tabIndicatorColor, stickers.lol.R.attr.tabIndicatorFullWidth, stickers.lol.R.attr.tabIndicatorGravity, stickers.lol.R.attr.tabIndicatorHeight, stickers.lol.R.attr.tabInlineLabel, stickers.lol.R.attr.tabMaxWidth, stickers.lol.R.attr.tabMinWidth, stickers.lol.R.attr.tabMode, stickers.lol.R.attr.tabPadding, stickers.lol.R.attr.tabPaddingBottom, stickers.lol.R.attr.tabPaddingEnd, stickers.lol.R.attr.tabPaddingStart, stickers.lol.R.attr.tabPaddingTop, stickers.lol.R.attr.tabRippleColor, stickers.lol.R.attr.tabSelectedTextAppearance, stickers.lol.R.attr.tabSelectedTextColor, stickers.lol.R.attr.tabTextAppearance, stickers.lol.R.attr.tabTextColor, stickers.lol.R.attr.tabUnboundedRipple)

		@JvmField
		val textAppearanceAttrs = intArrayOf(android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, stickers.lol.R.attr.fontFamily, stickers.lol.R.attr.fontVariationSettings, stickers.lol.R.attr.textAllCaps, stickers.lol.R.attr.textLocale)

		@JvmField
		val textInputFocusAttrs = intArrayOf(stickers.lol.R.attr.textInputLayoutFocusedRectEnabled)

		@JvmField
		val textInputLayoutAttrs = intArrayOf(android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, stickers.lol.R.attr.boxBackgroundColor, stickers.lol.R.attr.boxBackgroundMode, stickers.lol.R.attr.boxCollapsedPaddingTop, stickers.lol.R.attr.boxCornerRadiusBottomEnd, stickers.lol.R.attr.boxCornerRadiusBottomStart, stickers.lol.R.attr.boxCornerRadiusTopEnd, stickers.lol.R.attr.boxCornerRadiusTopStart, stickers.lol.R.attr.boxStrokeColor, stickers.lol.R.attr.boxStrokeErrorColor, stickers.lol.R.attr.boxStrokeWidth, stickers.lol.R.attr.boxStrokeWidthFocused, stickers.lol.R.attr.counterEnabled, stickers.lol.R.attr.counterMaxLength, stickers.lol.R.attr.counterOverflowTextAppearance, stickers.lol.R.attr.counterOverflowTextColor, stickers.lol.R.attr.counterTextAppearance, stickers.lol.R.attr.counterTextColor, stickers.lol.R.attr.endIconCheckable, stickers.lol.R.attr.endIconContentDescription, stickers.lol.R.attr.endIconDrawable, stickers.lol.R.attr.endIconMinSize, stickers.lol.R.attr.endIconMode, stickers.lol.R.attr.endIconScaleType, stickers.lol.R.attr.endIconTint, stickers.lol.R.attr.endIconTintMode, stickers.lol.R.attr.errorAccessibilityLiveRegion, stickers.lol.R.attr.errorContentDescription, stickers.lol.R.attr.errorEnabled, stickers.lol.R.attr.errorIconDrawable, stickers.lol.R.attr.errorIconTint, stickers.lol.R.attr.errorIconTintMode, stickers.lol.R.attr.errorTextAppearance, stickers.lol.R.attr.errorTextColor, stickers.lol.R.attr.expandedHintEnabled, stickers.lol.R.attr.helperText, stickers.lol.R.attr.helperTextEnabled, stickers.lol.R.attr.helperTextTextAppearance, stickers.lol.R.attr.helperTextTextColor, stickers.lol.R.attr.hintAnimationEnabled, stickers.lol.R.attr.hintEnabled, stickers.lol.R.attr.hintTextAppearance, stickers.lol.R.attr.hintTextColor, stickers.lol.R.attr.passwordToggleContentDescription, stickers.lol.R.attr.passwordToggleDrawable, stickers.lol.R.attr.passwordToggleEnabled, stickers.lol.R.attr.passwordToggleTint, stickers.lol.R.attr.passwordToggleTintMode, stickers.lol.R.attr.placeholderText, stickers.lol.R.attr.placeholderTextAppearance, stickers.lol.R.attr.placeholderTextColor, stickers.lol.R.attr.prefixText, stickers.lol.R.attr.prefixTextAppearance, stickers.lol.R.attr.prefixTextColor, stickers.lol.R.attr.shapeAppearance, stickers.lol.R.attr.shapeAppearanceOverlay, stickers.lol.R.attr.startIconCheckable, stickers.lol.R.attr.startIconContentDescription, stickers.lol.R.attr.startIconDrawable, stickers.lol.R.attr.startIconMinSize, stickers.lol.R.attr.startIconScaleType, stickers.lol.R.attr.startIconTint, stickers.lol.R.attr.startIconTintMode, stickers.lol.R.attr.suffixText, stickers.lol.R.attr.suffixTextAppearance, stickers.lol.R.attr.suffixTextColor)

		@JvmField
		val themeEnforcementAttrs = intArrayOf(android.R.attr.textAppearance, stickers.lol.R.attr.enforceMaterialTheme, stickers.lol.R.attr.enforceTextAppearance)

		@JvmField
		val materialTextViewAttrs = intArrayOf(android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.padding, android.R.attr.layout_margin, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.text, stickers.lol.R.attr.backgroundTint)
	}

	// Levels from WARN upwards are always logged.
	open fun canLog(level: Int): Boolean = 4 <= level || Log.isLoggable(TAG, level)

	/**
	 * The threshold of 4 in canLog is Log.INFO; Log.DEBUG is 3, so debug lines appear only when
	 * Log.isLoggable allows DEBUG for TAG.
	 */
	open fun debug(message: String?) {
		if (canLog(Log.DEBUG)) {
			Log.d(TAG, message, null)
		}
	}

	/**
	 * Log.VERBOSE is 2, below the threshold, so this also depends on Log.isLoggable for TAG.
	 */
	open fun verbose(message: String?) {
		if (canLog(Log.VERBOSE)) {
			Log.v(TAG, message, null)
		}
	}

	/**
	 * Log.WARN is 5, so canLog returns true before isLoggable is consulted and warnings are always
	 * written; e may be null.
	 */
	open fun warn(message: String?, e: Exception?) {
		if (canLog(Log.WARN)) {
			Log.w(TAG, message, e)
		}
	}

	/**
	 * Each call builds a new empty ArrayDeque, so callers never share one.
	 */
	override fun create(): Any = ArrayDeque<Any>()

	override fun get(): Any = 2

	/**
	 * Binder lookup: a null argument gives null; queryLocalInterface with that descriptor returns
	 * the same-process object, used directly when it is an AdLoaderBuilderCreator, and otherwise
	 * the binder is wrapped in a new AdLoaderBuilderCreator. A non-null argument that is not an
	 * IBinder throws ClassCastException.
	 */
	override fun zza(iBinder: Any?): Any? = iBinder?.let {
		(it as IBinder).queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator") as? AdLoaderBuilderCreator
		    ?: AdLoaderBuilderCreator(it)
	}

	override fun provide(): Any {
		val values = ListHolder.values
		val value = zznv.zzad()
		return value.toInt()
	}
}
