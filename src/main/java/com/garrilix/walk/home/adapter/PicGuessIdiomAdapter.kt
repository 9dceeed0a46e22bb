/*
 * Paints each answer slot with its text and the colour picked by its state.
 */
package com.garrilix.walk.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R
import com.garrilix.walk.home.model.IdiomChar

/** The four answer slots; state 0 plain, 1 selected, 2 right, 3 wrong. */
class PicGuessIdiomAdapter : BaseQuickAdapter<IdiomChar, BaseViewHolder>(R.layout.item_pic_guess_idiom) {
    /**
     * Indexed by IdiomChar.state, so a state outside 0 to 3 throws ArrayIndexOutOfBoundsException
     * in convert.
     */
    private val stateColors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFD54F.toInt(), 0xFF81C784.toInt(), 0xFFE57373.toInt())

    override fun convert(holder: BaseViewHolder, item: IdiomChar) {
        holder.setText(R.id.tv_char, item.text).setBackgroundColor(R.id.tv_char, stateColors[item.state])
    }
}
