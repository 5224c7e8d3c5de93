/*
 * Holds one search keyword; the constructor sets only the name, so id stays 0 until assigned.
 */
package com.zennotro.doctor.entity.search;

public class SearchKeywordBean {

    public int id;
    public String name;

    public SearchKeywordBean(String name) {
        this.name = name;
    }
}
