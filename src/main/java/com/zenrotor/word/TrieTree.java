/*
 * Holds a dictionary of lowercase words as a 26-way trie and finds words that fit a letter pattern
 * or can be built from a given set of letters. The no-argument constructor loads the list from the
 * libGDX internal file extra/word.txt, one word per line, and the other builds it from a
 * newline-separated string. Letter-limited searches need init to fill the counts in time first;
 * getAllword does this and then collects words of each length from three up to the input length.
 */
package com.zenrotor.word;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;

public class TrieTree {

    public  class  Node{
        /**
         * Set only by the file-loading constructor; search2 relies on it while the other searches
         * test for a non-empty str.
         */
        boolean isWord;
        public Node[] child = new Node[26];
        /**
         * The full word ending at this node, or empty when no word ends here.
         */
        public String str;

        public Node(){
            str = "";
        }

        public Node(String s){
            str = s;
        }
    }

    public final int SIZE = 26;
    public Node root;

    public TrieTree(){
        root = new Node();
        try{

            reader = new BufferedReader(Gdx.files.internal(inputFolder).reader());
            BufferedReader in = new BufferedReader(reader);
            String line = null;
            while((line = in.readLine()) != null){
                Node curNode = root;
                for(int i = 0; i < line.length(); i++){
                    // A character outside a–z gives an index outside 0–25 and throws; the catch
                    // then ends loading, keeping the words read before that line.
                    int index = line.charAt(i) - 'a';
                    if(curNode.child[index] == null){
                        Node newNode = new Node();
                        curNode.child[index] = newNode;
                    }
                    curNode = curNode.child[index];
                }
                curNode.str = line;
                curNode.isWord = true;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }





    //用字符串info中按行存的单词建立字典树

    public TrieTree(String info) {
        root = new Node();
        String[] strs = info.split("\n");
        for (int j = 0; j < strs.length; j++) {
            Node curNode = root;
            for (int i = 0; i < strs[j].length(); i++) {
                int index = strs[j].charAt(i) - 'a';
                if (curNode.child[index] == null) {
                    Node newNode = new Node();
                    curNode.child[index] = newNode;

                }
                curNode = curNode.child[index];
            }
            // Only str is set here, not isWord, so search2 returns false for words added through
            // this constructor.
            curNode.str = strs[j];
        }
    }

    int[] time;
    BufferedReader reader;
    public final static String inputFolder = "extra/word.txt";
    public void init(String s) {
        time = new int[26];
        for (int i = 0; i < 26; i++)
            time[i] = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts how many of each letter are available; for "ardle" each of a, r, d, l and e
            // counts 1.
            time[s.charAt(i) - 'a']++;
        }
    }

    public boolean check(String s) {
        int[] temp = new int[26];
        for (int i = 0; i < 26; i++)
            temp[i] = 0;
        for (int i = 0; i < s.length(); i++) {
            temp[s.charAt(i) - 'a']++;
        }
        for (int i = 0; i < 26; i++) {
            // A word that uses a letter more often than available is rejected: with counts from
            // "ardle", "red" passes and "add" fails on its two d's.
            if (temp[i] > time[i])
                return false;
        }
        return true;
    }

    public static boolean findFlag;
    public static final String[] searchStr = {
            "",
            "*",
            "**",
            "***",
            "****",
            "*****",
            "******",
            "*******"
    };
    //按模式串s在字典树中查找单词，s通常是用*占位置的模式串
    public void uiSearch(StringBuilder ans, Node curNode, String s, int n, boolean checkLetters) {

        if (s.length() == n) {

            if (!curNode.str.equals("")) {
                if (checkLetters) {
                    if (check(curNode.str)) {
                        ans.append(curNode.str + "\n");
                    }
                } else
                    ans.append(curNode.str + "\n");
            }
            return;
        }

        // For '*' this index is negative but unused, since the '*' branch is tested first.
        int index = s.charAt(n) - 'a';
        // A star follows every existing child in a to z order, so matches come out alphabetically.
        if (s.charAt(n) == '*') {
            for (int i = 0; i < 26; i++) {
                if (curNode.child[i] != null) {
                    uiSearch(ans, curNode.child[i], s, n + 1, checkLetters);
                }
            }
        } else if (curNode.child[index] != null) {
            uiSearch(ans, curNode.child[index], s, n + 1, checkLetters);
        }
    }

    public void search(Node curNode, String s, int n) {

        if (s.length() == n) {

            if (!curNode.str.equals("")) {
                // findFlag is static and only ever set to true here, so the caller has to reset it
                // before each search.
                if (check(curNode.str))
                    findFlag = true;
            }
            return;
        }

        int index = s.charAt(n) - 'a';
        if (s.charAt(n) == '*') {
            for (int i = 0; i < 26; i++) {
                if (curNode.child[i] != null) {
                    search(curNode.child[i], s, n + 1);
                }
            }
        } else if (curNode.child[index] != null) {
            search(curNode.child[index], s, n + 1);
        }
    }


    public boolean search2(Node curNode, String s, int n) {

        if (s.length() == n) {
            if (curNode.isWord)
                return true;
            else
                return false;
        }

        int index = s.charAt(n) - 'a';

        if (curNode.child == null)
            return false;
        else if (curNode.child[index] != null) {
            return search2(curNode.child[index], s, n + 1);
        } else
            return false;
    }


    public String[] getAllword(String input) {
        init(input);
        StringBuilder ans = new StringBuilder();
        StringBuilder s = new StringBuilder();
        int len = input.length();
        for (int i = 3; i <= len; i++) {
            ans.delete(0, ans.length());
            // searchStr[i] is a pattern of i stars, so each pass collects the buildable words of
            // exactly length i, shortest lengths first.
            uiSearch(ans, root, searchStr[i], 0, true);
            if (!ans.toString().equals(""))
                s.append(ans);
        }

        // When no word matches, s is empty and split returns one empty string rather than an empty
        // array.
        String[] ss = s.toString().split("\n");

        for (int i = 0; i < ss.length; i++) {
            ss[i] = ss[i];
        }
        return ss;
    }

    public static void main(String[] args) throws IOException {
        TrieTree trie = new TrieTree();

        String[] words = trie.getAllword("ardle");
        for(int i = 0; i < words.length; i++){
            System.out.println(words[i]);
        }
    }
}
