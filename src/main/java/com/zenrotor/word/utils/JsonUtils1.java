/*
 * Holds the same HTML stripping and dictionary-entry parsing as JsonUtils, plus a main entry point
 * that reads a local JSON file into memory in fixed-size chunks. parseJson calls delHTMLTag on the
 * whole input before handing it to org.json. The static jsonObject and jsonWordBean fields are
 * overwritten on each parse and shared by all callers.
 */
package com.zenrotor.word.utils;

import com.zenrotor.word.data.WordExplainBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils1 {
    private static JSONObject jsonObject;
    private static JSONArray jsonArray;
    private static WordExplainBean jsonWordBean;


    //定义script的正则表达式
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    //定义style的正则表达式
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    //定义HTML标签的正则表达式
    private static final String regEx_html = "<[^>]+>";
    //定义1空格2制表符3换行的正则表达式
    private static final String regEx_space = "<a>\\s*|\t|\r|\n</a>";

    // <strong class="key &quot;nonhover&quot;">関東</strong>
    private static final String regEx_strong = "<strong.*?>(((?!<\\/strong>).)*)<\\/strong>";

    //  <span class="keyword_gram default  "  effect="hoverOn" type="default" skin="default">
    private static final String regEx_span = "/<span[^>]*>([^<]*)<\\/span>/ig";

    /**
     * Reads the file 1024 bytes at a time and appends each decoded chunk to a StringBuilder until
     * read returns -1; the text is only kept in the local builder.
     */
    public static void main(String[] args) throws Exception {
        File f = new File("C:\\Users\\user\\Documents\\assets\\monkey\\data\\game_data.json");
        InputStream is=new BufferedInputStream(new FileInputStream(f));

        byte[] a=new byte[1024];
        StringBuilder s=new StringBuilder();
        int length = 0;
        while ((length= is.read(a))!=-1){
            String s2 = new String(a, 0, length);
            s.append(s2);
        }
    }

    /**
     * The order matters: script and style blocks go first with their contents, then every
     * remaining angle-bracket tag. The span, strong and space patterns then run on what is left.
     * Each pattern is compiled on every call and matches case-insensitively.
     */
    public static String delHTMLTag(String htmlStr) {
        //定义script的正则表达式
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签

        Pattern p_span = Pattern.compile(regEx_span, Pattern.CASE_INSENSITIVE);
        Matcher m_span = p_span.matcher(htmlStr);
        htmlStr = m_span.replaceAll(""); //过滤span标签

        Pattern p_strong = Pattern.compile(regEx_strong, Pattern.CASE_INSENSITIVE);
        Matcher m_strong = p_strong.matcher(htmlStr);
        htmlStr = m_strong.replaceAll(""); //过滤strong标签

        Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll(""); //过滤空格回车标签

        htmlStr.replaceAll("<p .*?>", "\r\n");
        htmlStr.replaceAll("<br\\s*/?>", "\r\n");
        htmlStr.replaceAll("\\<.*?>", "");

        // Only surrounding whitespace is trimmed; whitespace inside the text stays.
        return htmlStr.trim(); //返回文本字符串
    }


    /**
     * An "NE" partOfSpeech on the first entry ends the parse with an empty list. A missing key on
     * that first entry is ignored, and the loop goes on.
     */
    public static List<WordExplainBean> parseJson(String wordJson) {
        List<WordExplainBean> wordList = new ArrayList<>();
        wordList.clear();
        String str = delHTMLTag(wordJson);
        // This local array, not the static field, is what the loop walks. An empty array throws at
        // get(0) just below.
        JSONArray jsonArray = new JSONArray(str);
        jsonObject = (JSONObject) jsonArray.get(0);
        try {
            if (jsonObject.getString("partOfSpeech").equals("NE")) {
                return wordList;
            }
        } catch (Exception ignored) {

        }

        for (int m = 0; m < jsonArray.length(); m++) {
            jsonObject = (JSONObject) (jsonArray.get(m));
            jsonWordBean = new WordExplainBean();
            try {
                jsonWordBean.setWord(jsonObject.getString("word"));
                // For example, partOfSpeech "verb" with text "to run" gives ".(verb)to run". Any
                // entry lacking one of the three keys throws before add and is left out.
                jsonWordBean.setExplain("." + "(" + jsonObject.getString("partOfSpeech") + ")" + jsonObject.getString("text"));
                wordList.add(jsonWordBean);
            } catch (Exception ignored) {

            }
        }
        return wordList;
    }




}
