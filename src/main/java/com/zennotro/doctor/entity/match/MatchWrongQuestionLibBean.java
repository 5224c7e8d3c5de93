/*
 * A wrong-question library entry: id, name, and its error count kept as text.
 */
package com.zennotro.doctor.entity.match;

import java.io.Serializable;

public class MatchWrongQuestionLibBean implements Serializable{
    public String id;
    public String name;
    public String errorCount;
}
