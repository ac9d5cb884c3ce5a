package com.renronex.imrich;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric. Robolectric's ShadowTabHost keeps tabs in a list and
 * never puts their indicators into the TabWidget, so TabHostFixedStyle (every tabbed window) finds no
 * tab views. Named in src/test/resources/robolectric.properties, so every test uses it.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** The same for TabSpec, whose indicator and content Robolectric's shadow keeps to itself. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
