package com.zennotro.doctor.widget

/**
 * Outcome an animation can show, either success or failure.
 */
enum class AnimationType {
    SUCCESSFUL, FAILED
}
