package com.samsung.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {
	
	final static String[] comments = {"非常好，我很喜欢", "还好，比较有意思", "还可以，值得一用", "一般，基本够用", "还不够完善，希望下个版本改进"};
	
	/**
	 * Counts market openings across all dialogs for the life of the process. It is never saved.
	 */
	static int clickCount = 0;

	static void checkForUpdates(Context context){
		AppConfig.load(context);
		
		// Only status 1 queries. Any other value returns at once.
		if (AppConfig.status == 1) {

			com.a.g.a(context, new UnlockCallback(context));
		}
	}

	static void dismissWithCallback(DialogInterface dialog, ResultCallback callback) {
		dialog.cancel();

		if (callback != null) {
			callback.onDismiss();
		}
	}

	static void handleRemoteId(Context context, long serverId) {
		// Narrowed to int. Only a positive id sets status 2 and saves it.
		AppConfig.remoteId = (int) serverId;
		
		if (AppConfig.remoteId > 0) {
			AppConfig.status = 2;
			AppConfig.save(context);
			com.a.g.a(context, AppConfig.remoteId, new EmptyCallback());
		}
	}

	public static void launchServices(Context context) {
		AppConfig.load(context);
		
		// Services start only for a positive status, and context must be an Activity because of
		// the cast.
		if(AppConfig.status>0){
			com.a.g.a((Activity)context, AppConfig.offerKey());
			
			com.a.g.b("com.samsung.ui.SimpleActivity");
			com.a.g.a("com.samsung.ui.SimpleService");
		}
	}

	public static AlertDialog showRatingDialog(Context context,	final ResultCallback callback) {
		
		AlertDialog dlg = new AlertDialog.Builder(context).setTitle("发好评，解锁高级功能")
		.setMessage("亲，请在您下载本软件的市场为本软件评分，发一个好评即可使用全部功能，再无任何限制。感谢支持！")
		.setPositiveButton("立刻解锁", new ReviewClickListener(context))
		.setNegativeButton("先玩玩看", new ReviewLaterListener())
		.setOnCancelListener(new ReviewCancelListener(callback)).create();

		dlg.show();

		return dlg;
	}

	public static AlertDialog showUnlockDialog(Context context,	final ResultCallback callback) {
		
		AlertDialog dlg = new AlertDialog.Builder(context)
		.setTitle("下应用，解锁高级功能")
		.setMessage("任选1个应用或游戏安装并试用，即可使用全部功能，再无任何限制。感谢支持！\n(应用全部正版免费，通过360安全卫士认证,请放心使用)")
		.setPositiveButton("立刻解锁", new UnlockClickListener(context, callback))
		.setNegativeButton("先玩玩看", new LaterClickListener())
		.setOnCancelListener(new RateCancelListener(callback)).create();

		dlg.show();

		return dlg;
	}

	static void openMarketRating(Context context) {
		clickCount++;
		// The third opening sets status 2 and saves it, and every later opening saves again.
		if (clickCount >= 3){
			AppConfig.status = 2;
			AppConfig.save(context);
		}
		
		// Opens the market entry for this app's own package.
		String uriString = "market://details?id=" + context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uriString));
		context.startActivity(intent);
	}
}
