/*
 * Starts the shared headless application and then swaps Gdx.gl and Gdx.gl20 for a dynamic proxy.
 * The proxy answers every GL call from the method's name and return type. Saved progress in
 * user_level_info is then wiped, so each run starts as a first launch.
 */
package com.zenrotor.word;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import org.junit.BeforeClass;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Starts one headless libGDX application for the test class's JVM, with a GL20 that draws nothing
 * but lets shaders, textures and frame buffers be created. The working directory is assets/; the
 * preferences start empty.
 */
public abstract class GdxTestBase {

    @BeforeClass
    public static void startGdx() {
        // JUnit runs this for every subclass, so a later test class in the same JVM finds Gdx.app
        // already set and keeps the first application and proxy.
        if (Gdx.app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the headless loop from calling render, so tests drive frames
        // themselves by calling render directly.
        config.updatesPerSecond = -1;
        // Apart from the desktop game's own progress in ~/.prefs.
        config.preferencesDirectory = ".prefs/word-tests/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Assigned after the application is constructed, so this proxy replaces whatever GL object
        // the headless backend installed.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class[]{GL20.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    // Integer queries such as glGetShaderiv or glGetProgramiv write their answer
                    // into the IntBuffer passed last; the argument before it is the queried
                    // parameter.
                    if (name.startsWith("glGet") && name.endsWith("iv") && args[args.length - 1] instanceof IntBuffer) {
                        int pname = (Integer) args[args.length - 2];
                        // Zero active attributes and uniforms leaves shader setup with no names to
                        // fetch. Every other integer query reads 4096, a nonzero value, so status
                        // checks such as compile or link status read as true.
                        boolean none = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
                        ((IntBuffer) args[args.length - 1]).put(0, none ? 0 : 4096);
                    }
                    if (type == int.class) {
                        if (name.equals("glCheckFramebufferStatus")) {
                            return GL20.GL_FRAMEBUFFER_COMPLETE;
                        }
                        // Every create or gen call returns handle 1, so shaders, textures and
                        // buffers get a nonzero id. Reporting the framebuffer as complete lets
                        // frame buffer construction pass its status check.
                        return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == String.class) {
                        return "";
                    }
                    // Void and object-returning calls get null, and float results get 0.
                    return type == float.class ? 0f : null;
                });
        // Clear then flush wipes what earlier runs saved under .prefs/word-tests/.
        Gdx.app.getPreferences("user_level_info").clear();
        Gdx.app.getPreferences("user_level_info").flush();
    }
}
