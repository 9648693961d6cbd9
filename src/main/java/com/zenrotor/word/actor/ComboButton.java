/*
 * Round combo button whose circular progress shows the stored combo score against the full award
 * score, both read from preferences. update either reloads the stored score (for an argument of 0
 * or less) or queues a gain and applies the oldest queued gain. It then redraws the progress,
 * plays the heart spine for gains, and at full score swaps the closed box for the video icon with
 * its box animation. Taps reach the listener only while the score is full, and the button takes no
 * touches otherwise.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.spine.MySpineActor;
import com.zenrotor.word.utils.CircleProgress;
import com.zenrotor.word.utils.PreferenceUtils;

/**
 * combo按钮
 */
public class ComboButton extends Group {

    /**当前心心*/
    private int score;
    /**满能量*/
    private int fullScore;
    /**圆形进度条*/
    CircleProgress progress;
    /**心心*/
    MySpineActor star;
    /**箱子动画*/
    MySpineActor boxAni;
    /**能量条未满时显示的箱子*/
    private Image box;
    /**箱子里面的视频的东西*/
    private Image video;
    /**点击回调事件*/
    private ComboButtonListener listener;

    /**存储一组心心数字*/
    private IntArray addScores=new IntArray();

    public ComboButton(ComboButtonListener listener) {
        this.listener = listener;
        setSize(100, 100);
        Image image = new Image(MainResource.atlas.findRegion("yuan1"));
        image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(image);
        addActor(progress = new CircleProgress(MainResource.atlas.findRegion("combo_progress"), MainResource.atlas.findRegion("combo_progress_point"), 46));
        // This 50% value is replaced straight away by update(0) at the end of the constructor.
        progress.setTargetPercent(50, true, 0, null);
        box = new Image(MainResource.atlas.findRegion("combo_box"));
        addActor(box);
        box.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        video = new Image(MainResource.atlas.findRegion("combo_video"));
        video.setPosition(getWidth() / 2, 3, Align.center);
        addActor(video);

        fullScore = PreferenceUtils.instance().getComboAwardScore();
        score = PreferenceUtils.instance().getComboScore();

        setOrigin(Align.center);
        video.setVisible(false);
        star = new MySpineActor("spine/star_fk");
        star.setPosition(box.getX(Align.center), box.getY(Align.center));
        addListener(new ButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Pending gains are cleared before the listener is notified, so claiming the award
                // drops any queued increments.
                if (score >= fullScore){
                    addScores.clear();
                    //只有在心心数达到满值时才触发
                    listener.clicked();
                }
            }
        });

        boxAni = new MySpineActor("spine/star_box");
        boxAni.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // Reloads the stored score and sets the initial box or video state without the heart
        // animation.
        update(0);
    }

    /**
     * 向progress动态加入心心,如果加入心心为0，表明不想执行心心动画效果
     */
    public void update(int addScore){
        // Positive gains are queued; a zero or negative value empties the queue and resyncs score
        // from preferences.
        if (addScore > 0)
            addScores.add(addScore);
        else {
            addScores.clear();
            score = PreferenceUtils.instance().getComboScore();
        }
        // True exactly when addScore is positive, since a non-positive call has just emptied the
        // queue.
        boolean isStarAni = addScores.size > 0;

        // Only one queued gain is applied per call; for example, score 6, fullScore 10 and
        // update(2) give score 8 and a target of 80%.
        if (addScores.size > 0){
            score += addScores.first();
            addScores.removeIndex(0);
        }

        progress.setTargetPercent(1f * score / fullScore * 100, !isStarAni, 2, new CircleProgress.ProgressListener() {
            @Override
            public void end() {
            }
        });
        // At full score the box is swapped for the video icon only once, because an already
        // visible video skips the swap. With a gain the icon fades in over 0.15 s; otherwise it
        // appears at once.
        if (score >= fullScore){
            setTouchable(Touchable.enabled);
            if (!isStarAni){
                if (!video.isVisible()){
                    box.setVisible(false);
                    video.setVisible(true);
                    addActor(boxAni);
                    boxAni.setAnimation("animation",false);
                    // After the intro clip completes, every listener on the state is cleared and
                    // the clip loops "animation2", so this switch happens only once.
                    boxAni.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            boxAni.getAnimationState().clearListeners();
                            boxAni.setAnimation("animation2",true);
                        }
                    });

                }
            }else {
               if (!video.isVisible()){
                   box.setVisible(false);
                   video.setColor(1, 1, 1 ,0);
                   video.setVisible(true);
                   video.addAction(Actions.alpha(1f,0.15f));
                   addActor(boxAni);
                   boxAni.setAnimation("animation",false);
                   boxAni.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                       @Override
                       public void complete(AnimationState.TrackEntry entry) {
                           super.complete(entry);
                           boxAni.getAnimationState().clearListeners();
                           boxAni.setAnimation("animation2",true);
                       }
                   });

               }
            }
        }
        else {
            // Below full the button ignores touches and returns to the plain box without the box
            // animation.
            setTouchable(Touchable.disabled);
            video.setVisible(false);
            boxAni.remove();
            box.setVisible(true);
        }
        // star is added again on each gain; re-adding an actor already in this group moves it to
        // the top of the draw order.
        if (isStarAni){
            addActor(star);
            System.out.println("set ani");
            star.setAnimation("animation",false);
        }
    }


    public interface ComboButtonListener {
        void clicked();
    }
}
