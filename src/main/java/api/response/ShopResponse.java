/*
 * Holds a shop reply: text status and message, and a ShopData object with three lists of beginner,
 * intermediate and advance items. The three item classes declare identical fields and getters, so
 * a field added to the reply has to be added to each class for every list to carry it. Unlike
 * other replies in this package, this one keeps golden_formation_price under its own name, with
 * its own getter, next to golden_formation_price_amount.
 */
package api.response;

import java.util.ArrayList;

public class ShopResponse {

    public String status;

    public String message;

    public ShopData data;



    /**
     * Element type of intermediate_shop_list; its fields repeat those of BeginnerItem and
     * AdvanceItem one for one.
     */
    public class IntermediateItem{

        public String id;

        public String language_id;

        public String title;

        public String vedio;

        public String level_id;

        public String levelTitle;

        public String chapter_id;

        /**
         * popularity has no getter in any of the three item classes; read the field directly.
         */
        public String popularity;

        public String purchase_by;

        /**
         * Kept under its own key name here, whereas ChapterResponse and HomeResponse rename
         * golden_formation_price to golden_formation_type.
         */
        public String golden_formation_price;

        /**
         * A separate value from golden_formation_price; both are Strings, so parse them before
         * arithmetic.
         */
        public String golden_formation_price_amount;

        public String golden_formation;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVedio() {
            return vedio;
        }

        public String getLevelId() {
            return level_id;
        }

        public String getLevelTitle() {
            return levelTitle;
        }

        public String getChapterId() {
            return chapter_id;
        }

        public String getPurchaseBy() {
            return purchase_by;
        }

        public String getGoldenFormationPriceAmount() {
            return golden_formation_price_amount;
        }

        /**
         * Returns the raw golden_formation_price text, not the amount.
         */
        public String getGoldenFormationPrice() {

            return golden_formation_price;
        }

        public String getGoldenFormation() {
            return golden_formation;
        }
    }

    /**
     * Element type of advance_shop_list, with the same fields and getters as IntermediateItem.
     */
    public class AdvanceItem{

        public String id;

        public String language_id;

        public String title;

        public String vedio;

        public String level_id;

        public String levelTitle;

        public String chapter_id;

        public String popularity;

        public String purchase_by;

        public String golden_formation_price;

        public String golden_formation_price_amount;

        public String golden_formation;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVedio() {
            return vedio;
        }

        public String getLevelId() {
            return level_id;
        }

        public String getLevelTitle() {
            return levelTitle;
        }

        public String getChapterId() {
            return chapter_id;
        }

        public String getPurchaseBy() {
            return purchase_by;
        }

        public String getGoldenFormationPriceAmount() {
            return golden_formation_price_amount;
        }

        /**
         * Returns golden_formation_price, not golden_formation_price_amount.
         */
        public String getGoldenFormationPrice() {

            return golden_formation_price;
        }

        public String getGoldenFormation() {
            return golden_formation;
        }
    }

    /**
     * Element type of beginner_shop_list, with the same fields and getters as IntermediateItem.
     */
    public class BeginnerItem{

        public String id;

        public String language_id;

        public String title;

        public String vedio;

        public String level_id;

        public String levelTitle;

        public String chapter_id;

        public String popularity;

        public String purchase_by;

        public String golden_formation_price;

        public String golden_formation_price_amount;

        public String golden_formation;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVedio() {
            return vedio;
        }

        public String getLevelId() {
            return level_id;
        }

        public String getLevelTitle() {
            return levelTitle;
        }

        public String getChapterId() {
            return chapter_id;
        }

        public String getPurchaseBy() {
            return purchase_by;
        }

        public String getGoldenFormationPriceAmount() {
            return golden_formation_price_amount;
        }

        /**
         * Returns golden_formation_price, not golden_formation_price_amount.
         */
        public String getGoldenFormationPrice() {

            return golden_formation_price;
        }

        public String getGoldenFormation() {
            return golden_formation;
        }

    }

    /**
     * Groups the three level lists; each getter returns its list itself, which is null until set.
     */
    public class ShopData {

        public ArrayList<BeginnerItem> beginner_shop_list;
        public ArrayList<IntermediateItem> intermediate_shop_list;
        public ArrayList<AdvanceItem> advance_shop_list;

        public ArrayList<BeginnerItem> getBeginnerShopList() {
            return beginner_shop_list;
        }

        public ArrayList<IntermediateItem> getIntermediateShopList() {
            return intermediate_shop_list;
        }

        public ArrayList<AdvanceItem> getAdvanceShopList() {
            return advance_shop_list;
        }

    }

    /**
     * Returns the data object as held, which is null until set.
     */
    public ShopData getData(){
        return data;
    }
}
