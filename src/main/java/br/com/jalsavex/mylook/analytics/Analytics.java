package br.com.jalsavex.mylook.analytics;

import android.content.Context;

/**
 * Analytics entry point; every call is accepted and discarded.
 */
public class Analytics {

    public static void trackEvent(Context context,String category,String action,String label,Long value){
    	// No-op: events are not reported.
    }
}
