package com.velnevio.mydefaultpname.login;

/** Posted by LoginService once the scanned account is logged in to its event. */
public class LoginSuccessEvent {
}
