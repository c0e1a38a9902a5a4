/*
 * Click handler whose target is a LocationMapFragment; each id acts on its view model's mapState,
 * viewMode or callbacks, and unknown ids throw NullPointerException. Cases 2 and 3 close the
 * picker with dismissPicker(false, false), except where case 3 returns early.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.ui.chat.location.tasks.LocationMapViewModel;
import app.util.array.j;

/**
 * Click handlers of the location map: open in a maps app, edit, close and clear the location.
 */
public final class LocationClickListener
    implements View.OnClickListener {

  public LocationClickListener(int id, Object target) {
    this.id = id;
    this.target = target;
  }

  @Override
  public final void onClick(View it) {
    switch(id) {
      case 0: {
        LatLng latLng = LocationMapFragment.getViewModel((LocationMapFragment) target).mapState.latLng;
        Double longitude = null;
        // With no position set, both coordinates stay null and are written into the URI as the
        // text null.
        Double latitude = latLng != null ? latLng.latitude : null;
        latLng = LocationMapFragment.getViewModel((LocationMapFragment) target).mapState.latLng;
        if(latLng != null) {
          longitude = latLng.longitude;
        }
        Activity activity = ((LocationMapFragment) target).getActivity();
        if (activity != null) {
          // E.g. latitude 48.85 and longitude 2.35 give geo:48.85,2.35?q=48.85,2.35, opened with
          // ACTION_VIEW by whatever app handles geo URIs; without an activity nothing is started.
          Intent intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(
                  "geo:" + latitude + ',' + longitude + "?q=" + latitude + ',' + longitude));
          activity.startActivity(intent);
        }
        break;
      }
      case 1: {
        // Switches to EDIT mode only while locating is true; otherwise the click does nothing.
        if (LocationMapFragment.getViewModel((LocationMapFragment) target).locating) {
          LocationMapViewModel vm = LocationMapFragment.getViewModel((LocationMapFragment) target);
          vm.viewMode.setValue(LocationMapFragment.Mode.EDIT);
        }

        break;
      }
      case 2: {
        LocationMapFragment fragment = (LocationMapFragment) target;
        // onDismissed is reported only for a USER owner, before the picker closes; the picker
        // closes in either case.
        if(LocationMapFragment.getViewModel(fragment).mapCallback == LocationMapFragment.OwnerType.USER) {
          LocationMapFragment.Callbacks callbacks = fragment.callbacks;
          if(callbacks != null) {
            callbacks.onDismissed();
          }
        }
        fragment.dismissPicker(false, false);
        break;
      }
      case 3: {
        // The chip is hidden before any check that may throw below.
        CheckBox chipView = LocationMapFragment.getBinding((LocationMapFragment) target).mChip;
        j.d(chipView, "binding.chipView");
        chipView.setVisibility(View.GONE);
        LocationMapFragment fragment = (LocationMapFragment) target;
        LocationMapViewModel vm = fragment.viewModel;
        // j.l gets the missing field's name, then throw null ends the click.
        if(vm == null) {
          j.l("viewModel");
          throw null;
        }
        // For a USER owner nothing is cleared and the picker simply closes.
        if (vm.mapCallback != LocationMapFragment.OwnerType.USER) {
          com.google.android.gms.maps.GoogleMap googleMap = fragment.mMap;
          if(googleMap == null) {
            j.l("mMap");
            throw null;
          }
          googleMap.clear();
          vm = fragment.viewModel;
          if(vm == null) {
            j.l("viewModel");
            throw null;
          }
          LocationMapFragment.LocationInfo locationInfo = vm.mapState;
          // mapState is changed in place, so the view model keeps the emptied location.
          locationInfo.address = null;
          locationInfo.latLng = null;
          LocationMapFragment.Callbacks callbacks = fragment.callbacks;
          // These early returns skip dismissPicker below, so the picker stays open with its
          // location already cleared.
          if (callbacks == null) {
            return;
          }
          ChatItem chatInfo = callbacks.getChatInfo();
          if (chatInfo == null) {
            return;
          }
          GroupInfo roster = chatInfo.roster;
          if (roster == null) {
            return;
          }

          // Resets the roster of getChatInfo in place: coordinates to 0.0 and admin to FALSE.
          roster.avatarUrl = null;
          roster.latitude = 0.0;
          roster.longitude = 0.0;
          roster.admin = Boolean.FALSE;
          // Callbacks are read again before onDismissed, which runs only when they are set.
          LocationMapFragment.Callbacks callbacks2 = fragment.callbacks;
          if (callbacks2 != null) {
            callbacks2.onDismissed();
          }
        }
        fragment.dismissPicker(false, false);
        return;
      }
      default: {
        throw null;
      }
    }
  }
  public final int id;

  /**
   * Must be a LocationMapFragment; it is cast on each click.
   */
  public final Object target;
}
