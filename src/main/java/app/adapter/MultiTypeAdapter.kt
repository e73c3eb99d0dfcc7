/*
 * Wraps one delegate object with an integer type code and implements many unrelated interfaces by
 * casting that delegate to whatever each method needs. The interfaces cover file and stream
 * reading, flow collection, task-listener latching, inset handling, loader building, stream
 * encoding, consent wiring and measurement session logging. Each constructor chooses the delegate
 * and code, and the companion's createDelegate maps a bare code to a fresh delegate. A method
 * whose cast does not match the delegate throws ClassCastException, so each instance may only be
 * used through the interfaces its delegate supports. Besides the two constructor fields, state
 * lives in the companion's two instance slots and the reflected AppBarLayout field at the bottom.
 */
package app.adapter

import runtime.UnitValue

import coroutine.Resumable

import intrinsics.SuspendState

import continuation.BaseContinuation

import checks.Checks

import result.ResultChecks

import reader.RandomAccessReader

import functions.BinaryFunction

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

import flow.CollectFrame
import flow.FlowSink
import flow.FlowSource

import collector.CheckedCollector

import callbacks.HandlerCallback

import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.consent_sdk.zzaw
import com.google.android.gms.internal.consent_sdk.zzbb
import com.google.android.gms.internal.consent_sdk.zzbc
import com.google.android.gms.internal.consent_sdk.zzbp
import com.google.android.gms.internal.consent_sdk.zzbv
import com.google.android.gms.internal.consent_sdk.zzbx
import com.google.android.gms.internal.consent_sdk.zzcb
import com.google.android.gms.internal.consent_sdk.zzdl
import com.google.android.gms.internal.consent_sdk.zzdm
import com.google.android.gms.internal.consent_sdk.zzdo
import com.google.android.gms.internal.consent_sdk.zzdq
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.measurement.internal.zzgg
import com.google.android.gms.measurement.internal.zzgk
import com.google.android.gms.measurement.internal.zzhg
import com.google.android.gms.measurement.internal.zzhw
import com.google.android.gms.measurement.internal.zzjb
import com.google.android.gms.measurement.internal.zzjc
import com.google.android.gms.measurement.internal.zzjk
import com.google.android.gms.measurement.internal.zznb
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.appbar.AppBarLayout

import consent.ConsentComponents
import consent.ConsentHolder

import remoteconfig.ConfigRealtimeHandler

import events.EventHandler

import marker.Marker

import measurement.BooleanCheck
import measurement.MeasurementSwitchMaps

import encoder.EncodeOptions
import encoder.FileEncoder

import pool.BytePool

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch

import model.ConfiguredLoader
import model.Loader
import model.LoaderConfig
import model.LoaderFactory
import model.LoaderRegistry
import model.LruStore

import stream.CachedLoader

import header.EndOfStreamException
import header.HeaderReader

/**
 * delegate is never reassigned, and type is read only by build, where 23 selects ConfiguredLoader.
 */
class MultiTypeAdapter(@JvmField val delegate: Any, @JvmField val type: Int) :
    ViewBinding, RandomAccessReader, Marker, FlowSource, AdViewParentApi, zaj, zzdq, zzaw, zzv, zzgg, BooleanCheck,
    OnApplyWindowInsetsListener, EventHandler, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, LoaderFactory, FileEncoder,
    HeaderReader {
    /**
     * Code 19 holds a ConfigRealtimeHandler made from the given context.
     */
    constructor(context: Context) : this(
        ConfigRealtimeHandler(context),
        19
    )

    /**
     * Code 11 starts from a new zzdl, builds a provider chain from the components, and stores it
     * in that holder's b.
     */
    constructor(components: ConsentComponents, instance: zzbp?) : this(zzdl(), 11) {
        val contextFactory = components.contextFactory
        val cachedSource = zzdm.a(zzbx(contextFactory))
        // A null instance throws NullPointerException, after cachedSource has already been built.
        if (instance == null) {
            throw NullPointerException("instance cannot be null")
        }
        val instanceFactory = zzdo(instance)
        // Reads back the zzdl just passed to the primary constructor, so this cast cannot fail.
        val holder = delegate as zzdl
        val consentClient = zzcb(
            components.contextFactory, cachedSource, components.formProvider, components.loaderProvider,
            holder, components.sharedProvider
        )
        val consentSource = zzbv(cachedSource, consentClient)
        val provider = zzdm.a(
            zzbc(
                components.contextFactory, components.storeProvider, cachedSource, components.sharedProvider,
                instanceFactory, consentSource
            )
        )
        // An existing b is never overwritten, so the provider is assigned at most once per holder.
        if (holder.b != null) {
            throw IllegalStateException()
        }
        holder.b = provider
    }

    /**
     * Code 1 keeps only the toolbar and does not store layout. getRoot reaches the root by walking
     * two parent levels up, so the toolbar must sit exactly two levels below it.
     */
    constructor(layout: CoordinatorLayout, toolbar: Toolbar) : this(toolbar, 1)

    // The main binding (type 1): the CoordinatorLayout that holds the toolbar's app bar.
    override fun getRoot(): View = (delegate as View).parent.parent as View

    companion object {
        /**
         * Volatile makes a write from one thread visible to readers on other threads.
         * cachedInstance below has no such guarantee.
         */
        @JvmField
        @Volatile
        var defaultInstance: MultiTypeAdapter? = null

        @JvmField
        var cachedInstance: MultiTypeAdapter? = null

        /**
         * Code 12. Only a string of exactly one character is passed to zzjc.b, as that character.
         * Null, empty or longer strings give zzjb.UNINITIALIZED. Example: "a" calls zzjc.b('a'),
         * while "ab" yields UNINITIALIZED.
         */
        @JvmStatic
        fun ofCode(str: String?) =
            MultiTypeAdapter(
                if (!TextUtils.isEmpty(str) && str!!.length <= 1) zzjc.b(str[0]) else zzjb.UNINITIALIZED,
                12
            )

        /**
         * Default delegates per code: 3 gets a plain lock object, 22 a latch with count one, 23
         * LoaderConfig(7), 24 LruStore(500L), and 26 a nested adapter of code 24. Every other code
         * gets an empty HashSet.
         */
        private fun createDelegate(i: Int): Any =
            when (i) {
                3 -> Any()
                22 -> CountDownLatch(1)
                23 -> LoaderConfig(7)
                24 -> LruStore(500L)
                // Nesting lets code 26 build a CachedLoader over an adapter holding the LruStore,
                // because build takes its else branch for every code but 23.
                26 -> MultiTypeAdapter(24)
                else -> HashSet<Any?>()
            }
    }

    /**
     * Pairs with createDelegate. unmodifiableSet works only for codes that fall to the HashSet
     * branch.
     */
    constructor(i: Int) : this(createDelegate(i), i) {
        if (i == 3) {
            // For code 3, a main-looper Handler is created with a HandlerCallback bound to this
            // adapter. The Handler itself is not kept.
            Handler(Looper.getMainLooper(), HandlerCallback(this, 0))
        }
    }

    /**
     * Returns a read-only view backed by the live set, not a copy, so later changes to the
     * delegate show through. The lock covers only creating the view, not later reads through it.
     */
    val unmodifiableSet: Set<Any?>
        get() {
            @Suppress("UNCHECKED_CAST")
            val set = delegate as HashSet<Any?>
            synchronized(set) {
                return Collections.unmodifiableSet(set)
            }
        }

    // Returns once the lock on the delegate can be taken.
    fun syncLock() {
        // For code 3 the delegate is the plain object from createDelegate, so this waits for any
        // block synchronized on that same object.
        synchronized(delegate) {
        }
    }

    @Throws(IOException::class)
    override fun close() {
        (delegate as RandomAccessFile).close()
    }

    /**
     * Code 4 opens the file read-only. A missing file throws before any adapter exists. close,
     * readFully, getPosition and setPosition rely on this form.
     */
    @Throws(FileNotFoundException::class)
    constructor(file: File) : this(RandomAccessFile(file, "r"), 4)

    /**
     * Code 7 copies builder.a into a new HashMap and wraps the copy read-only, so later changes to
     * the builder's map are not seen.
     */
    constructor(builder: com.bumptech.glide.f) : this(
        Collections.unmodifiableMap(HashMap(builder.a)),
        7
    )

    /**
     * Only a null or empty origin is accepted. It is forwarded as _err with origin auto, the
     * bundle, two true flags and the wall-clock time. eventName is not forwarded.
     */
    override fun onEvent(origin: String?, bundle: Bundle?, eventName: String?) {
        val empty = TextUtils.isEmpty(origin)
        // The cast runs before the origin check, so a wrong delegate fails with ClassCastException
        // even when the origin would be rejected.
        val client = delegate as zzjk
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        client.y("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Fills the first i bytes of buffer and returns i. RandomAccessFile.readFully throws
     * EOFException if the file ends first, so a short count is never returned.
     */
    @Throws(IOException::class)
    override fun readFully(i: Int, buffer: ByteArray): Int {
        (delegate as RandomAccessFile).readFully(buffer, 0, i)
        return i
    }

    // Label 0 starts the collection, label 1 resumes it after suspension.
    override fun collect(sink: FlowSink, continuation: Resumable): Any {
        // A resumed frame carries the sign bit in label as a marker, and clearing it restores the
        // real label. Any other continuation is wrapped in a fresh CollectFrame.
        val frame: CollectFrame =
            if (continuation is CollectFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                continuation
            } else {
                CollectFrame(this, continuation)
            }
        val result = frame.result
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val done = UnitValue.INSTANCE
        val collector: BaseContinuation
        when (frame.label) {
            0 -> {
                // A failure already held in result is rethrown before any work starts.
                ResultChecks.throwOnFailure(result)
                val context = frame.context
                Checks.requireNonNull(context)
                // Wraps sink with the frame's context. The delegate, cast to BinaryFunction,
                // receives this wrapper and the frame.
                val checked = CheckedCollector(sink, context)
                val outcome = try {
                    frame.collector = checked
                    // label is set to 1 before the call, so resuming after a suspension lands in
                    // branch 1.
                    frame.label = 1
                    val invoked = (delegate as BinaryFunction).invoke(checked, frame)
                    if (invoked !== suspended) done else invoked
                } catch (e: Throwable) {
                    // If the delegate throws, the wrapper is released before rethrowing, so it is
                    // released on every path out.
                    checked.releaseIntercepted()
                    throw e
                }
                // When suspended, the marker is returned without releasing the wrapper. Branch 1
                // releases it on resume.
                if (outcome === suspended) {
                    return suspended
                }
                collector = checked
            }
            1 -> {
                // Restores the wrapper stored before suspension and releases it if the resumed
                // result carries a failure.
                collector = frame.collector
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    collector.releaseIntercepted()
                    throw e
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Normal completion from either branch releases the wrapper once and returns Unit.
        collector.releaseIntercepted()
        return done
    }

    /**
     * Big-endian: the first byte read is the high byte. Example: 0x12 then 0x34 gives 0x1234,
     * which is 4660. The end of stream on either read throws EndOfStreamException.
     */
    @Throws(IOException::class)
    override fun readUInt16(): Int =
        (readUInt8().toInt() shl 8) or readUInt8().toInt()

    /**
     * Copies the whole InputStream obj into file through a pooled buffer. Returns true only if
     * every read, write and the first close succeed. An IOException is logged and yields false.
     */
    override fun encode(obj: Any?, file: File?, options: EncodeOptions?): Boolean {
        var outputStream: OutputStream? = null
        val inputStream = obj as InputStream
        val pool = delegate as BytePool
        // Borrows a 65536-byte array from the pool rather than allocating a new one per call.
        val bArr = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(bArr)
                if (read == -1) {
                    break
                }
                outputStream.write(bArr, 0, read)
            }
            // Closing inside the try makes a failed close count as a failure. The second close in
            // finally has no effect on a closed stream.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
            // this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e2: IOException) {
                }
            }
            // The buffer returns to the pool on every path, including when the file cannot be
            // opened.
            pool.put(bArr)
        }
        return success
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        // InputStream.read returns 0 to 255, or -1 at the end. -1 becomes an exception, so the
        // returned Short is always 0 to 255.
        val read = (delegate as InputStream).read()
        if (read == -1) throw EndOfStreamException()
        return read.toShort()
    }

    /**
     * Stores the insets only when the layout fits system windows, and null otherwise. The incoming
     * insets are returned unchanged, so none are consumed here.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val layout = delegate as AppBarLayout
        val insets: WindowInsetsCompat? = if (layout.getFitsSystemWindows()) windowInsetsCompat else null
        if (!Objects.equals(layout.lastInsets, insets)) {
            layout.lastInsets = insets
            // Drawing is enabled only when a status bar foreground exists and the new top inset is
            // above zero.
            layout.setWillNotDraw(!(layout.statusBarForeground != null && layout.getTopInset() > 0))
            layout.requestLayout()
        }
        return windowInsetsCompat
    }

    @Throws(IOException::class)
    override fun getPosition(): Long =
        (delegate as RandomAccessFile).getFilePointer()

    @Throws(IOException::class)
    override fun readBytes(i: Int, buffer: ByteArray): Int {
        // Loops because InputStream.read may return fewer bytes than asked. The result is below i
        // only when the stream ended, and i of zero returns 0 without reading.
        var bytesRead = 0
        var read = 0

        while (bytesRead < i) {
            read = (delegate as InputStream).read(buffer, bytesRead, i - bytesRead)
            if (read == -1) break // Exit if end of stream is reached
            bytesRead += read
        }

        // If no bytes were read and the end of the stream was reached immediately, throw an exception
        if (bytesRead == 0 && read == -1) {
            throw EndOfStreamException()
        }

        return bytesRead
    }

    override fun isConnected(): Boolean {
        val connection = (delegate as zabe).d
        return connection != null && connection.b()
    }

    /**
     * Every code but 23 assumes the delegate is itself an adapter, as with code 26. registry is
     * not read.
     */
    override fun build(registry: LoaderRegistry?): Loader {
        return when (type) {
            23 -> ConfiguredLoader(delegate as LoaderConfig, 1)
            else -> CachedLoader(delegate as MultiTypeAdapter)
        }
    }

    /**
     * Chooses a logger field on host.zzj() from the level's switch-map index, with z and z2
     * selecting among three variants for indices 2 and 3. The logger method then matches the
     * argument count: one, two or three arguments. Example: two arguments call b(list[0], str,
     * list[1]), while zero or four call d(str).
     */
    override fun k(logLevel: zzs, str: String?, list: List<Any?>, z: Boolean, z2: Boolean) {
        val host = delegate as zzhg
        val logger: zzgk = when (MeasurementSwitchMaps.`$SwitchMap$com$google$android$gms$internal$measurement$zzs`[logLevel.ordinal]) {
            1 -> host.zzj().o
            2 -> if (z) host.zzj().i else if (!z2) host.zzj().j else host.zzj().h
            3 -> if (z) host.zzj().l else if (!z2) host.zzj().m else host.zzj().k
            4 -> host.zzj().p
            else -> host.zzj().n
        }
        when (list.size) {
            1 -> logger.a(list[0], str)
            2 -> logger.b(list[0], str, list[1])
            3 -> logger.c(list[0], str, list[1], list[2])
            else -> logger.d(str)
        }
    }

    /**
     * Success, failure and cancel all count the latch down, so a waiter on a code-22 latch is
     * released by whichever comes first. Further count-downs at zero do nothing.
     */
    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        AdView.`access$001`(delegate as AdView, configuration)
    }

    override fun onFailure(exception: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Only a code-11 adapter holds a zzdl. The result must also be a zzbb, or the cast throws.
     */
    fun getConfigBuilder(): zzbb =
        (delegate as zzdl).zza_4() as zzbb

    /**
     * Moves the code-4 file pointer, and the next readFully starts there.
     */
    @Throws(IOException::class)
    override fun setPosition(j: Long) {
        (delegate as RandomAccessFile).seek(j)
    }

    /**
     * Returns the number of bytes actually passed over, less than j only at end of stream.
     * Example: j 10, skip moves 4, then skip moves 0 and one read succeeds, then skip moves 0 and
     * read hits the end, returning 5.
     */
    @Throws(IOException::class)
    override fun skip(j: Long): Long {
        if (j < 0) return 0

        var remaining = j
        while (remaining > 0) {
            val inputStream = delegate as InputStream
            val skipped = inputStream.skip(remaining)
            if (skipped <= 0) {
                // Read a single byte when skip() makes no progress
                if (inputStream.read() == -1) break // End of stream
                remaining-- // Skip one byte manually
            } else {
                remaining -= skipped
            }
        }
        return j - remaining
    }

    override fun zza(): Boolean {
        val client = delegate as zzhw
        if (TextUtils.isEmpty(client.c)) {
            val logger = client.k
            zzhw.c(logger)
            if (logger.n(3)) {
                return true
            }
        }
        return false
    }

    /**
     * Each call builds a new ConsentHolder over the components' current source.
     */
    override fun zza_4(): Any {
        val source = (delegate as ConsentComponents).source
        return ConsentHolder(source)
    }

    /**
     * Acts only when the stored state reports a timeout at the current time. It then marks a start
     * as pending and starts a session at once if this process's importance is 100,
     * IMPORTANCE_FOREGROUND.
     */
    fun checkForeground() {
        val host = delegate as zznb
        host.e()
        val prefs = host.c()
        if (prefs.hasTimedOut(System.currentTimeMillis())) {
            host.c().startPending.a(true)
            val applicationProcessState = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(applicationProcessState)
            if (applicationProcessState.importance == 100) {
                host.zzj().p.d("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * A timeout at j marks a start as pending. lastActiveTime is then set to j in every case, and
     * any pending start, new or left over, begins a session at j.
     */
    fun onForeground(j: Long, z: Boolean) {
        val host = delegate as zznb
        host.e()
        host.m()
        if (host.c().hasTimedOut(j)) {
            host.c().startPending.a(true)
            (host.b as zzhw).j().o()
        }
        host.c().lastActiveTime.b(j)
        if (host.c().startPending.b()) {
            startSession(j)
        }
    }

    /**
     * Returns without touching state when (host.b as zzhw).e() is false. j is milliseconds, and j
     * / 1000 becomes the session id, e.g. 5000 gives 5. Clearing startPending prevents another
     * start until the next timeout.
     */
    fun startSession(j: Long) {
        val host = delegate as zznb
        host.e()
        if (!(host.b as zzhw).e()) {
            return
        }
        host.c().lastActiveTime.b(j)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Logs the monotonic elapsedRealtime clock, while the events use the wall-clock j.
        host.zzj().p.a(elapsedRealtime, "Session started, time")

        // Record the session start event
        host.f().n(j, j / 1000, "auto", "_sid")
        host.c().sessionId.b(j / 1000)
        host.c().startPending.a(false)

        // Log session start event
        val bundle1 = Bundle()
        bundle1.putLong("_sid", j / 1000)
        host.f().m(j, bundle1, "auto", "_s")

        // Log the stored referrer when present
        val referrer = host.c().referrer.a()
        // _ssr is sent only when a non-empty referrer is stored.
        if (!TextUtils.isEmpty(referrer)) {
            val bundle = Bundle()
            bundle.putString("_ffr", referrer)
            host.f().m(j, bundle, "auto", "_ssr")
        }
    }
}

// AppBarLayout keeps these members out of reach: its last window insets and the top inset of those insets.
private val lastInsetsField = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }

/**
 * Reads and writes go through the reflected field, so onApplyWindowInsets changes the value stored
 * inside the layout itself.
 */
private var AppBarLayout.lastInsets: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

/**
 * Zero when no insets are stored, which keeps drawing disabled in onApplyWindowInsets.
 */
private fun AppBarLayout.getTopInset() = lastInsets?.systemWindowInsetTop ?: 0
