/*
 * Lists the photos stored for the current event, optionally only bookmarked ones, and lets the
 * user open, delete or take photos. loadItems queries the repository and keeps the result in
 * photoList, so openPhotoDetails can pass the whole list and the chosen position to
 * PhotoDetailsActivity. showResults builds the list adapter. An empty result hides the search area
 * and shows a help image. Otherwise a SwipeDetector on the list decides what a row click does: a
 * swipe asks for confirmation, deletes the photo and runs the search again, while a tap opens the
 * photo.
 */
package com.velnevio.mydefaultpname.photos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.permissions.CameraCaptureRequest;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoSearchActivity extends BaseListActivity {

    ListAdapter listAdapter = null;
    List<PhotoData> photoList = null;

    private ImageView instructionsView = null;
    private PhotoRepository photoRepository = null;
    private ImageOptions displayOptions;

    /**
     * Options are built per instance in the constructor, with the same settings as
     * PhotoDetailsActivity's static options.
     */
    public PhotoSearchActivity() {
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.resetViewBeforeLoading(true);
        displayOptions = builder.build();
    }

    @Override
    protected CharSequence getTitleText() {
        return "Photos";
    }

    @Override
    protected void initViews() {
        navMenuHandler = MenuFactory.create(16, getConference());
        ((BaseMenu) navMenuHandler).setTitle("Photos");

        BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerView(),
                imageCache, getReportTracker());
        // The banner displayer is built for the "Default" banner key.
        setBannerDisplayer(bb.build("Default"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photo_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context, so the repository holds no reference to this activity.
        photoRepository = new PhotoRepository(getApplicationContext());
        instructionsView = (ImageView) findViewById(R.id.photo_instructions_iv);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        openPhotoDetails(position);
    }

    @Override
    public List loadItems(CharSequence chars) {
        QueryParams photoParams = new QueryParams();
        photoParams.orderBy("id");

        photoParams.put("appEventID", EventScribeApplication.getAccountDetails()
                .getAppEventID());

        if (bookmarkFilterOn) {
            photoParams.put("bookmarked", "1");
        }

        // photoList is replaced on every load; openPhotoDetails indexes this list by row position.
        photoList = photoRepository.query(photoParams);

        return photoList;
    }

    @Override
    public void showResults(final List searchResults) {

        // A new adapter is built on each display, with rows produced by PhotoListableFactory(0).
        listAdapter = new ESListableAdapter(this, R.layout.listable_row_photo,
                searchResults, new PhotoListableFactory(0), imageCache, displayOptions);
        setResultsAdapter(listAdapter);
        // With no photos, the search area is hidden and the bundled help image takes its place.
        if (searchResults.size() == 0) {
            findViewById(R.id.search_holder).setVisibility(View.GONE);
            instructionsView.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.photohelp));
            instructionsView.setVisibility(View.VISIBLE);
        } else {
            instructionsView.setVisibility(View.GONE);
            final ListView listView = getListView();
            // One detector per results display. As the touch listener it sees the gesture before
            // the click arrives, so the click handler can ask whether it was a swipe.
            final SwipeDetector swipeDetector = new SwipeDetector();
            listView.setOnTouchListener(swipeDetector);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // a swipe on a row asks to delete the photo, a tap opens it
                    if (swipeDetector.swipeDetected()) {
                        final PhotoData photo;
                            // The adapter holds the search results, so a row at this position must
                            // be a PhotoData.
                            photo = (PhotoData) listAdapter.getItem(position);

                        AlertDialog deletePhotoDialog = new AlertDialog.Builder(
                                PhotoSearchActivity.this).create();
                        deletePhotoDialog.setTitle(getString(R.string.delete_photo_confirmation));

                        // Not cancelable, so the dialog closes only through Yes or No.
                        deletePhotoDialog.setCancelable(false);
                        deletePhotoDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The index passed to the item has no effect on deletion.
                                        PhotoListItem pli = new PhotoListItem(photo, 0);
                                        pli.deletePhoto();
                                        // Reloading with the current search text drops the deleted
                                        // row from the list.
                                        performSearch(searchText);
                                    }
                                });

                        deletePhotoDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                                getString(R.string.no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                });
                        deletePhotoDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        deletePhotoDialog.show();
                    } else {
                        openPhotoDetails(position);
                    }
                }
            });
        }

    }

    /**
     * The screen's camera button (photo_search's onClick): the code names no caller of the
     * camera; the photos it stores (request 5) are listed here, whose menu entry shows only when
     * the config allows the camera (suppressCamera).
     */
    public void takePhoto(View view) {
        new CameraCaptureRequest(this).request();
    }

    private void openPhotoDetails(int position) {
        // The cast needs the repository to return an ArrayList. It is passed as a Serializable
        // extra, so PhotoData must be serializable too.
        ArrayList<PhotoData> photoParcels = (ArrayList<PhotoData>) photoList;
        Intent intent = new Intent(this, PhotoDetailsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("photos", photoParcels);
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the help image when the activity is torn down.
        NetworkUtils.releaseImage(instructionsView);
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    public boolean showsHeader() {
        return false;
    }

    public boolean showsNavigation() {
        return false;
    }
}
