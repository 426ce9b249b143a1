package com.fenbevik.sdk.internal.viewfinder

import android.view.View

internal class NameViewFinder(override val screenView: View, private val name: String) : ViewFinder {

    /**
     * Another class that implements ViewFinder class. It retrieves the target [View] object
     * by its name [String] attribute.
     *
     * @return real [View] object
     */
    override fun findView(): View {
        // The identifier is resolved against the app's own package, so ids defined in library
        // packages under another package name are not matched.
        val context = screenView.context
        val id = context.resources.getIdentifier(name, "id", context.packageName)
        // getIdentifier returns 0 when no resource with this name exists
        if (id != 0) {
            return screenView.findViewById<View>(id) ?: throw ViewNotFoundException("View returned is null: name=$name, id=$id")
        }
        // Reached only when the name has no id resource, which is a different failure from an id
        // whose view is not on screen.
        throw ViewIdNotFoundException("Incorrect view id returned: name=$name, id=$id")
    }

}
