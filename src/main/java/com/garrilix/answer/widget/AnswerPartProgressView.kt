/*
 * A seek bar that the user cannot drag and that draws its current progress, with an "S" suffix, as
 * outlined bold text just left of the thumb. The text is drawn twice with the same paint: first in
 * the stroke color with a stroke width, then in white with no stroke, so that a colored rim shows
 * around the white glyphs.
 */
package com.garrilix.answer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import com.garrilix.common.utils.DimensionUtils

class AnswerPartProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
  
  private val strokeColor = Color.parseColor("#843219")
  private val fillColor = Color.WHITE
  /**
   * Shared by both passes in drawProgressLabel, which changes its color and stroke width before
   * each pass.
   */
  private val paint = TextPaint()
  private val textBounds = Rect()
  private val strokeWidth = DimensionUtils.dp2px(context, 1f)
  
  init {
    paint.isAntiAlias = true
    paint.isDither = true
    paint.style = Paint.Style.FILL_AND_STROKE
    paint.isFakeBoldText = true
    paint.textSize = DimensionUtils.sp2px(context, 14f)
  }
  
  
  private fun drawProgressLabel(canvas: Canvas) {
    val progressText = "${progress}S"
    paint.getTextBounds(progressText, 0, progressText.length, textBounds)
    val save = canvas.save()
    // The bounds sit above the baseline, so centerY is negative. Subtracting it lowers the
    // baseline so that the text is centered vertically in the view.
    val textY = height / 2 - textBounds.centerY()
    // Puts the text right edge about 1.2 text widths left of the thumb. For example, with the
    // thumb left at 100 and a bounds right of 40, textX is 100 - 48 = 52.
    var textX = thumb.bounds.left - textBounds.right * 1.2f
    // Near the start the offset goes too far left. For example, with the thumb left at 30, textX
    // would be -18, so it is clamped to centerX to keep the label inside the view.
    if (textX < textBounds.centerX()) {
      textX = textBounds.centerX().toFloat()
    }
    paint.strokeWidth = strokeWidth
    paint.color = strokeColor
    canvas.drawText(progressText, textX, textY.toFloat(), paint)
    
    paint.color = fillColor
    paint.strokeWidth = 0f
    canvas.drawText(progressText, textX, textY.toFloat(), paint)
    
    canvas.restoreToCount(save)
  }
  
  /**
   * Calls super first so that the label is painted over the track and the thumb.
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawProgressLabel(canvas)
  }
  
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // Consumes no touch, so the user cannot move the bar. Progress changes only through code.
    return false
  }
}
