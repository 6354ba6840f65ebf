package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * The face embedder: a unit-length embedding of a face crop (ClassifierContinuation id 3).
 */
class Detector(context: Context) {
    @JvmField
    val sessionHolder = OnnxSessionHolder(context, MODEL_ASSET)

    val loader: OnnxSessionHolder
        get() = sessionHolder

    fun embed(bitmap: Bitmap): FloatArray =
        ClassifierContinuation(this, bitmap, null, 3.toByte()).invoke(null, null) as FloatArray

    companion object {
        const val MODEL_ASSET = "face_embedder.onnx"

        // Per-channel normalisation of the 0..1 pixel values.
        @JvmField
        val mean = floatArrayOf(0.5f, 0.5f, 0.5f)

        @JvmField
        val std = floatArrayOf(0.5f, 0.5f, 0.5f)
    }
}
