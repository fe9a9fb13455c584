/*
 * Dialog callbacks, including a request to open another dialog, identified by its BaseDialog
 * subclass.
 */
package com.welnenia.dominoes.dialogs;

/**
 * 用于dialog界面消失时候的回调接口
 *
 */
public interface DialogListener {
    void closed();

    void update(final boolean isUpdate);

    /**
     * 显示
     * @param dialogName
     */
    void showDialog(Class<? extends BaseDialog> dialogName);
}
