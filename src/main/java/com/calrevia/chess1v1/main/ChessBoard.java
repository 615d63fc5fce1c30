/*
 * Builds an 8×8 grid of Cells as eight rows inside a vertical layout, places the starting pieces,
 * and marks which cells a selected piece can reach. startNewGame must run before the first layout,
 * because onLayout reads cells[0][0] to give Tools the cell size. Marked cells stay active until
 * clearActiveCells runs, and getCells hands out the live array.
 */
package com.calrevia.chess1v1.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.chess.Bishop;
import com.calrevia.chess1v1.chess.Chess;
import com.calrevia.chess1v1.chess.King;
import com.calrevia.chess1v1.chess.Knight;
import com.calrevia.chess1v1.chess.Pawn;
import com.calrevia.chess1v1.chess.Queen;
import com.calrevia.chess1v1.chess.Rook;

public class ChessBoard extends LinearLayout {

	public ChessBoard(Context context) {
		super(context);
		init();
	}
	
	public ChessBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Tools.getInstance().setCellSize(cells[0][0].getWidth());
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions get the measure spec of the screen's shorter side, which keeps the board
		// square; on a portrait screen the width spec is used twice.
		if (widthIsTheSmallest) {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		}
	}
	
	public void startNewGame() {
		initCells();
		addChess(0, Color.BLACK);
		addChess(7, Color.WHITE);
	}
	
	/**
	 * map has one flag per direction in extendedMapDirections, and a 1 means the piece slides that
	 * way, e.g. k = 0 walks (-1, 0) toward row 0. Each ray marks empty cells until it leaves the
	 * board or meets a piece, which is marked only if it is of the other color.
	 */
	public void setActiveCells(Cell selectCell, int[] map) {
		Chess selectChess = selectCell.getChess();
		int i, j;
		for (int k = 0; k < extendedMapDirections.length; k++) {
			if (map[k] == 1) {
				i = selectCell.getI();
				j = selectCell.getJ();
				i += extendedMapDirections[k][0];
				j += extendedMapDirections[k][1];
				while (i >= 0 && j >= 0 && i <= 7 && j <= 7) {
					Chess cellChess = cells[i][j].getChess();
					if (cellChess != null) {
						if (cellChess.getColor() != selectChess.getColor()) {
							cells[i][j].setActive(true);
						}
						break;
					}
					cells[i][j].setActive(true);
					i += extendedMapDirections[k][0];
					j += extendedMapDirections[k][1];
				}
			}
		}
	}
	
	public void setActiveCells(Cell selectCell, int[][] map) {
		Chess selectChess = selectCell.getChess();
		int imap = 0, jmap = 0;
		// map is a square pattern centered on the selected cell. For a 5×5 map the offset is 2, so
		// map[2][2] is the selected cell and map[0][0] is the cell two rows up and two columns
		// left. Off-board positions are skipped, but imap and jmap still advance so the pattern
		// stays aligned.
		for (int i = selectCell.getI() - (map.length - 1) / 2; i < map.length + (selectCell.getI() - (map.length - 1) / 2); i++) {
			for (int j = selectCell.getJ() - (map.length - 1) / 2; j < map.length + (selectCell.getJ() - (map.length - 1) / 2); j++) {
				if (map[imap][jmap] == 1 && i >= 0 && j >= 0 && i < 8 && j < 8) {
					Chess cellChess = cells[i][j].getChess();
					if (cellChess == null || cellChess.getColor() != selectChess.getColor()) {
						cells[i][j].setActive(true);
					}
				}
				jmap++;
			}
			jmap = 0;
			imap++;
		}
	}
	
	public void clearActiveCells() {
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells.length; j++) {
				if (cells[i][j].isActive()) {
					cells[i][j].setActive(false);
				}
			}
		}
	}
	
	public Cell[][] getCells() {
		return cells;
	}

	private boolean widthIsTheSmallest;
	private Cell[][] cells = new Cell[8][8];
	private int[][] extendedMapDirections =  new int[][] {
		   new int[] {  -1,  0 },
		   new int[] {  -1, -1 },
		   new int[] {   0, -1 },
		   new int[] {   1, -1 },
		   new int[] {   1,  0 },
		   new int[] {   1,  1 },
		   new int[] {   0,  1 },
		   new int[] {  -1,  1 }
		};
	
	private void init() {
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.board_background);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		if (width < height) {
			widthIsTheSmallest = true;
		}
	}
	
	private void initCells() {
		// Semi-transparent squares sit over the board background. The two colors swap after each
		// row, so row 0 starts with color1 and row 1 with color2.
		int color1 = Color.argb(125, 239, 204, 164);
		int color2 = Color.argb(125, 195, 103,  52);
		for (int i = 0; i < 8; i++) {
			LinearLayout lineLayout = new LinearLayout(getContext());
			lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			for (int j = 0; j < 8; j++) {
				Cell cell = new Cell(getContext(), i, j);
				if ((j + 1) % 2 == 0) {
					cell.setBackgroundColor(color2);
				} else {
					cell.setBackgroundColor(color1);
				}
				cell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				lineLayout.addView(cell, j);
				cells[i][j] = cell;
			}
			int temp = color2;
			color2 = color1;
			color1 = temp;
			addView(lineLayout, i);
		}
	}
	
	private void addChess(int i, int color) {
		LinearLayout kingLineLayout = (LinearLayout) getChildAt(i);
		((Cell) kingLineLayout.getChildAt( 0)).setChess(new Rook  (color));
		((Cell) kingLineLayout.getChildAt( 1)).setChess(new Knight(color));
		((Cell) kingLineLayout.getChildAt( 2)).setChess(new Bishop(color));
		((Cell) kingLineLayout.getChildAt( 3)).setChess(new Queen (color));
		((Cell) kingLineLayout.getChildAt( 4)).setChess(new King  (color));
		((Cell) kingLineLayout.getChildAt( 5)).setChess(new Bishop(color));
		((Cell) kingLineLayout.getChildAt( 6)).setChess(new Knight(color));
		((Cell) kingLineLayout.getChildAt( 7)).setChess(new Rook  (color));
		
		// i is the back rank, row 0 for black and row 7 for white, so the pawn row |i - 1| is row
		// 1 or row 6.
		LinearLayout pawnLineLayout = (LinearLayout) getChildAt(Math.abs(i - 1));
		for (int j = 0; j < 8; j++) {
			((Cell) pawnLineLayout.getChildAt(j)).setChess(new Pawn(color));
		}
	}

}
