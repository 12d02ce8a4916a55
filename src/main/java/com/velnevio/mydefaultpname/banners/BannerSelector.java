package com.velnevio.mydefaultpname.banners;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.utils.OutlineHelpers;

import java.util.List;
import java.util.Random;

public class BannerSelector {

	private BannerRepository repository;
	private final AppInfo appInfo;
	private int rotationIndex = 0;
	private static int lastBannerIndex;

	public BannerSelector(AppInfo appInfo, BannerRepository repository) {
		this.appInfo = appInfo;
		this.repository = repository;
	}

	private void prefixImageUrls(String imageBaseUrl, Banner node) {
		node.setLandscapeBannerUri(ImageOptionsFactory.buildPath(
				imageBaseUrl, "/").append(node.getLandscapeBannerUri())
				.toString());
		node.setPortraitBannerUri(imageBaseUrl + "/"
				+ node.getPortraitBannerUri());
	}

	/**
	 * Picks a banner in this order: configured JSON banners, then rotated database banners, then
	 * the app's default banners.
	 */
	public Banner pickBanner(String category) {
		Banner result = null;

		if (StringUtils.isNotEmpty(appInfo.getBannerJson())) {
			HeaderBannerJson config = HeaderBannerJson.parse(appInfo.getBannerJson());

			if (config != null) {
				HeaderBanners hbs = config.getHeaderBanners(category);

				if (hbs != null && hbs.getBanners() != null
						&& hbs.getBanners().size() != 0) {
					// A single configured banner is returned directly, with no weighting and no
					// change to the last index.
					if (hbs.getBanners().size() == 1) {

						result = hbs.getBanners().get(0);

						prefixImageUrls(config.getImageBaseUrl(), result);

					} else {
						List<Banner> bannerPool = hbs.getBanners();

						// Find the total weight
						float totalWeight = 0f;
						for (int i = 0; i < bannerPool.size(); i++) {
							totalWeight = totalWeight
									+ bannerPool.get(i).getChanceMultiplier();
						}

						// Pick a random number in the range of 0 to the total
						// weight.
						float randomNumber = OutlineHelpers.scaleRange(
								totalWeight, 0f, new Random().nextFloat(), 0f);

						// Determine where the number actually fell in the range
						float currentWeight = 0f;
						for (int i = 0; i < bannerPool.size(); i++) {
							currentWeight = currentWeight
									+ bannerPool.get(i).getChanceMultiplier();
							// A pick that lands on the previous index is skipped and the loop
							// moves on, so the same weighted banner is not shown twice in a row.
							// This return adds the base prefix to the image URLs first.
							if (randomNumber < currentWeight
									&& lastBannerIndex != i) {
								result = bannerPool.get(i);
								prefixImageUrls(config.getImageBaseUrl(), result);
								lastBannerIndex = i;
								return result;
							}
						}
						// Reached when no later slot matches, for example when the roll fell on
						// the last index; it falls back to the first banner.
						result = bannerPool.get(0);
						prefixImageUrls(config.getImageBaseUrl(), result);
						lastBannerIndex = 0;

					}
				}
			} else {
				// JSON that does not parse yields a banner with empty URIs rather than falling
				// through to the database.
				result = new Banner("", "");
			}

			if (result != null) {
				return result;
			}
		}

		// Query database
		QueryParams qp = new QueryParams();
		qp.put("appEventID", appInfo.getEventID());
		qp.put("bType", category);
		List<BannerData> bannerPool = repository.query(qp);

		result = null;
		BannerData data = null;

		int bannerSize = bannerPool.size();
		int selectedBannerIndex = 0;

		if (bannerSize > 0) {
			// Cycles through database rows on each call; with 3 rows, calls 0, 1, 2 and 3 pick
			// rows 0, 1, 2 and 0.
			selectedBannerIndex = rotationIndex % bannerSize;
			rotationIndex++;

			data = bannerPool.get(selectedBannerIndex);
			result = new Banner(data.getLandURL(), data.getPortURL());
		}

		if (result != null)
			return result;

		// Used when the JSON is empty or gives no banners, and the database has none for this
		// category.
		return new Banner(appInfo.getLandBanner(), appInfo.getPortBanner());
	}

}
