/*
 * Implements every FooterStyle hook as a no-op, so the buttons and footer keep the look their
 * inflated layouts give them. populateItems uses it for style values below 2.
 */
package com.velnevio.mydefaultpname.footerfilter;

import android.view.View;
import android.widget.RadioButton;

// Applies no styling at all
class PlainFooterStyle implements FooterStyle {
    @Override
    public void applyMiddleStyle(RadioButton footerRB) {

    }

    @Override
    public void applySingleStyle(RadioButton footerRB) {

    }

    @Override
    public void applyFirstStyle(RadioButton footerRB) {

    }

    @Override
    public void applyLastStyle(RadioButton footerRB) {

    }

    @Override
    public void paintFooter(View vg) {

    }
}
