package com.velnevio.mydefaultpname.footerfilter;

import android.view.View;
import android.widget.RadioButton;

// Paints the footer and its radio buttons according to their position
interface FooterStyle {
    void applyMiddleStyle(RadioButton footerRB);
    void applySingleStyle(RadioButton footerRB);
    void applyFirstStyle(RadioButton footerRB);
    void applyLastStyle(RadioButton footerRB);

    void paintFooter(View vg);
}
