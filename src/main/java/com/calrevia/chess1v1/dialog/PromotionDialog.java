/*
 * Lets a player choose the piece a pawn becomes. It adds one cell-sized image for each choice
 * (queen, knight, rook, bishop) in the given color. A tap puts a new piece of that type into the
 * passed cell and closes the dialog. A black dialog is turned 180 degrees like the other black
 * views.
 */
package com.calrevia.chess1v1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.chess.Bishop;
import com.calrevia.chess1v1.chess.Knight;
import com.calrevia.chess1v1.chess.Queen;
import com.calrevia.chess1v1.chess.Rook;
import com.calrevia.chess1v1.main.Cell;
import com.calrevia.chess1v1.main.Tools;

public class PromotionDialog extends GameDialog implements OnClickListener 
{
	private Cell cell;
	private int color;
	private LinearLayout linearLayout;
	
	public PromotionDialog(Context context, Cell promotionCell, int color) 
	{
		super(context, R.layout.promotion_dialog);
		
		// переданная ячейка для превращения и цвет фигуры, чтобы понять какую фигуру и какого цвета создавать
		this.cell = promotionCell;
		this.color =  color;
		
		// Back-press and outside-touch cancelling are both turned off, so the dialog closes only
		// through onClick.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		linearLayout = dialog.findViewById(R.id.linear_layout);
		int cellSize = Tools.getInstance().getCellSize();
		
		int[] resIds;
		
		if(color == Color.BLACK) 
		{
			resIds = new int[]{R.drawable.queen_b,R.drawable.knight_b,R.drawable.rook_b,R.drawable.bishop_b};
			Tools.getInstance().rotate180(dialog.findViewById(R.id.rotate_layout), true);
		}
		else resIds = new int[]{R.drawable.queen_w,R.drawable.knight_w,R.drawable.rook_w,R.drawable.bishop_w};
		
		// The order of resIds sets the child indexes 0 to 3, and onClick maps them back to Queen,
		// Knight, Rook and Bishop. Changing one order means changing the other.
		for(int i=0; i < resIds.length; ++i)
		{
			ImageView iv = new ImageView(context);
			iv.setImageResource(resIds[i]);
			iv.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
			iv.setOnClickListener(this);
			linearLayout.addView(iv);
		}
	}

	// в зависимости от выбранной фигуры и переданной при создании диалога ячейки присваиваем ячейке новую фигуру
	@Override
	public void onClick(View v) 
	{
		// Views are matched by identity against the layout's children. For example, tapping the
		// second image (index 1) creates a Knight of the dialog's color. The dialog is dismissed
		// even if no child matches.
		if(v == linearLayout.getChildAt(0)) cell.setChess(new Queen(color));
		else if(v == linearLayout.getChildAt(1)) cell.setChess(new Knight(color));
		else if(v == linearLayout.getChildAt(2)) cell.setChess(new Rook(color));
		else if(v == linearLayout.getChildAt(3)) cell.setChess(new Bishop(color));
		dialog.dismiss();
	}
}
