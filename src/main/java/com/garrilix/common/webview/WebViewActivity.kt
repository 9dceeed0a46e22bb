/*
 * Builds its layout in code: a padded title above a WebView that takes the remaining height.
 */
package com.garrilix.common.webview

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows the "Url" extra in a WebView under the "Title" extra. */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            text = intent.getStringExtra("Title")
            textSize = 18f
            setPadding(32, 32, 32, 32)
        }
        // Without a Url extra, the page stays blank.
        val web = WebView(this).apply { intent.getStringExtra("Url")?.let { loadUrl(it) } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            // A height of 0 with weight 1 gives the WebView all the height the title leaves.
            addView(web, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }
}
