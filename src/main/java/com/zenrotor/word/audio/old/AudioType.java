/*
 * Holds string keys naming the game's sound and music cues, from menu music and letter selection
 * to coins, rewards and level completion. Most values spell their constant's name, but not all of
 * them.
 */
package com.zenrotor.word.audio.old;

public interface AudioType {
    String MENU_MUSIC = "MENU_MUSIC";
    String SHUFFLE = "SHUFFLE";
    String GAME_HINT = "GAME_HINT";
    String SELECTED_CHAR = "SELECTED_CHAR";
    String OPEN_WINDOW = "OPEN_WINDOW";
    String CLOSE_WINDOW = "CLOSE_WINDOW";
    String LETTER_FIND = "LETTER_FIND";
    String DESELECT_CHAR = "DESELECT_CHAR";
    String SELECT_CHAR = "SELECT_CHAR";
    String ENCOURAGE = "ENCOURAGE";
    String SELECT_WRONG = "SELECT_WRONG";
    String GET_COIN = "GET_COIN";
    /**
     * The value has no underscore, unlike the constant's name.
     */
    String BONUS_PRIZE = "BONUSPRIZE";
    String LINK_RIGHT = "LINK_RIGHT";
    String NEXT_BUTTON = "NEXT_BUTTON";
    String REWORD = "REWORD";
    String BONUS_WORD = "BONUS_WORD";
    String PROGRESS_GROW = "PROGRESS_GROW";
    String PASS_LEVEL = "PASS_LEVEL";
    String GET_REWORD = "GET_REWORD";
    String GET_STAR = "GET_STAR";
    String SPENT_MONEY = "SPENT_MONEY";
    String BOUNS_REWORD = "BOUNS_REWORD";
    /**
     * Lower-case value, unlike the other keys.
     */
    String START_LEVEL = "start_level";
}
