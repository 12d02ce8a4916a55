package com.velnevio.mydefaultpname.home;

/** Something a tile shows changed (the account's profile); the home screen redraws. */
public class HomeRefreshEvent {
}
