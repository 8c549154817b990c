// Replacement for LitePal's ClusterQuery: the where(..).order(..).limit(..).offset(..).find(..) chain of DataSupport.
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String selection;
    private final String[] args;
    private String order;
    private int limit = -1;
    private int offset;

    ClusterQuery(String[] conditions) {
        selection = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /**
     * @param order an ORDER BY clause, e.g. "id desc"
     */
    public ClusterQuery order(String order) {
        this.order = order;
        return this;
    }

    public ClusterQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Applied even without limit() here, because query then emits LIMIT -1 with the offset;
     * LitePal uses an offset only together with a limit.
     */
    public ClusterQuery offset(int offset) {
        this.offset = offset;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, selection, args, order, limit, offset);
    }
}
