package com.garrilix.walk.home.model

/** A character of the picture-guess screen: an answer slot or a tile to pick. */
data class IdiomChar(var text: String? = null, var state: Int = 0, var isEnabled: Boolean = true, var isRemoved: Boolean = false)
