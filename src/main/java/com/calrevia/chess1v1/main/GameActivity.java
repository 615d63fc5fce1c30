/*
 * Runs a two-player game on one device, holding whose turn it is, the selected cell and piece, the
 * captured-piece panels and the game-over flag. A Cell click reaches onCellClick, which either
 * selects a piece, marking its reachable cells through ChessBoard and SpecialMoves, or moves the
 * selected piece to a marked cell. Captures come back through onChessRemove, from Cell.setChess or
 * SpecialMoves, and capturing a king ends the game. SpecialMoves is created after startNewGame so
 * it shares the filled cells array.
 */
package com.calrevia.chess1v1.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.chess.Chess;
import com.calrevia.chess1v1.chess.King;
import com.calrevia.chess1v1.dialog.GameOverDialog;
import com.calrevia.chess1v1.dialog.MenuDialog;

public class GameActivity extends Activity implements Cell.OnCellClickListener, Cell.OnChessRemoveListener {

	private LinearLayout whiteOut1, whiteOut2, blackOut1, blackOut2;
	private View whitePanel, blackPanel;
	private Cell selectCell;
	private Chess selectChess;
	private SpecialMoves specialMoves;
	private ChessBoard chessBoard;
	private boolean blackMove, gameOver;
	private int outChessSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity);
		whiteOut1 = findViewById(R.id.white_out_1);
		whiteOut2 = findViewById(R.id.white_out_2);
		blackOut1 = findViewById(R.id.black_out_1);
		blackOut2 = findViewById(R.id.black_out_2);
		whitePanel = findViewById(R.id.white_panel);
		blackPanel = findViewById(R.id.black_panel);
		chessBoard = findViewById(R.id.chessboard);
		Tools.getInstance().setContext(this);
		chessBoard.startNewGame();
		specialMoves = new SpecialMoves(this, chessBoard.getCells());
	}
	
	@Override
	public void onBackPressed() {
		deselectCell();
		new MenuDialog(this).show();
	}

	@Override
	public void onCellClick(Cell cell, Chess chess) {
		// Cases are tried in order: pick a piece of the side to move when nothing is selected, tap
		// it again to drop it, tap another own piece to switch, or tap a marked cell to move. Any
		// other tap does nothing.
		if (!gameOver) {
			if (firstChessClick(chess)) {
				selectCell(cell, chess);
			} else if (sameChessClick(chess)) {
				deselectCell();
			} else if (sameColorClick(chess)) {
				deselectCell();
				selectCell(cell, chess);
			} else if (activeCellClick(cell)) {
				moveChess(cell);
				deselectCell();
			}
		}
	}
	
	@Override
	public void onChessRemove(Chess chess) {
		if (outChessSize == 0) {
			// Sized once, from the cell size that ChessBoard.onLayout stored; e.g. a 120 px cell
			// gives 80 px icons.
			outChessSize = (int) (Tools.getInstance().getCellSize() / 1.5);
		}
		addChessToOutPanel(chess);
		checkGameOver(chess);
	}
	
	public void rotateChess() {
		for (Cell[] cellArr : chessBoard.getCells()) {
			for (Cell cell : cellArr) {
				Chess chess = cell.getChess();
				if (chess != null && chess.getColor() == Color.BLACK) {
					chess.rotateImage();
					cell.setImageBitmap(chess.getImage());
				}
			}
		}
		for (int i = 0; i < whiteOut1.getChildCount(); i++) {
			Tools.getInstance().rotate180(whiteOut1.getChildAt(i), false);
		}
		for (int i = 0; i < whiteOut2.getChildCount(); i++) {
			Tools.getInstance().rotate180(whiteOut2.getChildAt(i), false);
		}
	}
	
	private void selectCell(Cell cell, Chess chess) {
		// Direction flags are used when present, then a pattern grid, and a piece with neither is
		// treated as a pawn. The castling check runs for every piece but only acts on an unmoved
		// king.
		if (chess.getExtendedMap() != null) {
			chessBoard.setActiveCells(cell, chess.getExtendedMap());
		} else if (chess.getMap() != null) {
			chessBoard.setActiveCells(cell, chess.getMap());
		} else {
			specialMoves.setPawnActiveCells(cell);
		}
		specialMoves.checkKingCastling(chess, cell);
		cell.setSelect(true);
		selectCell = cell;
		selectChess = chess;
	}
	
	private void deselectCell() {
		specialMoves.hideSpecialCells();
		chessBoard.clearActiveCells();
		if (selectCell != null) {
			selectCell.setSelect(false);
		}
		selectCell = null;
		selectChess = null;
	}
	
	private void moveChess(Cell onCell) {
		// The special-move checks run before anything moves, so they see the target's old occupant
		// and special flag. Clearing the source reports nothing, while placing onto the target
		// reports any capture through onChessRemove.
		specialMoves.checkPawnMove(selectChess, onCell);
		specialMoves.checkKingMove(selectChess, onCell);
		specialMoves.checkRookMove(selectChess);
		selectCell.setChess(null);
		onCell.setChess(selectChess);
		changePlayer();
	}
	
	private void changePlayer() {
		// After a king capture, checkGameOver has already set gameOver during setChess, so both
		// panels lose the turn highlight.
		if (gameOver) {
			blackPanel.setBackgroundResource(R.drawable.black_panel);
			whitePanel.setBackgroundResource(R.drawable.white_panel);
		} else if (!blackMove) {
			blackPanel.setBackgroundResource(R.drawable.black_panel_move);
			whitePanel.setBackgroundResource(R.drawable.white_panel);
			blackMove = true;
		} else {
			blackPanel.setBackgroundResource(R.drawable.black_panel);
			whitePanel.setBackgroundResource(R.drawable.white_panel_move);
			blackMove = false;
		}
	}
	
	private void checkGameOver(Chess chess) {
		if (chess.getClass() == King.class) {
			if (chess.getColor() == Color.WHITE) {
				new GameOverDialog(this, Color.BLACK).show();
			} else {
				new GameOverDialog(this, Color.WHITE).show();
			}
			gameOver = true;
		}
	}
	
	private void addChessToOutPanel(Chess chess) {
		if (chess.getColor() == Color.WHITE) {
			// Each color fills its first row with 8 icons before using the second; white icons are
			// prepended and black ones appended.
			if (whiteOut1.getChildCount() < 8) {
				whiteOut1.addView(createImageView(chess), 0);
			} else {
				whiteOut2.addView(createImageView(chess), 0);
			}
		} else {
			if (blackOut1.getChildCount() < 8) {
				blackOut1.addView(createImageView(chess));
			} else {
				blackOut2.addView(createImageView(chess));
			}
		}
	}
	
	private ImageView createImageView(Chess chess) {
		ImageView chessOut = new ImageView(this);
		chessOut.setImageBitmap(Tools.getInstance().rotate180(chess.getImage(), true));
		chessOut.setLayoutParams(new LinearLayout.LayoutParams(outChessSize, outChessSize));
		return chessOut;
	}
	
	private boolean firstChessClick(Chess chess) {
		// blackMove starts false, so white moves first.
		return 		chess != null
				&&	selectCell == null
				&& ((blackMove && chess.getColor() == Color.BLACK)
				||	(!blackMove && chess.getColor() == Color.WHITE));
	}
	
	private boolean sameChessClick(Chess chess) {
		return chess != null && chess == selectChess;
	}
	
	private boolean sameColorClick(Chess chess) {
		return chess != null && selectChess != null && chess.getColor() == selectChess.getColor();
	}
	
	private boolean activeCellClick(Cell cell) {
		return selectCell != null && cell.isActive();
	}
}
