/*
 * Inflates layoutId without attaching it to the container. After the framework's onViewCreated, it
 * calls the one-argument onViewCreated that subclasses implement to fill the view.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog whose content is the [layoutId] layout, handed to [onViewCreated] once made. */
abstract class BaseDialogFragment : DialogFragment() {
    abstract val layoutId: Int

    abstract fun onViewCreated(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /**
     * Sets isCancelable, which decides whether back or an outside touch closes the dialog.
     */
    fun setDialogCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }
}
