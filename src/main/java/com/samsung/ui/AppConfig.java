package com.samsung.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.looku.magiclookngdo.R;

/**
 * Licence state and ad/offer settings of the app.
 */
public class AppConfig {

	/** -1 unknown, 0 off, 1 trial (unlocked by an offer), 2 unlocked, 3 trial (unlocked by rating). */
	public static int status = -1;
	public static int remoteId;
	public static String publisherId = "", flashSlotId = "", editionSlotId = "";

	/** Kept by init for the getters that take no context. */
	private static Context context;

	public static void init(Context ctx) {
		// Keeps the application context, so this static field holds no activity.
		context = ctx.getApplicationContext();
	}

	public static void load(Context ctx) {
		// Same file name and keys as save; a value that was never saved reads as -1 for status and
		// 0 for remoteId.
		SharedPreferences prefs = ctx.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		status = prefs.getInt("status", -1);
		remoteId = prefs.getInt("remoteId", 0);
	}

	public static void save(Context ctx) {
		// commit writes synchronously on the caller's thread.
		ctx.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit().putInt("status", status)
				.putInt("remoteId", remoteId).commit();
	}

	/**
	 * Asks the status server (address in the status_server_url setting) and returns the number it
	 * answers, or -1 when there is no answer. Runs on CheckTask's thread.
	 */
	public static int queryStatus(String deviceId, String packageName, String appName, String channel, int versionCode) {
		try {
			// Before init, context is null and the call ends in the catch with -1.
			Uri uri = Uri.parse(context.getString(R.string.status_server_url)).buildUpon()
					.appendQueryParameter("deviceId", deviceId).appendQueryParameter("packageName", packageName)
					.appendQueryParameter("appName", appName).appendQueryParameter("channel", channel)
					.appendQueryParameter("versionCode", String.valueOf(versionCode)).build();
			HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
			// Connect and read each give up after 5 s; a timeout answers -1 through the catch.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
				// Only the first line counts, trimmed: " 3\n" gives 3. An empty body or a
				// non-number falls into the catch and gives -1.
				return Integer.parseInt(in.readLine().trim());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return -1;
		}
	}

	public static String deviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The distribution channel; this build names none of its own. */
	public static String channel(Context ctx) {
		return "default";
	}

	public static int versionCode() {
		try {
			// Before init, or when the lookup fails, this answers 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static int currentStatus() {
		return status;
	}

	/** The offers SDK key; no key is known for this build. */
	public static String offerKey() {
		return "";
	}
}
