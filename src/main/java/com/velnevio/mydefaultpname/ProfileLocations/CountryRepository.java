package com.velnevio.mydefaultpname.ProfileLocations;

import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries and their states for the profile location pickers.
 */
public class CountryRepository {

	private final LocationDataSource dataSource;

	public CountryRepository(LocationDataSource dataSource) {
		this.dataSource = dataSource;
	}

	/** All countries, by name. */
	public List<Country> getCountries() {
		return dataSource.query(new QueryParams().orderBy("countryName"));
	}

	/** The states of the named country; empty when the country is unknown. */
	public ArrayList<String> getStates(String countryName) {
		Country country = dataSource.findById(countryName);
		return country == null ? new ArrayList<String>() : country.getStates();
	}

	public Country getFirst() {
		return dataSource.findFirst(new QueryParams());
	}

	public void clear() {
		dataSource.delete(new QueryParams());
	}

	public void saveAll(Country[] countries) {
		for (Country country : countries) {
			dataSource.save(country);
		}
	}
}
