/*
 * Shows the end-of-game dialog. The winner's color chooses the message and the king image, and a
 * black win also turns the layout. The king image is sized to one board cell from Tools and
 * centred horizontally.
 */
package com.calrevia.chess1v1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.main.Tools;

public class GameOverDialog extends GameDialog 
{
	public GameOverDialog(Context context, int winningColor) 
	{
		super(context, R.layout.game_over_dialog);
		
		String message;
		int resId;
		
		if(winningColor == Color.BLACK) 
		{
			message = "Black chess wins !";
			resId = R.drawable.king_b;
			// For a black win the whole rotate_layout is turned 180 degrees, in the same way that
			// black piece images are turned.
			Tools.getInstance().rotate180(dialog.findViewById(R.id.rotate_layout), true);
		}
		else
		{
			message = "White chess wins !";
			resId = R.drawable.king_w;
		}
		
		((TextView)dialog.findViewById(R.id.tv_message)).setText(message);
		
		int cellSize = Tools.getInstance().getCellSize();
		ImageView iv = dialog.findViewById(R.id.iv_king);
		iv.setImageResource(resId);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		iv.setLayoutParams(params);
	}
}
