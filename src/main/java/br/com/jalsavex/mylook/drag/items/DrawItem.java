package br.com.jalsavex.mylook.drag.items;

import android.graphics.Canvas;
import android.graphics.RectF;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.ItemAction;

/**
 * 
 * Representa um item da tela
 *
 */
public interface DrawItem {

	/**
	 * Mescla (merge) esse item em outro bitmap
	 * @param canvas
	 * @param canvasWidth
	 * @param canvasHeight
	 * @param memento
	 */
	public abstract void render(Canvas canvas, int canvasWidth, int canvasHeight, short memento);
	/**
	 * getState and applyState form a pair, so a captured memento can be restored later.
	 */
	public abstract CartoonMemento getState();
	public abstract void applyState(CartoonMemento memento);
	/**
	 * The short memento names an editing state; render and computeDistance take the same value.
	 */
	public abstract boolean isActiveFor(short memento);
	public abstract void setExcluded(boolean excluded);
	
	
	/**
	 * Estado que o container de desenho deve ir para interagir com o item
	 */
	public short getCreationState();

	/**
	 * Indica o tipo do item
	 * @return
	 */
	public abstract int getTipo();
	
	/**
	 * Libera a memória de todas as referências possíveis
	 */
	public abstract void release();
	
	/**
	 * Move o item no eixo cartesiano em relação a origem dele
	 * @param x
	 * @param y
	 */
	public abstract void moveTo(float x, float y);
	
	/**
	 * Retorna a distancia do ponto ao ponto central da imagem
	 * 
	 * @param x
	 * @param y
	 */
	public abstract double computeDistance(float x , float y, short memento);
	
	/**
	 * Retorna a área de atuação na tela
	 */
	public abstract RectF getScreenPosition();
	
	/**
	 * Indica se está selecionado para mudança
	 * @return
	 */
	public abstract boolean isSelected();
	
	/**
	 * Se for um objeto com botões é para saber o que foi pressionado
	 * @param currenctAction
	 */
	public void setCurrenctAction(ItemAction currenctAction) ;
}
