package com.telnonix.gum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field to be bound to the view with this id once the screen's views exist.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Gum {

	/**
	 * RUNTIME retention lets the annotation be read by reflection while the app runs.
	 */
	int resId();
}
