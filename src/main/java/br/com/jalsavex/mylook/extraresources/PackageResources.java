/*
 * Looks up the Resources of an installed package by name, either a fixed extra package or the
 * caller's own, through the PackageManager.
 */
package br.com.jalsavex.mylook.extraresources;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class PackageResources {
	
	public static Resources getExtraResources(Context oContext) {
		return loadResources("br.com.jalsavex.mylookextra",oContext);
	}
	
	private static Resources loadResources (String packageName,Context oContext) {
    	Resources resources = null;
    	try {
			resources = oContext.getPackageManager().getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return resources;
    }
	
	public static Resources getOwnResources(Context oContext){
		return loadResources(oContext.getPackageName(), oContext);
	}
}
