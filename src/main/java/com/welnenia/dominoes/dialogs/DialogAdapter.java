/*
 * Does-nothing DialogListener implementation; subclasses override just the callbacks they need,
 * leaving the rest empty.
 */
package com.welnenia.dominoes.dialogs;

/**
 * 用于dialog界面消失时候的回调接口
 *
 */
public class DialogAdapter implements DialogListener {
    @Override
    public void closed() {
    }

    @Override
    public void update(boolean isUpdate) {

    }

	@Override
	public void showDialog(Class<? extends BaseDialog> dialogName) {
		
	}
}
