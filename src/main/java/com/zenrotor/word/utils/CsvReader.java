/*
 * Parses CSV one record at a time from a buffered reader, keeping both the split values and the
 * record's raw text. readRecord walks the characters with a quoted flag, pulling in more lines
 * while a quote is open. readHeaders maps each header name to its column index, and get looks up
 * the current record's value through that map. Reads must run in order: headers first, then
 * records.
 */
package com.zenrotor.word.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads comma-separated files as a spreadsheet exports them: double quotes around a value may hold
 * commas, line breaks and doubled quotes. Columns are found by the names of the header record; an
 * unknown column reads as "".
 */
public class CsvReader {

    private final BufferedReader reader;
    private final HashMap<String, Integer> headers = new HashMap<>();
    private final List<String> values = new ArrayList<>();
    /**
     * Text of the last record as read, with its lines joined by \n and its quotes left in place.
     */
    private String rawRecord = "";

    public CsvReader(Reader reader) {
        this.reader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
    }

    /**
     * Reads the next record into the current values; false at the end of the file.
     */
    public boolean readRecord() throws IOException {
        values.clear();
        String line = reader.readLine();
        if (line == null) {
            rawRecord = "";
            return false;
        }
        StringBuilder raw = new StringBuilder(line);
        StringBuilder value = new StringBuilder();
        // Quotes open and close anywhere, not only at the start of a value: a"b,c"d reads as the
        // single value ab,cd.
        boolean quoted = false;
        int i = 0;
        while (true) {
            if (i == line.length()) {
                if (!quoted) {
                    break;
                }
                // A line break inside quotes belongs to the value.
                line = reader.readLine();
                if (line == null) {
                    // A quote still open at the end of the file closes the record with what was
                    // read so far.
                    break;
                }
                raw.append('\n').append(line);
                value.append('\n');
                i = 0;
                continue;
            }
            char c = line.charAt(i++);
            if (quoted) {
                if (c != '"') {
                    value.append(c);
                } else if (i < line.length() && line.charAt(i) == '"') {
                    value.append('"');
                    i++;
                } else {
                    quoted = false;
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                values.add(value.toString());
                value.setLength(0);
            } else {
                value.append(c);
            }
        }
        // The last value has no comma after it; an empty line therefore gives one empty value.
        values.add(value.toString());
        rawRecord = raw.toString();
        return true;
    }

    /**
     * Reads the next record as the column names.
     */
    public boolean readHeaders() throws IOException {
        boolean read = readRecord();
        headers.clear();
        for (int i = 0; i < values.size(); i++) {
            // If a header name repeats, the later column wins.
            headers.put(values.get(i), i);
        }
        // The header names are not left behind as a data record, so get returns "" until the next
        // readRecord.
        values.clear();
        return read;
    }

    public boolean skipRecord() throws IOException {
        boolean read = readRecord();
        values.clear();
        return read;
    }

    /**
     * Skips one line of text, whatever quotes it holds.
     */
    public boolean skipLine() throws IOException {
        // It does not follow quotes, so a record whose quoted value spans several lines is only
        // partly skipped.
        return reader.readLine() != null;
    }

    public String get(String columnName) {
        Integer index = headers.get(columnName);
        // Also covers a record shorter than the header row.
        if (index == null || index >= values.size()) {
            return "";
        }
        return values.get(index);
    }

    public String getRawRecord() {
        return rawRecord;
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
