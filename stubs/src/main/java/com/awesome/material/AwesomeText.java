/*
 * Stand-in for the material icon text view: a platform TextView whose text is the icon's symbol.
 */
package com.awesome.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AwesomeText extends TextView {

    public AwesomeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialDesignIcon(FontCharacterMaps.MaterialDesign icon) {
        setText(icon.getSymbol());
    }
}
