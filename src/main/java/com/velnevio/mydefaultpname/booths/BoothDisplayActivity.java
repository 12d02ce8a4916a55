/*
 * Shows one exhibitor booth passed in the intent extra "boothData": its logo, name, booth number,
 * description, up to four extra logos, social links and one row per staff member, and then submits
 * reporting data for the booth. The divider line is shown only when at least one extra logo or
 * social link is visible. The options menu either shares the booth or opens
 * SendExhibitorInfoActivity with the booth's company id. Each onResume rebuilds a secondary menu
 * from the conference's booth JSON when that JSON is present and the home screen version exceeds
 * 1, wiring bookmark, visited, highlight, share and speaker-contact actions into it.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.actions.ActionFactory;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerRepository;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.booths.ui.BoothHighlightEvent;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.nagc2018.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BoothDisplayActivity extends BaseEventActivity {
	
	@BindView(R.id.logo) ImageView logo = null;
	@BindView(R.id.company_name) TextView companyName = null;
	@BindView(R.id.booth_number) TextView boothNumber = null;
	@BindView(R.id.company_scrollable_data) TextView companyScrollableData = null;
	@BindView(R.id.exLogo1) ImageView exLogo1 = null;
	@BindView(R.id.exLogo2) ImageView exLogo2 = null;
	@BindView(R.id.exLogo3) ImageView exLogo3 = null;
	@BindView(R.id.exLogo4) ImageView exLogo4 = null;
	@BindView(R.id.facebook_link) ImageView facebookLink = null;
	@BindView(R.id.linked_in_link) ImageView linkedInLink = null;
	@BindView(R.id.twitter_link) ImageView twitterLink = null;
    @BindView(R.id.instagram_link) ImageView instagramLink = null;
	@BindView(R.id.badgeScrollView) HorizontalScrollView horizontalScrollView = null;
	@BindView(R.id.staffLayout) LinearLayout staffLayout = null;
	
	BoothDataManager boothLoader = null;
	/**
	 * Read from the intent in onCreate and used by every later method here, including the menu
	 * handlers and onResume.
	 */
	BoothData booth = null;

	/**
	 * Queries the speakers that match this event and booth, and returns the first one the
	 * repository yields, or null when there are none; the order of the list comes from the
	 * repository.
	 */
	private BoothSpeakerData loadFirstSpeaker() {
		BaseDao<BoothSpeakerData, String> repository = new BoothSpeakerRepository(getApplicationContext());
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("boothID", booth.getBoothID());
		List<BoothSpeakerData> speakerData = repository.query(params);
		
		if (speakerData.size() > 0) {
			return speakerData.get(0);
		}

		return null;
	}
	
	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(4, getConference());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		//Get the incoming data via an object extra on an intent.
		setContentView(R.layout.exhibitor_display);
		ButterKnife.bind(this);
		
		// The extra must be present, because getSerializableExtra returns null when it is missing
		// and booth is dereferenced straight afterwards.
		booth = (BoothData) getIntent().getSerializableExtra("boothData");
		boothLoader = new BoothDataManager(getApplicationContext());

		if(booth.hasLogo()) {
			imageCache.displayImage(logo, booth.getBitmapURL(), new ImageDisplayOptions());
		}else{
			logo.setVisibility(View.GONE);
		}

		companyName.setText(booth.getCompanyDisplayName(false));

		if (EventScribeApplication.getConfigInfo().showExBooths()) {
			// For example, booth number 512 shows as Booth 512; when the config hides booth
			// numbers, the view is set to GONE so it takes no space.
			boothNumber.setText(new StringBuilder("Booth ").append(booth.getCompanyBoothNumber()).toString());
		}else{
			boothNumber.setVisibility(View.GONE);
		}

		// Two break tags are appended to the long description before it is parsed as HTML.
		companyScrollableData.setText(Html.fromHtml(booth.getCompanyDescriptionLong()+"</br></br>"));
		
		// Starts true and is set false by each extra logo or social link that is shown; it decides
		// whether the divider with id line is hidden.
		boolean removeLines = true;
		
		if(StringUtils.isNotBlank(booth.getExLogo1())) {
			removeLines = false;
			exLogo1.setVisibility(View.VISIBLE);
			imageCache.displayImage(exLogo1, booth.getExLogo1());
		} else {
			exLogo1.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(booth.getExLogo2())) {
			removeLines = false;
			exLogo2.setVisibility(View.VISIBLE);
			imageCache.displayImage(exLogo2, booth.getExLogo2());
		} else {
			exLogo2.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(booth.getExLogo3())) {
			removeLines = false;
			exLogo3.setVisibility(View.VISIBLE);
			imageCache.displayImage(exLogo3, booth.getExLogo3());
		} else {
			exLogo3.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(booth.getExLogo4())) {
			removeLines = false;
			exLogo4.setVisibility(View.VISIBLE);
			imageCache.displayImage(exLogo4, booth.getExLogo4());
		} else {
			exLogo4.setVisibility(View.GONE);
		}


		// Social Links
		if(StringUtils.isNotBlank(booth.getCompanyFacebook())) {
			removeLines = false;
			facebookLink.setVisibility(View.VISIBLE);
			facebookLink.setOnClickListener(view -> Navigator
					.openUrlExternal(
							getApplicationContext(),
							booth.getCompanyFacebook()));
		}else{
			facebookLink.setVisibility(View.GONE);
		}


		if (StringUtils.isNotBlank(booth.getCompanyLinkedIn())) {
			removeLines = false;
			linkedInLink.setVisibility(View.VISIBLE);
			linkedInLink.setOnClickListener(view -> Navigator
					.openUrlExternal(
							getApplicationContext(),
							booth.getCompanyLinkedIn()));
		}else{
			linkedInLink.setVisibility(View.GONE);
		}

		if (StringUtils.isNotBlank(booth.getCompanyTwitter())) {
			removeLines = false;
			twitterLink.setVisibility(View.VISIBLE);
			twitterLink.setOnClickListener(view -> Navigator
					.openUrlExternal(getApplicationContext(),
							booth.getCompanyTwitter()));
		}else{
			// With Twitter hidden, the LinkedIn link is aligned to the parent's right edge in the
			// RelativeLayout, so it takes the outermost spot.
			twitterLink.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) linkedInLink.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		
		// The divider is decided here from the logos and the first three social links, then
		// decided again below so that Instagram also counts; the later result is the one that
		// stays.
		if(removeLines){ 
			findViewById(R.id.line).setVisibility(View.GONE);
		}else{
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}

        if (StringUtils.isNotBlank(booth.getCompanyInstagram())) {
            removeLines = false;
            instagramLink.setVisibility(View.VISIBLE);
            instagramLink.setOnClickListener(view -> Navigator
                    .openUrlExternal(getApplicationContext(),
                            booth.getCompanyInstagram()));
        }else{
            instagramLink.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) instagramLink.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if(removeLines){
            findViewById(R.id.line).setVisibility(View.GONE);
        }else{
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        
		// Badges
		try
		{
			if((booth.getStaff() != null && booth.getStaff().size() > 0)){

				for(BoothStaff badge : booth.getStaff()){
					// Inflated with attachToRoot false so that staffLayout's layout params apply,
					// while the view itself is added explicitly below.
					View itemView2 = getLayoutInflater().inflate(R.layout.booth_staff_layout, staffLayout, false);
					RoundedImageView itemIcon2 = (RoundedImageView) itemView2.findViewById(R.id.list_icon);
					TextView itemContent2 = (TextView) itemView2.findViewById(R.id.list_content);
					TextView itemSubhead2 = (TextView) itemView2.findViewById(R.id.list_subhead);
					// Integer.MIN_VALUE is Glide's original-size marker, so the photo loads at its
					// own dimensions rather than the view's.
					Glide.with(this).load(badge.getPhotoUrl())
								.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
								.into(itemIcon2);

					// For example, a name A and a title B show as "A, B".
					itemContent2.setText(badge.getName()+", "+badge.getTitle());

					// When the email is empty, the subhead keeps the text it has in the layout.
					if(!badge.getEmail().isEmpty()){
						itemSubhead2.setText(badge.getEmail());
					}
					
					itemView2.setOnClickListener(new BoothDisplayClickListener(this));
					
					staffLayout.addView(itemView2);
				}
			}
		}
		catch( Exception e)
		{
			// Any exception in the staff block is logged and ends the loop; rows already added to
			// staffLayout stay, and the remaining staff get no row.
			timber.log.Timber.e(e);
		}
		
        // Submit the reporting data for this booth.
    	BoothData tempBooth = booth;
    	getApplicationContext();
    	// Runs on every onCreate, so a recreated activity submits the report again.
    	Navigator.submitReport(StringUtils.createReportingData(tempBooth));
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {    	
    	if(item.getItemId() == R.id.share){
    		Navigator.shareItem(this, new BoothShareable(booth));
    		return true;
    	} else if (item.getItemId() == R.id.sendInfo){
    		String companyID = booth.getCompanyID();
			Intent intent = new Intent(this, SendExhibitorInfoActivity.class);
			intent.putExtra("companyID", companyID);
			startActivity(intent);
			return true;
    	} 
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onResume(){
		super.onResume();
		// For example, a home screen version of 1 skips the secondary menu even when booth JSON
		// exists.
		boolean useNewMenu = StringUtils.isNotBlank(getConference().getConfig().getBoothJson()) &&
				getConference().getConfig().getHomeScreenVersion() > 1;
		
		if(useNewMenu){
			LinearLayout btnLayout = findViewById(R.id.secondary_menu_icons);
			// onResume runs on every return to this screen, so the earlier buttons are removed
			// before populate adds a new set.
			btnLayout.removeAllViews();
			
			RelativeLayout backgroundLayout = findViewById(R.id.secondary_menu);
			ImageView earTopIV = findViewById(R.id.secondary_menu_background_iv);
			
			// The user's role and the event's boost settings decide which actions ActionFactory
			// can build for the speaker contact.
			AccountSettings settings = new AccountSettings(
					EventScribeApplication.getAccountDetails().getRole(),
					getConfigInfo().getEventJson().getBoostSettings());
			
			ActionFactory actionFactory = new ActionFactory(settings);
			
			BoothSpeakerData speaker = loadFirstSpeaker();
			
			BaseMenuButton.Builder builder = new BaseMenuButton.Builder(BoothDisplayActivity.this);
			
			builder.setConference(getConference());
			builder.setEventSource(new BoothBookmarkToggle(this));
			builder.setMenuGroup(new BoothVisitedToggle(this));
			builder.setAccount(EventScribeApplication.getAccountDetails());
			// When the menu action fires, a BoothHighlightEvent for this booth is posted on the
			// default EventBus.
			builder.setMenuAction(() -> EventBus.getDefault().post(new BoothHighlightEvent(booth)));
			builder.setBooth(booth);
			builder.setShareable(new BoothShareable(booth));
			builder.setImagePrefix(booth.getCompanyFacebook());

			// Contact info is set only when the booth has at least one speaker.
			if (speaker != null) {
				builder.setContactInfo(actionFactory.createAction(loadFirstSpeaker()));
			}
			
			SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
			
			menuBuilder.setActivity(BoothDisplayActivity.this);
			menuBuilder.setImageLoader(imageCache);
			menuBuilder.setConference(getConference());
			menuBuilder.setMenuJson(getConference().getConfig().getBoothJson());
			menuBuilder.setBarImage(earTopIV);
			menuBuilder.setBackgroundLayout(backgroundLayout);
			menuBuilder.setButtonContainer(btnLayout);
			// The button builder is handed to SecondaryMenu as its listener, and populate then
			// builds the menu from the views and JSON given above.
			menuBuilder.setListener(builder);
			
			SecondaryMenu menu = menuBuilder.build();
			menu.populate();
		}
	}
}
