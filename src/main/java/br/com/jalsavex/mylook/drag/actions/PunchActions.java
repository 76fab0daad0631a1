/*
 * Connects a punch-size seek bar, a preview image and the OK, reset and cancel buttons of a popup
 * to a draw view and a PunchParams object. configurePunch first syncs the params with the seek
 * bar's current progress and then attaches the listeners. The seek bar listener calls
 * updatePunchParams on every change, which derives both radii and the preview scale from the
 * progress.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.View;
import android.widget.SeekBar;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.filter.PunchParams;
import br.com.jalsavex.mylook.image.ScaleImageView;

import org.looku.magiclookngdo.R;

public class PunchActions {


    final void updatePunchParams(DrawView drawView, PunchParams params, final ScaleImageView imgPunch,
                                 final SeekBar seekbar, float progress) {

        params.uiRadius = (int) progress;
        // algorithmRadius is half the measured width times (20 + progress)%. With a width of 1000
        // and progress 30 that is 1000 × 0.5 × 0.5 = 250, and at progress 0 it is 100. An
        // unmeasured view, with width 0, falls to the floor below.
        params.algorithmRadius = (int) (drawView.getMeasuredWidth() * 0.5f
                * ((20f + progress) / (100f)));

        System.out.println("PunchActions.updatePunchParams() "
                + drawView.getMeasuredWidth() + " progress " + progress + " ficou : " + params.algorithmRadius);


        // For example, a width of 400 at progress 0 gives 40, which is raised to 50.
        if (params.algorithmRadius <= 50) {

            System.out.println("PunchActions.updatePunchParams() EVITANDO TAMANHO MINIMO");
            // FORCA UM VALOR MINIMO
            params.algorithmRadius = 50;

        }

        // For example, progress 30 on a seek bar with a maximum of 100 gives 0.3, which scales the
        // preview image.
        float scaleFactor = (float) ((float) progress / (float) seekbar.getMax());

        imgPunch.setScaleFactor(scaleFactor);

        // This log prints scale before it is updated below, so it shows the previous value.
        System.out.println("PunchActions.updatePunchParams() uiRadius : " + params.uiRadius + " raioAlgoritmo : " + params.algorithmRadius
                + " scaleFactor : " + params.scale);

        // A escala recebe o valor proporcional ao maximo do seekbar
        params.scale = scaleFactor;
    }

    public void configurePunch(View parent, final DrawView drawView, final PunchParams params) {
        SeekBar seekbar = (SeekBar) parent.findViewById(R.id.punchSize);

        final ScaleImageView imgPunch = (ScaleImageView) parent.findViewById(R.id.imgPunchSize);

        System.out.println("PunchActions.configure() seekbar : " + seekbar + " imgPunch : " + imgPunch);
        // CONFIGURA
        updatePunchParams(drawView, params, imgPunch, seekbar, seekbar.getProgress());

        imgPunch.invalidate();

        // LINKA FUNCAO
        seekbar.setOnSeekBarChangeListener(new PunchSeekBarListener(this, drawView, params, imgPunch));


        View btnOk = parent.findViewById(R.id.btnOk);

        btnOk.setOnTouchListener(new PunchOkListener(this, drawView));


        View btnReset = parent.findViewById(R.id.btnReset);

        btnReset.setOnTouchListener(new PunchResetListener(this, drawView));


        View btnCancel = parent.findViewById(R.id.btnCancel);

        btnCancel.setOnTouchListener(new PunchCancelListener(this, drawView));


    }


}
