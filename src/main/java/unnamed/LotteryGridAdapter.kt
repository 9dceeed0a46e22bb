/*
 * Lays the eight prizes out as nine grid cells by inserting a start cell at position 4, so after
 * that cell the list index is one less than the position. getView reuses or builds a centred
 * TextView and colours it as the start cell, a highlighted prize or an ordinary prize.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.utils.DimensionUtils

/** The 3×3 grid: the eight prizes around the start cell (position 4); the highlighted prize stands out. */
class LotteryGridAdapter(private val context: Context?, private val list: List<LotteryData>) : BaseAdapter() {
    /**
     * A 3×3 grid needs exactly eight prizes; the extra cell is the start cell.
     */
    override fun getCount() = list.size + 1

    /**
     * For example, position 3 maps to index 3, position 5 to index 4 and position 8 to index 7;
     * position 4 has no prize.
     */
    override fun getItem(position: Int) = if (position == 4) null else list[if (position < 4) position else position - 1]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        return ((convertView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            height = DimensionUtils.dp2px(52f)
        }) as TextView).apply {
            text = item?.name ?: "抽奖"
            setTextColor(if (item == null) Color.WHITE else Color.parseColor("#5D4037"))
            // The start cell is always red; a prize turns amber while isSelect is true.
            setBackgroundColor(Color.parseColor(if (item == null) "#E53935" else if (item.isSelect) "#FFC107" else "#FFF3E0"))
        }
    }
}
