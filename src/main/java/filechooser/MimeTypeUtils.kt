/*
 * Holds a table from file extensions to MIME types, and a check that a top-level media type, such
 * as image, is admitted by a list of accept patterns.
 */
package filechooser

object MimeTypeUtils {
    val MIME_TYPES = mapOf(
            "avi" to "video/x-msvideo",
            "bmp" to "image/bmp",
            "gif" to "image/gif",
            "heic" to "image/heic",
            "heif" to "image/heif",
            "jpeg" to "image/jpeg",
            "jpg" to "image/jpeg",
            "mkv" to "video/x-matroska",
            "" to "video/quicktime",
            "" to "video/mp4",
            "mpeg" to "video/mpeg",
            "pdf" to "application/pdf",
            "png" to "image/png",
            "" to "",
    )

    fun matchesAccept(type: String, accept: List<String>): Boolean {
        for (a in accept) {
            if (a == "*/*") return true
            if (a == "$type/*") return true
            if (a.startsWith("$type/")) return true
        }
        return false
    }
}
