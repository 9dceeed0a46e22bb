/*
 * newInstance packs a position and a copy of the list into the arguments. onViewCreated reads them
 * back, picks that video, shows its title and starts playing its url in the VideoView.
 */
package com.garrilix.cvideo.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.walk.R

/** Plays the video at the given position of the given list. */
class ToolVideoListFragment : Fragment(R.layout.fragment_tool_video_list) {
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = requireArguments().getSerializable("list") as List<VideoTypeListBean.Result.Data.Data2>
        // A position outside the list throws.
        val video = list[requireArguments().getInt("position")]
        view.findViewById<TextView>(R.id.tvTitle).text = video.title
        view.findViewById<VideoView>(R.id.videoView).apply {
            setVideoURI(Uri.parse(video.url))
            start()
        }
    }

    companion object {
        fun newInstance(type: String, page: Int, position: Int, list: List<VideoTypeListBean.Result.Data.Data2>): Fragment =
            ToolVideoListFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    // Copied into an ArrayList because putSerializable needs a Serializable, which
                    // a plain List is not guaranteed to be.
                    putSerializable("list", ArrayList(list))
                }
            }
    }
}
