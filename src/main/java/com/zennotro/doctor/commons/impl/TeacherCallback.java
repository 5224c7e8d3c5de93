/*
 * Empty defaults for TeacherListener's finish, delete, copy and share actions, each taking a
 * string id.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 老师回调
 *
 */
public abstract class TeacherCallback implements TeacherListener {
    @Override
    public void onFinish(String id) {

    }

    @Override
    public void onDelete(String id) {

    }

    @Override
    public void onCopy(String id) {

    }

    @Override
    public void onShare(String id) {

    }
}
