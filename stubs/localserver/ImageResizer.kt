// Stand-in for the app's servers: the image resizer behind `imageResizerServiceUrl`; it draws a
// small solid PNG for any image path instead of sizing a stored picture.
package localserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream

/**
 * `GET {base}/images/{transforms}/{path}` and `GET {base}/images/{path}`: a PNG of one colour
 * (from the path's hash), `w_<px>` wide (default 320) and `h_<px>` high, or as high as the path's
 * shape asks (portrait 2:3, landscape/banner/backdrop 16:9, else square). Transform segments are
 * the leading ones made of `x_value` parts (`w_320`, `q_20`, `w_320,h_180`); others than w and h
 * are accepted and have no effect.
 */
internal class ImageResizer {

    private val cache = object : LinkedHashMap<String, ByteArray>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ByteArray>?) = size > 64
    }

    fun handle(call: Call): Reply {
        call.requireMethod("GET", "HEAD")
        val segments = call.segments.drop(1)
        val transforms = segments.takeWhile { segment -> segment.split(',').all { TRANSFORM.matches(it) } }
        val path = segments.drop(transforms.size).joinToString("/")
        if (path.isEmpty()) throw HttpError.badRequest("An image path is required after the transforms")
        val params = transforms.flatMap { it.split(',') }.associate { it.substringBefore('_') to it.substringAfter('_') }
        val width = params["w"]?.toDoubleOrNull()?.toInt()?.coerceIn(1, MAX)
        val height = params["h"]?.toDoubleOrNull()?.toInt()?.coerceIn(1, MAX)
        val ratio = shape(path)
        val w = width ?: height?.let { (it * ratio).toInt() } ?: 320
        val h = height ?: (w / ratio).toInt()
        val png = png(w.coerceIn(1, MAX), h.coerceIn(1, MAX), colour(path))
        return Reply(200, png, "image/png", mapOf("Cache-Control" to "public, max-age=86400"))
    }

    /** Width over height for the kind of image the path names. */
    private fun shape(path: String): Double {
        val name = path.lowercase()
        return when {
            "portrait" in name || "poster" in name -> 2.0 / 3.0
            "landscape" in name || "banner" in name || "backdrop" in name || "hero" in name -> 16.0 / 9.0
            else -> 1.0
        }
    }

    /** A muted colour picked by the path's hash, as RGB. */
    private fun colour(path: String): Int {
        val hue = Math.floorMod(path.hashCode(), 360) / 60.0
        val c = 0.45
        val x = c * (1 - Math.abs(hue % 2 - 1))
        val (r, g, b) = when (hue.toInt()) {
            0 -> Triple(c, x, 0.0)
            1 -> Triple(x, c, 0.0)
            2 -> Triple(0.0, c, x)
            3 -> Triple(0.0, x, c)
            4 -> Triple(x, 0.0, c)
            else -> Triple(c, 0.0, x)
        }
        fun channel(v: Double) = ((v + 0.2) * 255).toInt().coerceIn(0, 255)
        return (channel(r) shl 16) or (channel(g) shl 8) or channel(b)
    }

    /** An RGB PNG of one colour: the first row filtered "Sub", the others "Up", so all but 4 bytes are zero. */
    private fun png(width: Int, height: Int, rgb: Int): ByteArray = synchronized(cache) {
        cache.getOrPut("$width:$height:$rgb") {
            val pixels = ByteArrayOutputStream()
            DeflaterOutputStream(pixels, Deflater(Deflater.BEST_COMPRESSION)).use { out ->
                val row = ByteArray(1 + width * 3)
                row[0] = 1
                row[1] = (rgb shr 16).toByte()
                row[2] = (rgb shr 8).toByte()
                row[3] = rgb.toByte()
                out.write(row)
                row.fill(0)
                row[0] = 2
                repeat(height - 1) { out.write(row) }
            }
            val file = ByteArrayOutputStream()
            DataOutputStream(file).use { out ->
                out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
                chunk(out, "IHDR", ByteArrayOutputStream().also { header ->
                    DataOutputStream(header).apply {
                        writeInt(width)
                        writeInt(height)
                        write(byteArrayOf(8, 2, 0, 0, 0))
                    }
                }.toByteArray())
                chunk(out, "IDAT", pixels.toByteArray())
                chunk(out, "IEND", ByteArray(0))
            }
            file.toByteArray()
        }
    }

    private fun chunk(out: DataOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        out.writeInt(data.size)
        out.write(typeBytes)
        out.write(data)
        out.writeInt(CRC32().apply { update(typeBytes); update(data) }.value.toInt())
    }

    private companion object {
        const val MAX = 2048
        val TRANSFORM = Regex("[a-z]{1,3}_[A-Za-z0-9.:]+")
    }
}
