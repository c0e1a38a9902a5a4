/*
 * When its row is tapped, runs the action of the settings entry captured at bind time, whichever
 * view reports the click.
 */
package app.group.adapters;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
	public final SettingsAdapter.GroupSettingsInfo info;

	public SettingsClickListener(SettingsAdapter.GroupSettingsInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		info.action.onSettingsAction();
	}
}
