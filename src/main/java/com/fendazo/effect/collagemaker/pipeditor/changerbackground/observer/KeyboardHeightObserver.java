package com.fendazo.effect.collagemaker.pipeditor.changerbackground.observer;

/**
 * Callback that receives a new keyboard height together with the current screen orientation.
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
