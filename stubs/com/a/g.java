// Stand-in for the outside offers SDK (com.a): start-up, offer wall and points. It answers unpaid
// (no points) unless a test sets points itself.
package com.a;

import android.app.Activity;
import android.content.Context;

public class g {

	/** Points earned; 0 unless a test sets them. */
	public static long points = 0;

	/** Times the offer wall was opened; tests read it. */
	public static int wallOpened = 0;

	public static void a(Activity activity, String key) {
	}

	public static void b(String activityName) {
	}

	public static void a(String serviceName) {
	}

	/** Opens the offer wall: there is none here. */
	public static void a(Context context) {
		wallOpened++;
	}

	/** Asks the points earned. */
	public static void a(Context context, d callback) {
		callback.a("points", points);
	}

	/** Spends points and answers the points left. */
	public static void a(Context context, int amount, f callback) {
		points -= amount;
		callback.a(points);
	}
}
