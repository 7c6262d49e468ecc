/*
 * Describes one download: file name, MIME type and source URL.
 */
package at.rallevex.android.kontomanager.ui

data class DownloadMetaData(val filename: String, val mimeType: String, val url: String)
