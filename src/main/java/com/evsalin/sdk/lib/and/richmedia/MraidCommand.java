package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

/** An MRAID command from the ad's script, run through its EvsalinMraidView. */
abstract class MraidCommand {
	protected final Map<String, String> params;
	protected final EvsalinMraidView mraidView;

	MraidCommand(Map<String, String> params, EvsalinMraidView mraidView) {
		this.params = params;
		this.mraidView = mraidView;
	}

	/**
	 * Returns null when the URL has no such parameter.
	 */
	String getParam(String name) {
		return params.get(name);
	}

	abstract void execute();

	/** Every placement is allowed unless a command says otherwise. */
	protected boolean isPlacementSupported(MraidPlacementType placementType) {
		return true;
	}
}
