/*
 * Adapts a stored PhotoData row to the list's ListableItem contract: bookmark state, file size and
 * timestamp labels, file path, and deletion. Bookmarks are the strings "1" and "0"; each toggle is
 * written back at once through a new PhotoRepository. deletePhoto removes the database row first
 * and then the image file.
 */
package com.velnevio.mydefaultpname.photos;

import android.net.Uri;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.listable.ListableItem;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;

public class PhotoListItem extends ListableItem {

    private PhotoData photoData = null;

    public PhotoListItem(PhotoData data, int index) {
        super(index);
        this.photoData = data;
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(photoData.getBookmarked());
    }

    @Override
    public void toggleBookmark() {

        // Any value StringUtils does not treat as true counts as unbookmarked and becomes "1".
        if (StringUtils.isTrue(photoData.getBookmarked())) {
            photoData.setBookmarked("0");
        } else {
            photoData.setBookmarked("1");
        }

        PhotoRepository photoRepository = new PhotoRepository();

        photoRepository.update(photoData);

    }

    public boolean deletePhoto() {

        File photoFile = new File(Uri.parse(photoData.getFilename()).getPath());

        PhotoRepository photoRepository = new PhotoRepository();
        // The row is deleted whatever happens to the file. The method returns true only when the
        // file existed and File.delete succeeded, so a missing file gives false even though the
        // row is gone.
        photoRepository.delete(photoData);

        if (photoFile.exists()) {
            return photoFile.delete();
        }

        return false;
    }

    @Override
    public String getFileSizeLabel() {
        try {
            // The filename is a file URI (the camera's output). A value that is not a valid file URI
            // gives an empty label.
            File file = new File(new URI(photoData.getFilename()));
            if (file.exists()) {

                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                // Converts bytes to megabytes: 1572864 bytes gives 1.5, formatted as "1.50MB". The
                // "#.00" pattern drops the leading zero, so 524288 bytes gives ".50MB".
                double size = file.length() / 1024.0 / 1024.0;
                return decimalFormat.format(size) + "MB";
            }
        } catch (URISyntaxException e) {
        } catch (IllegalArgumentException e) {
        }
        return "";
    }

    @Override
    public String getTimestampLabel() {
        // A null or empty timestamp gives an empty label.
        if (StringUtils.isNotEmpty(photoData.getTimestamp())) {
            return photoData.getTimestamp();
        }
        return "";
    }

    @Override
    public String getFilePath() {
        return photoData.getFilename();
    }

    @Override
    public int getRowType() {
        // Every photo row uses row type 0.
        return 0;
    }

    @Override
    public boolean canShare() {
        return true;
    }

    @Override
    public boolean canDelete() {
        return true;
    }
}
