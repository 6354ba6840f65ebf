package unnamed

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Sends alert photos through the Telegram Bot API. */
object Results {
    @JvmField
    var apiUrl = "https://api.telegram.org"

    /** Posts the bitmap as a JPEG with its caption to the chat; fails on an error answer or an I/O error. */
    fun send(chatId: String, caption: String, botToken: String, bitmap: Bitmap): Result<String> = runCatching {
        val jpeg = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        val boundary = "----SentinelLens" + System.nanoTime()
        val body = ByteArrayOutputStream()
        fun field(name: String, value: String) {
            body.write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n".toByteArray())
        }
        field("chat_id", chatId)
        field("caption", caption)
        body.write(
            ("--$boundary\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"face.jpg\"\r\n" +
                "Content-Type: image/jpeg\r\n\r\n").toByteArray()
        )
        body.write(jpeg.toByteArray())
        body.write("\r\n--$boundary--\r\n".toByteArray())

        val connection = URL("$apiUrl/bot$botToken/sendPhoto").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                val error = connection.errorStream?.use { String(it.readBytes()) }
                throw IOException("Telegram answered $code: $error")
            }
            connection.inputStream.use { String(it.readBytes()) }
        } finally {
            connection.disconnect()
        }
    }
}
