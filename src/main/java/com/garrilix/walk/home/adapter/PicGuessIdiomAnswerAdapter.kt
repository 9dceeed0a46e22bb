/*
 * Draws each pickable tile with the same item layout as the answer slots, with colour and
 * visibility following the IdiomChar flags.
 */
package com.garrilix.walk.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R
import com.garrilix.walk.home.model.IdiomChar

/** The character tiles: a used tile is greyed, a removed one hidden. */
class PicGuessIdiomAnswerAdapter : BaseQuickAdapter<IdiomChar, BaseViewHolder>(R.layout.item_pic_guess_idiom) {
    override fun convert(holder: BaseViewHolder, item: IdiomChar) {
        // setVisible(false) makes a removed tile invisible but keeps its space, so the other tiles
        // don't move.
        holder.setText(R.id.tv_char, item.text)
            .setBackgroundColor(R.id.tv_char, if (item.isEnabled) 0xFFFFE0B2.toInt() else 0xFFBDBDBD.toInt())
            .setVisible(R.id.tv_char, !item.isRemoved)
    }
}
