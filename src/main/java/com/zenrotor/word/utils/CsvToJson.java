/*
 * Converts the level CSV into a JSON text file and is run by hand through main. The reader skips
 * the row above the header and the row below it. For every data row, it then stores the raw
 * record, minus its leading LevelID, under that LevelID, and the collected entries are written out
 * as one JSON document.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CsvToJson {
    public static Array<String> readFile() {
        Json json = new Json(JsonWriter.OutputType.json);
        PythonDict itemData = new PythonDict();
        Array<String> result = new Array<>();

        CsvReader reader = null;
        try {
            // A relative path, resolved against the working directory, so main must run from the
            // folder that holds assets.
            reader = new CsvReader(new FileReader(new File("assets/data/Puzzles - dnaConfig.csv")));
            // The CSV must have one row above the header and one below it, so data starts at the
            // fourth row.
            reader.skipRecord();
            reader.readHeaders();
            reader.skipRecord();
            while (reader.readRecord()) {
                String LevelID = reader.get("LevelID");
                if (LevelID != null){
                    String rawRecord = reader.getRawRecord();
                    // Drops the LevelID column and its delimiter, so LevelID must be the first
                    // column. For example, raw "12,a,b" with LevelID "12" stores "a,b".
                    itemData.put(LevelID, rawRecord.substring(LevelID.length() + 1, rawRecord.length()));
                }
            }
        } catch (Exception e) {
            // A read failure stops the loop, but the entries gathered so far are still written
            // below.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // FileWriter replaces any existing file.
            BufferedWriter out = new BufferedWriter(new FileWriter(new File("assets/data/cc.txt")));
            // The json output type writes standard JSON, with every name quoted.
            out.write(json.toJson(itemData));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void main(String[] args) {
        readFile();
    }
}
