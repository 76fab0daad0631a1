/*
 * Holds the shared "BUY" tag string as a public static field.
 */
package br.com.jalsavex.mylook.billing;

public class PurchaseConstants {

	
	public static String buyTag = "BUY";
	
}
