/*
 * Shows a WebView's fullscreen custom view, such as a playing video, in a fullscreen dialog, and
 * hides it again. The view and the dialog are written into shared Ref holders so that the hide
 * callback and the dismiss listener can reach them.
 */
package app.screens

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

class FullscreenVideoChromeClient(
  private val customViewHolder: Ref.ObjectRef<View?>,
  private val context: Context,
  private val dialogHolder: Ref.ObjectRef<Dialog?>,
) : WebChromeClient() {
  // Shows the custom (fullscreen) view in a black fullscreen dialog.
  public override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
    customViewHolder.element = view
    val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    val container = FrameLayout(context)
    container.setBackgroundColor(-16777216)
    // -1 is MATCH_PARENT for both width and height, so the view fills the dialog.
    container.addView(view, ViewGroup.LayoutParams(-1, -1))
    dialog.setContentView(container)
    dialog.setOnDismissListener(FullscreenDismissListener(callback, view, customViewHolder))
    dialog.show()
    // Stored after showing so onHideCustomView can dismiss this dialog later.
    dialogHolder.element = dialog
  }

  public override fun onHideCustomView() {
    // Dismissing runs the dismiss listener set when showing. Clearing the holder makes a repeated
    // hide, or a hide with no dialog, do nothing.
    dialogHolder.element?.dismiss()
    dialogHolder.element = null
  }
}
