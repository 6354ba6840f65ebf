package unnamed

import android.media.Image
import android.media.ImageReader
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands the latest frame to detectPersons off the camera thread and closes it after. Frames that
 * arrive while one is analysed (frame.element holds it) are dropped.
 */
internal class FrameAvailableListener(
    private val frame: Ref.ObjectRef<Image?>,
    private val helper: VideoCaptureHelper,
) : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        if (frame.element != null) {
            image.close()
            return
        }
        frame.element = image
        CoroutineScope(Dispatchers.Default).launch {
            try {
                helper.listener.detectPersons(image, helper.orientation)
            } catch (e: Exception) {
                Log.e("VideoCaptureListener", "Error analysing frame", e)
            } finally {
                image.close()
                frame.element = null
            }
        }
    }
}
