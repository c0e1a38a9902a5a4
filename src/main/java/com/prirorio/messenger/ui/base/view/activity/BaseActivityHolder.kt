/*
 * Pairs an activity with a message event, both exposed as Java fields; baseActivity returns the
 * same activity under a second name.
 */
package com.prirorio.messenger.ui.base.view.activity

import app.event.MessageGetEvent

/**
 * A message event together with the activity it arrived in: what [app.chat.viewmodel.SnackbarObserver]
 * needs to show the event's snackbar over that activity and to open the chat from it.
 */
class BaseActivityHolder(
    @JvmField val activity: BaseActivity,
    @JvmField val event: MessageGetEvent
) {
    val baseActivity: BaseActivity
        get() = activity
}
