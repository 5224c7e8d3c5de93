/*
 * Describes a question type. structure is read as 0 when it is absent, and copy can fill the type
 * from a QuestionTypeBase.Type.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.entity.common.QuestionTypeBase;

import java.util.List;

/**
 * Description ：
 * type_id：类型ID
 * type：类型
 * alias：别名
 * category：试题类型，单选，多选等
 * name: 类型描述
 * text: 题干
 * structure：试题结构方式：0普通方式，1自适应
 */
public class QuestionType {
    public int typeId;
    public String type;
    public String alias;
    public String category;
    public String name;
    public String text;
    public List<String> textList;
    public Integer structure;

    public Integer getStructure() {
        // A null structure reads as 0, which the class comment calls the normal layout.
        return structure == null ? 0 : structure;
    }

    public void copy(QuestionTypeBase.Type data) {
        // Only id and name are copied, and the name goes into both type and name. alias, category,
        // text, textList and structure keep their current values.
        typeId = data.getId();
        this.type = data.getName();
        this.name = data.getName();
    }
}
