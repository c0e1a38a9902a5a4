package app.chat.system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile_group.GroupProfileActivity;

import app.media.files.FileUtils;
import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import app.roster.DistanceInfo;
import app.roster.GroupInfo;
import app.roster.ChatItem;
import app.roster.GroupType;
import app.roster.ShareMode;
import user.model.BaseInfo;
import user.model.VCardDetails;
import app.mainscreen.listeners.MainTab;

import java.io.File;

/**
 * Navigation helpers for opening the chat view, user and group profiles,
 * the main screen and files.
 * @see #openChatView(ChatNavigator, Activity, GroupInfo, byte[], DistanceInfo, String, BaseInfo, Integer, boolean, int) to open Chat View
 * @see #openProfile(Activity, boolean, AvatarViewState, boolean, String) to open User or Roster Info View
 * @see #openMainScreen(Activity, MainTab) to open Main Screen with the switch to a specific tab
 */
public final class ChatNavigator {

    /**
     * Holds no state; the static helpers take an instance as an explicit argument.
     */
    public static final ChatNavigator INSTANCE = new ChatNavigator();

    /**
     * This method opens the main screen with a particular {@link MainTab}
     * in focus.
     *
     * @param activity Activity to start the main screen from; it is finished unless it is the main screen itself
     * @param tab {@link MainTab} which needs to be focused in the view
     */
    public final void openMainScreen(Activity activity, MainTab tab){
        // A null activity does nothing at all, not even the start.
        if (activity != null) {
            Intent intent = new Intent(activity, MainScreenActivity.class);
            // clear the activities above an existing main screen so it comes to the top
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TAB_INITIAL", tab);
            // NOTE: set animations only if activity is not MainScreenActivity
            activity.startActivity(intent);
            // Finishing the main screen here would close the screen being shown. Other callers are
            // finished so that back does not return to them.
            if (!(activity instanceof MainScreenActivity)) {
                activity.finish();
                final int open = R.anim.enter_from_right;
                final int close = R.anim.exit_to_left;
                // Must come directly after startActivity and finish to apply to this change.
                activity.overridePendingTransition(open, close);
            }
        }
    }

    /**
     * This method opens the user's Profile or Group's Profile
     * based on the parameter <code>isGroup</code> and the roster type
     * @param activity The {@link Activity} on which profile view needs to be shown
     * @param isGroup Whether the entity is User or a Group
     * @param data Information of the {@link AvatarViewState} entity
     * @param isAnonymousOpen Whether it is an anonymous profile
     * @param jid Jid of the anonymous user whose profile needs to be shown
     */
    public final void openProfile(Activity activity, boolean isGroup, AvatarViewState data, boolean isAnonymousOpen, String jid) {
        // data must not be null. Only a non-group DIRECT roster opens the user profile. Groups, a
        // null roster and every other roster type go to GroupProfileActivity, which gets no
        // transition.
        if (!isGroup && data.roster != null && data.roster.rosterType == GroupType.DIRECT) {
            // An anonymous open goes to the settings tab instead of any profile, and jid is then
            // unused.
            if (isAnonymousOpen) {
                openMainScreen(activity, MainTab.SETTING);
                return;
            }
            Intent intent = new Intent(activity, ProfileRosterActivity.class);
            intent.putExtra("ROSTER", data);
            intent.putExtra("anon_jid_key", jid);
            // The caller's onActivityResult sees this code as the result's request code.
            final int REQUEST_PROFILE = 1;
            activity.startActivityForResult(intent, REQUEST_PROFILE);
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            return;
        }
        Intent intent = new Intent(activity, GroupProfileActivity.class);
        // With no roster, JID_key is null and IS_NEARBY is false.
        intent.putExtra("JID_key", data.roster != null ? data.roster.jid : null);
        intent.putExtra("ROSTER", new ChatItem(data));
        intent.putExtra("IS_NEARBY", data.roster != null && data.roster.rosterType == GroupType.NEARBY);
        activity.startActivity(intent);
    }

    /**
     * Calls {@link #openProfile(Activity, boolean, AvatarViewState, boolean, String)} without a jid;
     * bit 8 of <code>defaults</code> makes <code>isAnonymousOpen</code> false.
     */
    public static void openProfileWithDefaults(ChatNavigator navigator, Activity activity, boolean isGroup, AvatarViewState data, boolean isAnonymousOpen, String jid, int defaults) {
        // jid is never passed on; null is always used. Example: defaults 8 with isAnonymousOpen
        // true still opens a DIRECT roster's profile, not the settings tab.
        navigator.openProfile(activity, isGroup, data, (defaults & 8) != 0 ? false : isAnonymousOpen, null);
    }

    /**
     * Opens the Chat View with a slide transition. A set bit in <code>defaults</code>
     * replaces the matching optional argument with null or false.
     */
    public static void openChatView(ChatNavigator navigator, Activity activity, GroupInfo groupInfo, byte[] photoImage, DistanceInfo info, String phone, BaseInfo contact, Integer position, boolean createAnonymous, int defaults) {
        // Bits 4, 8, 0x10, 0x20 and 0x40 null out photo, distance, phone, contact and position,
        // and 0x80 clears createAnonymous. Bits 1 and 2 are not read. Example: defaults 0x14 drops
        // photo and phone.
        byte[] photo = (defaults & 4) != 0 ? null : photoImage;
        DistanceInfo distanceInfo = (defaults & 8) != 0 ? null : info;
        String phoneNumber = (defaults & 0x10) != 0 ? null : phone;
        BaseInfo baseInfo = (defaults & 0x20) != 0 ? null : contact;
        Integer rosterPosition = (defaults & 0x40) != 0 ? null : position;
        boolean anonymous = (defaults & 0x80) != 0 ? false : createAnonymous;
        // activity must not be null, since this constructor and startRosterChat both use it.
        Intent intent = new Intent(activity, ChatViewActivity.class);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
        navigator.startRosterChat(activity, intent, groupInfo, photo, distanceInfo, phoneNumber, baseInfo, rosterPosition, anonymous);
    }

    /**
     * This method opens the Chat View with the information
     * provided about the user or group whose Chat View needs to be opened.
     * @param activity The {@link Activity} on which Chat View needs to be shown
     * @param groupInfo The {@link GroupInfo} which represents information about Group to be opened or 1:1 chat
     * @param photoImage The profile photo of the user or group for which the chat view needs to be shown
     * @param info Information about the distance of the user
     * @param phone The phone number of the user
     * @param contact BaseInfo containing information about user for which Chat View needs to open
     * @param position Position passed along with the roster data
     * @param createAnonymous Whether the user is creating anonymous profile in this chat view or not
     */
    public final void startRosterChat(Activity activity, Intent intent, GroupInfo groupInfo, byte[] photoImage, DistanceInfo info, String phone, BaseInfo contact, Integer position, boolean createAnonymous) {
        AvatarViewState data = new AvatarViewState();
        if (groupInfo != null) {
            String name = groupInfo.name;
            // A NEARBY group's name becomes the localized nearby label. The write goes into the
            // caller's groupInfo, which keeps the new name afterwards.
            if (groupInfo.rosterType == GroupType.NEARBY) {
                name = activity != null ? activity.getString(R.string.chat_list_nearby) : null;
            }
            groupInfo.name = name;
        }
        data.roster = groupInfo;
        data.position = position;
        data.info = info;
        data.photo = photoImage;
        // Always false here; createAnonymous reaches the target only as the CREATE_ANONYMOUS
        // extra.
        data.anonymous = false;
        VCardDetails vCardDetails = new VCardDetails();
        vCardDetails.phone = phone;
        data.setExtendedContact(vCardDetails);
        BaseInfo baseInfo = contact;
        // With no contact, a DIRECT roster builds one from its jid, name and tag. Any other roster
        // type, or no roster, leaves the contact null. A given contact is passed through the
        // BaseInfo(BaseInfo) constructor.
        if (baseInfo == null) {
            // The null check comes first, so groupInfo.jid is read only when the type is DIRECT,
            // which requires a non-null groupInfo.
            baseInfo = (groupInfo != null ? groupInfo.rosterType : null) == GroupType.DIRECT ? new BaseInfo(groupInfo.jid) : null;
            if (baseInfo != null) {
                baseInfo.nickName = groupInfo.name;
                baseInfo.userId = groupInfo.tag;
            }
        } else {
            baseInfo = new BaseInfo(baseInfo);
        }
        data.setContact(baseInfo);
        intent.putExtra("ROSTER", data);
        ShareMode subscription = groupInfo != null ? groupInfo.subscription : null;
        // Holds the enum constant's name, or null.
        intent.putExtra("SUBSCRIPTION_TYPE_KEY", subscription != null ? subscription.name() : null);
        // IS_ANONYMOUS_OPEN comes from starred. With no groupInfo, this and IS_MY_ANONYMOUS are
        // stored as null, not false.
        intent.putExtra("IS_ANONYMOUS_OPEN", groupInfo != null ? Boolean.valueOf(groupInfo.starred) : null);
        intent.putExtra("IS_MY_ANONYMOUS", groupInfo != null ? Boolean.valueOf(ChatUtilsKt.isAnonymousSelf(groupInfo)) : null);
        intent.putExtra("CREATE_ANONYMOUS", createAnonymous);
        // True when isAnonymousSelf(groupInfo) or groupInfo.hidden holds; false with no groupInfo.
        intent.putExtra("IS_ANONYMOUS", (groupInfo != null ? ChatUtilsKt.isAnonymousSelf(groupInfo) : false) || (groupInfo != null ? groupInfo.hidden : false));
        activity.startActivity(intent);
    }

    /**
     * Calls {@link #startRosterChat(Activity, Intent, GroupInfo, byte[], DistanceInfo, String, BaseInfo, Integer, boolean)}
     * without the optional data; bit 0x100 of <code>defaults</code> makes <code>createAnonymous</code> false.
     */
    public static void startRosterChatWithDefaults(ChatNavigator navigator, Activity activity, Intent intent, GroupInfo groupInfo, byte[] photoImage, DistanceInfo info, String phone, BaseInfo contact, Integer position, boolean createAnonymous, int defaults) {
        // Photo, distance, phone, contact and position are always dropped, whatever the bits say;
        // only bit 0x100 is read.
        navigator.startRosterChat(activity, intent, groupInfo, null, null, null, null, null, (defaults & 0x100) != 0 ? false : createAnonymous);
    }

    /** Opens the Chat View of a roster with no optional data (the short form the screens call). */
    public static void openChat(Activity activity, GroupInfo groupInfo) {
        openChatView(INSTANCE, activity, groupInfo, null, null, null, null, null, false, 0);
    }

    public static void openChatView(Activity activity, GroupInfo groupInfo) {
        openChat(activity, groupInfo);
    }

    /**
     * A link tapped in a chat message: LinkActionFragment offers to open or copy it (LinkClickHandler's
     * kind 1).
     */
    public final void openLink(ChatViewActivity activity, View view, String url) {
        new unnamed.LinkClickHandler(1, activity).g(url);
    }

    /** Starts the given Chat View intent for a roster with no optional data. */
    public static void startRosterChatIntent(Activity activity, Intent intent, GroupInfo groupInfo) {
        INSTANCE.startRosterChat(activity, intent, groupInfo, null, null, null, null, null, false);
    }

    public final void showNoAppSnackbar(View view){
        Snackbar.make(view, "No Application found to open this type of file.", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Opens the video at the given path in an external app.
     *
     * @param context The {@link Activity} that starts the viewer
     * @param view The {@link View} used to show a message when no app can open the file
     * @param uriStr Path of the file to be opened
     */
    public final void openVideo(final Activity context, final View view, final @NonNull String uriStr){
        // A path, not a uri string: it is wrapped in a File first.
        final File file = new File(uriStr);
        final Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        final String type = FileUtils.INSTANCE.getMimeType(context, uri);
        // Used when getMimeType returns null.
        final String defaultType = "video/*";
        final Intent open = new Intent(Intent.ACTION_VIEW);
        open.setDataAndType(uri, type == null ? defaultType : type);
        // Lets the viewer read the content uri. setFlags replaces any flags set before.
        open.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try{
            // No matching app shows the snackbar rather than starting. The catch shows it too if
            // the start still finds no activity.
            if (open.resolveActivity(context.getPackageManager())!=null) {
                context.startActivity(open);
            } else {
                showNoAppSnackbar(view);
            }
        } catch (ActivityNotFoundException e){
            showNoAppSnackbar(view);
        }
    }

    /**
     * Opens the file at the given path in an external app.
     *
     * @param context The {@link Activity} that starts the viewer
     * @param view The {@link View} used to show a message when no app can open the file
     * @param uriStr Path of the file to be opened
     */
    public final void openFile(final Activity context, final View view, final @NonNull String uriStr){
        // Same steps as openVideo; only the fallback type differs.
        final File file = new File(uriStr);
        final Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        final String type = FileUtils.INSTANCE.getMimeType(context, uri);
        // An unknown type opens as plain text.
        final String defaultType = "text/plain";
        final Intent open = new Intent(Intent.ACTION_VIEW);
        open.setDataAndType(uri, type == null ? defaultType : type);
        open.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try{
            if (open.resolveActivity(context.getPackageManager())!=null) {
                context.startActivity(open);
            } else {
                showNoAppSnackbar(view);
            }
        } catch (ActivityNotFoundException e){
            showNoAppSnackbar(view);
        }
    }
}
