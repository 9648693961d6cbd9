/*
 * Loads a word list from the internal file data/word.txt once, in the constructor, and answers
 * whether a string is in that list. On devices whose Configuration state is poor, the lines are
 * kept in a flat Array and matched by lowercase equality. On other devices each line is inserted
 * into a 26-way trie of Node objects, and the node where a line ends is marked as a word. search2
 * walks the trie recursively from a given node, and wordInTree walks it in a loop from the root,
 * so both depend on the constructor having finished loading.
 */
package com.zenrotor.word;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.util.Locale;

public class DictTree {

    public final int SIZE = 26;

    //字典树的构成，每个节点包含子节点，以及该节点是否为一个单词的结尾
    public class Node {
        /**
         * Allocated only when this node gets its first child, so a null array means the node has
         * no children. Index 0 is 'a' and 25 is 'z'.
         */
        public Node[] child;//存字母对应的子节点
        // child[0]对应的就是前缀为字母a的子节点

        boolean isWord;//该节点是否为一个单词的结尾

        public Node() {
            isWord = false;//初始都为false
        }
    }

    //根节点
    public Node root;
    //单词文件引用
    public static final String inputFolder = "data/word.txt";

    /**
     * Set once in the constructor from the device state. It decides both how the words are stored
     * and which branch wordInTree takes.
     */
    boolean poor = false;

    /**
     * Created only in poor mode and stays null otherwise.
     */
    private Array<String> words;

    //初始化建立字典树
    public DictTree() {
        poor =  Configuration.device_state == Configuration.DeviceState.poor;

        if (poor){
            words = new Array<>();
        }

        root = new Node();//创建一个空根节点

        try {
            BufferedReader br = new BufferedReader(Gdx.files.internal(inputFolder).reader());

            //读取每一行字符
            String line;
            while ((line = br.readLine()) != null) {
                //将该单词插入树中
                if (!poor){
                    // Each character picks child index char - 97. For example "cab" gives 2, 0, 1,
                    // so the word ends at root.child[2].child[0].child[1], which is then marked
                    // isWord.
                    Node temp = root;
                    //遍历这个字符串
                    for (int i = 0; i < line.length(); i++) {
                        //看看第index个字符串应该对应字典树中的哪个子节点，比如'b'对应的就是第2个子节点
                        int index = ((int) line.charAt(i)) - 97;//a对应0,b对应1,...
                        if (temp.child == null) {
                            temp.child = new Node[26];
                        }
                        if (temp.child[index] == null) {
                            //如果为空，则说明这个字符是第一次加入，为其生成实例
                            Node newnode = new Node();
                            temp.child[index] = newnode;
                        }

                        //移动到子节点，继续
                        temp = temp.child[index];
                    }

                    //该单词存入结束，说明结束处应该标记为一个单词
                    temp.isWord = true;
                }else {
                  // Lines are stored exactly as read. wordInTree lowercases its input before
                  // comparing, so only lowercase lines can match.
                  words.add(line);
                }
            }
            br.close();
        } catch (Exception e) {
            // A read failure is only logged, so the tree or list keeps whatever was loaded before
            // it.
            e.printStackTrace();
        }
    }

    /**
     * Consumes one character per call, starting at currentindex. It returns true only if every
     * remaining character has a child node and the node reached at the end is marked as a word, so
     * a mere prefix of a stored word gives false.
     */
    public boolean search2(Node word, String wordstr, int currentindex) {
        //递归出口
        if(wordstr.length()==currentindex){
            if(word.isWord) {
                return true;
            }
            return false;
        }

        int index = ((int) wordstr.charAt(currentindex)) - (int) ('a');

        if(word.child != null && word.child[index] != null) {
            return search2(word.child[index],wordstr,currentindex+1);
        }else {
            return false;
        }
    }

    /**
     * With a trie, it steps one child per character from the root, returns false at the first
     * missing child, and otherwise reports the isWord flag of the last node. In poor mode it
     * compares the US-lowercased input with each stored line using equals, which is a linear scan.
     */
    public boolean wordInTree(String word) {
        //常规方法用循环，这个方法递归也可以
        if (!poor){
            Node temp = root;
            for (int i = 0; i < word.length(); i++) {
                if(temp.child != null &&temp.child[((int)word.charAt(i))-(int)'A'] != null) {
                    temp = temp.child[((int)word.charAt(i))-(int)'A'];
                }else {
                    return false;
                }
            }

            if(temp.isWord) {
                return true;
            }
        }else {
            if (word!= null){
                String low = word.toLowerCase(Locale.US);
                return words.contains(low,false);
            }
            return false;
        }


        return false;
    }

    /**
     * Only constructs a tree, which runs the file load; nothing is queried.
     */
    public static void main(String[] args) {
        new DictTree();
    }
}
