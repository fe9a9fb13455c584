/*
 * Declares one callback that receives a new width and height.
 */
package com.welnenia.dominoes.dialogs;

/**
 * 对话框接口
 *
 */
public interface DialogInterface {
    public void resize(int width,int height);
}
