/*
 * Loads the bundled country-and-state JSON asset as a required callback step, parses it with Gson
 * into Country objects and replaces the repository's contents with them. execute reports success
 * by reading back, returning true whenever the repository holds a first country afterwards. So a
 * failed read still counts as success if earlier data remains.
 */
package com.velnevio.mydefaultpname.janus;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.ProfileLocations.CountryRepository;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class CountryDataTask implements NetworkCallback {

    private final CountryRepository countryRepository;

    CountryDataTask(CountryRepository countryRepository) {
        this.countryRepository = countryRepository;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean execute() {
        String json = null;
        try {
            InputStream is = EventScribeApplication.getInstance().getAssets().open("CountryAndStates.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The asset is read as UTF-8. If opening or reading throws, json stays null.
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        // Gson returns null for null input, so a failed read leaves countries null and skips the
        // replace below.
        Country[] countries = gson.fromJson(json, Country[].class);

        if (countries != null) {
            // Clearing first means the saved set is exactly this file's countries and holds no
            // leftovers from an earlier load.
            countryRepository.clear();
            countryRepository.saveAll(countries);
        }

        return countryRepository.getFirst() != null;
    }
}
