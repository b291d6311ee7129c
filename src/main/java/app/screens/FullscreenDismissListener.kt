package app.screens

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import kotlin.jvm.internal.Ref

/**
 * Leaves web fullscreen when its dialog is dismissed: notifies the web view, detaches the
 * custom view and clears the held reference.
 */
class FullscreenDismissListener(
    private val callback: WebChromeClient.CustomViewCallback,
    private val customView: View,
    private val dialogRef: Ref.ObjectRef<View?>,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        callback.onCustomViewHidden()
        // A view with no ViewGroup parent is skipped instead of throwing.
        val parent = customView.parent as? ViewGroup
        parent?.removeView(customView)
        // Clearing the reference drops the dismissed dialog.
        dialogRef.element = null
    }
}
