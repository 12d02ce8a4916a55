/*
 * Two fixed choices; declaration order makes SLIDE ordinal 0 and HANDOUT ordinal 1.
 */
package com.velnevio.mydefaultpname.dialogs

/** What a speaker's row opens in SpeakerSlidesDialog: the slides or the handout (in this order). */
enum class Material {
    SLIDE,
    HANDOUT
}
