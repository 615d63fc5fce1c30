/*
 * Builds a king: it sets the image for its color and a 3x3 grid that is 1 everywhere except the
 * centre. It also keeps a flag that, once moved() is called, stays true.
 */
package com.calrevia.chess1v1.chess;

import android.graphics.Color;

import com.calrevia.chess1v1.R;

public class King extends Chess 
{
	private boolean moved;
	
	public King(int color) 
	{
		super(color);
		if(color == Color.BLACK) setImageRes(R.drawable.king_b);
		else setImageRes(R.drawable.king_w);
		int[][] map = new int[3][];
		map[0] = new int[]{1,1,1};
		map[1] = new int[]{1,0,1};
		map[2] = new int[]{1,1,1};
		setMap(map);
	}
	
	public void moved()
	{
		moved = true;
	}
	
	public boolean isMoved()
	{
		return moved;
	}
}
