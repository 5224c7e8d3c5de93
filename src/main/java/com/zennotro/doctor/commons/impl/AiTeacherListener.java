/*
 * One no-argument callback, onJump2AiTeacher, for the AI teacher jump.
 */
package com.zennotro.doctor.commons.impl;

/**
 * @content ai老师监听
 */
public interface AiTeacherListener {
    void onJump2AiTeacher();
}
