package com.velnevio.mydefaultpname.appusers.query.builder;

import com.velnevio.mydefaultpname.appusers.query.AppUserQuery;

/**
 * The settings of an app user search (event, search text, DAO, account settings), handed to an
 * {@link AppUserQuery}.
 */
public class AppUserQueryBuilder extends AppUserQuery.Builder {
}
