package br.com.jalsavex.mylook.drag.filter;

public abstract interface EditableLayer {
	
	//Eventos disparados pelo filtro
	public void onPunchStart();
	/**
	 * Called once when a punch gesture on the filter begins; update and end or cancel follow it.
	 */
	public void onPunchEnd();
	public void onPunchCancel();
	public void onPunchUpdate();
	
	//Cada alteração de propriedade no filtro
	public void onParamChanged(EffectParams effectParams);
	
	/**
	 * Notifica classes interessadas de mudança de filtro
	 * @param effect
	 */
	public void onTargetChanged(BitmapEffect effect);
}
