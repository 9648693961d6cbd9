/*
 * An AssetManager whose load methods skip files that are already loaded or that the resolver
 * cannot find. Its unload methods skip files that are not loaded. Because of the early return,
 * loading an already loaded asset again does not add a reference. A file that is queued but not
 * finished still counts as not loaded, so queuing it twice passes through to the base class.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public class MAssetManager extends AssetManager {
	public MAssetManager() {
		super();
	}

	public MAssetManager(FileHandleResolver resolver) {
		super(resolver);
	}

	public MAssetManager(FileHandleResolver resolver, boolean defaultLoaders) {
		super(resolver, defaultLoaders);
	}

	@Override
	public synchronized <T> void load(String fileName, Class<T> type) {
		if (isLoaded(fileName)) {
			return;
		}
		// A missing file is skipped with no error, so callers must check isLoaded before asking
		// for the asset.
		if (!getFileHandleResolver().resolve(fileName).exists()) {
			return;
		}
		super.load(fileName, type);
	}

	@Override
	public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		if (isLoaded(fileName)) {
			return;
		}
		if (!getFileHandleResolver().resolve(fileName).exists()) {
			return;
		}
		super.load(fileName, type, parameter);
	}

	@Override
	public synchronized void unload(String fileName) {
		if (isLoaded(fileName)) {
			super.unload(fileName);
		}
	}

	/**
	 * With force, the asset goes however many times it was queued.
	 */
	public synchronized void unload(String fileName, boolean force) {
		// Setting the count to 1 lets the next unload free the asset outright. For example, a
		// count of 3 is set to 1, and one unload then frees it.
		if (force && isLoaded(fileName)) {
			setReferenceCount(fileName, 1);
		}
		unload(fileName);
	}

	/**
	 * finishLoading blocks until the whole queue is done, including assets queued earlier by other
	 * calls.
	 */
	public <T> void loadImmediately(String fileName, Class<T> type) {
		if (isLoaded(fileName)) {
			return;
		}
		if (!getFileHandleResolver().resolve(fileName).exists()) {
			return;
		}
		super.load(fileName, type);
		finishLoading();
	}

	@SuppressWarnings("rawtypes")
	public <T> void loadImmediately(String fileName, Class<T> type, AssetLoaderParameters parameter) {
		if (isLoaded(fileName)) {
			return;
		}
		if (!getFileHandleResolver().resolve(fileName).exists()) {
			return;
		}
		super.load(fileName, type, parameter);
		finishLoading();
	}

}
