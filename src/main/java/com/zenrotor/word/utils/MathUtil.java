/*
 * Random helpers for the diamond and model choices, plus number conversion and range checks.
 * isHalfRandom and getRandomModel write static state (levelInterval, doubleDiamond, modelType and
 * the counter GameConfig.NOTSHOWFLYDIAMOND), which callers read after the call returns.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenrotor.word.GameConfig;

public class MathUtil {

	public static int levelInterval;
	public static int modelType=7;
	public static boolean doubleDiamond;
	
	/**
	 * Returns bak for null or non-numeric text; for example, "12a" gives bak.
	 */
	public static int convertToInt(String str,int bak){
		int result = bak;
		try{
			result = Integer.parseInt(str);
		}catch(Exception e){
		}
		return result;
	}

	/**
	 * Once the guide flag is set, a 50% roll returns true and adds one to the counter. Otherwise
	 * the counter is copied into levelInterval and reset to 0. If the counter was above 3,
	 * doubleDiamond is set when isFristDoublePao holds, or else with a 30% chance. doubleDiamond
	 * is left as it was when the flag is not set.
	 */
	public static boolean isHalfRandom(){
		if (!PreferenceUtils.instance().isFlyDiamondGuide()){
			return false;
		}
		double v = Math.random();
		v = v*100;
		doubleDiamond=false;
		if (v>=50){
			GameConfig.NOTSHOWFLYDIAMOND++;
			return true;
		}
		levelInterval = GameConfig.NOTSHOWFLYDIAMOND;
		if (GameConfig.NOTSHOWFLYDIAMOND>3){
			GameConfig.NOTSHOWFLYDIAMOND=0;
			if (PreferenceUtils.instance().isFristDoublePao()){
				doubleDiamond = true;
			}else{
				if (isHalfNum()){
					doubleDiamond = true;
				}
			}
			return false;
		}
		GameConfig.NOTSHOWFLYDIAMOND=0;
		return false;
	}

	/**
	 * True when the roll is 70 or more, about 30% of the time.
	 */
	private static boolean isHalfNum(){
		double v = Math.random();
		v = v*100;
		if (v>=70){
			return true;
		}
		return false;
	}

	/**
	 * With halfRandom, the result is uniform over 0 to modelCount-1. Otherwise a number from 0 to
	 * 2*(modelCount-1)-1 is drawn, and anything above the last index becomes the last index with
	 * modelType 8. For example, modelCount 4 draws 0 to 5, and 4 and 5 both return 3 with type 8.
	 */
	public static int getRandomModel(int modelCount,boolean halfRandom){

		if (halfRandom){
			modelType = 7;
			return (int)Math.floor((double)modelCount*Math.random());
		}else{
			int test = modelCount-1;
			int i = (int)Math.floor(((double)test*2*Math.random()));
			if (i>modelCount-1){
				modelType=8;

				return modelCount-1;
			}
			modelType = 7;
			System.out.println(i);
			return i;
		}
	}
	public static int getRandom(int value){
		return (int)Math.floor((double) value*Math.random());
	}
	/**
	 * Always true until the guide flag is set; after that, true for about 70% of rolls.
	 */
	public static boolean isLeftFly(){
		if (!PreferenceUtils.instance().isOpenFramentGuide()){
			return true;
		}
		double v = Math.random();
		v = v*100;
		if (v>=30){
			return true;
		}
		return false;
	}

	// 简单求最小值
	public static Actor minActor(Actor a, Actor b) {
		float aa = Math.abs(a.getY());
		float bb = Math.abs(b.getY());
		if (aa == bb) {
			return a;
		}
		if (aa > bb) {
			return b;
		}
		return a;
	}

	/**
	 * The bounds may come in either order, and both ends count as inside.
	 */
	public static boolean between(float position, float leftBound, float rightBound) {
		if ((position >= leftBound && position <= rightBound)){
			return true;
		}
		if ((position >= rightBound && position <= leftBound)){
			return true;
		}
		return false;
	}

	/**
	 * Only a lower bound is checked, and it is inclusive.
	 */
	public static boolean between(int loc, int leftBound){
		return loc>=leftBound;
	}

	public static boolean between(int loc, int leftBound, int rightBound) {
		if ((loc >= leftBound && loc <= rightBound)){
			return true;
		}
		if ((loc >= rightBound && loc <= leftBound)){
			return true;
		}
		return false;
	}
}
