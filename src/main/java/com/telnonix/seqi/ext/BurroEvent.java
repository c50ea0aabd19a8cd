package com.telnonix.seqi.ext;

/**
 * An app-wide event sent over EventBus: a code and an optional value.
 */
public class BurroEvent {

	private final int code;
	private final Object assign;

	/**
	 * Private; events are built through event(), and the value is null when none is given.
	 */
	private BurroEvent(int code, Object assign) {
		this.code = code;
		this.assign = assign;
	}

	public static BurroEvent event(int code) {
		return new BurroEvent(code, null);
	}

	public static BurroEvent event(int code, Object assign) {
		return new BurroEvent(code, assign);
	}

	public int getCode() {
		return code;
	}

	public Object getAssign() {
		return assign;
	}
}
