/*
 * Builds a daily level by picking random words of length 4 to 7 from WordData.DailyWords, saving
 * them to a local history file, and turning them into a LevelData. The history holds the words of
 * the last five calls, which are never picked again. WordData.LoadAll must run first, since the
 * pool is read without a null check.
 */
package com.zenrotor.word.daily;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.zenrotor.word.test.LevelData;
import com.zenrotor.word.utils.PythonDict;

import java.util.Locale;
import java.util.Random;

public class DailyLevelUtil {

	public static LevelData getDailyLevelData(Random rand, int wordCount){

		Json json = new Json();

		int count = wordCount;
		Array<String> allWords = null;
		Array<Float> wordCountEveryDay = null;
		try{
			// Any read or parse failure, such as no history file on the first run, is swallowed
			// and leaves the history empty.
			String dailyWords = Gdx.files.local("words_daily").readString();
			if(dailyWords != null && !dailyWords.equals("")){
				PythonDict map = json.fromJson(PythonDict.class, dailyWords);
				allWords = (Array<String>)map.get("words");
				wordCountEveryDay = (Array<Float>)map.get("size");
			}
		}catch(Exception e){
		}

		if(allWords == null){
			allWords = new Array<String>();
			wordCountEveryDay = new Array<Float>();
		}

		Array<String> words = new Array<String>();
		int wordsAll = WordData.DailyWords.size();

		// words needed per length 4, 5, 6 and 7
		int[] wordsNeedLength = new int[4];
		// Splits count over the four lengths; with 10 words each gets 2, and the remainder 2 adds
		// one to lengths 4 and 6, giving 3, 2, 3, 2.
		int wordspl = count/4;
		for(int i=0;i<4;i++){
			wordsNeedLength[i] = wordspl;
		}
		int modd = count%4;
		if(modd!=0){
			// A single extra word goes to length 4, 5 or 6 only, and is chosen by a fresh Random
			// rather than rand, so one seed need not give one split.
			if(modd==1) wordsNeedLength[new Random().nextInt(3)] = wordspl+1;
			if(modd==2) wordsNeedLength[0] = wordsNeedLength[2] = wordspl+1;
			if(modd==3) for(int i=0;i<3;i++) wordsNeedLength[i] = wordspl+1;
		}

		// Draws until every quota is met, redrawing words that are in the history, already chosen
		// or of a full length; the loop ends only if the pool can fill every quota.
		while(count > 0){
			String word = WordData.DailyWords.get(rand.nextInt(wordsAll));
			word = word.toUpperCase(Locale.US);
			if(allWords.contains(word, false) || words.contains(word, false)) continue;

			if(word.length()==4 && wordsNeedLength[0]>0){
				count--;
				wordsNeedLength[0]--;
				words.add(word);
			}else if(word.length()==5 && wordsNeedLength[1]>0){
				count--;
				wordsNeedLength[1]--;
				words.add(word);
			}else if(word.length()==6 && wordsNeedLength[2]>0){
				count--;
				wordsNeedLength[2]--;
				words.add(word);
			}else if(word.length()==7 && wordsNeedLength[3]>0){
				count--;
				wordsNeedLength[3]--;
				words.add(word);
			}
		}
		// keep only the words of the last five days
		allWords.addAll(words);
		wordCountEveryDay.add((float)words.size);
		// Drops the oldest call's count and as many words from the front of allWords, since each
		// call appends its words in order.
		if(wordCountEveryDay.size > 5){
			int lastDayCount = wordCountEveryDay.removeIndex(0).intValue();
			for(int i=0;i<lastDayCount;i++){
				allWords.removeIndex(0);
			}
		}

		json = new Json();
		PythonDict wordsMap = new PythonDict();
		wordsMap.put("words", allWords);
		wordsMap.put("size", wordCountEveryDay);
		Gdx.files.local("words_daily").writeString(json.prettyPrint(wordsMap), false);

		LevelData lvlData = createLevelData(words);

		return lvlData;
	}

	public static LevelData createLevelData(Array<String> allWords){
		LevelData lvlData = new LevelData();
		int maxCol = 0 ;
		for (int i = 0; i < allWords.size; i++) {
			com.zenrotor.word.test.WordData wd = new com.zenrotor.word.test.WordData();
			String word = allWords.get(i);
			if(word.length() > maxCol){
				maxCol = word.length();
			}
			wd.setWord(word);
			lvlData.addWord(wd);
		}
		lvlData.setHorizontalRate(50);
		// Adds 2 to the longest word, so words up to 7 letters give 9 columns.
		lvlData.setMaxCols(maxCol+2);
		lvlData.setReverseRate(30);
        lvlData.setFreeNum(2);
		return lvlData;
	}

}
