/*
 * Watches camera frames for faces and raises an alert when they match a stored blacklist entry, or
 * when no face matches a whitelist entry for several frames in a row. Construction starts a
 * background load of both models and of the filter entries. Each frame then goes through
 * detectPersons: it becomes a rotated bitmap, faces are detected and overlap-filtered, each face
 * is embedded, and the embeddings are compared with the active list. A positive result goes to
 * sendDetectionAlert, which throttles, logs, and then notifies locally or through Results.send.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.util.Log
import com.zenmero.sentinellens.R
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PersonDetectionListener(
    private val application: Application,
    private val minIntervalMs: Long,
    private val threshold: Float,
    private val botToken: String,
    private val chatId: String,
    private val filterMode: FilterMode,
    private val faceEmbedder: Detector,
    private val faceDetector: DetectorHolder,
    private val entryRepository: EntryRepository,
    private val notifier: Notifier,
) {

    /**
     * Time of the last alert that passed the throttle; starting at 0 lets the first alert through
     * whenever the clock already exceeds minIntervalMs.
     */
    private var lastDetectionTime = 0L
    /**
     * Count of consecutive whitelist frames whose best similarity fell below threshold; only the
     * whitelist branch reads or changes it.
     */
    private var missCount = 0

    // Replaced on an IO thread and read on the frame threads.
    @Volatile private var blacklist = ArrayList<FilterEntry>()
    @Volatile private var whitelist = ArrayList<FilterEntry>()

    /**
     * Runs without blocking the constructor, so detectPersons returns early until the models are
     * loaded and the lists hold entries.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch { refreshFilterLists() }
    }

    private suspend fun sendDetectionAlert(
        entryName: String?,
        faceBitmap: Bitmap,
        filterMode: FilterMode,
        similarity: Float,
    ) {
        // Throttle: with minIntervalMs 10000, a last alert at 1000 and now 8000, the gap of 7000
        // is too short and the call returns without logging; at 11000 it passes and becomes the
        // new reference time.
        val currentTime = System.currentTimeMillis()
        val canAlert = currentTime - lastDetectionTime >= minIntervalMs
        if (!canAlert) return
        lastDetectionTime = currentTime

        // A failed log insert is only reported, so the notification below is still sent.
        try {
            notifier.insert(
                DetectionLog(0L, System.currentTimeMillis(), filterMode, entryName, similarity)
            )
        } catch (e: Exception) {
            Log.e("VideoCaptureListener", "Error inserting detection log: ${e.message}")
        }

        val title = application.getString(R.string.notif_detection_title)
        val description = entryName?.let { "$title: $it" } ?: title
        // Without both Telegram values the alert falls back to a local notification only, and the
        // frame bitmap goes unused.
        if (chatId.isEmpty() || botToken.isEmpty()) {
            val body = application.getString(R.string.notif_detection_content)
            ResultUtils.send(
                application,
                title,
                entryName?.let { "Detected person: $it. $body" } ?: body
            )
            return
        }

        val result = Results.send(
            chatId,
            description,
            botToken,
            faceBitmap,
        )
        // A failed remote send is surfaced to the user as a separate local error notification.
        result.onFailure {
            val errorTitle = application.getString(R.string.notif_alert_error_title)
            val errorMessage = application.getString(R.string.notif_alert_error_content)
            ResultUtils.send(
                application,
                errorTitle,
                errorMessage
            )
            Log.e("VideoCaptureListener", "Error sending telegram alert: $it")
        }
    }

    suspend fun detectPersons(image: Image, rotation: Int) {
        // Nothing to compare against until refreshFilterLists has filled at least one list.
        if (blacklist.isEmpty() && whitelist.isEmpty()) return
        if (!faceDetector.loader.isLoaded() || !faceEmbedder.loader.isLoaded()) return

        // Builds an NV21 byte array from the three planes, round-trips it through a quality-100
        // JPEG to get a Bitmap, then rotates it upright.
        val frame = run {
            val yPlane = image.planes[0].buffer
            val uPlane = image.planes[1].buffer
            val vPlane = image.planes[2].buffer
            val ySize = yPlane.remaining()
            val uSize = uPlane.remaining()
            val vSize = vPlane.remaining()
            val nv21 = ByteArray(ySize + uSize + vSize)

            // The V bytes are copied before the U bytes because NV21 stores chroma as V then U
            // after the luma block.
            yPlane.get(nv21, 0, ySize)
            vPlane.get(nv21, ySize, vSize)
            uPlane.get(nv21, ySize + vSize, uSize)

            val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
            val out = ByteArrayOutputStream()
            yuvImage.compressToJpeg(Rect(0, 0, image.width, image.height), 100, out)
            val bytes = out.toByteArray()

            var bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

            // Rotating with filtering produces a new bitmap whose width and height swap for 90 or
            // 270 degrees.
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())

                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
            }

            bmp
        }

        val detection = withContext(Dispatchers.Default) { faceDetector.detect(frame) }
        // Returns the face bitmaps kept after overlap filtering; each is embedded one at a time on
        // the Default dispatcher.
        val faces = OverlapCheck.filter(frame, detection.detections)

        if (faces.isEmpty()) return

        val embeddings = faces.map {
            withContext(Dispatchers.Default) { faceEmbedder.embed(bitmap = it) }
        }

        var finalName: String? = null
        var finalMax = -1f
        var personDetected = false

        // Keeps, over all faces, the highest similarity at the first index bestMatchIndices
        // returns, with that entry's name; an alert needs it to reach threshold.
        if (blacklist.isNotEmpty() && filterMode == FilterMode.BLACKLIST) {
            embeddings.forEach { embedding ->
                val similarities = computeSimilarities(embedding, blacklist.map { it.embedding })
                val bestIndex = bestMatchIndices(similarities, 0f).firstOrNull()

                if (bestIndex != null) {
                    val similarity = similarities[bestIndex]
                    if (similarity > finalMax) {
                        finalName = blacklist[bestIndex].name
                        finalMax = similarity
                    }
                }
            }
            if (finalMax >= threshold) {
                personDetected = true
            }
        } else {
            // Gives the whitelist branch a fresh starting value of -1 and guarantees no blacklist
            // name is carried into a whitelist alert.
            finalName = null
            finalMax = -1f
        }

        // Only the best similarity is tracked here; finalName stays null, so whitelist alerts
        // carry no entry name.
        if (whitelist.isNotEmpty() && filterMode == FilterMode.WHITELIST) {
            embeddings.forEach { embedding ->
                val similarities = computeSimilarities(embedding, whitelist.map { it.embedding })
                val bestIndex = bestMatchIndices(similarities, 0f).firstOrNull()

                if (bestIndex != null) {
                    val similarity = similarities[bestIndex]
                    if (similarity > finalMax) {
                        finalMax = similarity
                    }
                }
            }

            // A frame with no best index leaves -1 and resets the streak, as does a score at or
            // above threshold (or NaN). With threshold 0.6 and best scores 0.4, 0.3, 0.5,
            // missCount goes 1, 2, 3, fires and resets to 0.
            if (finalMax == -1f || !(finalMax < threshold)) {
                missCount = 0
            } else {
                missCount++
            }

            if (missCount >= 3) {
                missCount = 0
                personDetected = true
            }
        }

        // The whole rotated frame, not a face crop, is passed as the alert image.
        if (personDetected) {
            sendDetectionAlert(
                entryName = finalName,
                faceBitmap = frame,
                filterMode = filterMode,
                similarity = finalMax,
            )
        }
    }

    /**
     * Ensures both models are loaded, then swaps in new list objects in one assignment each, so
     * frame threads never see a list while it is being filled.
     */
    private suspend fun refreshFilterLists() {
        if (!faceDetector.loader.isLoaded()) {
            faceDetector.loader.load()
        }
        if (!faceEmbedder.loader.isLoaded()) {
            faceEmbedder.loader.load()
        }
        val entries = entryRepository.getAll()
        blacklist = ArrayList(entries.filter { it.mode == FilterMode.BLACKLIST })
        whitelist = ArrayList(entries.filter { it.mode == FilterMode.WHITELIST })
    }

}
