/*
 * Keeps two fixed arrays of resource identifiers as shared static constants for lookups elsewhere.
 */
package app.resids;

public final class ResourceIds {
    public static final int[] attrIds = {2130968614, 2130968615, 2130968616};
    public static final int[] styleableIds = {2130969236, 2130969237};

}
