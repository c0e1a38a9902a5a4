/*
 * Draws the bottom sheet's header avatar and badge whenever a new list of AnonymousUser items
 * arrives. It takes the first selected item from that list and reads the roster type from the
 * fragment's view model. The output depends on three inputs: whether the roster is a direct chat,
 * whether this observer was built for the anonymous identity, and whether a default avatar is
 * requested. Anonymous mode always shows the anonymous shape plus a badge derived from the
 * selected item's avatar hash. Non-anonymous mode shows either a stock direct avatar or the
 * profile photo.
 */
package app.chat.anonymous.bottom;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;

import d1.r.w;

import java.util.Iterator;
import java.util.List;

import app.chat.system.DimensionUtils;
import app.chat.ui.AnonymousViewModel;
import app.chat.util.ChatUtilsKt;
import app.chat.model.AnonymousUser;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.ui.binding.AvatarBinding;
import user.model.BaseInfo;
import user.model.ProfileData;

public final class AvatarObserver<T> implements w {
    /**
     * Chooses between the anonymous shape with a badge and the user's own avatar with no badge.
     */
    public final boolean isAnonymous;
    /**
     * Read only outside direct chats. It picks the stock direct avatar instead of loading the
     * profile's avatar file.
     */
    public final boolean useDefaultAvatar;
    public final AnonymousBottomFragment fragment;
    public final AvatarBinding binding;

    public AvatarObserver(AnonymousBottomFragment anonymousBottomFragment, boolean anonymous, AvatarBinding avatarBinding, boolean defaultAvatar) {
        this.fragment = anonymousBottomFragment;
        this.isAnonymous = anonymous;
        this.binding = avatarBinding;
        this.useDefaultAvatar = defaultAvatar;
    }

    @Override
    public void a(Object o) {
        LiveData liveData;
        GroupInfo groupInfo;
        // The value must be a List of AnonymousUser, because each element is cast when looking for
        // the selected one.
        List list2 = (List) o;
        AnonymousViewModel viewModel = this.fragment.viewModel;
        AvatarViewState avatarViewState = null;
        if (!(viewModel == null || (liveData = viewModel.viewState) == null)) {
            avatarViewState = (AvatarViewState) liveData.getValue();
        }
        // Finds the first item whose selected flag is set and stops there. An empty list, or a
        // list with nothing selected, leaves next null.
        Iterator it = list2.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((AnonymousUser) next).selected) {
                break;
            }
        }
        AnonymousUser anonymousUser = (AnonymousUser) next;
        GroupType rosterType = (avatarViewState == null || (groupInfo = avatarViewState.roster) == null) ? null : groupInfo.rosterType;
        GroupType groupType = GroupType.DIRECT;
        // Default badge drawable, kept when there is no parsable hash or no resource is found for
        // it.
        int badgeRes = R.drawable.ic_message_case_shape_32;
        if (rosterType == groupType) {
            // In a direct chat, the non-anonymous header always shows the stock direct avatar,
            // whatever useDefaultAvatar says.
            if (!this.isAnonymous) {
                PorterShapeImageView avatarView = this.binding.avatarView;
                if (avatarView != null) {
                    int size = DimensionUtils.dpToPx(32);
                    avatarView.setShape(R.drawable.ic_direct_shape_32, size, size);
                    avatarView.setImageResId(R.drawable.ic_direct_avatar_32);
                    avatarView.setVisibility(View.VISIBLE);
                }
                ImageView badgeImage = this.binding.badgeImage;
                if (badgeImage != null) {
                    badgeImage.setVisibility(View.GONE);
                }
                // The early return keeps the anonymous badge code below from running.
                return;
            }
            PorterShapeImageView avatarView2 = this.binding.avatarView;
            if (avatarView2 != null) {
                int size2 = DimensionUtils.dpToPx(32);
                avatarView2.setShape(R.drawable.ic_anonymous_shape_32, size2, size2);
                avatarView2.setImageResource(R.drawable.ic_anonymous_shape_32);
                avatarView2.setVisibility(View.VISIBLE);
            }
            ImageView badgeImage2 = this.binding.badgeImage;
            if (badgeImage2 != null) {
                badgeImage2.setVisibility(View.VISIBLE);
            }
            Integer num = null;
            // Example: with items [A unselected, B selected with hash "12"], B is chosen and 12
            // goes to findAvatarColor. A non-numeric hash becomes 0, and no selected item leaves
            // num null, which keeps the default badge.
            if (anonymousUser != null) {
                try {
                    BaseInfo firstContact = anonymousUser.firstContact();
                    String str;
                    if (!(firstContact == null || (str = firstContact.avatarHash) == null)) {
                        num = Integer.parseInt(str);
                    }
                } catch (Exception e) {
                    num = 0;
                }
            }
            ImageView badgeImage3 = this.binding.badgeImage;
            // Without a badge view the method ends here, after the avatar view has already been
            // updated.
            if (badgeImage3 == null) {
                return;
            }
            if (num != null) {
                Integer color = ChatUtilsKt.findAvatarColor(num);
                if (color != null) {
                    badgeRes = color;
                }
            }
            badgeImage3.setImageResource(badgeRes);
        } else if (!this.isAnonymous) {
            ImageView badgeImage4 = this.binding.badgeImage;
            if (badgeImage4 != null) {
                badgeImage4.setVisibility(View.GONE);
            }
            PorterShapeImageView avatarView3;
            if (!this.useDefaultAvatar) {
                avatarView3 = this.binding.avatarView;
                if (avatarView3 == null) {
                    return;
                }
                int size3 = DimensionUtils.dpToPx(32);
                avatarView3.setShape(R.drawable.ic_direct_shape_32, size3, size3);
                com.bumptech.glide.RequestManager requests = t.c.a.a.a.I(this.binding.avatarView, "binding.anonymousAvatarIV");
                AnonymousViewModel viewModel2 = this.fragment.viewModel;
                String avatarFile = null;
                if (viewModel2 != null) {
                    // The avatar file comes from the view model's profile. If any link is missing,
                    // avatarFile stays null and null is what gets loaded.
                    LiveData<ProfileData> profile = viewModel2.profile;
                    if (profile != null) {
                        ProfileData profileData = profile.getValue();
                        if (profileData != null) {
                            BaseInfo firstBaseInfo = profileData.getFirstBaseInfo();
                            if (firstBaseInfo != null) {
                                avatarFile = firstBaseInfo.avatarFile;
                            }
                        }
                    }
                }
                // The profile image is loaded with a circle-crop transform into the same avatar
                // view whose shape was just set.
                requests.load(avatarFile).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(this.binding.avatarView);
            } else {
                avatarView3 = this.binding.avatarView;
                if (avatarView3 == null) {
                    return;
                }
                int size4 = DimensionUtils.dpToPx(32);
                avatarView3.setShape(R.drawable.ic_direct_shape_32, size4, size4);
                avatarView3.setImageResId(R.drawable.ic_direct_avatar_32);
            }
            // Both sub-branches reach this point only with a non-null avatar view, because a null
            // view returns early.
            avatarView3.setVisibility(View.VISIBLE);
        } else {
            PorterShapeImageView avatarView4 = this.binding.avatarView;
            if (avatarView4 != null) {
                int size5 = DimensionUtils.dpToPx(32);
                avatarView4.setShape(R.drawable.ic_anonymous_shape_32, size5, size5);
                avatarView4.setImageResource(R.drawable.ic_anonymous_shape_32);
                avatarView4.setVisibility(View.VISIBLE);
            }
            ImageView badgeImage5 = this.binding.badgeImage;
            if (badgeImage5 != null) {
                badgeImage5.setVisibility(View.VISIBLE);
            }
            Integer num2 = null;
            if (anonymousUser != null) {
                try {
                    BaseInfo firstContact2 = anonymousUser.firstContact();
                    String str3;
                    if (!(firstContact2 == null || (str3 = firstContact2.avatarHash) == null)) {
                        num2 = Integer.parseInt(str3);
                    }
                } catch (Exception e) {
                    num2 = 0;
                }
            }
            ImageView badgeImage6 = this.binding.badgeImage;
            if (badgeImage6 == null) {
                return;
            }
            if (num2 != null) {
                Integer color2 = ChatUtilsKt.findAvatarColor(num2);
                if (color2 != null) {
                    badgeRes = color2;
                }
            }
            badgeImage6.setImageResource(badgeRes);
        }
    }
}
