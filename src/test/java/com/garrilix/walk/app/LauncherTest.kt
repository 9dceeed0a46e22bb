/*
 * Checks that the launcher shows the first element of every LauncherActivity.ENTRIES pair, in the
 * same order and nothing else, and that opening the tips entry hosts exactly one ToolTipsFragment
 * inside a BaseReplaceFragmentActivity.
 */
package com.garrilix.walk.app

import com.garrilix.ccyx.ui.fragment.ToolTipsFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.server.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherListsEntriesAndOpensOneInItsHost() {
        val launcher = Screen.launcher()
        val shown = Screen.texts(launcher.window.decorView)
        assertEquals(LauncherActivity.ENTRIES.map { it.first }, shown)

        val screen = Screen.open(launcher, "充电小贴士") as BaseReplaceFragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.single() is ToolTipsFragment)
    }
}
