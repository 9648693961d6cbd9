/*
 * Reads one CSV string with a header row through CsvReader and checks that quoted fields keep
 * their commas and line breaks, that doubled quotes become one quote, and that empty fields give
 * empty strings.
 */
package com.zenrotor.word.utils;

import org.junit.Test;

import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CsvReaderTest {

    @Test
    public void quotedValuesKeepCommasQuotesAndLineBreaks() throws Exception {
        CsvReader reader = new CsvReader(new StringReader(
                "LevelID,Word1,Title\n7,\"A,B\",\"say \"\"hi\"\"\nthere\"\n8,,x\n"));
        reader.readHeaders();
        assertTrue(reader.readRecord());
        assertEquals("A,B", reader.get("Word1"));
        assertEquals("say \"hi\"\nthere", reader.get("Title"));
        // Word2 is not among the headers, yet get answers "" rather than failing.
        assertEquals("", reader.get("Word2"));
        // The raw record is the source text exactly as written, quotes included, without the
        // newline that ends it.
        assertEquals("7,\"A,B\",\"say \"\"hi\"\"\nthere\"", reader.getRawRecord());
        assertTrue(reader.readRecord());
        assertEquals("", reader.get("Word1"));
        // After the last record, readRecord answers false.
        assertFalse(reader.readRecord());
    }
}
