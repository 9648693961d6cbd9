/*
 * Handles a click on the blue tip by resetting the title z-index through the game panel's
 * listener, removing the tip group and the ydSha image, and calling slipping(1) on the panel.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BlueTipClickListener extends ClickListener {
    final GamePanel gamePanel;
    final Group blueTipGroup;
    final Image ydSha;

    BlueTipClickListener(GamePanel gamePanel, Group blueTipGroup, Image ydSha) {
        this.gamePanel = gamePanel;
        this.blueTipGroup = blueTipGroup;
        this.ydSha = ydSha;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.gamePanel.listener.setTitleZIndex(0);
        this.blueTipGroup.remove();
        this.ydSha.remove();
        this.gamePanel.slipping(1);
        // Detaches itself from the panel afterwards, so later clicks on the panel no longer reach
        // this handler.
        this.gamePanel.removeListener(this);
    }
}
