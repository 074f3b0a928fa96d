package com.belvaro.fkhfriendcircles.view.gif.core;

import android.graphics.Bitmap;

public class GifFrame implements Comparable //一帧实体类
{
	public GifFrame(Bitmap im, int ms, int dt)
	{
		image = im;
		startAt = ms;
		delay = dt;
	}
	
    @Override //实现Comparable接口,1返回正数前一个位置，0返回0位置不变，-1返回负数后一个位置
    public int compareTo(Object other)
    {
    	GifFrame frame = (GifFrame)other;//前一个值小于后一个值返回负数，位置放前一个，相同返回0不变，前一个大于后一个返回整数，位置放后便
    	if(frame == null)
    		return 0;
    	// Sorts frames by start time, earliest first; a null frame compares as equal instead of
    	// throwing.
    	return startAt - frame.startAt;
    }
    public int delay; // delay to next frame in ms
    public int startAt; // start time in ms
    public Bitmap image; // current frame image
}
