/*
 * Maps an action bar type number to a menu handler. Types 0, 1, 4 and 21 map to fixed handlers
 * whatever the config. Any other type needs a non-null conference; it falls back to EmptyMenu when
 * there is no config. Otherwise the home screen version picks the V2 handler or the original one.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

public class MenuFactory {
	
	public static MenuHandler create(int actionType, Conference conference) {
		
		switch (actionType) {
		case 0:
			return new NullMenu(conference);
			
		case 1:
			return new AboutMenu(conference);
			
		case 4:
			return new BoothMenu(conference);
			
		case 21:
			return new TweetMenu(conference);
		}
		
		// Without a config every remaining type falls back to the empty menu
		if (conference.getConfig() == null) {
			return new EmptyMenu(conference);
		}
		
		// Versions above 1 use the V2 set, which adds types 22 to 25. For example, type 7 gives
		// HomeMenuV2 at version 2 but HomeMenu at version 1, while type 22 at version 1 reaches
		// the exception.
		if (conference.getConfig().getHomeScreenVersion() > 1) {
			switch (actionType) {
			case 7:
				return new HomeMenuV2(conference);
			case 9:
				return new NewsTraversalMenuV2(conference);
			case 14:
				return new ShareMenuV2(conference);
			case 15:
				return new ShareReverseMenuV2(conference);
			case 16:
				return new StandardMenuV2(conference);
			case 18:
				return new TraversalMenuV2(conference);
			case 22:
				return new SettingsMenu(conference);
			case 23:
				return new SearchMenu(conference);
			case 24:
				return new FeedMenu(conference);
			case 25:
				return new MoreInfoMenu(conference);
			}
		} else {
			switch (actionType) {
			case 7:
				return new HomeMenu(conference);
			case 9:
				return new NewsTraversalMenu(conference);
			case 14:
				return new ShareMenu(conference);
			case 15:
				return new ShareReverseMenu(conference);
			case 16:
				return new StandardMenu(conference);
			case 18:
				return new TraversalMenu(conference);
			}
		}
		
		// An unmatched type, such as 5, throws rather than returning null.
		throw new RuntimeException(ImageOptionsFactory.concat("ActionBarType not configured: ", actionType));
	}

}
