package com.zennotro.doctor.entity.common;

/**
 * 功能描述：图片
 */
public class NoteImageBean {
}
