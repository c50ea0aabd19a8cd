/*
 * Base fragment that stays registered with the default EventBus from onCreate to onDestroy and
 * binds @Gum fields against its own view once that view exists. It creates its own AntsQueue on
 * first use and cancels it on destroy, so no answers are delivered after the fragment is gone. Its
 * helpers cast the host to TelnonixActivity or TelnonixToolbarActivity, so it must be hosted by
 * one of those.
 */
package com.telnonix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.tool.Record;
import com.telnonix.seqi.ext.BurroEvent;

import de.greenrobot.event.EventBus;

/**
 * Base fragment: @Gum fields bound in onViewCreated, its own request queue, EventBus events on the
 * main thread, and the host screen's helpers.
 */
public class TelnonixFragment extends Fragment implements View.OnClickListener {

	private AntsQueue antsQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration starts before the view exists, so onEventMainThread can run while @Gum
		// fields are still null.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (antsQueue != null) {
			antsQueue.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView returns, so @Gum fields stay null until this point.
		TelnonixActivity.bindGum(this, view);
	}

	public void onEventMainThread(BurroEvent event) {
	}

	@Override
	public void onClick(View v) {
	}

	public AntsQueue antsQueue() {
		if (antsQueue == null) {
			// Needs an attached activity; AntsQueue keeps only that activity's application
			// context.
			antsQueue = new AntsQueue(getActivity());
		}
		return antsQueue;
	}

	public TelnonixActivity getTelnonixActivity() {
		return (TelnonixActivity) getActivity();
	}

	public TelnonixToolbarActivity getTelnonixToolBarActivity() {
		return (TelnonixToolbarActivity) getActivity();
	}

	public Record getDataFromStr() {
		// Reads the host activity's intent extra, not the fragment's arguments.
		return getTelnonixActivity().getDataFromStr();
	}

	public void startActivity(Class<?> activity) {
		startActivity(new Intent(getActivity(), activity));
	}

	public void startActivity(Class<?> activity, String key, String value) {
		startActivity(new Intent(getActivity(), activity).putExtra(key, value));
	}
}
