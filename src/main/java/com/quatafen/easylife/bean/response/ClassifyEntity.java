/*
 * Read-only category record: the id and name have getters but no setters.
 */
package com.quatafen.easylife.bean.response;

/**
 * 分类: one goods category.
 */
public class ClassifyEntity {

    private String categoryId;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
