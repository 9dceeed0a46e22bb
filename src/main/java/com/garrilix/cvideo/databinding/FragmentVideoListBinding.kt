/*
 * Binding for the video list screen, exposing the title bar, the flTranslucent view and the video
 * RecyclerView.
 */
package com.garrilix.cvideo.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.R
import com.hjq.bar.TitleBar

class FragmentVideoListBinding(root: View) : ViewDataBinding(root) {
    val titleBar: TitleBar = find(R.id.titleBar)
    val flTranslucent: View = find(R.id.flTranslucent)
    val rvVideo: RecyclerView = find(R.id.rvVideo)
}
