/*
 * Keeps a static, initially empty list of MusicResource entries that no method in this class
 * touches.
 */
package com.zenrotor.word.audio.old;

import com.zenrotor.word.data.MusicResource;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private static List<MusicResource> musicResources = new ArrayList<MusicResource>();
}
