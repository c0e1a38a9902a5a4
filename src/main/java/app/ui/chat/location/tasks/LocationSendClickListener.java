/*
 * Handles the location picker's send click, choosing a path by the view model's mapCallback owner
 * type and the isCurrentLocation flag. For a USER owner it either returns the current map position
 * and address to the callbacks and dismisses, or shares location with the selected item's avatar.
 * Otherwise, when chat info is available, it either writes the picked place into the chat's
 * GroupInfo and, when GPS and a location permission allow it, asks LocationHelper for distances
 * before clearing and dismissing, or it opens the chat view and finishes the activity.
 */
package app.ui.chat.location.tasks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;

import java.util.Collections;
import java.util.Map;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.insub.service.tasks.LocationHelper;
import app.chat.system.ChatNavigator;
import app.discover.map.RosterItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationSendClickListener implements View.OnClickListener {
    public final LocationMapFragment fragment;
    public final boolean isCurrentLocation;

    /**
     * Final step of the group-location path: it tells the callbacks that no location was picked,
     * with both arguments null, and dismisses the picker. It runs either directly or as the
     * onComplete of LocationResolveCallback once distances arrive.
     */
    public final class ClearAndDismiss extends Lambda<Unit> implements Function0<Unit> {
        public ClearAndDismiss() {
            super(0);
        }

        @Override
        public Unit invoke() {
            LocationMapFragment.Callbacks callbacks = LocationSendClickListener.this.fragment.callbacks;
            if (callbacks != null) {
                callbacks.onLocationPicked((LatLng) null, (String) null);
            }
            LocationSendClickListener.this.fragment.dismissPicker(false, false);
            return Unit.INSTANCE;
        }
    }

    public LocationSendClickListener(LocationMapFragment locationMapFragment, boolean isCurrentLocation) {
        this.fragment = locationMapFragment;
        this.isCurrentLocation = isCurrentLocation;
    }

    @Override
    public final void onClick(View view) {
        String jid = null;
        byte[] avatar = null;
        if (LocationMapFragment.getViewModel(this.fragment).mapCallback == LocationMapFragment.OwnerType.USER) {
            if (this.isCurrentLocation) {
                LatLng latLng = LocationMapFragment.getViewModel(this.fragment).mapState.latLng;
                // Without a known map position the click does nothing: no callback is made and the
                // picker stays open.
                if (latLng != null) {
                    LocationMapFragment.Callbacks callbacks = this.fragment.callbacks;
                    if (callbacks != null) {
                        callbacks.onLocationPicked(latLng, LocationMapFragment.getViewModel(this.fragment).mapState.address);
                    }
                    this.fragment.dismissPicker(false, false);
                    return;
                }
                return;
            }
            // Passes the avatar of the selected map item when one is selected, otherwise null.
            RosterItem clusterItem = this.fragment.selectedItem;
            if (clusterItem != null) {
                avatar = clusterItem.avatar;
            }
            this.fragment.shareLocation(avatar);
            return;
        }
        // For owners other than USER, the click needs both callbacks and chat info; if either is
        // null, nothing happens.
        LocationMapFragment.Callbacks chatCallbacks = this.fragment.callbacks;
        if (chatCallbacks != null) {
            ChatItem chatInfo = chatCallbacks.getChatInfo();
            if (chatInfo != null) {
                if (this.isCurrentLocation) {
                    // The picked place is stored on the roster GroupInfo: the address goes into
                    // avatarUrl, the coordinates go into latitude and longitude (0.0 each when the
                    // map has no position), and admin becomes true only for a non-empty address.
                    GroupInfo groupInfo = chatInfo.roster;
                    if (groupInfo != null) {
                        groupInfo.avatarUrl = LocationMapFragment.getViewModel(this.fragment).mapState.address;
                    }
                    if (groupInfo != null) {
                        LatLng location = LocationMapFragment.getViewModel(this.fragment).mapState.latLng;
                        groupInfo.latitude = location != null ? location.latitude : 0.0d;
                    }
                    if (groupInfo != null) {
                        LatLng location = LocationMapFragment.getViewModel(this.fragment).mapState.latLng;
                        groupInfo.longitude = location != null ? location.longitude : 0.0d;
                    }
                    if (groupInfo != null) {
                        groupInfo.admin = !TextUtils.isEmpty(LocationMapFragment.getViewModel(this.fragment).mapState.address);
                    }
                    LocationMapFragment locationMapFragment = this.fragment;
                    // The target is read back from GroupInfo, so a chat without a roster yields
                    // LatLng(0.0, 0.0).
                    LatLng target = new LatLng(groupInfo != null ? groupInfo.latitude : 0.0d, groupInfo != null ? groupInfo.longitude : 0.0d);
                    ClearAndDismiss clearAndDismiss = new ClearAndDismiss();
                    Context context = locationMapFragment.getContext();
                    if (context != null) {
                        LocationHelper locationHelper = locationMapFragment.locationHelper;
                        if (locationHelper == null) {
                            // An unset locationHelper throws UninitializedPropertyAccessException
                            // here instead of skipping the distance lookup.
                            Intrinsics.throwUninitializedPropertyAccessException("locationHelper");
                            throw null;
                        }
                        // Distances are requested only when GPS is enabled and at least one of the
                        // coarse or fine location permissions is granted (0 is
                        // PackageManager.PERMISSION_GRANTED). Otherwise control falls through to
                        // the direct clearAndDismiss call below.
                        if (locationHelper.isGpsEnabled(context)
                                && (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0)) {
                            LocationMapFragment.Callbacks pickerCallbacks = locationMapFragment.callbacks;
                            if (pickerCallbacks != null) {
                                ChatItem currentChat = pickerCallbacks.getChatInfo();
                                if (currentChat != null) {
                                    LocationHelper helper = locationMapFragment.locationHelper;
                                    if (helper == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("locationHelper");
                                        throw null;
                                    }
                                    GroupInfo currentRoster = currentChat.roster;
                                    if (currentRoster != null) {
                                        jid = currentRoster.jid;
                                    }
                                    // The single key is the roster jid, or null when the chat has
                                    // no roster. This method then returns at once and leaves
                                    // clearing and dismissal to the callback's onComplete.
                                    Map singletonMap = Collections.singletonMap(jid, target);
                                    Intrinsics.checkNotNullExpressionValue(singletonMap, "Collections.singletonMap\u2026                        )");
                                    helper.getDistancesToLocations(singletonMap, new LocationResolveCallback(currentChat, locationMapFragment, target, clearAndDismiss));
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when the context, GPS, permission, callbacks or chat info is
                    // missing, so the picker is still cleared and dismissed, just without distance
                    // data.
                    clearAndDismiss.invoke();
                    return;
                }
                // Opens the chat with this ChatItem's roster, photo and position, then finishes
                // the hosting activity if it is still attached.
                ChatNavigator.openChatView(ChatNavigator.INSTANCE, this.fragment.getActivity(), chatInfo.roster, chatInfo.photo, null, null, null, chatInfo.position, false, 184);
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
