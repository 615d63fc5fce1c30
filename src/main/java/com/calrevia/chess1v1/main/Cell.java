/*
 * Shows one board square holding at most one piece, paints its highlights, and forwards clicks and
 * captures to the hosting context. The context must implement both listener interfaces, because
 * the constructor casts it to each. When a piece is replaced by one of the other color, the old
 * piece is reported through onChessRemove, so placing a piece also performs a capture.
 */
package com.calrevia.chess1v1.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import com.calrevia.chess1v1.chess.Chess;
import com.calrevia.chess1v1.dialog.MenuDialog;

public class Cell extends ImageView implements View.OnClickListener {
	
	public interface OnCellClickListener {
		void onCellClick(Cell cell, Chess chess);
	}
	
	public interface OnChessRemoveListener {
		void onChessRemove(Chess chess);
	}
	
	private Chess chess;
	private OnCellClickListener onCellClick;
	private OnChessRemoveListener onChessRemove;
	private boolean select, active, special, showSpecial;
	private Paint activePaint, specialPaint;
	private int i, j;
	private float paintPadding;
	private SharedPreferences preferences;

	public Cell(Context context, int i, int j) {
		super(context);
		this.i = i;
		this.j = j;
		onCellClick = (OnCellClickListener) context;
		onChessRemove = (OnChessRemoveListener) context;
		
		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		specialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		preferences = context.getSharedPreferences(MenuDialog.PREFERENCES, Context.MODE_PRIVATE);
		setOnClickListener(this);
		setAdjustViewBounds(true);
		setSoundEffectsEnabled(false);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	    // The gradients depend on the size, so they are rebuilt here. With a radius of twice the
	    // width, the color at the middle of each side is only a quarter of the way to black. The
	    // padding is a tenth of the width, e.g. 10 px on a 100 px cell.
	    final float centerX = getWidth() / 2f;
	    final float centerY = getHeight() / 2f;
	    activePaint.setShader(new RadialGradient(centerX, centerY, getWidth() * 2, Color.CYAN, Color.BLACK, Shader.TileMode.MIRROR));
	    specialPaint.setShader(new RadialGradient(centerX, centerY, getWidth() * 2, Color.YELLOW, Color.BLACK, Shader.TileMode.MIRROR));
	    paintPadding = (float) getWidth() / 10;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Highlights are painted before super.onDraw so the piece image sits on top: a full cyan
		// fill for the selected cell and an inset one for reachable cells.
		if (select) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), activePaint);
		}
		if (preferences.getBoolean(MenuDialog.SHOW_ACTIVE, true)) {
			// A shown special cell is painted yellow instead. With the preference off, neither
			// inset highlight appears, though the selection fill still does.
			if (special && showSpecial) {
				canvas.drawRect(paintPadding, paintPadding, getWidth() - paintPadding, getHeight() - paintPadding, specialPaint);
			} else if (active) {
				canvas.drawRect(paintPadding, paintPadding, getWidth() - paintPadding, getHeight() - paintPadding, activePaint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public void onClick(View v) {
		onCellClick.onCellClick(this, chess);
	}
	
	public void setChess(Chess chess) {
		// Only a piece of the other color counts as a capture; clearing with null or placing a
		// same-colored piece reports nothing.
		if (this.chess != null && chess != null && this.chess.getColor() != chess.getColor()) {
			onChessRemove.onChessRemove(this.chess);
		}
		this.chess = chess;
		if (chess != null) {
			setImageBitmap(chess.getImage());
		} else {
			setImageDrawable(null);
		}
	}
	
	public Chess getChess() {
		return chess;
	}
	
	public void setSelect(boolean select) {
		this.select = select;
		invalidate();
	}
	
	public void setActive(boolean active) {
		this.active = active;
		invalidate();
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setSpecial(boolean special) {
		this.special = special;
	}
	
	public boolean isSpecial() {
		return special;
	}
	
	public void showSpecial(boolean showSpecial) {
		this.showSpecial = showSpecial;
	}
	
	public boolean isShowSpecial() {
		return showSpecial;
	}
	
	public int getI() {
		return i;
	}
	
	public int getJ() {
		return j;
	}
}
