/*
 * Builds the URL of an ARS web page for one presentation. The query carries efp, a Base64 token,
 * and afp, the encoded account. A non-empty custom URL takes the place of the base URL and its
 * path prefix.
 */
package com.velnevio.mydefaultpname.presentations;

import android.util.Base64;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

public class PresentationArsUrlBuilder {
	private Presentation presentation;
	private ScheduleData scheduleData;
	private AccountDetails accountDetails;
	private String extraId;
	private final String baseUrl;
	private String customUrl;

	public PresentationArsUrlBuilder(AccountDetails accountDetails,
			Presentation presentation,
			ScheduleData scheduleData, String extraId, String baseUrl,
			String customUrl) {
		this.presentation = presentation;
		this.scheduleData = scheduleData;
		this.accountDetails = accountDetails;
		this.extraId = extraId;
		this.baseUrl = baseUrl;
		this.customUrl = customUrl;
	}

	/**
	 * The token text is eventId|harvesterId|extraId|flag. The flag is 1 only when the schedule's
	 * updated slide count parses to a value above 0. A count of "3" gives 1; "0", an empty count
	 * or no schedule gives 0.
	 */
	private String buildToken() {
		String slidesBuilt = "0";

		if (scheduleData != null
				&& StringUtils
						.isNotEmpty(scheduleData.getPresentationSlideCountUpdated())) {
			if (Integer.parseInt(scheduleData
					.getPresentationSlideCountUpdated()) > 0) {
				slidesBuilt = "1";
			}
		}

		StringBuilder tokenBuilder = new StringBuilder();
		tokenBuilder.append(accountDetails.getAccountEventID());
		tokenBuilder.append("|");
		tokenBuilder.append(presentation.getHarvesterId());
		tokenBuilder.append("|");
		tokenBuilder.append(extraId);
		tokenBuilder.append("|");
		tokenBuilder.append(slidesBuilt);

		byte[] data = tokenBuilder.toString().getBytes();
		// trim removes the trailing newline that Base64.DEFAULT appends.
		return Base64.encodeToString(data, Base64.DEFAULT).trim();
	}

	public String buildUrl() {
		if (StringUtils.isNotEmpty(customUrl)) {
			// The replace turns the template into customUrl + "efp=%s&afp=%s". The custom URL is
			// therefore the whole prefix, up to and including the "?", before the two parameters.
			return String.format(
					"%s/app/ars/index.asp?efp=%s&afp=%s".replace(
							"%s/app/ars/index.asp?", customUrl), 
							buildToken(),
							StringUtils.encodeAccount(accountDetails));
		} else {
			return String.format("%s/app/ars/index.asp?efp=%s&afp=%s", baseUrl, buildToken(),
					StringUtils.encodeAccount(accountDetails));
		}
	}

}
