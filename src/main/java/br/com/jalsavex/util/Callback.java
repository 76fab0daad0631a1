/*
 * One no-argument action that callers hand over and run through execute.
 */
package br.com.jalsavex.util;

public interface Callback {
	
	public void execute();
}
