/*
 * Loads word lists from assets into static fields that stay set for the rest of the run. LoadAll
 * fills only DailyWords, one entry per line of data/daily_words.txt; each loader returns early
 * once its field is set.
 */
package com.zenrotor.word.daily;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class WordData {

	public static HashMap<String, Integer> Dict;
	public static ArrayList<String> DailyWords;

	public static void LoadAll(){
		LoadDaily();
	}

	private static void LoadDict(){
		if(Dict != null) return;
		Dict = new HashMap<String, Integer>();
		try{
			FileHandle file = Gdx.files.internal("word_dict.csv");
			BufferedReader br = new BufferedReader(new FileReader(file.file()));
			String line;
			while((line = br.readLine())!=null){
				String[] word_freq = line.split(",");
				// A line without a comma or with a non-integer count throws, which ends the load
				// but keeps the entries read before it.
				Dict.put(word_freq[0], Integer.parseInt(word_freq[1]));
			}
			br.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static void LoadDaily(){
		if(DailyWords != null) return;
		DailyWords = new ArrayList<String>();
		try{
			BufferedReader br = new BufferedReader(Gdx.files.internal("data/daily_words.txt").reader());
			String line;
			while((line = br.readLine())!=null){
				DailyWords.add(line);
			}
			br.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
