/*
 * Implementations run the whole logo animation from one start call.
 */
package com.prirorio.messenger.ui.splash

/**
 * The splash screen's logo animation; [start] runs it once the views are laid out.
 */
interface LogoAnimation {
    fun start()
}
