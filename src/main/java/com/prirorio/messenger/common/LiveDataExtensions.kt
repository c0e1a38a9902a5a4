/*
 * Wraps the observer so the wrapper detaches itself before passing on the first value. A value set
 * from inside that onChanged therefore does not reach the observer a second time.
 */
package com.prirorio.messenger.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes until the first value arrives: the observer gets that one value and is then removed
 * (or when the owner is destroyed before it).
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer.onChanged(value)
        }
    })
}
