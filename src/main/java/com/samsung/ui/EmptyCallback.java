package com.samsung.ui;

/**
 * Callback that ignores both the result and the error.
 */
final class EmptyCallback implements com.a.f {
	EmptyCallback() {
	}

	public void a(long result) {
	}

	public void a(String error) {
	}
}
