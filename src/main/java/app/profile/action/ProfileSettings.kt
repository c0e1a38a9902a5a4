package app.profile.action

/**
 * One contact's profile settings as the profile screens show them: the contact's own choices
 * (anonymous chat, shown phone), this device's media auto-load preferences and the per-chat
 * settings. MessageSettingsLoader fills it; EditProfileNameViewModel hands it to the screens.
 *
 * Java callers use the 10-argument constructor that Kotlin's default arguments compile to: the
 * nine values, then a mask whose set bit i means "use the default of property i".
 */
data class ProfileSettings(
        @JvmField var anonymousChat: Boolean = false,
        @JvmField var showPhone: Boolean = false,
        @JvmField var imageAutoLoad: Boolean = false,
        @JvmField var videoAutoLoad: Boolean = false,
        @JvmField var myVisibility: Boolean = false,
        @JvmField var noTextInNotif: Boolean = false,
        @JvmField var notifications: Boolean = false,
        @JvmField var personalNotif: Boolean = false,
        @JvmField var hidePhone: Boolean = false
) {
    constructor(anonymousChat: Boolean, showPhone: Boolean, imageAutoLoad: Boolean,
                videoAutoLoad: Boolean, myVisibility: Boolean, noTextInNotif: Boolean,
                notifications: Boolean, personalNotif: Boolean, hidePhone: Boolean, mask: Int) : this(
            if (mask and (1 shl 0) != 0) false else anonymousChat,
            if (mask and (1 shl 1) != 0) false else showPhone,
            if (mask and (1 shl 2) != 0) false else imageAutoLoad,
            if (mask and (1 shl 3) != 0) false else videoAutoLoad,
            if (mask and (1 shl 4) != 0) false else myVisibility,
            if (mask and (1 shl 5) != 0) false else noTextInNotif,
            if (mask and (1 shl 6) != 0) false else notifications,
            if (mask and (1 shl 7) != 0) false else personalNotif,
            if (mask and (1 shl 8) != 0) false else hidePhone
    )
}
