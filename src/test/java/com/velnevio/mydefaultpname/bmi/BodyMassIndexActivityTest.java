/*
 * Drives BodyMassIndexActivity through its public fields and its calculate button. The first test
 * calculates in the default standard units, then switches to metric through the footer option
 * tagged with the metric string. The second test feeds weights that cannot be parsed and expects
 * no result and an error toast.
 */
package com.velnevio.mydefaultpname.bmi;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** BMI in standard units (the default), then in metric units chosen in the footer. */
@RunWith(RobolectricTestRunner.class)
public class BodyMassIndexActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void calculatesInBothUnits() throws Exception {
        SampleEvent.loggedIn();
        BodyMassIndexActivity a = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();
        a.weight.setText("150");
        a.height.setText("65");
        a.calculateButton.performClick();
        // Standard BMI is 703 × 150 / 65² = 105450 / 4225 ≈ 24.96. That rounds to 25.0 and is
        // shown as "25", without the trailing ".0".
        assertEquals("25", a.results.getText().toString());

        a.baseView.findViewWithTag(a.getString(R.string.metric)).performClick();
        // Switching units clears the previous result, so a standard-unit value is never left
        // beside metric inputs.
        assertEquals("", a.results.getText().toString());
        a.weight.setText("70");
        a.height.setText("175");
        a.calculateButton.performClick();
        // Metric BMI is 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown to one decimal place as "22.9".
        assertEquals("22.9", a.results.getText().toString());
    }

    @Test
    public void rejectsBlankOrNonNumericInput() throws Exception {
        SampleEvent.loggedIn();
        BodyMassIndexActivity a = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();
        // A blank string and a string with two decimal points both fail number parsing. The height
        // is reset on each pass, so only the weight is bad.
        for (String weight : new String[] {" ", "1.2.3"}) {
            a.weight.setText(weight);
            a.height.setText("65");
            a.calculateButton.performClick();
            assertEquals("", a.results.getText().toString());
            assertEquals(a.getString(R.string.invalid_bmi_numbers), ShadowToast.getTextOfLatestToast());
        }
    }
}
