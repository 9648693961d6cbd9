/*
 * Builds a letter grid for a word level by stacking words into columns that grow upward from index
 * 0, so letters rest on the ones below them. buildStack runs repeated attempts, and each attempt
 * reloads and reorders the words and places them one at a time through buildOneStep. That method
 * first tries to cut across the previous word, then to widen the floor, and last falls back to a
 * random vertical drop that counts as a compromise. The columns, the last-insert fields and the
 * direction pool are instance state that every step reads and rewrites, so calls on one instance
 * must not overlap. The best attempt is transposed into rows before it is returned.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ClassicLevelMaker {
    /**
     * Columns of letters, with index 0 of each column as its lowest row; a horizontal word adds
     * one letter to each of several adjacent columns.
     */
    private ArrayList<ArrayList<Character>> stacks;
    /**
     * Words still waiting to be placed in the current attempt; buildOneStep takes them from the
     * front.
     */
    private ArrayList<String> wordList;
    private Random random;
    private int width;
    private int height;
    /**
     * Orientation, length and start cell of the most recently placed word; the ruin strategies aim
     * the next word through it.
     */
    private boolean lastHorizontal;
    private int lastInsertLength;
    private int lastInsertX;
    private int lastInsertY;
    /**
     * Number of steps in the current attempt that fell back to randomVerticalInsert; buildStack
     * returns a result only when this is 0 or 1.
     */
    private int compromise;
    /**
     * Words placed so far in the current attempt; step 1 is the first word.
     */
    private int step;
    private boolean gameShuffleType;
    /**
     * Upper bound on the column count, whatever the word lengths.
     */
    private static final int MaxWidth = 10;

    public int arr[]={1,2,0,0};
    /**
     * Reading directions still to hand out; each step removes one at random.
     */
    private Array<Dirction> array = new Array<Dirction>();
    /**
     * UPTODOWN and LEFTTORIGHT keep letter order; the other two make insertWord lay the word back
     * to front.
     */
    enum  Dirction{
        UPTODOWN,
        LEFTTORIGHT,
        DOWNTOUP,
        RIGHTTOLEFT;
    }


    public ClassicLevelMaker(){
        stacks = new ArrayList<ArrayList<Character>>();
        wordList = new ArrayList<String>();
    }
    /**
     * Width is one more than the longest word, capped at MaxWidth, and height adds two spare rows.
     * A longest word of 6 gives width 7 and height 9, a longest of 12 gives width 10 and height
     * 12, and an empty list gives width 1 and height 3.
     */
    private void setupBound(Array<String> list){
        int maxLength = 0;
        for (String word : list) {
            if (word.length() > maxLength) {
                maxLength = word.length();
            }
        }
        maxLength ++;
        width = maxLength;
        if(maxLength > MaxWidth){
            width = MaxWidth;
        }
        height = width + 2;

    }

    /**
     * Resets every per-attempt counter so attempts do not affect each other; the caller's list is
     * only read.
     */
    private void initWordList(Random random, Array<String> list){
        stacks.clear();
        wordList.clear();
        for (String word : list) {
            wordList.add(word);
        }
        shuffleWordListWithTwoBigAhead(random);
        compromise = 0;
        step = 0;
        lastInsertLength = 0;
        lastInsertY = 0;
        lastInsertX = 0;
    }

    //将最优解的两个单词随机的最大的两个单词的前两个
    private void shuffleWordListWithTwoBigAhead(Random random){
        // Shuffling first makes equal lengths land in random order after the stable sort below.
        // For three or more words, count becomes the number of leading words longer than the one
        // at the middle index, but at least 2, and two of those are drawn to the front. For
        // example, lengths 7,6,5,4,3 give middleLength 5 and count 2, so the two longest words
        // lead in random order.
        Collections.shuffle(wordList, random);
        if(wordList.size() < 3){
            return;
        }
        Collections.sort(wordList, (String a, String b)->{
            return b.length() - a.length();
        });
        int size = wordList.size();
        int middleLength = wordList.get(size / 2).length();
        int count = 0;
        while(wordList.get(count).length() > middleLength || count < 2) {
            count++;
        }
        String str1 = wordList.remove(random.nextInt(count));
        // count drops by one because the list is now one shorter; str2 is added last, so it ends
        // up first.
        String str2 = wordList.remove(random.nextInt(--count));
        Collections.shuffle(wordList, random);
        wordList.add(0, str1);
        wordList.add(0, str2);

    }

    /**
     * Turns per-direction counts into the direction pool through arrToArray, then builds with that
     * pool.
     */
    public  char[][] buildStack(Random random, Array<String> list,Array array){
        arrToArray(array);
        return buildStack(random,list,true);
    }

    /**
     * Runs up to ten attempts per height, taking an attempt with no compromise at once and
     * otherwise keeping the lowest compromise seen. If the best is 0 or 1 it is returned
     * transposed into rows; otherwise height grows by one and ten more attempts run, with the best
     * so far carried over.
     */
    public char[][] buildStack(Random random, Array<String> list,boolean gameShuffleType){
        this.gameShuffleType = gameShuffleType;
        this.random = random;
        setupBound(list);
        char[][] lowestCompromiseStack = null;
        int lowestCompromise = -1;
        // Snapshot of the pool, because each attempt consumes array and must start from the same
        // directions.
        Array<Dirction> pool = new Array<Dirction>(array);

        while(true) {
            for (int i = 0; i < 10; i++) {
                array.clear();
                array.addAll(pool);
                char[][] stack = buildAll(this.random, list,gameShuffleType);
                if (stack == null)//单词排列顺序有问题
                    continue;
                if (compromise == 0) {
                    lowestCompromiseStack = stack;
                    lowestCompromise = 0;
                    break;
                }else if (compromise < lowestCompromise || lowestCompromise == -1) {
                    lowestCompromiseStack = stack;
                    lowestCompromise = compromise;
                }

            }
            // lowestCompromise is still -1 when every attempt so far returned null, which also
            // leads to a taller retry.
            if(lowestCompromise == 0 || lowestCompromise == 1){
                return transpose(lowestCompromiseStack);
            }
            // A taller bound lets more columns pass the height checks in later attempts.
            height++;
        }
    }


    /**
     * A single word that cannot be placed discards the whole attempt by returning null.
     */
    private char[][] buildAll(Random random, Array<String> list,boolean gameShuffleType){
        initWordList(random, list);
        while(!wordList.isEmpty()){
            if(!buildOneStep(random,gameShuffleType)){
                return null;
            }
        }

        return generateStackResult();
    }

    // 把各方向的数量展开成方向列表，第一个 UpToDown/LeftToRight 不计入
    public void arrToArray(Array<Integer> array){
        // Counts come in enum order: UPTODOWN, LEFTTORIGHT, DOWNTOUP, RIGHTTOLEFT. The first unit
        // under index 0 or 1 is skipped, so {1,2,0,0} yields two LEFTTORIGHT entries, while
        // {0,0,2,1} skips nothing and yields DOWNTOUP twice and RIGHTTOLEFT once. buildOneStep
        // supplies an UPTODOWN for the last word when the pool runs dry.
        boolean isStart =false;
        for(int i =0;i<array.size;i++){
            for(int j=0;j<(int)array.get(i);j++){
                if(!isStart&&(i==0||i==1)){
                    isStart = true;
                }else {
                    if(i==0&&isStart)
                       this.array.add(Dirction.UPTODOWN);
                    else if(i==1&&isStart)
                        this.array.add(Dirction.LEFTTORIGHT);
                    else if(i==2)
                        this.array.add(Dirction.DOWNTOUP);
                    else if(i==3)
                        this.array.add(Dirction.RIGHTTOLEFT);
                }
            }
        }

    }

    /**
     * Places the next word, returning false only when the final fallback finds no column; the
     * strategies run in order and stop at the first that places the word.
     */
    public boolean buildOneStep(Random random,boolean gameShuffleType){
        String nowWord = wordList.remove(0);
        // A random reading direction is used when the pool is empty.
        boolean gameShuACL = random.nextBoolean();
        boolean next;
        step++;

        if(array.size>0){
            int ran = random.nextInt(array.size);
            Dirction d = array.get(ran);
            array.removeIndex(ran);

            // Reversed directions set gameShuACL so that insertWord lays the letters back to
            // front.
            if(d==Dirction.UPTODOWN||d==Dirction.LEFTTORIGHT){
                gameShuACL = false;
            }else {
                gameShuACL = true;
            }
            //保证数组里面最后一个位置
            if(wordList.size() == 1&&array.size == 0){
                array.add(Dirction.UPTODOWN);
            }
        }



        //初始化使用高度条件
        if(step == 1){
            // The first word goes at the origin, laid horizontally only when big exceeds 50 plus 5
            // per remaining word. For example, 4 words left gives a threshold of 70 and a 29 in
            // 100 chance, and with 10 or more left it always stands vertically.
            int big = random.nextInt(100);
            insertWord(nowWord, gameShuACL, 0, 0, big > 50 + wordList.size() * 5);
            return true;
        }

        //保证第一个是横向
        if(stacks.size() == 1){
            // A single column means the first word stood vertically or had one letter, so the next
            // goes along the floor, preferring the orientation opposite the last word.
            extendBottomWidth(random, nowWord,gameShuACL, !lastHorizontal);
            return true;
        }

        // When the tallest column is more than two rows taller than the column count, for example
        // 3 columns with a tallest of 6, a new vertical column is forced so the grid does not grow
        // tall and narrow.
        if(calStackHeight() > stacks.size() + 2){
            if(stacks.size() < width){
                extendBottomWidth(random, nowWord,  gameShuACL,false);
                return true;
            }
        }
        //尝试打断之前的单词
        if(ruinLastWord(random, nowWord, gameShuACL, !lastHorizontal)){
            return true;
        }
        //尝试扩张底部
        if(stacks.size() < width){
            extendBottomWidth(random, nowWord, gameShuACL,!lastHorizontal);
            return true;
        }
        //向随机位置插入
        int oldIndexX = lastInsertX;
        next = lastHorizontal;
        int oldLength = lastInsertLength;
        int oldIndexY = lastInsertY;
        // Counted before the attempt, so a failed fallback also adds to compromise.
        compromise ++;
        if(randomVerticalInsert(random,nowWord,gameShuACL,oldIndexX)){
            setLastInsertInfo(next, oldLength, oldIndexX, oldIndexY );
            return true;
        }
        return false;
    }

    /**
     * A coin flip chooses the left or right edge. When horizontal is preferred, the word lies on
     * row 0 and reaches one new column past that edge, or stands in a new edge column if the
     * covered columns are full. Otherwise it stands in a new column at any gap from 0 to the
     * column count.
     */
    private void extendBottomWidth(Random random, String nowWord, boolean gameShuACL,boolean isHorizontalFirst){
        if(random.nextBoolean()){
            if(isHorizontalFirst){
                if(isHeightAvailable(0, nowWord.length() - 1)){
                    // x = -1 makes insertWord prepend an empty column, so the word spans the new
                    // column 0 plus the old columns 0 to length-2 that were just checked.
                    insertWord(nowWord, gameShuACL, -1, 0, true);
                }else{
                    insertWord(nowWord, gameShuACL, 0, 0, false, true);
                }
            }else{
                insertWord(nowWord, gameShuACL, random.nextInt(stacks.size() + 1), 0, false, true);
            }
        }else{
            if(isHorizontalFirst){
                // This start puts the last letter one column past the right edge; for example, 4
                // columns and a 3-letter word give indexX 2, covering columns 2 to 4. A negative
                // start prepends columns, so the room check then begins at column 0.
                int indexX = stacks.size() - nowWord.length() + 1;
                if((indexX < 0 && isHeightAvailable(0,indexX + nowWord.length())) || (indexX >= 0 &&isHeightAvailable( indexX, nowWord.length()))){
                    insertWord(nowWord, gameShuACL, stacks.size() - nowWord.length() + 1, 0, true);
                }else{
                    insertWord(nowWord, gameShuACL, stacks.size(), 0, false, true);
                }
            }else{
                insertWord(nowWord, gameShuACL, random.nextInt(stacks.size() + 1), 0, false, true);
            }
        }
    }

    /**
     * Among columns other than oldIndexX that stay below height with the word added, sums how far
     * each neighbour stands above the column, counting only positive differences. It keeps the
     * columns with the smallest sum and picks one at random. For example, heights 3,5,2 give sums
     * 2,0,3, so column 1 is chosen.
     */
    private boolean randomVerticalInsert(Random random, String nowWord, boolean gameShuACL, int oldIndexX){
        ArrayList<Integer> insertList = new ArrayList<Integer>();
        int minSum = -1;
        for(int i= 0; i < stacks.size(); i++){
            if(i == oldIndexX){
                continue;
            }
            int sum = 0;
            // Here the column must end strictly below height with the whole word added.
            if(stacks.get(i).size() + nowWord.length() >= height){
                continue;
            }
            int nowSum = 0;
            if(i != 0){
                nowSum = stacks.get(i - 1).size() - stacks.get(i).size();
            }
            if(nowSum < 0){
                nowSum = 0;
            }
            sum += nowSum;
            nowSum = 0;
            if(i != stacks.size() - 1){
                nowSum = stacks.get(i + 1).size() - stacks.get(i).size();
            }
            if(nowSum < 0){
                nowSum = 0;
            }
            sum += nowSum;
            // Equal sums are collected; a strictly smaller sum restarts the list.
            if(minSum == -1 || sum <= minSum){
                if(sum == minSum){
                    insertList.add(i);
                }else{
                    insertList.clear();
                    insertList.add(i);
                    minSum = sum;
                }
            }
        }
        if(insertList.size() == 0){
            return false;
        }
        Collections.shuffle(insertList, random);
        int insertX = insertList.remove(0);
        // The row is from 0 to size-1, so existing letters from that row up are pushed above the
        // new word.
        insertWord(nowWord,gameShuACL, insertX, random.nextInt(stacks.get(insertX).size()), false);
        return true;
    }

    /**
     * Tries to place the word so it crosses the previous one. After a horizontal word, the options
     * lift part of it (horizontal), or split it or lift one letter (vertical, in coin-flip order).
     * After a vertical word, a horizontal split and a vertical insert into it are tried.
     * isHorizontalFirst only decides whether the horizontal option comes first.
     */
    private boolean ruinLastWord(Random random, String nowWord, boolean gameShuACL,boolean isHorizontalFirst){
        if(lastHorizontal){
            if(isHorizontalFirst){
                if(liftPartOfHorizontalWord(random, nowWord,  gameShuACL)){//横
                    return true;
                }
                if(random.nextBoolean()){
                    if(splitHorizontalWord(random, nowWord,  gameShuACL)){ //竖
                        return true;
                    }
                    if(liftOneLetterOfHorizontalWord(random, nowWord,  gameShuACL)){ //竖
                        return true;
                    }
                }else{
                    if(liftOneLetterOfHorizontalWord(random, nowWord,  gameShuACL)){ //竖
                        return true;
                    }
                    if(splitHorizontalWord(random, nowWord,  gameShuACL)){ //竖
                        return true;
                    }
                }
            }else{
                if(random.nextBoolean()){
                    if(splitHorizontalWord(random, nowWord,  gameShuACL)){
                        return true;
                    }
                    if(liftOneLetterOfHorizontalWord(random, nowWord,  gameShuACL)){
                        return true;
                    }
                }else{
                    if(liftOneLetterOfHorizontalWord(random, nowWord,  gameShuACL)){
                        return true;
                    }
                    if(splitHorizontalWord(random, nowWord,gameShuACL)){
                        return true;
                    }
                }
                if(liftPartOfHorizontalWord(random, nowWord,  gameShuACL)){
                    return true;
                }
            }
        }else{
            if(isHorizontalFirst){
                if(splitVerticalWord(random, nowWord,  gameShuACL)){
                    return true;
                }
                if(insertIntoVerticalWord(random, nowWord,  gameShuACL)){
                    return true;
                }
            }else{
                if(insertIntoVerticalWord(random, nowWord,  gameShuACL)){
                    return true;
                }
                if(splitVerticalWord(random, nowWord, gameShuACL)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new column is inserted between two letters of the last horizontal word, pushing its right
     * part over; for example, a word at x 2 of length 4 gets the new column at 3, 4 or 5.
     */
    private boolean splitHorizontalWord(Random random, String nowWord,boolean gameShuACL){
        if(stacks.size() >= width){
            return false;
        }
        // The new column fills rows 0 to length-1, so it must reach the last word's row to bridge
        // the two halves.
        if(lastInsertY >= nowWord.length()){
            return false;
        }
        insertWord(nowWord,  gameShuACL,lastInsertX + 1 + random.nextInt(lastInsertLength - 1), 0, false, true);
        return true;
    }

    /**
     * For a word on row 0, the start is chosen so the new word overlaps it only partly: either
     * from the left, ending before its last letter, or from inside it, running past its end.
     * Inserting at row 0 lifts the overlapped letters one row. For example, with the last word on
     * columns 3 to 6, a 3-letter word may start at 1, 2, 5 or 6 if width allows.
     */
    private boolean liftPartOfHorizontalWord(Random random, String nowWord,boolean gameShuACL){
        if(lastInsertY == 0){
            ArrayList<Integer> insertList = new ArrayList<Integer>();
            for(int i = 0; i + nowWord.length() - 1 < width; i++){
                if(isHeightAvailable(i, nowWord.length())){
                    if(i < lastInsertX){
                        if(i + nowWord.length() - 1 >= lastInsertX && i + nowWord.length() - 1 < lastInsertX + lastInsertLength - 1){
                            insertList.add(i);
                        }
                    }else if(i > lastInsertX){
                        if(i <= lastInsertX  + lastInsertLength - 1 && i + nowWord.length() - 1 > lastInsertX + lastInsertLength - 1){
                            insertList.add(i);
                        }
                    }
                }

            }
            if(insertList.size() > 0){
                Collections.shuffle(insertList, random);
                insertWord(nowWord,  gameShuACL,insertList.remove(0), 0, true);
                return true;
            }
            return false;
        }else{
            // For a raised word, rows are tried from its own row down to 1 with the same
            // partial-overlap rule. The word then goes in at a random row from 1 to the matched
            // row.
            int i;
            for(i = lastInsertY; i > 0; i--){
                ArrayList<Integer> insertList = new ArrayList<Integer>();
                for(int j = 0; j < lastInsertX; j++){
                    if(j + nowWord.length() - 1 >= lastInsertX && j + nowWord.length() < lastInsertX + lastInsertLength){
                        if(canInsertWordHorizontally(j, i, nowWord.length())){
                            insertList.add(j);
                        }
                    }
                }
                // Right-side starts begin where the new word would end one past the last word's
                // end, and stop at that word's final letter.
                for(int j = lastInsertX + lastInsertLength + 1 - nowWord.length(); j <= lastInsertX + lastInsertLength - 1; j++){
                    if(j > lastInsertX && j + nowWord.length() - 1 < width){
                        if(canInsertWordHorizontally(j, i, nowWord.length())){
                            insertList.add(j);
                        }
                    }
                }
                if(insertList.size() > 0){
                    Collections.shuffle(insertList, random);
                    insertWord(nowWord,  gameShuACL,insertList.remove(0), random.nextInt(i) + 1, true);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean insertIntoVerticalWord(Random random, String nowWord,boolean gameShuACL){
        if(stacks.get(lastInsertX).size() + nowWord.length() > height){
            return false;
        }
        // The row lies inside the last vertical word, above its bottom letter and at most its top;
        // for example, a word at row 2 of length 4 gives row 3, 4 or 5, splitting it in two.
        int indexY = lastInsertY + 1 + random.nextInt(lastInsertLength - 1);
        insertWord(nowWord,  gameShuACL,lastInsertX, indexY , false);
        return true;
    }

    /**
     * Candidates are columns under the last horizontal word that can take the whole word. The word
     * stands at a random row from 0 to that word's row, pushing that column's letter up out of
     * line.
     */
    private boolean liftOneLetterOfHorizontalWord(Random random, String nowWord,boolean gameShuACL){
        ArrayList<Integer> insertList = new ArrayList<Integer>();
        for(int i = 0; i < lastInsertLength; i++){
            if(stacks.get(i + lastInsertX).size() + nowWord.length() > height){
                continue;
            }
            insertList.add(i);
        }
        if(insertList.size() == 0){
            return false;
        }
        Collections.shuffle(insertList, random);
        insertWord(nowWord,  gameShuACL,insertList.get(0) + lastInsertX, random.nextInt(lastInsertY + 1), false);
        return true;
    }

    /**
     * Scans the last vertical word's rows from its top down to just above its bottom. At the first
     * row where a horizontal word crossing its column fits, it records the first and last valid
     * starts. The word goes in at a random start in that span and a random row from the second row
     * of the vertical word up to the found row.
     */
    private boolean splitVerticalWord(Random random, String nowWord,boolean gameShuACL){
        for(int i = lastInsertY + lastInsertLength - 1; i > lastInsertY; i--){
            int start = -1;
            int end = -1;
            for(int j = lastInsertX - nowWord.length() + 1; j <= lastInsertX; j++){
                if(canInsertWordHorizontally(j, i,nowWord.length())){
                    if(start == -1){
                        end = start = j;
                    }else{
                        end = j;
                    }
                }
            }
            if(start != -1){
                int splitY = lastInsertY + 1 + random.nextInt(i - lastInsertY);
                insertWord(nowWord,  gameShuACL,start + random.nextInt(end - start + 1), splitY, true);
                return true;
            }

        }
        return false;

    }

    /**
     * True when columns x to x+length-1 lie within width and each is missing or below height, so
     * each can take one more letter.
     */
    private boolean isHeightAvailable(int x, int length){
        if(x < 0 || x + length > width){
            return false;
        }
        for(int i = 0; i < length; i++){
            if(stacks.size() <= x + i || stacks.get(x + i).size() < height){
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Besides room in each column, every covered column needs a letter in row y-1 so the word
     * rests on letters; a missing column fails that check. Every caller here passes y of at least
     * 1.
     */
    private boolean canInsertWordHorizontally(int beginX, int y, int length){
        if(beginX < 0 || beginX + length - 1 > width){
            return false;
        }
        for(int i = 0; i < length; i++){
            if(stacks.size() <= beginX + i || stacks.get(beginX + i).size() < height){
            }else{
                return false;
            }
            if(getChar(beginX + i, y - 1) == 0){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 for a cell past the last column or above a column's top, which callers treat as
     * empty.
     */
    private char getChar(int x, int y){
        if(x >= stacks.size()){
            return 0;
        }
        ArrayList<Character> list = stacks.get(x);
        if(y >= list.size()){
            return 0;
        }
        return list.get(y);
    }
    /**
     * Letters go in with List.add at row y, so letters already at or above y move up. At row 0, a
     * negative x prepends empty columns until it reaches 0, and a horizontal word appends columns
     * to fit. A vertical word inserts every letter at the same row, so earlier letters rise: CAT
     * at row 0 ends as T, A, C from bottom up, and gameShuACL reverses that. With cut, a new
     * column is made at x and filled from row 0.
     */
    private void insertWord(String word, boolean gameShuACL,int x, int y, boolean isHorizontal, boolean cut){
            if(y == 0){
                while(x < 0){
                    stacks.add(0, new ArrayList<Character>());
                    x++;
                }
            }
            if(isHorizontal){
                if(y == 0){
                    while(stacks.size() <= x + word.length() - 1){
                        stacks.add(new ArrayList<Character>());
                    }
                }
                for (int j = 0; j < word.length(); j++) {
                    stacks.get(x + j).add(y,gameShuACL? word.charAt(word.length()-j-1):word.charAt(j));
                }
            }
            else{
                if(cut){
                    stacks.add(x, new ArrayList<Character>());
                    y = 0;
                }
                if(x == 0 && stacks.size() == 0){
                    stacks.add(x, new ArrayList<Character>());
                }
                for (int j = 0; j < word.length(); j++) {
                    stacks.get(x).add(y,gameShuACL? word.charAt(word.length()-j-1) :word.charAt(j));
                }
            }
            // Records the final x and y after any prepending or cut.
            setLastInsertInfo(isHorizontal, word.length(), x, y);
    }
    private void setLastInsertInfo(boolean isHorizontal, int lastInsertLength, int lastInsertX, int lastInsertY) {
        this.lastHorizontal = isHorizontal;
        this.lastInsertLength = lastInsertLength;
        this.lastInsertX = lastInsertX;
        this.lastInsertY = lastInsertY;
    }
    private void insertWord(String word, boolean gameShuACL,int x, int y, boolean isHorizontal){
        insertWord(word, gameShuACL,x, y, isHorizontal, false);
    }

    /**
     * Empty edge columns are dropped, then the columns are copied into a rectangle as tall as the
     * tallest; cells above a shorter column's top keep the char default 0.
     */
    public char[][] generateStackResult() {
        while (stacks.get(0).size() == 0) {
            stacks.remove(0);
        }
        while (stacks.get(stacks.size() - 1).size() == 0) {
            stacks.remove(stacks.size() - 1);
        }
        char ans[][] = new char[stacks.size()][calStackHeight()];
        for (int i = 0; i < stacks.size(); i++) {
            for (int j = 0; j < stacks.get(i).size(); j++) {
                ans[i][j] = stacks.get(i).get(j);
            }
        }
        return  ans;
    }


    /**
     * Height of the tallest column, or 0 when there are none.
     */
    private int calStackHeight() {
        int ans = 0;
        for (ArrayList<Character> stack : stacks) {
            if (stack.size() > ans) {
                ans = stack.size();
            }
        }
        return ans;
    }
    /**
     * Swaps the axes so the columns become rows indexed by height, with row 0 holding the bottom
     * letters; the size is read from the first column.
     */
    public static char[][] transpose(char[][] arr){
        char[][]ArrR=new char[arr[0].length][arr.length];

        for (int i=0;i<arr.length;i++){
            for (int j=0;j<arr[0].length;j++){
                ArrR[j][i]=arr[i][j];
            }
        }
        return ArrR;
    }

}
