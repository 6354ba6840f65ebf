/*
 * Holds either a profile-asset setup or a wheel-scroll setup, and each method casts the shared Any
 * fields to the type of the setup it needs. On the wheel path, onWheelEvent scales and queues
 * deltas on an unbounded channel. dispatchDelta drains the queue into one delta, runs a scroll
 * session whose block can pull more deltas through awaitNextDelta, and then launches a stop
 * notification with a fling velocity in the nested scroll scope. isScrolling is true only during
 * runScrollSession, and while it is true onWheelEvent reports events as handled even when it does
 * not queue them.
 */
package unnamed

import android.content.res.AssetManager
import android.os.Build
import android.view.ViewConfiguration
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

// The fields are shared by two unrelated setups: profile asset writing and mouse-wheel scrolling.
internal class NestedFlingController {

    var isScrolling: Boolean = false
    val executorOrScrollLogic: Any
    val callbackOrConfig: Any
    var fileName: Any? = null
    val fileOrChannel: Any
    val versionOrCallback: Serializable?
    var host: Any? = null
    var velocityTracker: Any? = null

    constructor(
        manager: AssetManager,
        executor: Executor,
        callback: ProfileStatusCallback,
        fileName: String,
        file: File,
    ) {
        isScrolling = false
        executorOrScrollLogic = executor
        callbackOrConfig = callback
        this.fileName = fileName
        fileOrChannel = file
        val sdk = Build.VERSION.SDK_INT
        // The format depends on the running SDK: 31 and above get forSdk31, exactly 30 gets
        // forSdk30, and 29 or lower get null.
        versionOrCallback = if (sdk >= 31) {
            ProfileFormats.forSdk31
        } else if (sdk != 30) {
            null
        } else {
            ProfileFormats.forSdk30
        }
    }

    constructor(
        scrollLogic: ScrollLogic,
        config: ViewConfigurationHolder,
        stopCallback: StopCallback,
        host: ScrollHost,
    ) {
        executorOrScrollLogic = scrollLogic
        callbackOrConfig = config
        versionOrCallback = stopCallback
        this.host = host
        // Unlimited capacity means trySend from onWheelEvent does not fail for lack of space.
        fileOrChannel = Channel<WheelDelta>(Channel.UNLIMITED)
        velocityTracker = VelocityTrackerPair()
    }

    /**
     * Maps an axis delta into a directed offset, dispatches it to the context's scroll logic, and
     * converts the returned offset back to a single axis value.
     */
    fun scrollBy(context: ScrollContext, delta: Float): Float {
        val scrollLogic = executorOrScrollLogic as ScrollLogic
        val offset = scrollLogic.toOffset(scrollLogic.directedDelta(delta))
        val target = context.logic
        return scrollLogic.toAxisValue(
            scrollLogic.directedOffset(target.dispatchScroll(target.scrollScope, offset, 1))
        )
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun dispatchDelta(scrollLogic: ScrollLogic, delta: WheelDelta, scale: Float, maxStep: Float) {
        // Held in Ref cells so WheelFlingBlock and awaitNextDelta can replace the pending delta,
        // amount and animation state while the session runs.
        val pendingDelta = Ref.ObjectRef<WheelDelta>()
        pendingDelta.element = delta
        trackVelocity(delta)
        // Queued deltas that arrived before this call are folded in now, and their samples are
        // added to the velocity trackers as well.
        val queued = sumPending(fileOrChannel as Channel<WheelDelta>)
        if (queued != null) {
            trackVelocity(queued)
            pendingDelta.element = pendingDelta.element.combinedWith(queued)
        }

        val scrollAmount = Ref.FloatRef()
        scrollAmount.element = scrollLogic.toAxisValue(scrollLogic.directedOffset(pendingDelta.element.value))
        // A combined delta that is nearly zero ends the call with no scroll session and no stop
        // notification.
        if (isNearlyZero(scrollAmount.element)) {
            return
        }

        val animationState = Ref.ObjectRef<Any?>()
        animationState.element = createAnimationState(30, 0.0f)
        runScrollSession(
            scrollLogic,
            WheelFlingBlock(scrollAmount, animationState, pendingDelta, scale, this, maxStep, scrollLogic),
        )

        val tracker = velocityTracker as VelocityTrackerPair
        // Asks each tracker for its velocity with no upper cap and packs the two components into
        // one Long.
        var velocity = packVelocity(tracker.x.velocity(Float.MAX_VALUE), tracker.y.velocity(Float.MAX_VALUE))
        if (velocity == 0L) {
            // No tracked velocity: derive one from the remaining scroll amount
            val step = min(abs(scrollAmount.element) / 100.0f, maxStep)
            val speed = scrollLogic.directedDelta(sign(scrollAmount.element)) * step * 1000.0f
            velocity = if (speed == 0.0f) {
                0L
            } else if (scrollLogic.axis == ScrollAxis.Horizontal) {
                packVelocity(speed, 0.0f)
            } else {
                packVelocity(0.0f, speed)
            }
        }

        // The stop callback's receiver must be a ScrollNode whose dispatcher supplies a coroutine
        // scope; without one, error throws IllegalStateException.
        val node = (versionOrCallback as StopCallback).receiver as ScrollNode
        val scope = node.dispatcher.scopeProvider.invoke() as CoroutineScope?
            ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        scope.launch(block = StopNotifyBlock(node, velocity))
    }

    @Suppress("UNCHECKED_CAST")
    fun onWheelEvent(event: WheelEvent): Boolean {
        val config = (callbackOrConfig as ViewConfigurationHolder).viewConfiguration as ViewConfiguration
        // The scroll factors are negated so that the signs of the wheel deltas are flipped before
        // they are turned into scroll offsets.
        val verticalFactor = -config.scaledVerticalScrollFactor
        val horizontalFactor = -config.scaledHorizontalScrollFactor
        val changes = event.changes
        var total = 0L
        for (change in changes) {
            // Each change's offset packs x in the high 32 bits and y in the low 32 bits;
            // PackedOffset.plus sums them.
            total = PackedOffset.plus(total, change.scrollDelta)
        }
        val x = Float.fromBits((total shr 32).toInt()) * horizontalFactor
        val y = Float.fromBits((total and 0xffffffffL).toInt()) * verticalFactor
        // Re-packs the scaled x and y in the same high/low layout; masking y's bits stops sign
        // extension from overwriting x.
        val scaled = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

        val scrollLogic = executorOrScrollLogic as ScrollLogic
        val amount = scrollLogic.axisComponent(scrollLogic.directedOffset(scaled))
        var canScroll = false
        // Only the axis component matters; a zero amount, or a target that cannot scroll in that
        // direction, leaves the event unqueued.
        if (amount != 0.0f) {
            val target = scrollLogic.target
            canScroll = if (amount > 0.0f) target.canScrollForward() else target.canScrollBackward()
        }
        if (canScroll) {
            return (fileOrChannel as Channel<WheelDelta>)
                .trySend(WheelDelta(scaled, event.changes.first().uptimeMillis, false))
                .isSuccess
        }
        // While a session is running the event counts as consumed even though nothing was queued.
        return isScrolling
    }

    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, path: String): FileInputStream? {
        // A FileNotFoundException whose message mentions compression is reported to the callback;
        // any such miss returns null, while other IOExceptions propagate to the caller.
        try {
            return manager.openFd(path).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (callbackOrConfig as ProfileStatusCallback).onCompressedProfile()
            }
            return null
        }
    }

    /**
     * Needs the asset constructor: with the scroll constructor the cast to Executor throws
     * ClassCastException.
     */
    fun postResult(code: Int, data: Serializable?) {
        (executorOrScrollLogic as Executor).execute(ResultTask(this, code, data))
    }

    fun trackVelocity(delta: WheelDelta) {
        val tracker = velocityTracker as VelocityTrackerPair
        // Splits the packed value into x and y and records each with the same timestamp.
        val time = delta.timeMillis
        val value = delta.value
        tracker.x.add(Float.fromBits((value shr 32).toInt()), time)
        tracker.y.add(Float.fromBits((value and 0xffffffffL).toInt()), time)
    }

    suspend fun runScrollSession(scrollLogic: ScrollLogic, block: WheelFlingBlock) {
        // The flag stays true for as long as coroutineScope is suspended running the session
        // block.
        isScrolling = true
        coroutineScope(ScrollSessionBlock(scrollLogic, block))
        isScrolling = false
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        suspend fun awaitNextDelta(
            controller: NestedFlingController,
            pendingDelta: Ref.ObjectRef<WheelDelta>,
            scrollAmount: Ref.FloatRef,
            scrollLogic: ScrollLogic,
            animationState: Ref.ObjectRef<Any?>,
            timeoutMillis: Long,
        ): Boolean {
            // A negative timeout means no time remains, so the session ends without waiting.
            if (timeoutMillis < 0L) {
                return false
            }
            val next = withTimeoutOrNull(timeoutMillis) {
                (controller.fileOrChannel as Channel<WheelDelta>).receive()
            }
            // No delta arrived within the timeout, which tells the caller to stop.
            if (next == null) {
                return false
            }
            val immediate = pendingDelta.element.immediate
            val value = next.value
            val time = next.timeMillis
            // The new delta replaces the pending one instead of merging with it, while the
            // previous immediate flag is kept.
            pendingDelta.element = WheelDelta(value, time, immediate)
            scrollAmount.element = scrollLogic.axisComponent(scrollLogic.directedOffset(value))
            animationState.element = createAnimationState(30, 0.0f)
            controller.trackVelocity(next)
            // True only when the newly received amount is not nearly zero, so the caller keeps
            // animating toward it.
            return !isNearlyZero(scrollAmount.element)
        }

        // Drains everything currently queued and merges it into one delta
        fun sumPending(channel: Channel<WheelDelta>): WheelDelta? {
            // tryReceive never suspends, so reading stops as soon as the channel is momentarily
            // empty.
            val receiveNext = { channel.tryReceive().getOrNull() }
            var sum: WheelDelta? = null
            val values = iterator {
                while (true) {
                    val value = receiveNext() ?: break
                    yield(value)
                }
            }
            // Folds from the left: queued deltas a, b and c give (a combinedWith b) combinedWith
            // c, and an empty channel yields null.
            while (values.hasNext()) {
                var value = values.next()
                if (sum != null) {
                    value = sum.combinedWith(value)
                }
                sum = value
            }
            return sum
        }
    }
}
