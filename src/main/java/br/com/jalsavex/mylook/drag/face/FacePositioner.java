/*
 * Places a sticker cartoon on a detected face: place picks a method by sticker category, and each
 * method derives a position and a scale from the face's midpoint and eye distance. Offsets and
 * target widths are multiples of the eye distance; the resulting point is added to the face
 * layer's screen position and multiplied by the face layer's scale. The eyeZeroed flag is static
 * and shared by all calls, so the first eye placed after a reset goes on the left and every later
 * one goes on the right. OUTROS items and placeOther are instead sized and centred with
 * LayoutScaler.
 */
package br.com.jalsavex.mylook.drag.face;

import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import br.com.jalsavex.mylook.drag.Cartoon;
import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.StickerCategory;

public class FacePositioner {

	/**
	 * When no face has been detected, this only logs, so the private placers can call getFace
	 * without a null check. When the view holds exactly one layer, eyeZeroed is reset and the next
	 * eye sticker starts on the left again. Categories not listed here are left where they are.
	 */
	public static void place(DrawView gui, FaceCartoon faceCartoon,
			Cartoon cartoon, StickerCategory categoryOfItem) {
		if (faceCartoon.hasFace()) {
			System.out
					.println("PosicionadorDeCartoon.posicionarComRosto() quantidade de camadas : "
							+ gui.getAllLayers().size());
			if (gui.getAllLayers().size() == 1) {
				System.out
						.println("PosicionadorDeCartoon.posicionarComRosto() ZERANDO OLHO ESQUERDO");
				eyeZeroed = false;
			}
			if (categoryOfItem == StickerCategory.OLHO) {
				placeEyes(faceCartoon, cartoon);
			} else if (categoryOfItem == StickerCategory.OCULOS) {
				placeGlasses(faceCartoon, cartoon);
			} else if (categoryOfItem == StickerCategory.BIGODE) {
				placeMoustache(faceCartoon, cartoon);
			} else if (categoryOfItem == StickerCategory.NARIZ) {
				placeNose(faceCartoon, cartoon);
			} else if (categoryOfItem == StickerCategory.BOCA) {
				placeMouth(faceCartoon, cartoon);
			} else if (categoryOfItem == StickerCategory.PERUCA) {
				placeWig(faceCartoon, cartoon);
			} else if (categoryOfItem == StickerCategory.CHAPEU) {
				placeHat(faceCartoon, cartoon);
			} else if (categoryOfItem == StickerCategory.OUTROS) {
				centerOnView(gui, faceCartoon, cartoon, categoryOfItem);
			}
		}
		System.out.println("PosicionadorDeCartoon.posicionarComRosto()");
	}

	/**
	 * Set by the first eye placement and cleared by place when the view holds one layer; while it
	 * is set, eye stickers go to the right and are flipped.
	 */
	private static boolean eyeZeroed;

	/**
	 * Moustache: its left edge is 0.60 eye distances left of the midpoint and 0.65 below it, and
	 * its width is 0.95 eye distances. Example: midpoint (200, 150), eye distance 100 and a
	 * 190-pixel-wide sticker give the point (140, 215) and escala 95 / 190 = 0.5, before the
	 * screen offset and the face scale are applied.
	 */
	private static void placeMoustache(FaceCartoon faceCartoon, Cartoon cartoon) {
		FaceDetector.Face face = faceCartoon.getFace();
		PointF midPoint = new PointF();
		face.getMidPoint(midPoint);

		float distanciaOlhos = face.eyesDistance();

		RectF screenPosition = faceCartoon.getScreenPosition();

		float x = midPoint.x - 0.60f * (distanciaOlhos);

		float y = midPoint.y + 0.65f * (distanciaOlhos);

		float larguraAtual = cartoon.getBitmap().getWidth();
		float tamanhoIdeal = distanciaOlhos * 0.95f;
		float escala = tamanhoIdeal / larguraAtual;

		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() largura atual do cartoon : "
						+ larguraAtual);
		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() tamanho ideal : "
						+ tamanhoIdeal + " . escala = " + escala);

		// Every face-anchored placer ends the same way: the face layer's screen left and top are
		// added to the face-relative point, the sum is multiplied by the face scale, and the
		// sticker's scale is multiplied by the face scale times escala.
		cartoon.dragTo((x + screenPosition.left)
				* faceCartoon.getScaleX(), (y + screenPosition.top)
				* faceCartoon.getScaleY());
		cartoon.multiplyScale(faceCartoon.getScaleX() * escala,
				faceCartoon.getScaleY() * escala);
	}

	/**
	 * Centres the cartoon whether or not a face was found, unlike place.
	 */
	public static void placeOther(DrawView gui, FaceCartoon faceCartoon,
			Cartoon cartoon, StickerCategory categoryOfItem) {
		centerOnView(gui, faceCartoon, cartoon, categoryOfItem);
	}

	/**
	 * Mouth: half an eye distance left of the midpoint, 0.80 below it and one eye distance wide;
	 * with eye distance 100 and midpoint (200, 150) it starts at (150, 230).
	 */
	private static void placeMouth(FaceCartoon faceCartoon, Cartoon cartoon) {
		FaceDetector.Face face = faceCartoon.getFace();
		PointF midPoint = new PointF();
		face.getMidPoint(midPoint);

		float distanciaOlhos = face.eyesDistance();

		RectF screenPosition = faceCartoon.getScreenPosition();

		float x = midPoint.x - 0.50f * (distanciaOlhos);

		float y = midPoint.y + 0.80f * (distanciaOlhos);

		float larguraAtual = cartoon.getBitmap().getWidth();
		float tamanhoIdeal = distanciaOlhos;
		float escala = tamanhoIdeal / larguraAtual;

		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() largura atual do cartoon : "
						+ larguraAtual);
		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() tamanho ideal : "
						+ tamanhoIdeal + " . escala = " + escala);

		cartoon.dragTo((x + screenPosition.left)
				* faceCartoon.getScaleX(), (y + screenPosition.top)
				* faceCartoon.getScaleY());
		cartoon.multiplyScale(faceCartoon.getScaleX() * escala,
				faceCartoon.getScaleY() * escala);
	}

	/**
	 * Sizes the item to 30% of the face layer's on-screen box, capped by LayoutScaler at twice its
	 * bitmap size. If it would then run past the view's right or bottom edge, it is refitted to
	 * 30% of the whole view. Example: a face box 400 wide at x 100 with a fitted width of 120
	 * gives 200 + 120 + 100 = 420, which fits in a 480-wide view.
	 */
	private static void centerOnView(DrawView gui, FaceCartoon faceCartoon,
			Cartoon cartoon, StickerCategory categoryOfItem) {
		LayoutScaler scaler;
		RectF screenPosition = faceCartoon.getScreenPosition();
		float width = screenPosition.right - screenPosition.left;
		float height = screenPosition.bottom - screenPosition.top;
		float viewWidth = gui.getMeasuredWidth();
		float viewHeight = gui.getMeasuredHeight();

		scaler = new LayoutScaler(cartoon.getBitmap().getWidth(), cartoon
				.getBitmap().getHeight());
		scaler.fit(width, height, 0.30f, 0.30f);
		// falls back to the whole view when the item would not fit next to the face
		if ((width / 2f) + scaler.getFitWidth() + faceCartoon.getPosition().x > viewWidth
				|| (height / 2f) + scaler.getFitHeight()
						+ faceCartoon.getPosition().y > viewHeight) {
			System.out
					.println("PosicionadorDeCartoon.centralizar() centraliza no drawview");
			scaler.fit(viewWidth, viewHeight, 0.30f, 0.30f);
		}
		// Only OUTROS keeps separate x and y scales; any other category is scaled by scaleX on
		// both axes, which keeps its aspect ratio.
		switch (categoryOfItem) {
		case OUTROS:
			cartoon.multiplyScale(scaler.getScaleX(), scaler.getScaleY());
			break;

		default:
			System.out
					.println("PosicionadorDeCartoon.centralizar() ajustando escala para o tipo "
							+ categoryOfItem
							+ " scale x "
							+ scaler.getScaleY());
			cartoon.multiplyScale(scaler.getScaleX(), scaler.getScaleX());
		}

		// The offset centres the fitted size inside the width and height last passed to fit,
		// measured from the origin rather than from the face.
		cartoon.dragTo(scaler.getOffsetX(), scaler.getOffsetY());
		System.out.println("PosicionadorDeCartoon.centralizar() draw   : "
				+ gui.getMeasuredWidth() + "x" + gui.getMeasuredHeight());

	}

	/**
	 * Hat: starts one eye distance left of the midpoint and 1.9 above it, and is 2.45 eye
	 * distances wide; an eye distance of 80 gives a target width of 196.
	 */
	private static void placeHat(FaceCartoon faceCartoon, Cartoon cartoon) {
		FaceDetector.Face face = faceCartoon.getFace();
		PointF midPoint = new PointF();
		face.getMidPoint(midPoint);

		float distanciaOlhos = face.eyesDistance();

		RectF screenPosition = faceCartoon.getScreenPosition();

		float x = midPoint.x - (distanciaOlhos);

		float y = midPoint.y - 1.9f * (distanciaOlhos);

		float larguraAtual = cartoon.getBitmap().getWidth();
		float tamanhoIdeal = distanciaOlhos * 2.45f;
		float escala = tamanhoIdeal / larguraAtual;

		System.out
				.println("PosicionadorDeCartoon.posicionarChapeu() largura atual do cartoon : "
						+ larguraAtual);
		System.out
				.println("PosicionadorDeCartoon.posicionarChapeu() tamanho ideal : "
						+ tamanhoIdeal + " . escala = " + escala);

		cartoon.dragTo((x + screenPosition.left)
				* faceCartoon.getScaleX(), (y + screenPosition.top)
				* faceCartoon.getScaleY());
		cartoon.multiplyScale(faceCartoon.getScaleX() * escala,
				faceCartoon.getScaleY() * escala);
	}

	/**
	 * Nose: half an eye distance left of the midpoint and 0.20 above it, one eye distance wide, so
	 * it is centred horizontally on the midpoint.
	 */
	private static void placeNose(FaceCartoon faceCartoon, Cartoon cartoon) {
		FaceDetector.Face face = faceCartoon.getFace();
		PointF midPoint = new PointF();
		face.getMidPoint(midPoint);

		float distanciaOlhos = face.eyesDistance();

		RectF screenPosition = faceCartoon.getScreenPosition();

		float x = midPoint.x - 0.5f * distanciaOlhos;

		float y = midPoint.y - 0.20f * (distanciaOlhos);

		float larguraAtual = cartoon.getBitmap().getWidth();
		float tamanhoIdeal = distanciaOlhos;
		float escala = tamanhoIdeal / larguraAtual;

		System.out
				.println("PosicionadorDeCartoon.posicionarNariz() largura atual do cartoon : "
						+ larguraAtual);
		System.out
				.println("PosicionadorDeCartoon.posicionarNariz() tamanho ideal : "
						+ tamanhoIdeal + " . escala = " + escala);

		cartoon.dragTo((x + screenPosition.left)
				* faceCartoon.getScaleX(), (y + screenPosition.top)
				* faceCartoon.getScaleY());
		cartoon.multiplyScale(faceCartoon.getScaleX() * escala,
				faceCartoon.getScaleY() * escala);
	}

	/**
	 * Glasses: 0.85 eye distances left of the midpoint and 0.20 above it, two eye distances wide.
	 */
	private static void placeGlasses(FaceCartoon faceCartoon, Cartoon cartoon) {
		FaceDetector.Face face = faceCartoon.getFace();
		PointF midPoint = new PointF();
		face.getMidPoint(midPoint);

		float distanciaOlhos = face.eyesDistance();

		RectF screenPosition = faceCartoon.getScreenPosition();

		float x = midPoint.x - 0.85f * (distanciaOlhos);

		float y = midPoint.y - 0.20f * (distanciaOlhos);

		float larguraAtual = cartoon.getBitmap().getWidth();
		float tamanhoIdeal = distanciaOlhos * 2f;
		float escala = tamanhoIdeal / larguraAtual;

		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() largura atual do cartoon : "
						+ larguraAtual);
		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() tamanho ideal : "
						+ tamanhoIdeal + " . escala = " + escala);

		cartoon.dragTo((x + screenPosition.left)
				* faceCartoon.getScaleX(), (y + screenPosition.top)
				* faceCartoon.getScaleY());
		cartoon.multiplyScale(faceCartoon.getScaleX() * escala,
				faceCartoon.getScaleY() * escala);
	}

	/**
	 * Eye: 0.4 eye distances wide. The first eye after a reset starts 0.7 eye distances left of
	 * the midpoint; later ones start 0.07 to its right and are flipped. Example with eye distance
	 * 100: the left eye starts at mid - 70, the right one at mid + 7, and each is 40 wide.
	 */
	private static void placeEyes(FaceCartoon faceCartoon, Cartoon cartoon) {
		PointF pontoMeio = new PointF();

		FaceDetector.Face olhos = faceCartoon.getFace();
		olhos.getMidPoint(pontoMeio);

		float distanciaOlhos = olhos.eyesDistance();

		RectF screenPosition = faceCartoon.getScreenPosition();

		float x = pontoMeio.x - 0.7f * distanciaOlhos;

		float y = pontoMeio.y - 0.15f * (distanciaOlhos);

		// the first eye goes on the left, the next one is mirrored to the right
		if (eyeZeroed) {
			x = pontoMeio.x + 0.07f * distanciaOlhos;

			y = pontoMeio.y - 0.15f * (distanciaOlhos);
			cartoon.flip();
		} else {
			eyeZeroed = true;
		}

		float larguraAtual = cartoon.getBitmap().getWidth();
		float tamanhoIdeal = 0.4f * distanciaOlhos;
		float escala = tamanhoIdeal / larguraAtual;

		System.out
				.println("PosicionadorDeCartoon.posicionarOlhos() largura atual do cartoon : "
						+ larguraAtual);
		System.out
				.println("PosicionadorDeCartoon.posicionarOlhos() tamanho ideal : "
						+ tamanhoIdeal + " . escala = " + escala);

		cartoon.dragTo((x + screenPosition.left)
				* faceCartoon.getScaleX(), (y + screenPosition.top)
				* faceCartoon.getScaleY());
		cartoon.multiplyScale(faceCartoon.getScaleX() * escala,
				faceCartoon.getScaleY() * escala);
	}

	/**
	 * Wig: same anchor as the hat, one eye distance left of the midpoint and 1.9 above it, but 2.3
	 * eye distances wide.
	 */
	private static void placeWig(FaceCartoon faceCartoon, Cartoon cartoon) {
		FaceDetector.Face face = faceCartoon.getFace();
		PointF midPoint = new PointF();
		face.getMidPoint(midPoint);

		float distanciaOlhos = face.eyesDistance();

		RectF screenPosition = faceCartoon.getScreenPosition();

		float x = midPoint.x - distanciaOlhos;

		float y = midPoint.y - 1.9f * (distanciaOlhos);

		float larguraAtual = cartoon.getBitmap().getWidth();
		float tamanhoIdeal = distanciaOlhos * 2.3f;
		float escala = tamanhoIdeal / larguraAtual;

		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() largura atual do cartoon : "
						+ larguraAtual);
		System.out
				.println("PosicionadorDeCartoon.posicionarOculos() tamanho ideal : "
						+ tamanhoIdeal + " . escala = " + escala);

		cartoon.dragTo((x + screenPosition.left)
				* faceCartoon.getScaleX(), (y + screenPosition.top)
				* faceCartoon.getScaleY());
		cartoon.multiplyScale(faceCartoon.getScaleX() * escala,
				faceCartoon.getScaleY() * escala);
	}
}
