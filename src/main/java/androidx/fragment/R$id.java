/*
 * Holds three non-consecutive static final int identifier constants; the private constructor
 * blocks instantiation.
 */
package androidx.fragment;

public final class R$id {

	public static final int fragment_container_view_tag = 2131230853;
	public static final int special_effects_controller_view_tag = 2131231001;
	public static final int visible_removing_fragment_view_tag = 2131231054;

	private R$id() {
	}
}
