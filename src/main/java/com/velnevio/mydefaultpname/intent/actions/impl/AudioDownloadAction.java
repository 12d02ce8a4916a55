/*
 * Fetches the audio file for each slide of one presentation into the app's private files
 * directory, as the type 2 action built by ActionFactory. handle reads the event and presentation
 * IDs from the intent, resolves the presentation through a PresentationManager, and walks slides 1
 * to the slide count, downloading only files not already on disk. The context is read inside
 * handle, so release belongs after handle returns.
 */
package com.velnevio.mydefaultpname.intent.actions.impl;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.intent.actions.IntentAction;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.io.File;

/**
 * Downloads audio files for the given presentation ID.
 */
public class AudioDownloadAction implements IntentAction {

	private Context context = null;
	
	public AudioDownloadAction(Context context) {
		this.context = context;
	}
	
	@Override
	public void release() {
		context = null;
	}

	@Override
	public void handle(Intent intent) {
		// unpack intent
		boolean wifiOnly = intent.getBooleanExtra("wifiOnly", false);
		// When true, the updated slide set is used for the slide count, the audio filenames and
		// the download URLs alike.
		boolean updatedSlides = intent.getBooleanExtra("updatedSlides", false);
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		String presentationID = intent.getStringExtra("idExtra");
		// get presentation
		PresentationManager presentationManager = new PresentationManager(context, conference);
		String dataDir = context.getFilesDir().getAbsolutePath();
		Presentation presentation = presentationManager.getPresentation(presentationID);
		// loop through slides
		for(int position = 1; position <= presentation.getSlidesCount(updatedSlides); position++) {
			// check if audio file exists
			String audioPath = ImageOptionsFactory.buildPath(dataDir, "/")
					.append(presentation.getAudioFilename(position, updatedSlides))
					.toString();
			File audioFile = new File(audioPath);
			// Files already present are skipped, so a rerun fetches only what is missing, and a
			// presentation whose files all exist never checks Wi-Fi or permissions.
			if(!audioFile.exists()) {
				// check if we should bother downloading file and that we have proper permissions
				if(!wifiOnly || StringUtils.isWifiConnected(context)) {
					if(!StringUtils.hasPermissions(context, StoragePermissionRequest.STORAGE_PERMISSIONS)) {
						// no permissions
						return;
					}
					FileDownloader.download(presentation.getAudioFileURL(position, updatedSlides), 
							audioPath);
				} else {
					// abort
					return;
				}
			}
		}
	}

}
