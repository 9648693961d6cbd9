/*
 * Popup offering coins for watching a rewarded video. The constructor logs the popup, builds the
 * background, an enlarged close button, a looping animation, the GET COINS button, a fixed 30-coin
 * badge and the title, then ends by calling show and showLayer(true, 0.2f). Tapping the button
 * does one of two things. If a video is ready, it plays it, and the completion callback opens the
 * reward-claim dialog through the first dialog listener and closes this one. Otherwise it logs an
 * error and shows a single not-ready tip. close shrinks the dialog before handing off to the base
 * close.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.font.FontShow;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.dialogs.ReWardClaimDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.screen.GamesScreen;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class VideoAdDialog extends BaseDialog {

    /**
     * Coin counter shown with the dialog. It is not added as a child, so draw paints it by hand,
     * and the stage never calls its act or routes touches to it.
     */
    private GameTopCoin coinGroup;
    private ShowAdBtn spineActor;

    public VideoAdDialog(DialogListener listener) {
        super(listener);
        DDNAManager.videoPop("shopVideo");
        coinGroup = new GameTopCoin();
        coinGroup.setCoinNum(PreferenceUtils.coinCountNum);
        MainGame.resumeInputProcessor();
        setSize(Constant.dialog_width, Constant.dialog_height);
        // A centered origin makes the scale-down in close shrink the dialog toward its middle
        // instead of toward its bottom-left corner.
        setOrigin(Align.center);
        // The bottom edge sits at 38.9% of the configured height, horizontally centered; for
        // example, a height of 1280 puts it at about 498.
        setPosition(Configuration.width / 2f, Configuration.height * 0.389f, Align.bottom);
        Image dialog = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        dialog.setSize(getWidth(), getHeight());
        dialog.setX(getWidth() / 2f, Align.center);
        addActor(dialog);
        // The hit test accepts touches up to 20 units past each edge, so an image 40 wide reacts
        // to local x from -20 to 60.
        Image cloes = new Image(MainResource.atlas.findRegion("red_close")) {
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // Enlarged touch area around the close button
                if (x < -20 || y < -20 || x > getWidth() + 20 || y > getHeight() + 20) {
                    return null;
                }
                return this;
            }
        };
        cloes.setX(getWidth() - 18, Align.topRight);
        cloes.setY(getHeight() - 15, Align.topRight);
        cloes.setOrigin(Align.center);
        cloes.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
                // Input processing is resumed after close has started its shrink animation, the
                // same call the constructor makes.
                MainGame.resumeInputProcessor();
            }
        });
        addActor(cloes);
        SpineActor videoGroup = new SpineActor("spine/ballspine/jingli2");
        videoGroup.setPosition(getWidth() / 2f, 293);
        videoGroup.setAnimation("animation2", true);
        videoGroup.setScale(0.75f);
        addActor(videoGroup);

        spineActor = new ShowAdBtn("green1", "GET COINS");
        spineActor.setX(getWidth() / 2f, Align.center);
        spineActor.setY(99, Align.center);
        spineActor.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                DDNAManager.uiInteraction("shopVideoWindow", "button", "video");
                if (MainGame.launcherListener.isVideoReady()) {
                    // The completion callback goes through the first registered dialog listener to
                    // open the reward-claim dialog, then closes this dialog.
                    MainGame.launcherListener.showVideo(new Runnable() {
                        @Override
                        public void run() {
                            if ((VideoAdDialog.this.dialogListeners.size > 0)) {
                                BaseScreen baseScreen = dialogListeners.get(0).getScreen();
                                if (baseScreen != null) {
                                    boolean isGamesScreen = baseScreen instanceof GamesScreen;
                                }
                            }
                            // The reward dialog is taken from the first listener whatever the
                            // screen check above finds, and its updateCoin callback only records
                            // an interaction event.
                            ReWardClaimDialog dialog = (ReWardClaimDialog) dialogListeners.get(0).showDialog(ReWardClaimDialog.class);
                            dialog.setClaimListener("shopVideoWindow", "video", new ReWardClaimDialog.RewardClaimListener() {
                                @Override
                                public void updateCoin() {
                                    DDNAManager.uiInteraction("videoRewardPage", "button", "videoRewardClaim");
                                }
                            }, 4, 30);
                            close();
                        }
                    }, Constant.VIDEO_DIALOG);
                    // Logged right after showVideo returns, separately from the completion
                    // callback.
                    DDNAManager.adShowNew("show", "video", "shopVideo");
                } else {
                    DDNAManager.adShowNew("error", "video", "shopVideo");
                    // A dialog already removed from the stage has nowhere to put the tip.
                    if (getStage() == null) {
                        return;
                    }
                    // The tip is looked up by name anywhere under the stage root, so repeated taps
                    // while no video is ready show one tip at a time.
                    if (getStage().getRoot().findActor("not_ready") != null) {
                        return;
                    }
                    Actor info = GroupUtils.setTipInfo("Video Ad is not ready. ");
                    info.setName("not_ready");
                    getStage().addActor(info);
                }


            }
        });
        addActor(spineActor);
        // The coin badge group has zero size, so its children are laid out around its own origin:
        // background from x -50, coin icon centered at -30, amount centered at 25.
        Group coinNumActor = new Group();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;
        // The badge amount is fixed text and is not read from any setting.
        Label coinNum = new Label("30", labelStyle);
        coinNum.setAlignment(Align.center);
        coinNum.setFontScale(0.64f);
        coinNum.setColor(Color.valueOf("#FFFFFF"));
        coinNum.setX(25, Align.center);
        Image coinBg = new Image(MainResource.atlas.findRegion("coinbgad"));
        Image coinTag = new Image(MainResource.atlas.findRegion("coin_ad"));
        coinTag.setX(-30, Align.center);
        coinNum.setY(coinTag.getY(Align.center), Align.center);
        coinNumActor.addActor(coinBg);
        coinNumActor.addActor(coinNum);
        coinNumActor.addActor(coinTag);
        coinNumActor.setName("coinNum");
        coinBg.setX(-50);
        addActor(coinNumActor);
        // With zero size, bottom alignment leaves the group at exactly these coordinates, 14 units
        // above the top edge of the button.
        coinNumActor.setPosition(Configuration.width / 2f - 26,
                spineActor.getY(Align.topLeft) + 14, Align.bottom);
        FontShow fontShow = new FontShow(BitFontResource.coin, Color.valueOf("#FFFFFF"), 1, -2);
        fontShow.setScore("FREE COINS");
        fontShow.setX(getWidth() / 2f, Align.center);
        // The title's top edge sits 21 units below the background's top edge.
        fontShow.setY(dialog.getY(Align.top) - 21, Align.top);
        fontShow.getScoreLabel().setModkern(0.5f);
        addActor(fontShow);
        show();
        showLayer(true, 0.2f);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The coin counter is painted last, so it covers the dialog's own children.
        coinGroup.draw(batch, parentAlpha);
    }

    @Override
    public void close() {
        // closeLayer gets 0.1 s while the dialog scales to 20% over 0.1 s; the base close runs
        // only in the action that follows the finished scale.
        closeLayer(0.1f);
        addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                VideoAdDialog.super.close();
            }
        })));
    }


    /**
     * Callbacks for claiming a reward, closing, and an ad that is not ready.
     */
    public interface ShowAdListener {
        void claim();

        void closed();

        void notReadyAd();
    }
}
