package com.teltanix.andazyxj.base;

/**
 * The presenters' base, for the view type V that each reports to.
 */
public abstract class BasePresenter<V> {
}
