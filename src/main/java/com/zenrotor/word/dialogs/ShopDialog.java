/*
 * Builds a full-screen shop overlay: a coin counter, a "SHOP" title and a close button slide in
 * from the top edge over 0.2 s, and a vertical scroll pane below them stacks a ShopUp group above
 * a ShopDown group. Coin and prop changes reported by those two groups are forwarded to the
 * listener given through setListener, so setListener must be called before either group reports
 * anything. Closing pauses input, fades every named child for 0.15 s, then resumes input, may open
 * a VideoAdDialog, and hands off to BaseDialog.close. The banner is hidden on construction, and
 * analytics calls record entry and close taps.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.VideoAdDialog;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.group.ShopDown;
import com.zenrotor.word.actor.group.ShopUp;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.screen.GamesScreen;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class ShopDialog extends BaseDialog {
    /**
     * Receives coin and prop updates; it is only assigned through setListener, which takes the
     * ShopListener adapter type.
     */
    private ShopDialog.ShopCoinListener listener;
    private GameTopCoin topCoin;
    private DialogListener dialogListener;

    public void setListener(ShopDialog.ShopListener listener) {
        this.listener = listener;
    }

    /**
     * No-op adapter so callers override only what they need; showVideoAD is not part of
     * ShopCoinListener, so nothing holding the interface type can reach it.
     */
    public static class ShopListener implements ShopDialog.ShopCoinListener {

        @Override
        public void updateProp() {

        }

        @Override
        public void updateCoin(int coin) {

        }

        public void showVideoAD() {
        }
    }

    public interface ShopCoinListener {
        void updateProp();

        void updateCoin(int coin);
    }

    /**
     * Size must be set before the centred setPosition, and init must run after both, because the
     * children are placed from getWidth and getHeight.
     */
    public ShopDialog(DialogListener listener) {
        super(listener);
        dialogListener = listener;
        setName("shopDialog");
        FlurryUtils.shop_Tap();
        setSize(Configuration.width, Configuration.height);
        //商店页面隐藏banner
        MainGame.launcherListener.showBanner(false);
        setPosition(Configuration.width / 2f, Configuration.height / 2f,
                Align.center);
        init();
        DDNAManager.shopEntered();
    }

    //每个部分的具体实现见各自方法中的注释
    public void init() {
        showTopCoin();
        showTitle();
        showShop();
    }

    //商店滚动板
    private void showShop() {
        Table table = new Table();
        // A fresh ScrollPaneStyle is passed, so the pane draws no background or scroll bars of its
        // own.
        final ScrollPane scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        scrollPane.setOverscroll(false, true);
        // The top 76 px are left for the title, close button and coin counter; the pane is
        // height-76 tall with its top at height-76, so it reaches down to y=0.
        scrollPane.setSize(Configuration.width, Configuration.height - 76);
        scrollPane.setSmoothScrolling(true);
        scrollPane.setFlingTime(.5f);
        addActor(scrollPane);
        scrollPane.setY(Configuration.height - 76, Align.top);
        scrollPane.setOrigin(Align.top);
        // Overscroll distance 100, with minimum and maximum spring-back speeds of 100 and 1000.
        scrollPane.setupOverscroll(100, 100, 1000);

        scrollPane.addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
            }
        });

        // ShopUp must be added first: showTop also aligns the table to the top, and each call adds
        // one row, so ShopDown ends up below ShopUp.
        showTop(table);
        showDown(table);
    }

    private void showDown(Table table) {
        final ShopDown shopDown = new ShopDown(new ShopDown.ShopDownListener() {
            @Override
            public void updateCoin(int coin) {
                ShopDialog.this.listener.updateCoin(coin);
            }

            @Override
            public void coinAni() {
                topCoin.setAnimal();
            }

            // True only when the first dialog listener's screen is a GamesScreen; no listener or a
            // null screen gives false.
            @Override
            public boolean isGaming() {
                boolean b = false;
                if (dialogListeners.size > 0) {
                    BaseScreen screen = dialogListeners.get(0).getScreen();
                    if (screen != null && screen instanceof GamesScreen) {
                        b = true;
                    }
                }
                return b;
            }
        });
        shopDown.setName("shopdown");
        table.add(shopDown).height(shopDown.getHeight());
        table.row();
        // The width is set once both rows exist, so the content matches the screen width.
        table.setWidth(Configuration.width);
    }

    private void showTop(Table table) {
        ShopUp shopUp = new ShopUp(new ShopUp.ShopUpListener() {
            @Override
            public void coinAnim() {
                // The counter animation starts 0.5 s after ShopUp asks for it.
                addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        topCoin.setAnimal();
                    }
                })));
            }

            @Override
            public void updateCoin(int coin) {//更新金币显示，更新金币和道具
                // Props are saved before the listener is told, first about the coin and then about
                // props.
                PreferenceUtils.instance().saveProp();
                listener.updateCoin(coin);
                listener.updateProp();
            }

            @Override
            public boolean isGaming() {//当前是否处于游戏界面
                boolean b = false;
                if (dialogListeners.size > 0) {
                    BaseScreen screen = dialogListeners.get(0).getScreen();
                    if (screen != null && screen instanceof GamesScreen) {
                        b = true;
                    }
                }
                return b;
            }
        });
        shopUp.setName("shopUpA");
        table.align(Align.top);
        table.add(shopUp).height(shopUp.getHeight());
        table.row();
    }

    private void showTitle() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.MR_700_36;
        Label label = new Label("SHOP", style);
        label.setName("title");
        label.setAlignment(Align.center);
        // The title starts with its bottom on the top edge, just off screen, and in 0.2 s its
        // centre moves to 36 px below the top, inside the 76 px band.
        label.setPosition(getWidth() / 2, Configuration.height, Align.bottom);
        label.addAction(Actions.moveToAligned(getWidth() / 2, Configuration.height - 36, Align.center, 0.2f));
        addActor(label);


        Image closeButton = new Image(MainResource.atlas.findRegion("red_close")) {
            @Override
            public Actor hit(float x, float y, boolean touchable) {

                // Enlarges the touch area by 12 px on every side and ignores the touchable flag;
                // for a 40x40 image, touches from -12 to 52 on either axis hit.
                if (x < -12 || y < -12 || x > getWidth() + 12 || y > getHeight() + 12) {
                    return null;
                }
                return this;
            }
        };
        closeButton.setName("red_close");
        // Starts just above the top edge and slides in, 20 px from the right and 21 px below the
        // top.
        closeButton.setPosition(getWidth() - 20, getHeight(), Align.bottomRight);
        closeButton.addAction(Actions.moveToAligned(getWidth() - 20, getHeight() - 21, Align.topRight, 0.2f));
        closeButton.setOrigin(Align.center);
        closeButton.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                //1.阻止输入
                MainGame.pauseInputProcessor();
                // Input stays paused until close resumes it after its fade, so taps during the
                // animation are dropped.
                DDNAManager.uiInteraction("shopPage", "button", "close");
                super.clicked(event, x, y);
                close();
            }
        });
        addActor(closeButton);
    }

    //关闭动画代码区域
    @Override
    public void close() {

        Actor actor = findActor("not_ready");
        if (findActor("not_ready") != null) {
            actor.remove();
        }
        if (findActor("videoA") != null) {
            findActor("videoA").addAction(
                    Actions.parallel(Actions.scaleTo(0f, 0f, 0.15f), Actions.alpha(0f, 0.15f)));
        }
        if (findActor("shopUpA") != null) {
            ((ShopUp) findActor("shopUpA")).closeShopTopAnimation(0.15f);
        }
        if (findActor("shopdown") != null) {
            ((ShopDown) findActor("shopdown")).closeShopDownAnimation(0.15f);
        }
        if (findActor("title") != null) {
            findActor("title").addAction(Actions.fadeOut(0.15f));
        }
        if (findActor("red_close") != null) {
            findActor("red_close").addAction(Actions.fadeOut(0.15f));
        }
        topCoin.addAction(Actions.fadeOut(0.15f));

        // The inner run is added from within the delayed run, so the real close happens one act
        // pass after the 0.15 s delay.
        addAction(Actions.delay(0.15f, Actions.run(() -> {
            addAction(Actions.run(() -> {
                //设置输入模式到舞台，处理回调，和界面效果分离
                MainGame.resumeInputProcessor();
                //视频广告已就绪时显示视频广告对话框
                if (MainGame.launcherListener.isVideoReady()) {
                    dialogListeners.get(0).showDialog(VideoAdDialog.class);
                }
                // Inside this lambda super still refers to BaseDialog, so this removes the dialog
                // and notifies listeners; calling close() here would restart the whole fade.
                super.close();
            }));
        })));
    }

    /**
     * Display-only counter: the add button is hidden and touch disabled, and it starts at the top
     * edge and slides back to its default Y in 0.2 s.
     */
    private void showTopCoin() {
        topCoin = new GameTopCoin();
        topCoin.getAdd().setVisible(false);
        topCoin.setCoinNum(PreferenceUtils.instance().getTrueScore());
        topCoin.setTouchable(Touchable.disabled);
        float y = topCoin.getY();
        topCoin.setPosition(topCoin.getX(), Configuration.height);
        topCoin.addAction(Actions.moveTo(topCoin.getX(), y, 0.2f));

        addActor(topCoin);
        // An invisible actor the size of the counter, left at the origin.
        Actor actor = new Actor();
        actor.setSize(topCoin.getWidth(), topCoin.getHeight());
        addActor(actor);
    }

    /**
     * Refreshes the counter and the listener from the stored score, then removes any children with
     * these names; findActor searches nested groups too, so they may sit inside ShopUp or
     * ShopDown.
     */
    public void yincang() {
        topCoin.setCoinNum(PreferenceUtils.instance().getTrueScore());
        listener.updateCoin(PreferenceUtils.instance().getTrueScore());

        Actor coinNum = findActor("coinNum");
        if (coinNum != null)
        {
            coinNum.remove();
        }

        Actor shopVideosha = findActor("shopVideosha");
        if (shopVideosha != null)
        {
            shopVideosha.remove();
        }

        Actor nextLevel = findActor("nextLevel");
        if (nextLevel != null)
        {
            nextLevel.remove();
        }

        Actor coinAni = findActor("coinAni");
        if (coinAni != null)
        {
            coinAni.remove();
        }
    }
}
