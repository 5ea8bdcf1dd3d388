/*
 * Holds one static final int raw resource identifier; instantiation is blocked.
 */
package com.google.firebase;

public final class R$raw {

	public static final int firebase_common_keep = 2131492868;

	private R$raw() {
	}
}
