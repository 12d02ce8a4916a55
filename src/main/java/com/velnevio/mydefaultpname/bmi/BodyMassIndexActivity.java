/*
 * Shows a body mass index calculator: a footer of two options chooses between calculator 0 and
 * calculator 1 from BodyMassCalculatorProvider, and the weight and height fields feed
 * CalculateClickListener, which parses them and passes the calculator's output to showResult.
 * resetResults and showResult switch the screen between its input state, with the calculate button
 * visible, and its result state, with the value, its label and the table button visible. Editing
 * either field or changing the option returns the screen to the input state, so a shown value is
 * cleared once its inputs or its calculator change. onCreate binds the views and must run before
 * any of these methods.
 */
package com.velnevio.mydefaultpname.bmi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.utils.ui.DarkenOnTouchListener;
import com.velnevio.nagc2018.R;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

public class BodyMassIndexActivity extends BaseEventActivity implements 
		RadioGroup.OnCheckedChangeListener {

	private BodyMassCalculatorProvider calculatorProvider = null;
	/**
	 * Package-private so CalculateClickListener can call calculate on whichever calculator the
	 * footer last selected; onCreate starts it as calculator 1.
	 */
	BodyMassCalculator calculator = null;
	
	/**
	 * Keeps at most one fractional digit and drops a trailing zero, so 22.857 shows as 22.9 and
	 * 23.0 shows as 23.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.#");
	private TextWatcher textWatcher = null;
	
	public static final int DEFAULT_STATE = 0;
	
	@BindView(R.id.weight_et) EditText weight = null;
	@BindView(R.id.height_et) EditText height = null;
	@BindView(R.id.results_tv) TextView results = null;
	@BindView(R.id.base_view) RelativeLayout baseView = null;
	@BindView(R.id.height_iv) ImageView heightIcon = null;
	@BindView(R.id.weight_iv) ImageView weightIcon = null;
	@BindView(R.id.height_tv) TextView heightText = null;
	@BindView(R.id.weight_tv) TextView weightText = null;
	@BindView(R.id.body_mass_index_tv) TextView bodyMassIndexLabel = null;
	@BindView(R.id.calculate_btn) Button calculateButton = null;
	@BindView(R.id.body_mass_table_btn) Button bodyMassTable = null;
	@BindView(R.id.scroll_view) ScrollView scrollView = null;
	
	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(16, getConference());
		
		String title = getString(R.string.body_mass_calculator);
		((BaseMenu)navMenuHandler).setTitle(title);
	}	
	
	/**
	 * Returns to the input state by hiding the value, its label and the table button, then showing
	 * the calculate button again.
	 */
	void resetResults() {
		bodyMassTable.setVisibility(View.INVISIBLE);
		bodyMassIndexLabel.setVisibility(View.INVISIBLE);
		results.setText("");
		calculateButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Switches to the result state and writes the formatted value; for example, a calculator
	 * output of 24.96 appears as 25.
	 */
	void showResult(double bodyMassIndex) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	
		// toggleSoftInput flips the keyboard's current visibility rather than setting a fixed
		// state.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		calculateButton.setVisibility(View.INVISIBLE);
		bodyMassIndexLabel.setVisibility(View.VISIBLE);
		bodyMassTable.setVisibility(View.VISIBLE);
		results.setText(decimalFormat.format(bodyMassIndex));
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button's tag must be a String, and it is compared with the localized metric
		// label, so any other tag takes the else branch.
		String fieldTag = (String)group.findViewById(checkedId).getTag(); 
		
		// 0 selects the metric calculator, 1 the standard one
		if (fieldTag.equals(getString(R.string.metric))) {
			calculator = calculatorProvider.getCalculator(0);
			weight.setHint(getString(R.string.weight_in_kilograms));
			height.setHint(getString(R.string.height_in_centimeters));
			// Clears a value that was computed with the previous unit system.
			resetResults();
		} else {
			calculator = calculatorProvider.getCalculator(1);
			weight.setHint(getString(R.string.weight_in_pounds));
			height.setHint(getString(R.string.height_in_inches));
			resetResults();
		}
		
		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_mass_index);
		ButterKnife.bind(this);
		
		//Calculator
		calculatorProvider = new BodyMassCalculatorProvider();
		// Starts with the same calculator that the non-metric branch of onCheckedChanged selects.
		calculator = calculatorProvider.getCalculator(1);
		
		//Footer Bar
		Map<String, String> options = new LinkedHashMap<>(4);
		// LinkedHashMap keeps insertion order, so the standard option comes before the metric one;
		// each key and its value are the same localized label.
		options.put(getString(R.string.standard), getString(R.string.standard));
		options.put(getString(R.string.metric), getString(R.string.metric));
		
		FilterFooter.FilterFooterBuilder footerBuilder = new FilterFooter.FilterFooterBuilder(this);
		
		footerBuilder.setStyle(getConfigInfo().getHomeScreenVersion());
		footerBuilder.setButtonColor(getConfigInfo().getNavFgColor());
		footerBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
		footerBuilder.setCheckedListener(BodyMassIndexActivity.this);
		footerBuilder.setContainer(BodyMassIndexActivity.this.baseView);
		footerBuilder.setAnchorView(BodyMassIndexActivity.this.scrollView);
		footerBuilder.setItems(options);
		
		FilterFooter footer = footerBuilder.build();
		
		footer.addFooter();
		
		//Theme Color
		if(getConfigInfo() != null && StringUtils.isNotBlank(getConfigInfo().getNavBgColor())){
			// Color.parseColor throws IllegalArgumentException for text it cannot parse, and the
			// non-blank check only rules out empty values.
			int color = Color.parseColor(getConfigInfo().getNavBgColor());
			StringUtils.tintImage(heightIcon, color);
			StringUtils.tintImage(weightIcon, color);			
			heightText.setTextColor(color);
			weightText.setTextColor(color);
		}
		
		//Calculate Button
		calculateButton.setOnClickListener(new CalculateClickListener(this));
		
		if(getConfigInfo() != null && StringUtils.isNotBlank(getConfigInfo().getNavBgColor())){
			// The cast requires the button's background to be a GradientDrawable; the parsed
			// colour fills it, and DarkenOnTouchListener gets the colour string.
			int color = Color.parseColor(getConfigInfo().getNavBgColor());
			((GradientDrawable)calculateButton.getBackground()).setColor(color);
			calculateButton.setOnTouchListener(new DarkenOnTouchListener(getConfigInfo().getNavBgColor()));
		}

		//Table Button
		bodyMassTable.setOnClickListener(new BodyMassTableClickListener(this));
	
		if(getConfigInfo() != null && StringUtils.isNotBlank(getConfigInfo().getNavBgColor())){
			int color = Color.parseColor(getConfigInfo().getNavBgColor());
			((GradientDrawable)bodyMassTable.getBackground()).setColor(color);
			bodyMassTable.setOnTouchListener(new DarkenOnTouchListener(getConfigInfo().getNavBgColor()));
		}
		
		textWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every character change in either field, so a result disappears as soon
				// as an input is edited.
				resetResults();
			}			
		};
		weight.addTextChangedListener(textWatcher);
		height.addTextChangedListener(textWatcher);
	}

}
