package at.rallevex.android.kontomanager.ui

import android.net.Uri
import android.webkit.ValueCallback

interface FileChooserWebViewCallback {
    /**
     * Lets the user pick a file; the chosen file's URI, or null, goes back through the callback.
     */
    fun startFileChooser(filePathCallback: ValueCallback<Array<Uri>>)
}
