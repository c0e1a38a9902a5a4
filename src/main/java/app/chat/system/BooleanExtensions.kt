package app.chat.system

/** 1 for true, 0 for false, as query parameters and data form fields carry flags. */
fun Boolean.toInt(): Int = if (this) 1 else 0
