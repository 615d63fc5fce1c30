/*
 * Builds a knight: it sets the image for its color and a 5x5 grid whose ones lie two steps along
 * one axis and one step along the other from the centre.
 */
package com.calrevia.chess1v1.chess;

import android.graphics.Color;

import com.calrevia.chess1v1.R;

public class Knight extends Chess 
{
	public Knight(int color) 
	{
		super(color);
		if(color == Color.BLACK) setImageRes(R.drawable.knight_b);
		else setImageRes(R.drawable.knight_w);
		int[][] map = new int[5][];
		map[0] = new int[]{0,1,0,1,0};
		map[1] = new int[]{1,0,0,0,1};
		map[2] = new int[]{0,0,0,0,0};
		map[3] = new int[]{1,0,0,0,1};
		map[4] = new int[]{0,1,0,1,0};
		setMap(map);
	}
}
