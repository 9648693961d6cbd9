/*
 * Shows a dictionary popup for one word: a 679-by-829 book background, a close button, the word as
 * a title and a scrollable table of definitions. The table first shows a loading row. A background
 * thread then gets the definition text from WordNikUtils and posts it back to the render thread.
 * There JsonUtils parses it, and up to 15 numbered entries, or an error row, replace the
 * placeholder. Closing shows the actor named game_bouns again and closes the parent DictionDialog.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.font.DictionExplain;
import com.zenrotor.word.actor.font.DictionWord;
import com.zenrotor.word.data.WordExplainBean;
import com.zenrotor.word.dialogs.DictionDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.JsonUtils;
import com.zenrotor.word.utils.WordNikUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DictionGroup extends Group{
    private Image dictionBook, dictionCancel;
    private DictionWord dictionWord;
    private ScrollPane scrollPane;
    private Table table;
    private DictionExplain[] dictionExplain;
    private String word;
    private List<WordExplainBean> wordExplainList;
    private WordNikUtils wordNikUtils;
    private Executor executor;
    private static Map<String, List> cacheWordExplain = new HashMap<>();

    public DictionGroup(String word) {
        init(word);
    }

    public void init(final String word) {
        // The nine-patch keeps its large corner regions unstretched when grown to 679 by 829, and
        // the group takes the same size.
        dictionBook = new Image(new NinePatch(MainResource.atlas.findRegion("diction_book"), 100, 100, 140, 115));
        dictionBook.setSize(679, 829);
        setSize(dictionBook.getWidth(), dictionBook.getHeight());
        addActor(dictionBook);

        dictionCancel = new Image(MainResource.atlas.findRegion("red_close")) {
            // Touch area extended by 12 on each side
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // Points up to 12 units outside the icon still hit it, enlarging the close
                // button's target.
                if (x < -12 || y < -12 || x > getWidth() + 12 || y > getHeight() + 12) {
                    return null;
                }
                return this;
            }
        };
        dictionCancel.setPosition(this.getWidth() - 55, getHeight() - 68, Align.topRight);
        dictionCancel.setOrigin(Align.center);
        dictionCancel.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("dictionaryWindow", "button", "close");
                // If the stage has an actor named game_bouns, it is made visible again; then the
                // parent, which must be a DictionDialog for the cast to succeed, is closed.
                if (getStage().getRoot().findActor("game_bouns") != null) {
                    getStage().getRoot().findActor("game_bouns").setVisible(true);
                }
                ((DictionDialog) getParent()).close();
            }
        });
        addActor(dictionCancel);

        dictionWord = new DictionWord();
        dictionWord.setScore(word);
        dictionWord.setX(getWidth() / 2 + 12, Align.center);
        dictionWord.setY(dictionBook.getY() + 628);
        addActor(dictionWord);

        table = new Table();
        table.align(Align.top);
        scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // Overscroll is allowed only vertically.
        scrollPane.setOverscroll(false, true);
        scrollPane.setSize(599, 450);
        scrollPane.setupOverscroll(100, 100, 800);
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setX(67);
        // Keeps the pane's top 220 below the book's top: with the book at y 0, that gives 829 −
        // 220 − 450 = 159.
        scrollPane.setY(dictionBook.getY() + dictionBook.getHeight() - 220 - scrollPane.getHeight());
        scrollPane.setSmoothScrolling(true);
        scrollPane.setFlingTime(0.5f);
        addActor(scrollPane);

        Image shade = new Image(new NinePatch(MainResource.atlas.findRegion("diction_sha"), 5, 5, 0, 0));
        shade.setWidth(scrollPane.getWidth() - 100);
        shade.setX(Configuration.width / 2f, Align.center);
        // The shade is 499 wide and sits at y 150, just under the pane's bottom at 159; it is
        // centered on half of Configuration.width rather than on this group.
        shade.setY(150);
        addActor(shade);

        scrollPane.setFlickScrollTapSquareSize(10f);
        scrollPane.setVariableSizeKnobs(true);
        // There are only 15 slots, which is why the result loop stops at 15 definitions.
        dictionExplain = new DictionExplain[15];
        // This placeholder row stays until the background result arrives; table.clear in the
        // posted runnable removes it.
        setExplain(0, "Loading...");

        // Fetch the definitions off the render thread, then fill the table on it
        executor = Executors.newSingleThreadExecutor();
        ((ExecutorService) executor).submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread so the lookup does not block rendering; actors are
                // touched only inside postRunnable, which libGDX runs on the render thread.
                wordNikUtils = new WordNikUtils();
                wordNikUtils.setWord(word);
                final String message = wordNikUtils.getExplain();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first drops the placeholder row, so the results don't stack
                        // below it.
                        table.clear();
                        wordExplainList = JsonUtils.parseJson(message);
                        if (wordExplainList.size() > 0) {
                            for (int i = 0; i < wordExplainList.size() && i < 15; i++) {
                                // Each entry is prefixed with its 1-based number, so the first
                                // definition shows as 1 followed directly by its text.
                                setExplain(i, (i + 1) + wordExplainList.get(i).getExplain());
                            }
                        } else {
                            setExplain(0, "Network Error.");
                        }
                    }
                });
            }
        });

    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Each call appends a new row; the index only picks the array slot, so reusing an index adds
     * another row rather than replacing the old one.
     */
    public void setExplain(int i, String explain) {
        dictionExplain[i] = new DictionExplain();
        dictionExplain[i].setExplain(explain);
        table.add(dictionExplain[i]).height(dictionExplain[i].getHeight()).pad(10, 0, 20, 0);
        table.row();
    }

}
