package br.com.jalsavex.mylook.drag.filter;

public abstract interface EditableLayer {
	
	//Eventos disparados pelo filtro
	public void onPunchCancel();
	/**
	 * Called once when the effect is confirmed; the saved original is no longer needed.
	 */
	public void onPunchEnd();
	public void onPunchCommit();
	public void onPunchReset();
	
	//Cada alteração de propriedade no filtro
	public void onParamChanged(EffectParams effectParams);
	
	/**
	 * Notifica classes interessadas de mudança de filtro
	 * @param effect
	 */
	public void onTargetChanged(BitmapEffect effect);
}
