/*
 * The main screen's four tabs, each pairing a selector drawable with a title string resource.
 */
package app.mainscreen.listeners

import com.prirorio.messenger.R

enum class MainTab(var icon: Int, var title: Int) {
    CHAT(R.drawable.main_screen_chat_selector, R.string.channels),
    GEO(R.drawable.main_screen_geo_selector, R.string.places),
    CONTACT(R.drawable.main_screen_contact_selector, R.string.contacts),
    SETTING(R.drawable.main_screen_setting_selector, R.string.profile_my_title)
}
