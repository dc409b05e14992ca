/*
 * Base view contract through which a presenter registers with its view.
 */
package com.calnevel.companion.base;

public interface BaseView<T> {

  void setPresenter(T presenter);

}
