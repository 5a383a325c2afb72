/*
 * Holds a golden formation history reply: text status and message, and a data object whose list of
 * entries gives the media title, level title, video, transaction date and price, all as Strings.
 */
package api.response;

import java.util.ArrayList;

public class GoldenFormationResponse {

    public String status;

    public String message;

    public GoldenFormationHistory data;

    public class GoldenFormationHistory {
        public ArrayList<GoldenFormationEntry> golden_formation_history;

        public ArrayList<GoldenFormationEntry> getGoldenFormationHistory(){
            return golden_formation_history;
        }


    }

    public class GoldenFormationEntry {
        public String mediatitle;

        public String leveltitle;

        public String vedio;

        /**
         * Kept as raw text; no date parsing happens here.
         */
        public String transaction_date;

        /**
         * Kept as text; callers parse it before arithmetic.
         */
        public String price;

        public String getMediaTitle(){
            return mediatitle;
        }

        public String getLevelTitle() {
            return leveltitle;
        }

        public String getVedio() {
            return vedio;
        }

        public String getTransactionDate() {
            return transaction_date;
        }

        public String getPrice() {
            return price;
        }
    }


}
