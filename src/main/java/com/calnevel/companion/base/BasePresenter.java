/*
 * Base presenter contract; the activity calls start() from onResume.
 */
package com.calnevel.companion.base;

public interface BasePresenter {

  void start();
}
