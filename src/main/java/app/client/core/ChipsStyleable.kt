/*
 * Exposes the generated ChipsInput styleable array to Java callers as a static field through
 * JvmField on the object.
 */
package app.client.core

import com.prirorio.messenger.R

/**
 * The attribute array ChipsInput reads with obtainStyledAttributes (missing in the first commit).
 * ChipsInput reads it by index: 7 the edit text size, 11 the number of chip rows, 12 the text
 * colour (res/values/bind.xml declares the attributes in this order).
 */
object ChipsStyleable {
    @JvmField
    val chipsInput: IntArray = R.styleable.ChipsInput
}
