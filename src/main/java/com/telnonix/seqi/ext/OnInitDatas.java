/*
 * Callback that lets a caller fill the ImageView at a given position.
 */
package com.telnonix.seqi.ext;

import android.widget.ImageView;

public interface OnInitDatas {


   void onInitImageViewAt(int at,ImageView imageView);

}
