/*
 * Starts a headless application with no updates, calls the static main of args[0] by reflection,
 * then exits the JVM.
 */
package com.zenrotor.word.stub;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import java.util.Arrays;

/**
 * The start for the command-line tools (LevelUtils, DictTree, TrieTree), standing in for the
 * phone's libGDX runtime they were run under: libGDX's headless backend gives them Gdx.files and
 * the preferences, then the named class's main runs with the remaining arguments. Run it with
 * assets/ as the working directory: ToolLauncher com.zenrotor.word.DictTree
 */
public class ToolLauncher {

    public static void main(String[] args) throws Exception {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No render loop: the application only sets up Gdx.files and Gdx.app.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Class.forName(args[0]).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        System.exit(0);
    }
}
