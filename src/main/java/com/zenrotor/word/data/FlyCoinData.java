/*
 * Creates a batch of looping coin animations at a given point that fly to a fixed spot near the
 * top-left, shrink, and remove themselves. While they fly, it calls a listener on a staggered
 * schedule.
 */
package com.zenrotor.word.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.spine.SpineActor;

public class FlyCoinData {
    private boolean flyFlag;

    public  SpineActor[] getFlyCoin(Vector2 vector, final FlyCoinListener listener) {
        // toggled by each coin's delayed action; the listener runs on every second toggle
        flyFlag = true;
        // The coins only get their actions here; they play once the caller adds them to a stage.
        SpineActor[] coins = new SpineActor[Constant.COIN_ANI_NUM];
        for (int i = 0; i < Constant.COIN_ANI_NUM; i++) {
            coins[i] = new SpineActor(SpinePath.EVERY_JINBIN);
            coins[i].setAnimation("animation", true);
            coins[i].setScale(0.45f);
            coins[i].setY(vector.y, Align.center);
            coins[i].setX(vector.x, Align.center);
            // Coin i moves and shrinks from 0.45 to 0.31 over 0.5 + 0.1*i seconds, so coin 2 takes
            // 0.7 s, and is then removed.
            coins[i].addAction(Actions.parallel(
                    Actions.sequence(Actions.parallel(Actions.moveToAligned(35, Configuration.height - 38, Align.center, 0.5f + 0.1f * i),
                            Actions.scaleTo(0.31f,0.31f,0.5f+0.1f*i))
                            , Actions.removeActor()),
                    Actions.delay(0.1f * i, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Since flyFlag starts true, coin 0 at 0 s flips it false and skips,
                            // and coin 1 at 0.1 s flips it true and calls the listener. So only
                            // odd-indexed coins fire it, and a new call resets the shared flag.
                            flyFlag = !flyFlag;
                            if (flyFlag)
                                listener.excute();
                        }
                    }))
            ));
        }
        return coins;
    }

    public interface FlyCoinListener {
        void excute();
    }

}
