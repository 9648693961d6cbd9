/*
 * Builds the top bar of the game screen: a coin counter with a shop button on the left, a level
 * label with a settings button on the right, and a bonus box image at x 240, each forwarding
 * clicks to the TopPanelListener after logging a UI interaction tagged with the normal or daily
 * page. boxFullAnima swaps the bonus image for a looping spine animation once enough bonus letters
 * are collected, and boxFullRemove swaps it back. Overlays are added and removed by actor name
 * ("bonusfull", "bounsYindao", "yindaoSha"), so those names must stay in step between the adding
 * and removing methods.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.font.GameTopLevel;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.listener.SoundOpenButtonListener;
import com.zenrotor.word.listener.SoundOpenNoScaleButtonListener;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;
import com.zenrotor.word.utils.YinDaoShaUtils;

public class TopPanel extends Group {
    private SpineActor spineActor;
    private float scale = 1;
    private TopPanelListener listener;
    private GameTopCoin gameTopCoin;
    private GameTopLevel gameTopLevel;
    private Image bonus;

    /**
     * The listener must be non-null, because every button handler calls it without a check.
     */
    public TopPanel(TopPanelListener listener) {
        this.setName("gameTopCoin");
        this.listener = listener;
        init();

    }

    public GameTopLevel getGameTopLevel() {
        return gameTopLevel;
    }

    /**
     * Puzzle mode shows the value bare, while other modes prefix "Lv.". The label is then
     * right-aligned with a 12-unit margin, both scaled: with a panel width of 720, a label width
     * of 100 and scale 1, x = 720 - 100 - 12 = 608.
     */
    public void setLevel(String level) {
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            getGameTopLevel().setScore("" + level);
        } else {
            getGameTopLevel().setScore("Lv." + level);
        }
        getGameTopLevel().setX(getWidth() - getGameTopLevel().getWidth() * scale -12 * scale);
    }




    /**
     * Sizes the panel to the full configured width and 79 units high, then places the children:
     * the coin counter at (14, 16), the level label with its right edge 10 units from the panel
     * edge, and the bonus image centred at x 240.
     */
    public void init() {
        this.setSize(Configuration.width, 79);
        gameTopCoin = new GameTopCoin();
        gameTopCoin.setCoinNum(PreferenceUtils.coinCountNum);
        gameTopCoin.setPosition(14, 16);
        gameTopCoin.setScale(scale);
        addActor(gameTopCoin);

        gameTopCoin.getAdd().addListener(new SoundOpenNoScaleButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.uiInteraction("normalLevelPage", "button", "shop");
                } else {
                    DDNAManager.uiInteraction("dailyLevelPage", "button", "shop");
                }
                TopPanel.this.listener.showShop();
            }
        });
        gameTopLevel = new GameTopLevel();
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            // Puzzle mode starts with a fixed caption instead of a level number; setLevel later
            // replaces it.
            gameTopLevel.setScore("yue ri");
        } else {
            gameTopLevel.setScore("Lv." + GameConfig.levelId);
        }
        gameTopLevel.setY(18);
        addActor(gameTopLevel);
        gameTopLevel.setX(Configuration.width - 10, Align.topRight);
        gameTopLevel.getSetting().addListener(new SoundOpenButtonListener() {
            @Override
            public void clickEffect() {
                super.clickEffect();
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.uiInteraction("normalLevelPage", "button", "setting");
                } else {
                    DDNAManager.uiInteraction("dailyLevelPage", "button", "setting");
                }
                TopPanel.this.listener.showSetting();

            }
        });
        bonus = new Image(MainResource.atlas.findRegion("game_bonus"));
        bonus.setName("bonus");
        // Centres the image vertically 3 units below the panel middle: 79 / 2 - 3 = 36.5.
        bonus.setY(getHeight() / 2 - 3, Align.center);
        bonus.setOrigin(Align.center);
        bonus.setScale(1);
        bonus.setX(240, Align.center);
        bonus.addListener(new SoundOpenButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.uiInteraction("normalLevelPage", "button", "bonusBox");
                } else {
                    DDNAManager.uiInteraction("dailyLevelPage", "button", "bonusBox");
                }
                TopPanel.this.listener.showBonus();
            }
        });
        addActor(bonus);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        gameTopCoin.act(delta);
    }

    /**
     * 当寶箱已完成滿時調用
     */
    public void boxFullAnima(boolean alter) {
        PreferenceUtils.instance();
        if (PreferenceUtils.instance().getBonusCharNums() < Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore()) {
            return;
        }
        if (PreferenceUtils.instance().getNextScoreNum() <= PreferenceUtils.instance().getBonusCharNums()) {//首次集滿
            PreferenceUtils.instance().currentAddScore(PreferenceUtils.instance().getCurrentAddScore() + 20);
            PreferenceUtils.instance().saveNextScoreNum(PreferenceUtils.instance().getNextScoreNum() + PreferenceUtils.instance().getCurrentAddScore());
            AudioProcess.playSound("BONUSPRIZE");
            if (GameConfig.gameType == GameConfig.GameType.normal) {
                DDNAManager.bonusFilled(Resource.bonusAwardChars, GameConfig.levelId);
            }
        }
        bonus.setVisible(false);
        if (findActor("bonusfull") == null) {
            spineActor = new SpineActor(SpinePath.BONUS_FULL) {
                @Override
                public Actor hit(float x, float y, boolean touchable) {
                    // Widens the touch area beyond the spine's bounds, by 25 units on the left and
                    // bottom and 30 on the right and top, so a tap at x = -20 still hits while x =
                    // -26 misses.
                    if (x < -25 || y < -25 || x > getWidth() + 30 || y > getHeight() + 30) {
                        return null;
                    }
                    return this;
                }

            };
            spineActor.setName("bonusfull");
            spineActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    TopPanel.this.listener.showBonus();
                }
            });
            addActor(spineActor);
        } else {
            spineActor = (SpineActor) findActor("bonusfull");
        }

        if (!alter) {
            spineActor.setAnimation("hong2", true);
        } else {
            spineActor.setAnimation("hong", true);
        }
        // Centres the spine on the hidden bonus image so it occupies the same spot.
        spineActor.setPosition(bonus.getX(Align.center), bonus.getY(Align.center));
    }

    public Image getBonus() {
        return bonus;
    }

    /**
     * Reverses boxFullAnima by removing the spine by name and showing the static image again. The
     * spineActor field keeps its reference after removal.
     */
    public void boxFullRemove() {
        Actor spine = findActor("bonusfull");
        if (spine != null) {
            spine.remove();
        }
        bonus.setVisible(true);
    }

    public Vector2 getBonusPosition() {
        return new Vector2(bonus.getX(Align.center), bonus.getY(Align.center));
    }


    /**
     * Callbacks the panel fires for its buttons. showBonus is reached from both the static bonus
     * image and the full-box spine.
     */
    public interface TopPanelListener {
        void showBonus();

        void showShop();

        void showSetting();

        void bonusFullYd();
    }

    public void setGameTopCoin(int num) {
        gameTopCoin.setCoinNum(num);
    }

    public GameTopCoin getGameTopCoin() {
        return gameTopCoin;
    }

    /**
     * Adds a layer from LayerUtils with 0.5f and raises the bonus image one z-index above it so
     * only the box stands out. hideBounsYindao removes the layer again.
     */
    public void bounsYindao() {
        new LayerUtils();
        Actor bounsYdLayer = LayerUtils.createLayer(0.5f);
        bounsYdLayer.setName("bounsYindao");
        addActor(bounsYdLayer);
        bonus.setZIndex(bounsYdLayer.getZIndex() + 1);



    }

    /**
     * Removes any earlier shadow before adding a new one sized to the panel height, so repeated
     * calls leave a single "yindaoSha" layer.
     */
    public void topShadow() {
        if (findActor("yindaoSha") != null) {
            findActor("yindaoSha").remove();
        }
        Image ya = YinDaoShaUtils.createLayer(0.5f, getHeight());
        ya.setName("yindaoSha");
        addActor(ya);

    }

    /**
     * Looks the image up by the name set in init, so it does nothing if that name changes.
     */
    public void bonusVisible(boolean b) {
        Actor bonus = findActor("bonus");
        if (bonus != null) {
            bonus.setVisible(b);
        }
    }

    /**
     * Searches from the stage root rather than this group, and does nothing while the panel is not
     * on a stage.
     */
    public void hideBounsYindao() {
        if (getStage() != null && getStage().getRoot() != null) {
            if (getStage().getRoot().findActor("bounsYindao") != null) {
                getStage().getRoot().findActor("bounsYindao").remove();
            }

        }

    }

    public void removeNoUseActor() {
        if (findActor("yindaoSha") != null) {
            findActor("yindaoSha").remove();
        }
        hideBounsYindao();
    }


    /**
     * Shows or hides the full-box spine. The static image is shown only when no "bonusfull" actor
     * exists. The level label slides over 0.2 s to y 18 or to y 100, which is above the panel's
     * 79-unit height.
     */
    public void setPassVisible(boolean b) {
        if (spineActor != null) {
            spineActor.setVisible(b);
        }
        if (findActor("bonusfull") == null) {
            bonus.setVisible(true);
        } else {
            bonus.setVisible(false);
        }
        if (b) {
            gameTopLevel.addAction(Actions.moveToAligned(gameTopLevel.getX(), 18, Align.bottomLeft, 0.2f));
        } else {
            gameTopLevel.addAction(Actions.moveToAligned(gameTopLevel.getX(), 100, Align.bottomLeft, 0.2f));
        }
    }

}
