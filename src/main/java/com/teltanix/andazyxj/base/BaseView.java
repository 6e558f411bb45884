/*
 * Four calls a presenter makes around each load: before, then success or failure, then after.
 */
package com.teltanix.andazyxj.base;

/**
 * What a presenter reports to: its screen.
 */
public interface BaseView {

    void loadBefore(int type);

    void loadSuccess(Object model);

    void loadFailed(String message);

    void loadAfter();
}
