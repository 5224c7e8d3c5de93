/*
 * Question type record; Type has only getters, so no code in this class ever sets its id or name.
 */
package com.zennotro.doctor.entity.common;

/**
 * 试题类型基础数据
 */
public class QuestionTypeBase {

    /**
     * 一种试题类型：类型 ID 与名称
     */
    public static class Type {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
