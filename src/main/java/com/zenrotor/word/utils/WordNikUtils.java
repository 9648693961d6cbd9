/*
 * Builds a definitions request for the stored word, sends it with HttpURLConnection, and returns
 * the body only when it parses as a non-empty JSON array. Every failure collapses into the same NE
 * answer: a status other than 200, a timeout, a malformed body or an unset word. The connection is
 * closed on all of these paths.
 */
package com.zenrotor.word.utils;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Fetches a word's definitions from the Wordnik dictionary service. getExplain blocks, so it runs
 * off the render thread; it returns the JSON array text JsonUtils.parseJson reads, or NE.
 */
public class WordNikUtils {
    /** The service root; the request goes to serviceUrl + "/v4/word.json/{word}/definitions". */
    public static String serviceUrl = System.getProperty("wordnik.url", "https://api.wordnik.com");
    /** The api_key query parameter; none is shipped, so it is left out while empty. */
    public static String apiKey = System.getProperty("wordnik.key", "");
    private static final int TIMEOUT_MILLIS = 10000;
    /** The answer on a failure or an empty result: parseJson gives no entries ("Network Error."). */
    public static final String NE = "[{\"partOfSpeech\":\"NE\"}]";

    private String word;

    /**
     * Must be called before getExplain; a null word ends in NE.
     */
    public void setWord(String word) {
        this.word = word;
    }

    public String getExplain() {
        HttpURLConnection connection = null;
        try {
            String url = serviceUrl + "/v4/word.json/"
                    + URLEncoder.encode(word.trim().toLowerCase(Locale.ROOT), "UTF-8").replace("+", "%20")
                    + "/definitions?limit=15&includeRelated=false&useCanonical=true&includeTags=false";
            if (!apiKey.isEmpty()) {
                url += "&api_key=" + URLEncoder.encode(apiKey, "UTF-8");
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connecting and each read may each wait up to ten seconds before failing into NE.
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            // Error bodies are never read; any status but 200 gives NE.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return NE;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            String body = out.toString("UTF-8").trim();
            // Parsing throws on a body that is not a JSON array, and the catch below turns that
            // into NE too.
            if (new JSONArray(body).length() == 0) {
                return NE;
            }
            return body;
        } catch (Exception e) {
            return NE;
        } finally {
            if (connection != null) {
                // Runs on every return above, including the NE ones.
                connection.disconnect();
            }
        }
    }
}
