/*
 * Finish, delete, copy and share actions, each keyed by a string id.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 老师回调
 *
 */
public interface TeacherListener {
    void onFinish(String id);

    void onDelete(String id);

    void onCopy(String id);

    void onShare(String id);
}
