/*
 * Reads and writes Country rows through LocationDataSource and shapes them into the lists the
 * location pickers use.
 */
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
		// The sort happens in the database, by the countryName column.
		return dataSource.query(new QueryParams().orderBy("countryName"));
	}

	/**
	 * The states of the named country after the "State" placeholder at position 0, which the
	 * profile screen's state picker skips; empty when the country is unknown.
	 */
	public ArrayList<String> getStates(String countryName) {
		// The country's name is the table's id, so this is a key lookup.
		Country country = dataSource.findById(countryName);
		ArrayList<String> states = new ArrayList<>();
		if (country != null) {
			// Example: Canada with the states Ontario and Quebec gives State, Ontario, Quebec. An
			// unknown name gives an empty list with no placeholder.
			states.add("State");
			states.addAll(country.getStates());
		}
		return states;
	}

	public Country getFirst() {
		// No ordering is given, so which country comes first is up to the database.
		return dataSource.findFirst(new QueryParams());
	}

	public void clear() {
		dataSource.delete(new QueryParams());
	}

	public void saveAll(Country[] countries) {
		// One save per country; a null array throws NullPointerException here.
		for (Country country : countries) {
			dataSource.save(country);
		}
	}
}
