/*
 * Base for one audio file named by its path, loadable either directly or through an AssetManager;
 * the static factories create the sound and music subclasses.
 */
package com.zenrotor.word.audio;

import com.badlogic.gdx.assets.AssetManager;

/**
 * 声音/音乐资源
 */
public abstract class Asset {
	
	String name;
	
	abstract public void dispose(AssetManager  assetManager);

	abstract public void load();//正常加载

	abstract public void loading(AssetManager manager);//通过assetmanager加载
	
	abstract public void finished(AssetManager  assetManager);

	
	public String getName()
	{
		return name;
	}

	public static SoundAsset registerSoundAsset(String name)
	{
		return new SoundAsset(name);
	}
	
	public static MusicAsset registerMusicAsset(String name)
	{
		return new MusicAsset(name);
	}
}
