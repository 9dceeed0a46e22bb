// Stand-in for the JetpackMvvm library (not served by any registry): view visibility helpers.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
