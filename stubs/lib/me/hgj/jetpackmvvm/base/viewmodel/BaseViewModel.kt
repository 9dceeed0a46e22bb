// Stand-in for the JetpackMvvm library (not served by any registry): the base of the view models.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
