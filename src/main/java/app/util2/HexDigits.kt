package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.StrictMode
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.application.MyApplication
import com.trinity.R

import marker.Marker
import ffmpeg.FfmpegExecutor
import config.ConfigRegistry
import config.ConfigSupplier
import config.ConfigValue
import component.AppComponent
import okio.Buffer

import java.io.Closeable
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicLong

class HexDigits : MapFactory, ConfigSupplier {

    constructor()

    constructor(ss: Array<String>?) {
        val first = Date()
        val second: AtomicLong = FfmpegExecutor.counter
        if (ss != null) {
            for (i in ss.indices) {
                val arg = ss[i]
            }
        }
    }

    /**
     * No comparator is given, so keys must be mutually Comparable.
     */
    override fun createMap(): Any = ConcurrentSkipListMap<Any, Any>()

    override fun get(): Any? {
        val configValue: ConfigValue = ConfigRegistry.value
        return com.google.android.gms.internal.measurement.i_2.p.zza().zzt()
    }

    companion object {
        @JvmField
        var appComponent: AppComponent? = null

        @JvmField
        val INSTANCE = HexDigits()

        /**
         * Indexed by nibble value, e.g. 10 maps to 'a'. Output is lowercase.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmField
        val REMOVED_TASK_MARKER = Marker("REMOVED_TASK")
        @JvmField
        val CLOSED_EMPTY_MARKER = Marker("CLOSED_EMPTY")

        @JvmStatic
        fun textWidth(text: String, paint: Paint): Float {
            // getTextBounds gives the tight glyph box, which can be narrower than the measureText
            // advance, e.g. for leading or trailing spaces.
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            return bounds.width().toFloat()
        }

        // Returns true if our app has access to the internet, false if otherwise
        @JvmStatic
        fun isOnline(): Boolean  {
            // Lifts StrictMode checks on the calling thread so the blocking request below may run
            // there. The policy stays in force after this returns.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
            return try {
                val url = URL("https://www.google.com/")
                val urlc = url.openConnection() as HttpURLConnection
                urlc.setRequestProperty("User-Agent", "Test")
                urlc.setRequestProperty("Connection", "close")
                // Connect and read each time out after 500 ms. Only HTTP 200 counts as online, and
                // any IOException yields false.
                urlc.connectTimeout = 500
                urlc.readTimeout = 500
                urlc.connect()
                if (urlc.responseCode == 200) {
                    true
                } else false
            } catch (ignored: IOException) {
                false
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun closeAndAddSuppressed(closeable: Closeable?, cause: Throwable?) {
            if (closeable == null) {
                return
            }
            // With no pending cause, an exception from close() propagates to the caller.
            if (cause == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (secondary: Throwable) {
                // The close failure is attached to the original cause and swallowed, so the
                // caller's exception stays primary.
                cause.addSuppressed(secondary)
            }
        }

        @JvmStatic
        fun isProbablyUtf8(source: Buffer): Boolean {
            try {
                val buffer = Buffer()
                val prefix = source.size()
                // Only the first 64 bytes are inspected, and at most 16 code points. An empty
                // source returns true.
                source.copyTo(buffer, 0, if (prefix > 64) 64L else prefix)
                for (i in 0..15) {
                    if (buffer.exhausted()) {
                        break
                    }
                    val codePoint = buffer.readUtf8CodePoint()
                    // Tabs, newlines and other whitespace controls are allowed. Any other control
                    // character marks the data as binary.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_ignored: EOFException) {
                return false
            }
        }

        // animator add
        @JvmStatic
        fun playTogetherAfterDelay(animatorSet: AnimatorSet, excludedAnimators: MutableList<Animator>) {
            val list = excludedAnimators
            // Ends up as the latest end time, startDelay + duration, among the animators. For
            // example, (100 + 200) and (0 + 250) give 300 ms.
            var occupiedMs = 0L
            val size = list.size
            for (animator in 0 until size) {
                val it: Animator = list.get(animator)
                val startDelay = it.startDelay
                val duration = it.duration
                occupiedMs = Math.max(occupiedMs, startDelay + duration)
            }
            val fakeAnimation: ValueAnimator = ValueAnimator.ofInt(0, 0)
            fakeAnimation.duration = occupiedMs
            // The passed list itself gets the no-op animator at index 0, so the set runs for at
            // least occupiedMs. An empty list yields a 0 ms placeholder.
            list.add(0, fakeAnimation)
            animatorSet.playTogether(excludedAnimators)
        }


        @JvmStatic
        fun padTwoDigits(n: Int): String {
            return (if (n < 0 || n >= 10) "" else "0") + n
        }

        @JvmStatic
        fun getBundleValue(
            bundle: Bundle,
            key: String,
            expectedClazz: Class<out Any>,
            defValue: Any?
        ): Any? {
            val obj = bundle[key]
            if (obj == null) {
                return defValue
            }
            // Subclasses of expectedClazz are accepted. A missing key or a null value returns
            // defValue instead of throwing.
            if (!expectedClazz.isAssignableFrom(obj.javaClass)) {
                throw IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, expectedClazz.canonicalName, obj.javaClass.canonicalName))
            }
            return obj
        }

        @JvmStatic
        fun putBundleValue(bundle: Bundle, v: Any) {
            // Only Double and Long keep a numeric type under "value". Int, Float and everything
            // else are stored as their toString().
            if (v is Double) {
                bundle.putDouble("value", v.toDouble())
            } else if (v is Long) {
                bundle.putLong("value", v.toLong())
            } else {
                bundle.putString("value", v.toString())
            }
        }

        @JvmStatic
        fun isSamePageRequest(oldSubscriptionOptions: Bundle?, newSubscriptionOptions: Bundle?): Boolean {
            // Both null counts as the same request.
            if (oldSubscriptionOptions === newSubscriptionOptions) {
                return true
            }
            if (oldSubscriptionOptions == null) {
                // A null bundle matches only when the other bundle has neither PAGE nor PAGE_SIZE.
                // Both read as -1 when absent.
                return (newSubscriptionOptions?.getInt("android.media.browse.extra.PAGE", -1) ?: -1) == -1 && (newSubscriptionOptions?.getInt("android.media.browse.extra.PAGE_SIZE", -1) ?: -1) == -1
            } else if (newSubscriptionOptions == null) {
                return oldSubscriptionOptions.getInt("android.media.browse.extra.PAGE", -1) == -1 && oldSubscriptionOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return (oldSubscriptionOptions.getInt("android.media.browse.extra.PAGE", -1) == newSubscriptionOptions.getInt("android.media.browse.extra.PAGE", -1) && oldSubscriptionOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == newSubscriptionOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1))
        }

        // True if the free space of the app's DCIM folder is more than twice the total size of the given files
        @JvmStatic
        fun hasEnoughFreeSpace(listFilePath: ArrayList<String>): Boolean {
            val len = listFilePath.size
            var size = 0L
            for (i in 0 until len) {
                val filePath = listFilePath.get(i)
                val file = File(filePath)
                if (file.exists()) {
                    size += file.length()
                }
            }
            // Fallback of 120 MiB, used when the directory or StatFs lookup throws.
            var availableSpace = 120L
            try {
                val standardDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val name = MyApplication.context.getString(R.string.app_name)
                val mediaDir = File(standardDirectory, name)
                if (!mediaDir.exists()) {
                    // StatFs needs an existing path, so the app's DCIM folder is created first.
                    mediaDir.mkdirs()
                }
                val dirPath = mediaDir.absolutePath
                val stat = StatFs(dirPath)
                val bytesAvailable = stat.availableBlocksLong * stat.blockSizeLong
                // Free space is truncated to whole MiB here and scaled back to bytes below, so it
                // is rounded down to a MiB boundary.
                availableSpace = bytesAvailable / (1024 * 1024)
            } catch (e: Exception) {
            }
            val freeSpace = availableSpace * 1024 * 1024
            // For example, 50 MiB of files need more than 100 MiB free. Paths that do not exist
            // add nothing to the total.
            return freeSpace > size * 2
        }

        @JvmStatic
        fun boundsMessage(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                format("%s (%s) must not be negative", *arrayOf<Any?>(desc, index))
            } else if (size < 0) {
                // Thrown only when the index is non-negative, because a negative index is reported
                // first.
                throw IllegalArgumentException("negative size: $size")
            } else {
                format("%s (%s) must not be greater than size (%s)", *arrayOf<Any?>(desc, index, size))
            }
        }


        @JvmStatic
        fun checkElementIndex(index: Int, size: Int): Int {
            // Element indexes are valid in 0 until size, so index == size fails here.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    if (index < 0) {
                        boundsMessage(index, size, "index")
                    } else if (size < 0) {
                        // A negative size with a non-negative index throws
                        // IllegalArgumentException instead of IndexOutOfBoundsException.
                        throw IllegalArgumentException("negative size: $size")
                    } else {
                        format("%s (%s) must be less than size (%s)", *arrayOf<Any?>("index", index, size))
                    })
            }
            return index
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int): Int {
            // Position indexes are valid in 0..size inclusive, unlike checkElementIndex.
            if (index !in 0..size)
                throw IndexOutOfBoundsException(boundsMessage(index, size, "index"))
            return index
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Valid when 0 <= start <= end <= size. The message reports the first bound that is
            // out of range, checking start before end.
            if (start < 0 || end < start || end > size) {
                throw  IndexOutOfBoundsException(
                    if (start < 0 || start > size) {
                        boundsMessage(start, size, "start index")
                    } else if (end < 0 || end > size) {
                        boundsMessage(end, size, "end index")
                    } else {
                        format(
                            "end index (%s) must not be less than start index (%s)",
                            *arrayOf<Any?>(end, start)
                        )
                    }
                )
            }
        }

        @JvmStatic
        fun clampInt(value: Int, low: Int, high: Int): Int = when {
            // The low bound is tested first, so it wins when low > high, e.g. clampInt(5, 10, 0)
            // gives 10.
            value < low -> low
            value > high -> high
            else -> value
        }

        @JvmStatic
        fun clampFloat(value: Float, low: Float, high: Float): Float = when {
            // NaN fails both comparisons and is returned unchanged.
            value < low -> low
            value > high -> high
            else -> value
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @param condition a boolean expression
         * @param errorMessage the exception message to use if the check fails; will be converted to a
         *     string using [String.valueOf]
         * @throws IllegalArgumentException if `expression` is false
         */
        @JvmStatic
        fun checkArgument(condition: Boolean, errorMessage: Any?) {
            if (!condition) {
                throw  IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, p1: Int) {
            if (!expression)
                throw IllegalArgumentException(format(errorMessageTemplate, Integer.valueOf(p1)))
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, p1: Long) {
            if (!expression)
                throw IllegalArgumentException(format(errorMessageTemplate, java.lang.Long.valueOf(p1)))
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @param expression a boolean expression
         * @param errorMessageTemplate a template for the exception message should the check fail. The
         *     message is formed by replacing the `%s` placeholder in the template with
         *     `errorMessageArgs`.
         * @param p1 the first argument to be substituted into the message template. Converted to a
         *     string using [String.valueOf].
         * @throws IllegalArgumentException if `expression` is false
         */
        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, p1: Any?) {
            if (!expression)
                throw IllegalArgumentException(format(errorMessageTemplate, p1))
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @param expression a boolean expression
         * @param errorMessageTemplate a template for the exception message should the check fail. The
         *     message is formed by replacing the `%s` placeholder in the template with
         *     `errorMessageArgs`.
         * @param p1 the first argument to be substituted into the message template. Converted to a
         *     string using [String.valueOf].
         * @param p2 the second argument to be substituted into the message template. Converted to a
         *     string using [String.valueOf].
         * @throws IllegalArgumentException if `expression` is false
         */
        @JvmStatic
        fun checkArgument(
            expression: Boolean,
            errorMessageTemplate: String,
            p1: Any?,
            p2: Any?
        ) {
            if (!expression) {
                throw  IllegalArgumentException(format(errorMessageTemplate, *arrayOf<Any?>(p1, p2)))
            }
        }

        @JvmStatic
        fun checkState(condition: Boolean) {
            if (!condition) {
                throw  IllegalStateException()
            }
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @param expression a boolean expression
         * @param errorMessageTemplate a template for the exception message should the check fail. The
         *     message is formed by replacing the `%s` placeholder in the template with
         *     `errorMessageArgs`.
         * @param p1 the first argument to be substituted into the message template. Converted to a
         *     string using [String.valueOf].
         * @throws IllegalStateException if `expression` is false
         */
        @JvmStatic
        fun checkState(expression: Boolean, errorMessageTemplate: String, p1: Any?) {
            if (!expression) {
                throw IllegalStateException(format(errorMessageTemplate, p1))
            }
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @param expression a boolean expression
         * @param errorMessageTemplate a template for the exception message should the check fail. The
         *     message is formed by replacing the `%s` placeholder in the template with
         *     `errorMessageArgs`.
         * @param p1 the first argument to be substituted into the message template. Converted to a
         *     string using [String.valueOf].
         * @throws IllegalStateException if `expression` is false
         */
        @JvmStatic
        fun checkState(expression: Boolean, errorMessageTemplate: String, p1: Int) {
            if (!expression)
                throw IllegalStateException(format(errorMessageTemplate, Integer.valueOf(p1)))
        }

        /**
         * Ensures that `reference` is not null, throwing a `NullPointerException` if it is.
         *
         * @param reference an object reference
         * @param errorMessage the exception message to use if the check fails; will be converted to a
         *     string using [String.valueOf]
         * @return the non-null reference that was validated
         * @throws NullPointerException if `reference` is null
         */
        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: Any?): Any {
            // A null errorMessage gives the message "null".
            reference ?: throw NullPointerException(errorMessage.toString())
            return reference
        }

        /**
         * Replaces each `%s` in the template with the next argument.
         *
         * @param template a template for the exception message
         * @param args the arguments to be substituted into the message template. Arguments are
         *     converted to strings using [String.valueOf]. Arguments can be null.
         */
        @JvmStatic
        fun format(template: String, vararg args: Any?): String {
            // Only "%s" is treated as a placeholder. Surplus arguments are appended in brackets,
            // so format("x %s", 1, 2, 3) gives "x 1 [2, 3]". Surplus placeholders stay literal, so
            // format("%s-%s", 1) gives "1-%s". A null argument prints as "null".
            var builder = StringBuilder(template.length + args.size * 16)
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

        @JvmStatic
        fun textHeight(s: String, p: Paint): Float {
            val bounds = Rect()
            p.getTextBounds(s, 0, s.length, bounds)
            return bounds.height().toFloat()
        }

        @JvmStatic
        fun findTextView(toolbar: Toolbar, title: CharSequence): TextView? {
            // Checks direct children only and returns the first whose text equals title, or null
            // if none does.
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView && TextUtils.equals(child.text, title)) {
                    return child
                }
            }
            return null
        }

        /**
         * Drops the hours field below 3600, so 125 gives "02:05" and 3725 gives "01:02:05". Hours
         * are not capped, so 360000 gives "100:00:00".
         */
        @JvmStatic
        fun formatDurationHms(seconds: Int): String {
            val result: String
            if (seconds >= 3600) {
                val hours = padLeadingZero((seconds / 3600).toString())
                val remainder = seconds % 3600
                result = hours + ":" + padLeadingZero((remainder / 60).toString()) + ":" + padLeadingZero((remainder % 60).toString())
            } else {
                val remainder = seconds % 3600
                result = padLeadingZero((remainder / 60).toString()) + ":" + padLeadingZero((remainder % 60).toString())
            }
            return result
        }

        /**
         * Seconds to a fixed "HH:MM:SS" string, e.g. 3725 gives 62 minutes, then 1 hour, 2 minutes
         * and 3725 - 3600 - 120 = 5 seconds, so "01:02:05". Under an hour, 125 gives "00:02:05".
         * Zero or negative input returns the shorter "00:00", and more than 99 hours is capped at
         * "99:59:59".
         */
        @JvmStatic
        fun formatTime(position: Int): String {
            if (position <= 0) {
                return "00:00"
            }
            val totalMinutes = position / 60
            return if (totalMinutes < 60) {
                val seconds = position % 60
                "00:" + padTwoDigits(totalMinutes).toString() + ':' + padTwoDigits(seconds).toString()
            } else {
                val hours = totalMinutes / 60
                if (hours > 99) "99:59:59" else {
                    val minutes = totalMinutes % 60
                    padTwoDigits(hours).toString() + ":" + padTwoDigits(minutes).toString() + ":" + padTwoDigits(
                        position - hours * 3600 - minutes * 60
                    ).toString()
                }
            }
        }

        // Returns the numeric value of a hex digit character in either case
        @Throws(IllegalArgumentException::class)
        @JvmStatic
        fun hexDigitValue(c: Char) = when (c.code) {
            in 48..57 -> c.code - '0'.code
            in 97..102 -> c.code - 97 + 10
            in 65..70 -> c.code - 65 + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
        /**
         * Sizes a hash map so it can hold `size` entries at a 0.75 load factor without resizing,
         * e.g. 12 gives (int)(12 / 0.75 + 1) = 17. Sizes 0 to 2 just get one extra slot, 2^30 and
         * above are capped at Int.MAX_VALUE, and a negative size comes back unchanged.
         */
        @JvmStatic
        fun capacityForSize(size: Int): Int {
            var result = size
            if (result >= 0) {
                if (result < 3) {
                    result++
                } else if (result < 1073741824) {
                    result = (result / 0.75f + 1.0f).toInt()
                } else {
                    result = Int.MAX_VALUE
                }
            }
            return result
        }

        @JvmStatic
        fun padLeadingZero(s: String): String {
            return if (s.length < 2) {
                "0$s"
            } else s
        }
    }
}
