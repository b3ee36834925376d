/*
 * Immutable description of a learning track with an integer order.
 */
package com.gallabex.html.learning

data class LearningTrack(
    val id: String,
    val title: String,
    val shortTitle: String,
    val description: String,
    val order: Int
)
