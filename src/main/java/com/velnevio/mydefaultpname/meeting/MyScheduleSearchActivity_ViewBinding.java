/*
 * Wires the activity's filter footer and its radio group from the inflated view, failing if either
 * id is missing, after the base binding handles the inherited views. unbind nulls these fields
 * once; a second call throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;
import com.velnevio.nagc2018.R;

public class MyScheduleSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {

    private MyScheduleSearchActivity window2;

    public MyScheduleSearchActivity_ViewBinding(MyScheduleSearchActivity window, View source) {
        super(window, source);
        this.window2 = window;

        window.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        window.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    /**
     * Clears this binding's fields before the base class clears its own.
     */
    @Override
    public void unbind() {
        MyScheduleSearchActivity window = this.window2;
        if (window == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.window2 = null;
            window.filterFooter = null;
            window.filterRadioGroup = null;
            super.unbind();
        }
    }
}
