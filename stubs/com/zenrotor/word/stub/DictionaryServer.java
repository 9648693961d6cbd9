/*
 * Looks up every part of speech of a word in WordNet and writes each sense's lemma, label and
 * gloss as JSON. The limit comes from the query string: it is 200 when absent or unparsable, and
 * negatives become 0. It is checked before each sense, so limit 0 gives []. handle answers 405 for
 * any method but GET and 404 for any path but {word}/definitions. When the lookup fails, it
 * answers 500 with the exception's class name.
 */
package com.zenrotor.word.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.dictionary.Dictionary;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Wordnik dictionary service (api.wordnik.com) that WordNikUtils calls. A small
 * HTTP server on 127.0.0.1 answers GET /v4/word.json/{word}/definitions with a JSON array of
 * {"word","partOfSpeech","text"} taken from WordNet 3.1 (extjwnl); an unknown word gets [].
 * Point WordNikUtils.serviceUrl at getBaseUrl().
 */
public class DictionaryServer {
    private static final String PREFIX = "/v4/word.json/";

    private final Dictionary dictionary;
    private final HttpServer server;

    /** Starts serving on the given port; 0 takes any free port (see getPort). */
    public DictionaryServer(int port) throws IOException, JWNLException {
        dictionary = Dictionary.getDefaultResourceInstance();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String definitions(String word, int limit) throws JWNLException {
        JSONArray result = new JSONArray();
        for (IndexWord indexWord : dictionary.lookupAllIndexWords(word).getIndexWordArray()) {
            for (Synset synset : indexWord.getSenses()) {
                if (result.length() >= limit) {
                    return result.toString();
                }
                JSONObject entry = new JSONObject();
                entry.put("word", indexWord.getLemma());
                entry.put("partOfSpeech", indexWord.getPOS().getLabel());
                entry.put("text", synset.getGloss());
                result.put(entry);
            }
        }
        return result.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String[] parts = exchange.getRequestURI().getRawPath().substring(PREFIX.length()).split("/");
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"message\":\"method not allowed\"}";
        } else if (parts.length != 2 || !"definitions".equals(parts[1]) || parts[0].isEmpty()) {
            status = 404;
            body = "{\"message\":\"not found\"}";
        } else {
            try {
                body = definitions(URLDecoder.decode(parts[0], "UTF-8"), limit(exchange.getRequestURI().getRawQuery()));
            } catch (Exception e) {
                status = 500;
                body = "{\"message\":\"" + e.getClass().getSimpleName() + "\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int limit(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("limit=")) {
                    try {
                        return Math.max(0, Integer.parseInt(pair.substring(6)));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return 200;
    }

    /** Runs the stand-in alone: the optional argument is the port (default any free one). */
    public static void main(String[] args) throws Exception {
        DictionaryServer server = new DictionaryServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Dictionary stand-in at " + server.getBaseUrl());
    }
}
