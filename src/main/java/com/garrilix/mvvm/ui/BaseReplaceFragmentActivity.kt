/*
 * Opens any fragment full-screen in its own activity. start() puts the fragment's class name and
 * arguments into the intent, and onCreate builds a fresh instance from them and places it in the
 * content view. Only the class and the arguments bundle travel, so any other state on the passed
 * fragment is lost.
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/** A screen that hosts one fragment, given by [start]; [finishLiveData] tells when it finishes. */
class BaseReplaceFragmentActivity : AppCompatActivity() {
    val finishLiveData = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and replacing it again would make a second one.
        if (savedInstanceState == null) {
            // The !! throws if the activity was started without the fragment extra, so it should
            // be opened through start().
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(KEY_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(KEY_ARGUMENTS)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    override fun finish() {
        super.finish()
        finishLiveData.value = true
    }

    companion object {
        private const val KEY_FRAGMENT = "fragment"
        private const val KEY_ARGUMENTS = "arguments"

        fun start(fragment: Fragment, activity: Activity) {
            activity.startActivity(
                Intent(activity, BaseReplaceFragmentActivity::class.java)
                    .putExtra(KEY_FRAGMENT, fragment.javaClass.name)
                    .putExtra(KEY_ARGUMENTS, fragment.arguments)
            )
        }
    }
}
