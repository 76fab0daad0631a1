package br.com.jalsavex.mylook.drag.actions;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.effects.Effect;
import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.drag.items.ScreenItem;

import org.looku.magiclookngdo.R;

/**
 * Binds the editing panel's tabs, buttons and seekbars to a DrawView and the selected item.
 */
public class ToolPanel {

	//Indica qual a aba selecionada
	private static Integer selectedTab;
	private static Integer[] tabViewIds;
	
	/**
	 * Tint for the active adjustment icon; fadedColor below has the same RGB with alpha 0, so
	 * inactive icons become transparent.
	 */
	private final int solidColor = 0xFF666666;
	private final int fadedColor = 0x00666666;

	static {
		selectedTab = R.id.imgTabMove;
		// Default tab is Move, showing the scale and translate panels; this must match the bindTab
		// call for imgTabMove.
		tabViewIds = new Integer[] {R.id.contentScale , R.id.contentTranslate};
	}
	
	/**
	 * Listener para a mudança de um dos seekbars
	 */
	private View.OnTouchListener createSeekTouchListener(ScreenItem screenItem, 
			SeekBar.OnSeekBarChangeListener l, SeekBar seekBar, 
			AdjustmentType currentAdjustment, ImageView imgHue,
			ImageView imgBrilho , ImageView imgContrast){
		
		return new SeekBarTouchListener(this, screenItem, l, seekBar,
				currentAdjustment, imgHue, imgBrilho, imgContrast );
	}
	
	/**
	 * Only GradientDrawable backgrounds get tinted; other backgrounds are left as they are.
	 */
	private void applyTint(View item, int color) {
		if (item.getBackground() instanceof GradientDrawable)
        {
          GradientDrawable localGradientDrawable = 
        		  (GradientDrawable)item.getBackground();
          
          localGradientDrawable.setColor(color);
          item.invalidate();
        }
	}

	/**
	 * Seta o comportamento de cada aba de funções
	 */
	private void bindTab(View root , int newSelectedTab , Integer ...viewIds ) {
		
		//Pega a aba pelo id
		//Seta o listener
		root.findViewById(newSelectedTab)
			.setOnTouchListener(new ReleaseTouchListener(this, root, newSelectedTab, viewIds));
	}

	private void initTabs(View root, final DrawView drawView) {
		
		// Restores the stored tab; only its first two view ids are passed on.
		selectTab(root, selectedTab.intValue(), new Integer[]{tabViewIds[0], tabViewIds[1]});
		
		//Seta o listener de clique em cada aba de funções
		bindTab(root, R.id.imgTabDelete, new Integer[]{R.id.contentColor , R.id.contentMisc});
		bindTab(root, R.id.imgTabMove, new Integer[]{R.id.contentScale , R.id.contentTranslate});
	}

	private void bindDeleteButton(View layout, DrawView drawView, DrawItem drawItem) {
		layout.findViewById(R.id.btnDelete).setOnTouchListener(
				new DeleteTouchListener(this, drawView));
	}
	
	void updateEffectDirection(View layout , Effect effect){
		
		final ImageView btnEsquerda = (ImageView)layout.findViewById(R.id.btnEsquerda);
		final ImageView btnDireita = (ImageView)layout.findViewById(R.id.btnDireita);
		final ImageView btnBaixo = (ImageView)layout.findViewById(R.id.btnBaixo);
		
		//Primeiro reseta os botões que devem fica no style "semi-transparente"
		btnEsquerda.setImageResource(R.drawable.gray_left);
		// All three direction buttons are first reset to off, so that at most one is highlighted.
		btnDireita.setImageResource(R.drawable.gray_right);
		btnBaixo.setImageResource(R.drawable.gray_down);
		
		System.out.println("DefaultActions.updateEffectDirection() EFFECT DIRECTION : "+effect.getDirection());
		
		// Direction 6 lights left, -6 right and 0 down; any other value leaves all three off.
		if(effect.getDirection() == 6){
			
			//Agora seta o style dos botões que estão apagado para fica como totalmente clicavel
			btnEsquerda.setImageResource(R.drawable.gray_left_on);
			
		}else if(effect.getDirection() == -6){
			
			//Agora seta o style dos botões que estão apagado para fica como totalmente clicavel
			btnDireita.setImageResource(R.drawable.gray_right_on);
			
		}else if(effect.getDirection() == 0){
			
			//Agora seta o style dos botões que estão apagado para fica como totalmente clicavel
			btnBaixo.setImageResource(R.drawable.gray_down_on);
		}
	}

	private void hideViews(View layout, int...viewIds) {
		
		for(int viewId: viewIds){
			
			// findViewById returns null for an id missing from the layout, and the next line then
			// throws.
			View view = layout.findViewById(viewId);
			view.setVisibility(View.GONE);
			view.invalidate();
		}
	}

	private void updateSelectionColors(AdjustmentType currentAdjustment,
			ImageView imgHue, ImageView imgBrilho, ImageView imgContrast){
		
		switch (currentAdjustment)
        {
          case HUE:
        	   applyTint(imgBrilho, fadedColor);
               applyTint(imgContrast, fadedColor);
               
               applyTint(imgHue, solidColor);
               break;
               
          case BRILHO:
               applyTint(imgBrilho, solidColor);
               applyTint(imgContrast, fadedColor);
               
               applyTint(imgHue, fadedColor);
               break;
               
          case CONTRASTE:
        	  applyTint(imgBrilho, fadedColor);
              applyTint(imgContrast, solidColor);
              
              applyTint(imgHue, fadedColor);
              break;
               
          default:
        	  break;
                
        }
	}
	
	/**
	 * Order matters: every tab is cleared and every panel hidden first, then only the chosen
	 * panels are shown.
	 */
	void selectTab(View layout, int newSelectedTab, Integer ...viewIds) {
		
		//Remove o "estado selecionado" de todas as abas
		deselectTabs(layout, R.id.imgTabDelete, R.id.imgTabMove);
		
		//Esconde as visões de todas as abas (menos a selecionada)
		hideViews(layout, R.id.contentScale,
				R.id.contentTranslate, R.id.contentColor, R.id.contentMisc);
		
		//Pega as views da aba a ser selecionada
		View newSelectedView = layout.findViewById(newSelectedTab);
		
		//Coloca o botão no estado selecionado
		newSelectedView.setTag("selected");
		
		//Mostra as views da nova aba (selecionada) 
		for(int viewId: viewIds){
			
			View view = layout.findViewById(viewId);
			view.setVisibility(View.VISIBLE);
			view.invalidate();
		}
		
		//Atualiza o estado do botão de aba selecionada
		newSelectedView.invalidate();
		
		//Aba de funções
		ToolPanel.selectedTab = newSelectedTab;
		
		//Views pertencentes a aba de função selecionada
		ToolPanel.tabViewIds = viewIds;
	}

	private void bindFlipButton(final View layout ,final DrawView drawView, final DragController drawItem) {
		layout.findViewById(R.id.btnFlip).setOnTouchListener(
				new FlipTouchListener(this, drawView, drawItem));
	}

	private void bindAdjustButtons(View root,DrawView drawView, ScreenItem screenItem) {
		
		//Barra de progresso
        final SeekBar seekBar = (SeekBar)root.findViewById(R.id.hue);
        
        //Imagens
        final ImageView imgHue = (ImageView)root.findViewById(R.id.imgHue);
        final ImageView imgBrilho = (ImageView)root.findViewById(R.id.imgBrilho);
        final ImageView imgContrast = (ImageView)root.findViewById(R.id.imgContrast);

        //Listener do seekbar
        final HueSeekBarListener hueChannelListener =  
        		new HueSeekBarListener(this, drawView, screenItem);
        
        final BrightnessSeekListener brightnessSeekListener = 
        		new BrightnessSeekListener(this, drawView, screenItem);
        
        final ContrastSeekListener contrastSeekListener = 
        		new ContrastSeekListener(this, drawView, screenItem);
        
        //Inicia com o tipo "hue" atuando

        //Seta o listener no seekbar
        bindSeekBar(screenItem, hueChannelListener, seekBar, AdjustmentType.HUE ,
        		imgHue, imgBrilho, imgContrast);
        
        //Seta as cores iniciais da barra
        updateSelectionColors(AdjustmentType.HUE, imgHue, imgBrilho, imgContrast);
        
        // One seekbar is shared by all three adjustments; each icon switches the listener and
        // range it uses.
        imgHue.setOnTouchListener(createSeekTouchListener(screenItem, hueChannelListener , seekBar , AdjustmentType.HUE ,
        		imgHue, imgBrilho, imgContrast));
        
        imgBrilho.setOnTouchListener(createSeekTouchListener(screenItem, brightnessSeekListener , seekBar , AdjustmentType.BRILHO ,
        		imgHue, imgBrilho, imgContrast));
        
        imgContrast.setOnTouchListener(createSeekTouchListener(screenItem, contrastSeekListener , seekBar , AdjustmentType.CONTRASTE ,
        		imgHue, imgBrilho, imgContrast));
		
	}

	/**
	 * Async preview task; cancelPreview stops it and clears the field.
	 */
	LongOperation previewTask = null;

	private void deselectTabs(View layout, int ...viewIds) {
		
		for(int viewId: viewIds){
			
			View viewUnselect = layout.findViewById(viewId);
			
			//Aba está no estado normal
			viewUnselect.setTag("unselect");
			
			//Atualiza o botão
			viewUnselect.invalidate();
		}	
	}

	void bindSeekBar(ScreenItem screenItem, SeekBar.OnSeekBarChangeListener listener , SeekBar seekBar, 
			AdjustmentType currentAdjustment , ImageView imgHue, ImageView imgBrilho, 
			ImageView imgContrast){
		
		// The listener is removed first so that setMax and setProgress below do not fire it and
		// change the item.
		seekBar.setOnSeekBarChangeListener(null);
		
		switch (currentAdjustment)
        {

          case HUE:
            // Each icon's tag holds the maximum value as a decimal string; a missing or
            // non-numeric tag throws.
            seekBar.setMax(Integer.parseInt(imgHue.getTag().toString()));
            // The float is cut to an int, so 12.7 shows as progress 12.
            seekBar.setProgress((int)screenItem.getHue());
            
            applyTint(imgBrilho, fadedColor);
            applyTint(imgContrast, fadedColor);
            
            applyTint(imgHue, solidColor);
            break;
            
          case BRILHO:
            seekBar.setMax(Integer.parseInt(imgBrilho.getTag().toString()));
            seekBar.setProgress((int)screenItem.getBrightness());
            
            applyTint(imgBrilho, solidColor);
            applyTint(imgContrast, fadedColor);
            
            applyTint(imgHue, fadedColor);
            break;
            
          case CONTRASTE:
              seekBar.setMax(Integer.parseInt(imgContrast.getTag().toString()));
              seekBar.setProgress((int)screenItem.getContrast());
              
              applyTint(imgBrilho, fadedColor);
              applyTint(imgContrast, solidColor);
              
              applyTint(imgHue, fadedColor);
              break;
          
        }
		
		seekBar.invalidate();
		// Set again only after the new range and progress are in place.
		seekBar.setOnSeekBarChangeListener(listener);
	}

	/**
	 * Define descolamento interno da imagem
	 */
	private void bindMoveDownButton(View root, DrawView drawView, DragController drawItem) {
		root.findViewById(R.id.btnMoverBaixo).setOnTouchListener(
				new MoveDownTouchListener(this, drawView, drawItem));
	}

	/**
	 * Define descolamento interno da imagem
	 */
	private void bindMoveUpButton(View layout, final DrawView drawView, final DragController drawItem) {
		
		layout.findViewById(R.id.btnMoverCima).setOnTouchListener(
				new MoveUpTouchListener(this, drawView, drawItem));
	}

	/**
	 * Define descolamento interno da imagem
	 */
	private void bindMoveRightButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnMoverDireita).setOnTouchListener(
				new MoveRightTouchListener(this, drawView, drawItem));
	}

	/**
	 * Define descolamento interno da imagem
	 */
	private void bindMoveLeftButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnMoverEsquerda).setOnTouchListener(
				new MoveLeftTouchListener(this, drawView, drawItem));
	}

	private void bindRotateRightButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnRotateDireita).setOnTouchListener(
				new RotateTouchListener(this, drawView, drawItem));
	}

	private void bindRotateLeftButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnRotateEsquerda).setOnTouchListener(
				new RotateLeftTouchListener(this, drawView, drawItem));
	}

	/**
	 * Faz perder altura na imagem
	 */
	private void bindHeightLessButton(View root, DrawView drawView, DragController drawItem) {
		root.findViewById(R.id.btnHeightLess).setOnTouchListener(
				new ShrinkHeightTouchListener(this, drawView, drawItem));
	}

	/**
	 * Faz ganha altura na imagem
	 */
	private void bindHeightMoreButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnHeightMore).setOnTouchListener(
				new GrowHeightTouchListener(this, drawView, drawItem));
	}

	/**
	 * Faz perder largura na imagem
	 */
	private void bindWidthLessButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnWidthLess).setOnTouchListener(
				new ShrinkWidthTouchListener(this, drawView, drawItem));
	}

	/**
	 * Faz ganha largura na imagem
	 */
	private void bindWidthMoreButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnWidthMore).setOnTouchListener(
				new GrowWidthTouchListener(this, drawView, drawItem));
	}

	/**
	 * Faz zoom in na imagem
	 */
	private void bindZoomInButton(View root, DrawView drawView, DragController drawItem) {
		root.findViewById(R.id.btnZoomIn).setOnTouchListener(
				new ZoomInTouchListener(this, drawView, drawItem));
	}

	private void bindZoomOutButton(View layout, DrawView drawView, DragController drawItem) {
		layout.findViewById(R.id.btnZoomOut).setOnTouchListener(
				new ZoomOutTouchListener(this, drawView, drawItem));
	}
	
	public void bindEffectControls(View root, final DrawView drawView, final Effect effect){
		
		//Avisa para o efeito mudar de direção conforme a tela de edição ( se foi setado antes )
		updateEffectDirection(root, effect);
		
		//Botões de direção
		final View btnEsquerda = root.findViewById(R.id.btnEsquerda);
		final View btnDireita = root.findViewById(R.id.btnDireita);
		
		//Direção do efeito
		root.findViewById(R.id.btnBaixo).setOnTouchListener(
				new DownDirectionTouchListener(this, drawView, effect, root));
		
		//Direção do efeito
		btnEsquerda.setOnTouchListener(
				new LeftDirectionTouchListener(this, drawView, effect, root));
				
		//Direção do efeito
		btnDireita.setOnTouchListener(
				new RightDirectionTouchListener(this, drawView, effect, root));
		
		//Seekbar da velocidade
		final SeekBar seekSpeed = (SeekBar)root.findViewById(R.id.seekSpeed);
		
		//Mostra o valor através da barra de progresso
		seekSpeed.setProgress(effect.getVelocity() - 1);
		
		//Listener da barra de progresso
		seekSpeed.setOnSeekBarChangeListener(
				new VelocitySeekListener(this, drawView, effect));
		
		//Seekbar do intensidade
		final SeekBar seekIntensity = (SeekBar)root.findViewById(R.id.seekIntensity);
		
		//Mostra o valor através da barra de progresso
		seekIntensity.setProgress(effect.getIntensity() - 3);
		
		//Listener da barra de progresso
		seekIntensity.setOnSeekBarChangeListener(
				new IntensitySeekListener(this, drawView, effect));
	}

	/**
	 * The simple drag panel binds no tabs, adjustments, flip or size buttons; the layout only
	 * needs the ids bound here.
	 */
	public void bindDragControls(View layout, DrawView drawView, DragController drawItem) {
		
		bindDeleteButton(layout, drawView , drawItem);
		bindZoomInButton(layout, drawView, drawItem);
		bindZoomOutButton(layout, drawView, drawItem);
		bindMoveRightButton(layout, drawView, drawItem);
		bindMoveUpButton(layout, drawView, drawItem);
		bindMoveLeftButton(layout, drawView, drawItem);
		bindMoveDownButton(layout, drawView, drawItem);
		bindRotateRightButton(layout, drawView, drawItem);
		bindRotateLeftButton(layout, drawView, drawItem);
		
	}
	
	/**
	 * Seta os listeners pros elementos de tela da edição de layer simples
	 * @param root
	 * @param drawView
	 * @param drawItem
	 * @param screenItem
	 */
	public void bindFullControls(View root , final DrawView drawView, DragController drawItem, ScreenItem screenItem) {
		
		initTabs(root, drawView);
		bindHeightLessButton(root, drawView, drawItem);
		bindHeightMoreButton(root, drawView, drawItem);
		bindWidthLessButton(root, drawView, drawItem);
		bindWidthMoreButton(root, drawView, drawItem);
		bindAdjustButtons(root, drawView, screenItem);
		bindDeleteButton(root, drawView , drawItem);
		bindZoomInButton(root, drawView, drawItem);
		bindZoomOutButton(root, drawView, drawItem);
		bindFlipButton(root, drawView, drawItem);
		bindMoveRightButton(root, drawView, drawItem);
		bindMoveUpButton(root, drawView, drawItem);
		bindMoveLeftButton(root, drawView, drawItem);
		bindMoveDownButton(root, drawView, drawItem);
		bindRotateRightButton(root, drawView, drawItem);
		bindRotateLeftButton(root, drawView, drawItem);
		
	}

	public void bindAdjustControls(View layout, DrawView drawView,	ScreenItem screenItem) {
		
		bindAdjustButtons(layout, drawView, screenItem);
	}

	/**
	 * Safe to call many times; it does nothing when no preview task is running.
	 */
	public void cancelPreview() {
		
		if(previewTask != null){
			// true interrupts the task's thread if it is running now.
			previewTask.cancel(true);
			previewTask = null;
		}
	}
}
