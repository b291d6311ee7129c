/*
 * Wraps ViewParent.parent as a function value, with one shared instance kept in the companion
 * object.
 */
package viewparent

import android.view.ViewParent

class ViewParentGetter : Function1<ViewParent, ViewParent?> {
    override fun invoke(child: ViewParent): ViewParent? {
        return child.parent
    }

    companion object {
        val PARENT_GETTER: ViewParentGetter = ViewParentGetter()
    }
}
