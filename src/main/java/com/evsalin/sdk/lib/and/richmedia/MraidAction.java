package com.evsalin.sdk.lib.and.richmedia;

/** The MRAID commands MraidCommandFactory builds, each with its name in the ad's script. */
enum MraidAction {
	CLOSE("close"), EXPAND("expand"), USECUSTOMCLOSE("useCustomClose"), OPEN("open"), RESIZE("resize"),
	GET_RESIZE_PROPERTIES("getResizeProperties"), SET_RESIZE_PROPERTIES("setResizeProperties"),
	PLAY_VIDEO("playVideo"), STORE_PICTURE("storePicture"), GET_CURRENT_POSITION("getCurrentPosition"),
	GET_DEFAULT_POSITION("getDefaultPosition"), GET_MAX_SIZE("getMaxSize"), GET_SCREEN_SIZE("getScreenSize"),
	CREATE_CALENDAR_EVENT("createCalendarEvent");

	final String commandName;

	MraidAction(String commandName) {
		this.commandName = commandName;
	}

	/** The action of a command name; null for a name it does not know. */
	static MraidAction fromString(String name) {
		for (MraidAction action : values()) {
			if (action.commandName.equals(name)) {
				return action;
			}
		}
		return null;
	}
}
