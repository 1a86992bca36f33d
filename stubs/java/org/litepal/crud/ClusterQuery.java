/*
 * Stand-in for LitePal, which no registry serves here, written from the app's calls.
 */
package org.litepal.crud;

import java.util.List;

/**
 * A query being built by DataSupport.where and DataSupport.order; find runs it. The order is an
 * ORDER BY clause of column names; values go into where's bind arguments, never into the clause.
 */
public class ClusterQuery {

    private String[] conditions;
    private String orderBy;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions, orderBy);
    }
}
