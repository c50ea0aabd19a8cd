/*
 * Stand-in for the FlycoDialog button listener.
 */
package com.flyco.dialog.listener;

import com.flyco.dialog.widget.base.BaseDialog;

public interface OnBtnClickL {

    void onBtnClick(BaseDialog<?> dialog);
}
