/*
 * Chains filters over the same pixel array, each seeing the previous one's output, and passes
 * destroy on to each.
 */
package com.soltara.filter.gpu;

import java.util.List;

/** Runs its filters in list order. */
public class FilterGroup extends GpuFilter {
    private final List<GpuFilter> filters;

    public FilterGroup(List<GpuFilter> filters) {
        // The list is kept, not copied. addFilter adds to it, so it must accept add, and the
        // caller's later changes to it take effect too.
        this.filters = filters;
    }

    public List<GpuFilter> getFilters() {
        return filters;
    }

    public void addFilter(GpuFilter filter) {
        filters.add(filter);
    }

    @Override
    public void apply(int[] argb, int width, int height) {
        for (GpuFilter filter : filters) {
            filter.apply(argb, width, height);
        }
    }

    @Override
    public void destroy() {
        for (GpuFilter filter : filters) {
            filter.destroy();
        }
    }
}
