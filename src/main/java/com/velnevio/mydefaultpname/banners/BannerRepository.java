/*
 * ORMLite-backed access to BannerData rows through the shared BaseDao plumbing.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Reads the banner rows (query inherited from BaseDao).
 */
public class BannerRepository extends BaseDao<BannerData, Integer> {

	public BannerRepository(Context context) {
		super(context);
	}

	@Override
	protected Dao<BannerData, Integer> getDao() {
		return getHelper().getDaoFor(BannerData.class);
	}

	@Override
	protected String getIdColumnName() {
		// Must match BannerData's generated id field, whose column ORMLite names after the field.
		return "id";
	}
}
