/*
 * Serializable holder for one flag, speaker role suppression, with Lombok accessors.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

import lombok.Data;

@Data
public class EventSettings implements Serializable {
    private boolean isSpeakerRoleSuppressed;
}
