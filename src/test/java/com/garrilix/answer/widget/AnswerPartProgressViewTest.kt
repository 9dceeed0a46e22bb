/*
 * Checks, by rendering into a bitmap, that AnswerPartProgressView draws white marks left of the
 * thumb and a red fill, and that touches do not change its progress.
 */
package com.garrilix.answer.widget

import android.graphics.*
import android.view.MotionEvent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnswerPartProgressViewTest {
    @Test
    fun drawsSecondsLeftOfThumbAndIgnoresDrag() {
        // A transparent thumb drawable means matched pixels come from the view's own drawing.
        val view = AnswerPartProgressView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.thumb, "@android:color/transparent").build())
        view.layout(0, 0, 400, 60)
        // cols sets the progress, draws the view into a 400×60 bitmap and returns the x columns
        // that hold at least one matching pixel.
        val cols = { p: Int, match: (Int) -> Boolean ->
            view.progress = p
            val bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            (0 until 400).filter { x -> (0 until 60).any { match(bitmap.getPixel(x, it)) } }
        }
        // At progress 30, every white column lies left of the thumb's left edge.
        assertTrue(cols(30) { it == Color.WHITE }.run { isNotEmpty() && max() < view.thumb.bounds.left })
        // The fill colour band is red from 112 to 160 with green below 64.
        assertTrue(cols(30) { Color.red(it) in 112..160 && Color.green(it) < 64 }.any())
        // White marks are still drawn at progress 0.
        assertTrue(cols(0) { it == Color.WHITE }.any())
        // Actions 0, 1 and 2 are down, up and move at x 390, near the right end; the progress must
        // stay 0.
        for (action in 0..2) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 390f, 30f, 0)) // drag
        assertEquals(0, view.progress)
    }
}
