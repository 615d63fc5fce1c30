/*
 * Base piece that holds a color, an image and movement data. Subclass constructors call super
 * first, so the color is set before setImageRes reads it. They then set one of two move shapes: a
 * square grid through setMap, or an eight-slot extended map through setExtendedMap. The getters
 * return null for any part a subclass never sets.
 */
package com.calrevia.chess1v1.chess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calrevia.chess1v1.main.Tools;

public class Chess 
{
	private Bitmap image;
	private int color;
	private int[][] map;
	private int[] extendedMap;
	
	public Chess(int color) 
	{
		this.color = color;
	}
	
	public int getColor()
	{
		return color;
	}
	
	public Bitmap getImage()
	{
		return image;
	}

	public int[][] getMap()
	{
		return map;
	}
	
	public int[] getExtendedMap() 
	{
		return extendedMap;
	}

	public void rotateImage()
	{
		image = Tools.getInstance().rotate180(image, false);
	}
	
	protected void setImageRes(int resId)
	{
		Tools tools = Tools.getInstance();
		Bitmap bitmap = BitmapFactory.decodeResource(tools.getResources(), resId);
		// Black images are turned 180 degrees as they load, and rotateImage can turn the stored
		// image again later.
		if(color == Color.BLACK) bitmap = tools.rotate180(bitmap, true);
		this.image = bitmap;
	}
	
	protected void setMap(int[][] map)
	{
		this.map = map;
	}
	
	protected void setExtendedMap(int[] extendedMap)
	{
		this.extendedMap = extendedMap;
	}
}
