package com.quatafen.mvp.presenter;

import java.util.HashMap;

/**
 * Holds presenters by string tag. Each key gets a fixed prefix, so "a" is stored as
 * "PresenterStore.DefaultKey:a"; a repeated key replaces the earlier presenter.
 */
public class PresenterStore<P extends BasePresenter> {
    private static final String DEFAULT_KEY = "PresenterStore.DefaultKey";
    private HashMap<String, P> mMap = new HashMap<>();

    /**
     * Put a presenter to store
     *
     * @param key   tag
     * @param presenter presenter
     */
    final void put(String key, P presenter) {
        mMap.put(DEFAULT_KEY + ":" + key, presenter);
    }

    /**
     * Get a presenter from store
     *
     * @param key tag
     * @return Null if key is not used, otherwise return presenter
     */
    final P get(String key) {
        return mMap.get(DEFAULT_KEY + ":" + key);
    }

    /**
     * Clears internal storage.
     */
    public final void clear() {
        mMap.clear();
    }

    /**
     * Returns the number of {@link BasePresenter} in this {@code PresenterStore}.
     *
     * @return The number of presenters in this {@code PresenterStore}.
     */
    public int getSize() {
        return mMap.size();
    }

    /**
     * Returns the live map, not a copy; changes through it alter the store.
     */
    HashMap<String, P> getMap() {
        return mMap;
    }
}
