/*
 * Concrete SpeakerQuery that adds nothing, so a Builder's settings run the base query unchanged.
 */
package com.velnevio.mydefaultpname.posters.speakers.query;

public class DefaultSpeakerQuery extends SpeakerQuery {

    public DefaultSpeakerQuery(SpeakerQuery.Builder builder) {
        super(builder);
    }

}
