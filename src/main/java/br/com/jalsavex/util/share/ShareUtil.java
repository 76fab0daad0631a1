/*
 * Every public method ends in startActivity on the given context: the two network shares build a
 * web address carrying the text as one query value and open it with ACTION_VIEW, while shareOnline
 * and shareText send plain text through a chooser.
 */
package br.com.jalsavex.util.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts an Android share of a text or link.
 */
public class ShareUtil {

	public static void shareOnFacebook(String link, Context context) {
		// Uri.encode also escapes & and =, so a link with its own query stays a single parameter
		// value.
		view("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link), context);
	}

	public static void shareOnTwitter(String text, Context context) {
		view("https://twitter.com/intent/tweet?text=" + Uri.encode(text), context);
	}

	public static void shareOnline(String link, Context context) {
		shareText(link, context);
	}

	public static void shareText(String text, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, null));
	}

	private static void view(String address, Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}
}
