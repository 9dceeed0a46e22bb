// The app's start, as the README runs it: mvn -B test -Dtest=StartRunner [-Dopen="entry"].
// Starts the server stand-in and the launcher under Robolectric, taps the entry named by the
// "open" property, prints the texts on screen and saves the top window to target/start.png.
package com.garrilix.walk.server

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @Test
    fun start() {
        val launcher = Screen.launcher()
        val entry = System.getProperty("open").orEmpty()
        val activity = if (entry.isEmpty()) launcher else Screen.open(launcher, entry)
        Screen.settle(1000)
        val top = Screen.top(activity)
        println("---- on screen ----")
        Screen.texts(top).forEach(::println)
        Screen.png(top, File("target/start.png"))
        println("---- saved target/start.png ----")
    }
}
