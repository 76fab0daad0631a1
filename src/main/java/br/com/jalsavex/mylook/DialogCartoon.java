/*
 * Drives a popup that lists sticker images as an accordion of titled sections, one per asset
 * folder plus one for a storage folder. The constructor shows the popup, and the layout's measure
 * pass calls onWidthMeasured, which stores the width, builds the section headers and moves the
 * popup. A header click reaches toggleSection through TitleClickListener. toggleSection collapses
 * the open section and starts a LoadRowsTask, which builds thumb rows with carregarItens off the
 * UI thread and attaches them with addRows. Only one section is open at a time, and header clicks
 * are ignored while its load runs.
 */
package br.com.jalsavex.mylook;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.dialog.CustomLinearLayout;
import br.com.jalsavex.mylook.dialog.MeasureCallback;
import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.StickerCategory;
import br.com.jalsavex.mylook.extraresources.PackageResources;
import br.com.jalsavex.mylook.image.ImageItem;
import br.com.jalsavex.mylook.image.OverImageView;

import org.looku.magiclookngdo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogCartoon implements MeasureCallback{

	private boolean comprado;
	private final View anchorView;

	/**
	 * Maps each section key to its SectionHolder and is filled by carregarCartoons. The key is
	 * also the section's asset folder and its header's tag.
	 */
	private Map sections = new HashMap();


	final Context context;

	/**
	 * These are pixel values derived from dp in the constructor. carregarItens uses them to
	 * predict how wide a row will be.
	 */
	private final int smallPadding;
	private final int largePadding;
	private final int margin;
	/**
	 * Pixel width of the dialog content, set by onWidthMeasured, and zero until then.
	 */
	private int maxWidth=0;
	DrawView drawView;
	/**
	 * The section most recently opened. collapseSection leaves this set, so it can point at a
	 * closed section.
	 */
	private SectionHolder expandedSection = null;
	final PopupWindow popup;
	
	public DialogCartoon(
			final View anchorView, 
			final Context context, 
			final PopupWindow popup,
			final DrawView drawView) {
		super();
		
		this.anchorView = anchorView;
		this.context = context;
		this.popup = popup;
		this.drawView = drawView;
		
		smallPadding = dpToPx(5);
		largePadding = dpToPx(50);
		margin = dpToPx(15);

		// Registers for the layout's width callback before the popup is shown, so the first
		// measure reaches onWidthMeasured.
		final CustomLinearLayout linearLayout = (CustomLinearLayout)popup.getContentView().findViewById(R.id.cartoonDialogLayout);
		linearLayout.setMeasureCallBack(this);

		popup.getContentView().findViewById(R.id.imgButtonExtraPackage).setTag(context.getString(R.string.app_link_extrapackage_skip));
		((TextView)popup.getContentView().findViewById(R.id.txtExtraPackage)).setText(context.getString(R.string.install_extra_package) + " - " + context.getString(R.string.txt_free)); 
		
		final Resources extraResources = PackageResources.getExtraResources(context);
		// When the extra package is installed, its resources are non-null and the install prompt
		// is hidden.
		if (extraResources!=null){
			popup.getContentView().findViewById(R.id.layoutExtraPackage).setVisibility(View.GONE);
		}
		
		// The first show triggers the measure pass that calls onWidthMeasured, which builds the
		// sections and moves the popup down by an offset.
		popup.showAtLocation(anchorView, Gravity.TOP, 0, 0);
		// A focusability change on a popup that is already showing applies at the next show or
		// update call. onWidthMeasured calls update.
		popup.setFocusable(true);
		
	}

	/**
	 * Inflates one thumb view. The image is decoded scaled within 200dp per side but shown at 50dp
	 * square. The 50dp size and 5dp right margin equal largePadding and smallPadding, and the
	 * first thumb in a row also gets the left margin. That is why carregarItens starts each row at
	 * margin and adds both paddings per thumb. Exceptions from decoding propagate, and
	 * carregarItens skips that item.
	 */
	private View createThumb(
			final ImageItem item,
			final boolean firstInRow,
			boolean extraPackageFound, StickerCategory category
			) throws IOException {
		
	
		OverImageView generatedImageView = null;
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		generatedImageView = (OverImageView) layoutInflater.inflate(R.layout.cartoon_thumb_template, null);

		
		final Bitmap thumbnail = new CameraUtil().loadScaledItem(context, item,dpToPx(200),dpToPx(200));
		generatedImageView.setImageBitmap(thumbnail);
		generatedImageView.setComprado(comprado);
		generatedImageView.setItem(item);
		
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
		if (firstInRow){
			params.setMargins(margin, 0, dpToPx(5), 0);
		}
		else 
		{
			params.setMargins(0, 0, dpToPx(5), 0);
			
		}
			
		generatedImageView.setLayoutParams(params);
		
		
		// The listener keeps the item and category, so a tap adds that exact image with its
		// category.
		generatedImageView.setOnClickListener(new ThumbClickListener(this, item, category));
		
		return generatedImageView;
		
		
	}

	/**
	 * Builds a collapsed section. The header view is tagged with the key so a click can find the
	 * SectionHolder in sections, and its inner layoutBitmaps view becomes the rows container. The
	 * caller must store the section under the same key.
	 */
	private SectionHolder createSection(String pathAssets, Spannable titulo){
		final SectionHolder section = new SectionHolder(this);
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final ViewGroup titleView = (ViewGroup) layoutInflater.inflate(R.layout.label_title_template, null);
		
		titleView.setTag(pathAssets);
		titleView.setOnClickListener(new TitleClickListener(this));
		
		final TextView txtTitle = (TextView) titleView.findViewById(R.id.txtTitulo);
		
		txtTitle.setText(titulo);
		
		section.titleView=titleView;
		section.key=pathAssets;
		section.rowsContainer = (LinearLayout) titleView.findViewById(R.id.layoutBitmaps);
		return section;
	}

	/**
	 * Runs on LoadRowsTask's background thread and returns the section's rows as LinearLayouts
	 * that are built but not yet attached. The "external" key reads the storage folder. Any other
	 * key reads the internal assets, then the extra package's assets under the same folder name.
	 */
	List carregarItens(SectionHolder section) {
		final List rows = new ArrayList();

		final List lista = new ArrayList();
		//verifica se há um pack de cartoons disponíveis
		boolean extraPackageFound = false;
		
			
			if (section.key.equals("external")){

				lista.addAll(CartoonFactory.loadFolderCartoons(new CameraUtil().getExternalDirPath(), context));
				
			}else{
				lista.addAll(CartoonFactory.loadInternalCartoons(section.key, context));				
				
				final List addExtraCartoonsList = CartoonFactory.loadExternalPackageCartoons(section.key, context);
				lista.addAll(addExtraCartoonsList);

				extraPackageFound=addExtraCartoonsList.size()>0;
				Log.d("Log", "DialogCartoon.addCartoons() quantidade de items antes : " + lista.size() + " vai adicionar mais " + addExtraCartoonsList.size());
			}
			
			Log.d("Log", "DialogCartoon.addCartoons() quantidade de items depois: " + lista.size());
		
		// Each thumb is counted as smallPadding + largePadding. At density 160, the margin is 15
		// and each thumb adds 55, so with maxWidth 300 the row breaks after the 5th thumb (15 +
		// 5×55 = 290, and 290 + 55 > 300).
		int larguraAtual=margin;
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.linear_layout_template, null);
		
		boolean firstInRow=true;
		
		int adicionados=0;
		
		// An item whose thumb cannot be built is skipped and adds no width.
		for (ImageItem item : (List<ImageItem>)lista) {
		
			View generatedImageView;
			try {
				generatedImageView = createThumb(item, (firstInRow),extraPackageFound,section.category);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			
				adicionados++;
				firstInRow=false;
				larguraAtual += smallPadding+largePadding;
				
					row.addView(generatedImageView);
					//quebra para uma nova linha quando a próxima miniatura não cabe na largura do diálogo
					if (larguraAtual + smallPadding + largePadding > maxWidth){
						rows.add(row);
						row = (LinearLayout) layoutInflater.inflate(R.layout.linear_layout_template, null);
						firstInRow=true;
						
						larguraAtual =margin;
					}
			
		}
		// firstInRow is false only if the current row holds at least one thumb, so empty trailing
		// rows are never added.
		if (!firstInRow && row != null){
			
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Opens the section whose header was clicked, or closes it if it is open. The click passes the
	 * guard only in three cases: no section is tracked, collapse cleared its task, or its task has
	 * finished. Clicks during a load are therefore dropped. Opening first collapses the previous
	 * section, then marks the header pressed and starts a new LoadRowsTask. expanded becomes true
	 * only when that task shows the rows.
	 */
	void toggleSection(View view) {

		
		Log.d("MyLook", "evtExpandItem expandir : " + view.getTag());
		
		if (expandedSection==null || 
			expandedSection.loadTask == null || 
			expandedSection.loadTask.getStatus() == AsyncTask.Status.FINISHED
			
			) {
			
			
			// The view must be a section header, whose tag is its key in sections.
			final SectionHolder section = (SectionHolder) sections.get(view.getTag());
			
			if (!section.expanded){
			
				if (expandedSection!=null){
					collapseSection(expandedSection);
				}
				
				expandedSection = section;
				
				//ação especial para adicionar um item externo
				if (expandedSection.key.equals("external")){
					// Only the storage-folder section shows the add-external button while open.
					// collapseSection hides it again.
					expandedSection.titleView.findViewById(R.id.imgAddExternal).setVisibility(View.VISIBLE);
				}
				
				section.loadTask = new LoadRowsTask(this);
				
				((ImageView)section.titleView.findViewById(R.id.imgTitle)).setImageResource(R.drawable.add_cartoon_pressed);
				
				section.loadTask.execute(new SectionHolder[]{section});
				
			}else{
				collapseSection(section);
			}
		}
	}

	
	/**
	 * Adds views, so this must run on the UI thread. LoadRowsTask calls it from onPostExecute.
	 */
	void addRows(ViewGroup rowsContainer, List rows){
		
		
		for (ViewGroup row : (List<ViewGroup>)rows) {
			rowsContainer.addView(row);
		}
	}
	
	/**
	 * Adds eleven headers in a fixed order. Each key serves as both the asset folder and the map
	 * key, so the two strings must match. Sections that share a category, such as the two wig
	 * folders, still load separately.
	 */
	private void carregarCartoons(){

		final LinearLayout layoutAccordion = (LinearLayout)popup.getContentView().findViewById(R.id.conteudo);
		SectionHolder section;
		
		section = createSection("woman_wigs",new SpannableString(context.getString(R.string.dialog_titulo_peruca_mulher)));
		section.category = StickerCategory.PERUCA;
		sections.put("woman_wigs", section);
		layoutAccordion.addView(section.titleView);		
		
		section = createSection("man_wigs",new SpannableString(context.getString(R.string.dialog_titulo_peruca_homem)));
		section.category = StickerCategory.PERUCA;
		sections.put("man_wigs", section);
		layoutAccordion.addView(section.titleView);

		section = createSection("hat",new SpannableString(context.getString(R.string.dialog_titulo_chapeu)));
		section.category = StickerCategory.CHAPEU;
		sections.put("hat", section);
		layoutAccordion.addView(section.titleView);
		
		section = createSection("accessories",new SpannableString(context.getString(R.string.dialog_titulo_accessories)));
		section.category = StickerCategory.OUTROS;
		sections.put("accessories", section);
		layoutAccordion.addView(section.titleView);
		
		section = createSection("oculos",new SpannableString(context.getString(R.string.dialog_titulo_oculos)));
		section.category = StickerCategory.OCULOS;
		sections.put("oculos", section);
		layoutAccordion.addView(section.titleView);
		
		
		section = createSection("olho",new SpannableString(context.getString(R.string.dialog_titulo_olho)));
		section.category = StickerCategory.OLHO;
		sections.put("olho", section);
		layoutAccordion.addView(section.titleView);
		
		section = createSection("bigode",new SpannableString(context.getString(R.string.dialog_titulo_bigode)));
		section.category = StickerCategory.BIGODE;
		sections.put("bigode", section);
		layoutAccordion.addView(section.titleView);

		section = createSection("ball",new SpannableString(context.getString(R.string.dialog_titulo_nariz)));
		section.category = StickerCategory.NARIZ;
		sections.put("ball", section);
		layoutAccordion.addView(section.titleView);		
	
		section = createSection("boca",new SpannableString(context.getString(R.string.dialog_titulo_boca)));
		section.category = StickerCategory.BOCA;
		sections.put("boca", section);
		layoutAccordion.addView(section.titleView);	
		
		section = createSection("misc",new SpannableString(context.getString(R.string.dialog_titulo_misc)));
		section.category = StickerCategory.OUTROS;
		sections.put("misc", section);
		layoutAccordion.addView(section.titleView);							

		String textExternal = context.getString(R.string.external) + "\n";
		String externalDirPath = new CameraUtil().getExternalDirPath();
		final Spannable wordtoSpan = 
				new SpannableString(textExternal + externalDirPath);        

		// The span starts right after the newline, so only the path line is drawn at 70% size. For
		// example, a 4-character label with its newline and a 10-character path give a span over
		// indices 4 to 14.
		wordtoSpan.setSpan(new RelativeSizeSpan(0.700f), textExternal.length(), textExternal.length()+externalDirPath.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		section = createSection("external",wordtoSpan);
		section.category = StickerCategory.OUTROS;
		sections.put("external", section);
		layoutAccordion.addView(section.titleView);							
		
	}

	/**
	 * Resets a section to its closed look and drops its rows. Cancelling a running AsyncTask stops
	 * onPostExecute from being called, so rows from a stale load are never attached. The section
	 * stays in expandedSection.
	 */
	private void collapseSection(SectionHolder section) {
		section.expanded=false;
		((ImageView)section.titleView.findViewById(R.id.imgTitle)).setImageResource(R.drawable.add_cartoon);
		section.titleView.findViewById(R.id.imgAddExternal).setVisibility(View.GONE);
		section.rowsContainer.removeAllViews();
		
		if (section.loadTask!=null){
			section.loadTask.cancel(true);
			section.loadTask=null;
		}
		
		if (section.rows!=null){
			section.rows.clear();
			section.rows = null;
		}
		
	}

	/**
	 * Divides by the density: at 320 dpi, 30 becomes 15.
	 */
	public Float pxToDp(float valueInPx) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return valueInPx / (metrics.densityDpi / 160f);
	}

	public int dpToPx(float valueInDp) {
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Truncates toward zero, so at 240 dpi 5dp gives 7 and 15dp gives 22.
		return (int) (valueInDp * (metrics.densityDpi / 160f));
		
	}

	/**
	 * Reloads the open section so a newly added file appears. After the collapse its task is null,
	 * so toggleSection's guard passes. toggleSection then sees the section closed, collapses it
	 * once more as the previous section, and opens it again. A section must be open, since a null
	 * expandedSection would throw.
	 */
	public void onExternalImageAdded() {
		collapseSection(expandedSection);
		toggleSection(expandedSection.titleView);
		Toast.makeText(context, context.getString(R.string.external_image_added), Toast.LENGTH_LONG).show();
		
	}
	
	@Override
	public void onWidthMeasured(int value) {
		// Rows are laid out against this width, and no section can be opened before
		// carregarCartoons creates them just below.
		maxWidth = value;
		Log.d("Log", "largura do dialogo : " + value);
		
		carregarCartoons();
		
		// The popup is already showing, so it is moved to 30 passed through pxToDp.
		popup.update(0, pxToDp(30).intValue(), -1, -1);
		
	}

}
