package com.velnevio.mydefaultpname.dialogs

/**
 * The kind of speaker material a speaker picker opens: the slides, or the handout PDF.
 */
enum class Material {
    SLIDE,
    HANDOUT
}
