package com.calrevia.chess1v1.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.calrevia.chess1v1.dialog.MenuDialog;

/**
 * Shared helpers of the pieces, the board and the dialogs. GameActivity hands it its Context
 * before the first piece is made.
 */
public class Tools {

	private static final Tools instance = new Tools();
	private Context context;
	private int cellSize;

	public static Tools getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public Resources getResources() {
		return context.getResources();
	}

	public int getCellSize() {
		return cellSize;
	}

	public void setCellSize(int cellSize) {
		this.cellSize = cellSize;
	}

	/**
	 * With checkPlayers the bitmap is turned only in two-player mode; without it, always.
	 */
	public Bitmap rotate180(Bitmap bitmap, boolean checkPlayers) {
		if (checkPlayers && isOnePlayer()) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(180);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Turns the view 180 degrees from where it stands, so a second call turns it back.
	 */
	public void rotate180(View view, boolean checkPlayers) {
		if (!checkPlayers || !isOnePlayer()) {
			view.setRotation(view.getRotation() + 180);
		}
	}

	private boolean isOnePlayer() {
		return context.getSharedPreferences(MenuDialog.PREFERENCES, Context.MODE_PRIVATE).getBoolean(MenuDialog.ONE_PLAYER, false);
	}
}
