/*
 * Enumerates user membership types, each with a numeric code and a display text. A static block
 * fills two lookup maps once from values(), and fromCode and fromType use them to resolve a code
 * or text back to its constant. With the single constant BaseMember (code 1), fromCode(1) yields
 * BaseMember and any other code yields null.
 */
package com.zennotro.doctor.entity.pay;

import java.util.HashMap;
import java.util.Map;

public enum UserHaloType {
    BaseMember(1, "会员");


    private static final Map<Integer, UserHaloType> CODE_MAP = new HashMap<>(4);
    private static final Map<String, UserHaloType> TYPE_MAP = new HashMap<>(4);

    static {
        for (UserHaloType item : UserHaloType.values()) {
            CODE_MAP.put(item.code, item);
            // If a later constant reused a code or type text, it would overwrite the earlier entry
            // in that map.
            TYPE_MAP.put(item.type, item);
        }
    }

    /* 字段 */
    private final int code;
    private final String type;

    /**
     * 根据状态值获取枚举
     *
     * @param code 状态值
     * @return UserHaloType 枚举，无匹配时为 null
     */
    public static UserHaloType fromCode(int code) {
        return CODE_MAP.get(code);
    }

    /**
     * Matches the exact display text only and returns null for unknown text.
     */
    public static UserHaloType fromType(String type) {
        return TYPE_MAP.get(type);
    }

    /**
     * 构造方法
     * <p>
     * 将上面定义的枚举类型的属性传入
     *
     * @param code   状态值
     * @param type 客户端看到的解释描述
     */
    UserHaloType(int code, String type) {
        this.code = code;
        this.type = type;
    }


    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
