package br.com.jalsavex.util.log;

import android.util.Log;

/**
 * Classe para registrar mensagens de acompanhamento.
 * 
 * 
 */

public class Logger {

	private static String tag = null;
	
	
	public static void debug(String msg)
	// TODO nivel debug so no ambiente de desenvolvimento
	{
		// The tag is resolved once, on the first call, and then cached for every later message.
		if(tag == null){
			try {
				tag = Logger.class.getName();
			} catch (Exception e) {
				tag = "UndefinedErrorTag";
				e.printStackTrace();
			}
		}
		Log.d(tag, msg);
	}
}
