/*
 * Collects one theme's resources from config lines. addSpine and addParticle append a name to
 * their list and store later "|" fields in maps keyed by that entry's list index; addTexture only
 * appends. Lists and maps are created lazily, so each stays null until a line needs it. The keys
 * tie map entries to list positions, so list entries must not be removed or reordered.
 */
package com.zenrotor.word.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.IntMap;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.utils.ConvertUtil;

//主题动画表
public class ThemeResData {
    public String atlas;
    //纹理
    public Array<String> textures;
    //spine动画
    public Array<String> spine;
    //粒子特效
    public Array<String> particles;
    //布局置顶
    public ArrayMap<Integer, String> top;
    public IntMap<Float> spinePositionY;
    public IntMap<Float> timeScale;
    //粒子特效层级
    public IntMap<Integer> particleZIndex;
    //粒子特效位置
    public IntMap<Float>  particlePositionY;
    public IntMap<Float>  particlePositionX;
    //备注
    public String remark;
    //动画名称
    public ArrayMap<Integer, String> animationName;

    public float scale = 1.0f;

    /**
     * Format is "name|timeScale|posY:top|animation". For example, "hero|1.5|200:bar|idle" as the
     * third spine stores, under index 2, timeScale 1.5, spinePositionY 200, top "bar" and
     * animationName "idle". Missing trailing fields leave no entry for that index.
     */
    public void addSpine(String line) {
        if(spine == null) {
            spine = new Array<String>();
        }

        String[] temp = line.split("\\|");
        if(temp != null) {
            spine.add(temp[0]);
            if(temp.length > 1) {
                if(timeScale == null) {
                    timeScale = new IntMap<>();
                }
                timeScale.put(spine.size - 1, ConvertUtil.convertToFloat(temp[1], 1));
            }
            if(temp.length > 2) {
                if(spinePositionY == null) {
                    spinePositionY = new IntMap<>();
                }

                String[] temp2 = temp[2].split(":");
                if(temp2.length > 0) {
                    // The top map is created whenever a position field exists, even if no ":" part
                    // follows.
                    if(top == null) {
                        top = new ArrayMap<>();
                    }
                    spinePositionY.put(spine.size - 1, ConvertUtil.convertToFloat(temp2[0], 0));
                    if(temp2.length > 1) {
                        top.put(spine.size - 1, temp2[1]);
                    }
                } else {
                    spinePositionY.put(spine.size - 1, ConvertUtil.convertToFloat(temp[2], 0));
                }
            }

            if(temp.length > 3) {
                if(animationName == null) {
                    animationName = new ArrayMap<>();
                }
                animationName.put(spine.size - 1, temp[3]);
            }
        } else {
            spine.add(line);
        }

    }

    /**
     * Format is "name|posY|zIndex|posX". A posY of "center" becomes half the viewport's world
     * height at parse time and is not updated later. For example, "spark|center|2" stores y =
     * worldHeight/2 and z-index 2.
     */
    public void addParticle(String line) {
        if(particles == null) {
            particles = new Array<String>();
        }

        String[] temp = line.split("\\|");
        if(temp != null) {
            particles.add(temp[0]);

            if(temp.length > 1) {
                if(particlePositionY == null) {
                    particlePositionY = new IntMap<>();
                }
                float y = temp[1].equals("center") ? MainGame.viewport.getWorldHeight() / 2 : ConvertUtil.convertToFloat(temp[1], 0);
                particlePositionY.put(particles.size - 1, y);
            }

            if(temp.length > 2) {
                if(particleZIndex == null) {
                    particleZIndex = new IntMap<>();
                }
                particleZIndex.put(particles.size - 1, ConvertUtil.convertToInt(temp[2], -1));
            }

            if(temp.length > 3) {
                if(particlePositionX == null) {
                    particlePositionX = new IntMap<>();
                }
                particlePositionX.put(particles.size - 1, ConvertUtil.convertToFloat(temp[3], -1));
            }
        } else {
            particles.add(line);
        }
    }

    /**
     * Textures keep the whole line, with no "|" parsing.
     */
    public void addTexture(String line) {
        if(textures == null) {
            textures = new Array<String>();
        }
        textures.add(line);
    }
}
