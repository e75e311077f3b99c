/*
 * Subscription ids whose prices are queried; they match InAppActivity's SKU id fields.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.inapp;

public interface SkuConstant {
    String ITEM_TO_BUY_SKU_ID = "buymonth";
    String ITEM_TO_BUY_SKU_ID_YEAR = "buyyear";
    String ITEM_TO_BUY_SKU_ID_Week = "buyweek";
}
